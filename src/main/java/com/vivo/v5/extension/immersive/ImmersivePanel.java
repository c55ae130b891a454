package com.vivo.v5.extension.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.vivo.v5.webkit.WebView;

/**
 * The panel a WebView shows behind its content while the user pulls the page down (the brands
 * panel). WebView.setImmersivePanel adds it; drags of the content are told to its listener.
 */
@Keep
public class ImmersivePanel extends FrameLayout {
    /** What the panel may do with the dragged content of the WebView. */
    public interface WebViewDragOperator {
        /**
         * Moves the dragged content so that its top-left corner is at left and top.
         */
        void setDraggedViewAt(int left, int top, boolean forSettleViewAt);

        View getDraggedView();

        WebView getWebView();
    }

    public interface WebViewDragListener {
        void onWebViewReleased(WebViewDragOperator operator);

        void onWebViewDragged(WebViewDragOperator operator);

        /**
         * left and top are the new position; dx and dy are the change since the previous call.
         */
        void onWebViewPositionChanged(WebViewDragOperator operator, int left, int top, int dx, int dy);
    }

    /**
     * Null until set, and setting null clears it.
     */
    private WebViewDragListener webViewDragListener;

    /**
     * This is the only constructor. XML inflation needs the two-argument (Context, AttributeSet)
     * one, so the panel can't be inflated from a layout.
     */
    public ImmersivePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebViewDragListener(WebViewDragListener listener) {
        this.webViewDragListener = listener;
    }

    public WebViewDragListener getWebViewDragListener() {
        return webViewDragListener;
    }
}
