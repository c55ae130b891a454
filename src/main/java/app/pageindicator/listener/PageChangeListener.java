/*
 * Feeds ViewPager page events into a page indicator. Scroll-state changes set the indicator's
 * isPagerScrolling flag. Scroll offsets go to its pageScrollListener. Selections go to the static
 * VPageIndicatorImp.onPageSelected.
 */
package app.pageindicator.listener;

import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final VPageIndicatorImp indicator;

    public PageChangeListener(final VPageIndicatorImp indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Any state other than idle, whether dragging or settling, counts as scrolling.
        indicator.isPagerScrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
        // The arguments are passed in swapped order, offset first and then position, and
        // offsetPixels is dropped.
        this.indicator.pageScrollListener.onPageScrolled(positionOffset, position);
    }

    @Override
    public final void onPageSelected(int position) {
        VPageIndicatorImp.onPageSelected(this.indicator, position);
    }
}
