/*
 * Fans each toolbar callback out to every callback registered in mTitleCallBacks, so the toolbar
 * can talk to a single object. Callbacks are added or removed directly, or through
 * setTitleCallBack, which also tracks one primary callback in mCallback. Most methods just loop
 * over the set. Two methods merge results instead: the background call returns true if any
 * callback returned true, and the blur-parent query returns the last non-null view found.
 */
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class VToolbarTitleCallbackMananger implements VToolBarTitleCallBack {

    private VToolBarTitleCallBack mCallback;
    /**
     * A HashSet registers each instance only once, and its iteration order does not follow
     * insertion order, so dispatch order between callbacks is not fixed. Adding or removing a
     * callback from inside a dispatch loop throws ConcurrentModificationException.
     */
    private Set<VToolBarTitleCallBack> mTitleCallBacks = new HashSet<>();

    public void addTitleCallBack(VToolBarTitleCallBack callBack) {
        mTitleCallBacks.add(callBack);
    }

    public void removeTitleCallBack(VToolBarTitleCallBack callBack) {
        mTitleCallBacks.remove(callBack);
    }

    /**
     * A non-null argument is added to the set, and null removes whatever the previous call stored.
     * Setting A and then B leaves both in the set, and setting null afterwards removes only B.
     */
    public void setTitleCallBack(VToolBarTitleCallBack mCallback) {
        if (mCallback == null) {
            mTitleCallBacks.remove(this.mCallback);
        } else {
            mTitleCallBacks.add(mCallback);
        }
        this.mCallback = mCallback;
    }

    @Override
    public void callbackUpdateTitle(CharSequence title) {
        // An empty set makes every void dispatch a no-op.
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            callBack.callbackUpdateTitle(title);
        }
    }

    @Override
    public void callbackUpdateTitleColor(ColorStateList colors) {
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            callBack.callbackUpdateTitleColor(colors);
        }
    }

    @Override
    public void callbackUpdateVToolbarBackgroundAlpha(float alpha) {
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            callBack.callbackUpdateVToolbarBackgroundAlpha(alpha);
        }
    }

    @Override
    public boolean callbackUpdateVToolbarBackground(Drawable drawable) {
        // once one callback has handled the background, the remaining ones are not asked
        boolean callbackUpdateVToolbarBackground = false;
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            if (callbackUpdateVToolbarBackground || callBack.callbackUpdateVToolbarBackground(drawable)) {
                callbackUpdateVToolbarBackground = true;
            }
        }
        // This is false for an empty set. Because set order is not fixed, which callback gets to
        // handle the background first is not fixed either.
        return callbackUpdateVToolbarBackground;
    }

    @Override
    public void callbackUpdateSubTitle(CharSequence subTitle) {
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            callBack.callbackUpdateSubTitle(subTitle);
        }
    }

    @Override
    public void callbackUpdateCenterTitle(CharSequence centerTitle) {
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            callBack.callbackUpdateCenterTitle(centerTitle);
        }
    }

    @Override
    public void callbackUpdateCenterTitleColor(ColorStateList colorStateList) {
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            callBack.callbackUpdateCenterTitleColor(colorStateList);
        }
    }

    @Override
    public void callSetEditMode(boolean editMode) {
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            callBack.callSetEditMode(editMode);
        }
    }

    @Override
    public void callbackUpdateTitleTextViewVisibility(float progress) {
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            callBack.callbackUpdateTitleTextViewVisibility(progress);
        }
    }

    @Override
    public void callbackUpdateTitleTextViewAplha(float progress) {
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            callBack.callbackUpdateTitleTextViewAplha(progress);
        }
    }

    @Override
    public void callbackUpdateCenterTitleViewAplha(float progress) {
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            callBack.callbackUpdateCenterTitleViewAplha(progress);
        }
    }

    @Override
    public void callbackVToolbarHeightChange(int oldHeight, int newHeight) {
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            callBack.callbackVToolbarHeightChange(oldHeight, newHeight);
        }
    }

    @Override
    public View callbackGetBlurParentView() {
        // Each callback is asked, and the last non-null answer in set order wins. The result is
        // null when the set is empty or every callback returns null.
        View blurParentView = null;
        for (VToolBarTitleCallBack callBack : mTitleCallBacks) {
            View parentView = callBack.callbackGetBlurParentView();
            if (parentView != null) {
                blurParentView = parentView;
            }
        }
        return blurParentView;
    }
}
