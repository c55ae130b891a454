/*
 * Receives toolbar events: title, subtitle and center-title text and color, background and its
 * alpha, edit mode, scroll-progress changes to title visibility and alpha, height changes, and the
 * view to blur. Every method has a do-nothing default, so implementers override only what they
 * need.
 */
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface VToolBarTitleCallBack {
    default void callbackUpdateTitle(CharSequence title) {
    }

    default void callbackUpdateTitleColor(ColorStateList colors) {
    }

    default void callbackUpdateVToolbarBackgroundAlpha(float alpha) {
    }

    /**
     * Defaults to false; the dispatching manager ORs this result across all its callbacks.
     */
    default boolean callbackUpdateVToolbarBackground(Drawable drawable) {
        return false;
    }

    default void callbackUpdateSubTitle(CharSequence subTitle) {
    }

    default void callbackUpdateCenterTitle(CharSequence centerTitle) {
    }

    default void callbackUpdateCenterTitleColor(ColorStateList colorStateList) {
    }

    default void callSetEditMode(boolean editMode) {
    }

    default void callbackUpdateTitleTextViewVisibility(float progress) {
    }

    default void callbackUpdateTitleTextViewAplha(float progress) {
    }

    default void callbackUpdateCenterTitleViewAplha(float progress) {
    }

    default void callbackVToolbarHeightChange(int oldHeight, int newHeight) {
    }

    /**
     * Defaults to null, which the manager skips when choosing a blur parent.
     */
    default View callbackGetBlurParentView() {
        return null;
    }
}
