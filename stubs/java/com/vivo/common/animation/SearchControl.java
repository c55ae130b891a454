// Stand-in for the vendor framework's search bar state (com.vivo.common.animation.SearchControl),
// which no Maven registry serves; only the members VSearchView calls. Does nothing.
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
