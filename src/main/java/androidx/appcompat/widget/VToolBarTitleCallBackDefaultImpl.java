/*
 * A concrete callback in which every void override does nothing and both value-returning methods
 * defer to the interface defaults. Because the class is public and not final, a subclass can
 * override just the events it cares about and inherit no-ops for the rest.
 */
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public class VToolBarTitleCallBackDefaultImpl implements VToolBarTitleCallBack {
    @Override
    public void callbackUpdateTitle(CharSequence title) {

    }

    @Override
    public void callbackUpdateTitleColor(ColorStateList colors) {

    }

    @Override
    public void callbackUpdateVToolbarBackgroundAlpha(float alpha) {

    }

    @Override
    public boolean callbackUpdateVToolbarBackground(Drawable drawable) {
        // Delegates to the interface default, so it returns false unless a subclass overrides it.
        return VToolBarTitleCallBack.super.callbackUpdateVToolbarBackground(drawable);
    }

    @Override
    public void callbackUpdateSubTitle(CharSequence subTitle) {

    }

    @Override
    public void callbackUpdateCenterTitle(CharSequence centerTitle) {

    }

    @Override
    public void callbackUpdateCenterTitleColor(ColorStateList colorStateList) {

    }

    @Override
    public void callSetEditMode(boolean editMode) {

    }

    @Override
    public void callbackUpdateTitleTextViewVisibility(float progress) {

    }

    @Override
    public void callbackUpdateTitleTextViewAplha(float progress) {

    }

    @Override
    public void callbackUpdateCenterTitleViewAplha(float progress) {
    }

    @Override
    public void callbackVToolbarHeightChange(int oldHeight, int newHeight) {

    }

    @Override
    public View callbackGetBlurParentView() {
        // Delegates to the interface default, which returns null.
        return VToolBarTitleCallBack.super.callbackGetBlurParentView();
    }
}
