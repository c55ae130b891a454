/*
 * Adapts a VButton to StyledView, forwarding color, draw type and follow-color calls to the
 * button.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.view.View;
import android.widget.TextView;

import com.torviria.widget.button.VButton;

public final class VButtonWrapper implements StyledView {
    public final VButton button;


    public VButtonWrapper(VButton vButton) {
        this.button = vButton;
    }

    @Override
    public View getView() {
        return button;
    }

    @Override
    public TextView getTextView() {
        // Returns the button's inner text view, not the button itself, unlike getView().
        return button.getButtonTextView();
    }


    @Override
    public void setFollowSystemColor(boolean islowColor) {
        button.setFollowColor(islowColor);
    }

    @Override
    public void setTextColor(int btmp_w2) {
        // The one color goes to both text and stroke, so label and outline match.
        button.setTextColor(btmp_w2);
        button.setStrokeColor(btmp_w2);

    }

    @Override
    public void setDrawType(int type) {
        button.setDrawType(type);
    }

}
