/*
 * Feeds ViewPager2 page events into a page indicator. Scroll-state changes set isPagerScrolling,
 * scroll offsets go to pageScrollListener, and selections go to the static
 * VPageIndicatorImp.onPageSelected.
 */
package app.pageindicator.listener;

import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

public final class ViewPager2PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final VPageIndicatorImp indicator;

    public ViewPager2PageChangeCallback(final VPageIndicatorImp indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Any state other than idle counts as scrolling.
        indicator.isPagerScrolling = state != ViewPager2.SCROLL_STATE_IDLE;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offset is passed before position, and the pixel offset is dropped.
        this.indicator.pageScrollListener.onPageScrolled(positionOffset, position);
    }

    @Override
    public final void onPageSelected(int position) {
        VPageIndicatorImp.onPageSelected(this.indicator, position);
    }
}
