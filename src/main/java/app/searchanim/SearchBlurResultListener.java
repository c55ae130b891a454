package app.searchanim;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.VSearchView;

import blur.BlurCallback;

/**
 * Blur result of the search view: records in needShowBackground that its own background shows only when no blur
 * was applied.
 */
public final class SearchBlurResultListener implements BlurCallback {
    public final VSearchView searchView;

    public SearchBlurResultListener(VSearchView view) {
        this.searchView = view;
    }

    @Override // blur.BlurCallback
    public void onBlurResult(boolean visible) {
        // needShowBackground is the inverse of the blur result, so the view draws its own
        // background only when no blur was applied.
        boolean showBackground;
        VSearchView vSearchView = this.searchView;
        if (!visible) {
            showBackground = true;
        } else {
            showBackground = false;
        }
        vSearchView.needShowBackground = showBackground;
        // The background color backgroundColorResId is reapplied only when no blur was applied and cardStyle is false.
        if (!this.searchView.cardStyle && !visible) {
            this.searchView.setBackgroundColor(VResUtils.getColor(this.searchView.contextBridge, this.searchView.backgroundColorResId));
        }
    }
}
