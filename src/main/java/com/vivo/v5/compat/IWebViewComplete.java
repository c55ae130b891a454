package com.vivo.v5.compat;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IWebView;

/** The core view as the SDK's WebView holds it: the core interface plus its View hooks and proxy. */
@Keep
public interface IWebViewComplete extends IWebView {
    /**
     * direction follows View.canScrollHorizontally: negative checks left, positive checks right.
     */
    boolean canScrollHorizontallySelf(int direction);
    boolean canScrollVerticallySelf(int direction);
    IViewSupperCaller getViewSuperCaller();
    void setWebViewProxy(IWebViewProxy proxy);
}
