// Stand-in for the vivo framework's com.vivo.common.animation.SearchControl (state of the system
// search bar), which no Maven registry serves; only the members VSearchView calls. Does nothing.
package com.vivo.common.animation;

import android.widget.ListView;

public class SearchControl {
    public interface AnimationListener {
    }

    public void switchToNormal() {
    }

    public void setSwitchWithAnimate(boolean withAnimate) {
    }

    public int getSearchState() {
        return 0;
    }

    public void setSearchList(ListView list) {
    }

    public void setShadowAlpha(float alpha) {
    }

    public void setAnimationListener(AnimationListener listener) {
    }

    public void setSearchBarType(int type) {
    }
}
