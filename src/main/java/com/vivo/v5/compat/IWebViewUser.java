package com.vivo.v5.compat;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.vivo.v5.compat.property.IWebViewSdkProperties;

/** What the app reaches of a WebView through WebView.getWebViewApi(): its views and properties. */
@Keep
public interface IWebViewUser extends IWebViewSdkProperties {
    /** The core's own view, the child the SDK's WebView hosts. */
    ViewGroup getContentView();

    /** The SDK's WebView that hosts the core. */
    View getContainerView();
}
