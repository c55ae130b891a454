// Stand-in for the vendor framework's system search bar (com.vivo.common.animation.SearchView),
// which no Maven registry serves; only the members VSearchView calls. Does nothing.
package com.vivo.common.animation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    public interface IScrollLock {
    }

    public interface SearchLinstener {
    }

    private final SearchControl searchControl = new SearchControl();

    public SearchView(Context context) {
        super(context);
    }

    public SearchControl getSearchControl() {
        return searchControl;
    }

    public String getSearchText() {
        return "";
    }

    public void setClearMarkImage(Drawable drawable) {
    }

    public void setSoftInputType(int inputType) {
    }

    public void setFindMarkImage(Drawable drawable) {
    }

    public void setSearchResoultBackground(Drawable background) {
    }

    public void setDisableShadowProgess(float progress) {
    }

    public void setEnableInnerButtonClickProcess(boolean enable) {
    }

    public void setScrollLockImp(IScrollLock scrollLock) {
    }

    public void setAnimatorDuration(int duration) {
    }

    public void setDisableShadow(Drawable drawable) {
    }

    public void showDivider(boolean show) {
    }

    public void setSearchLinstener(SearchLinstener listener) {
    }

    public void setSearchMarginLeft(int margin) {
    }

    public void setSearchMarginRight(int margin) {
    }

    public void setButtonBackground(Drawable background) {
    }

    public void setOnButtonClickLinster(View.OnClickListener listener) {
    }

    public void setButtonText(String text) {
    }

    public void setButtonTextColor(ColorStateList colors) {
    }

    public void setButtonTextColor(int color) {
    }

    public void setSearchContentBackground(Drawable background) {
    }

    public void setSearchHint(String hint) {
    }

    public void setSearchHintTextColor(int color) {
    }

    public void setQuery(CharSequence text) {
    }

    public void setTextColor(int color) {
    }
}
