/*
 * Refreshes a page indicator whenever its ViewPager gets a different adapter, by calling
 * updateState(false) on the indicator.
 */
package app.pageindicator.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

public final class AdapterChangeListener implements ViewPager.OnAdapterChangeListener {
    public final VPageIndicatorImp indicator;

    public AdapterChangeListener(final VPageIndicatorImp indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onAdapterChanged(@NonNull ViewPager viewPager,
                                       @Nullable PagerAdapter oldAdapter,
                                       @Nullable PagerAdapter newAdapter) {
        // Both the old and the new adapter may be null. Neither is passed on to the indicator.
        this.indicator.updateState(false);
    }
}
