/*
 * Adapts a plain TextView to StyledView; only text color and view access have any effect.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.view.View;
import android.widget.TextView;

public final class TextViewWrapper implements StyledView {
    public final TextView textView;


    public TextViewWrapper(TextView textView) {
        this.textView = textView;
    }


    @Override
    public View getView() {
        // Returns the same TextView as getTextView().
        return textView;
    }

    /**
     * Draw type and system-color following do nothing for a plain TextView.
     */
    @Override
    public void setDrawType(int type) {

    }


    @Override
    public void setFollowSystemColor(boolean islowColor) {

    }

    @Override
    public void setTextColor(int btmp_w2) {
        textView.setTextColor(btmp_w2);
    }

    @Override
    public TextView getTextView() {
        return textView;
    }
}
