package app.searchanim;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.VSearchView;

import app.blur.BlurCallback;

/**
 * Records in F0 that the background should show only while the soft input is hidden.
 */
public final class SoftInputVisibilityListener implements BlurCallback {
    public final VSearchView searchView;

    public SoftInputVisibilityListener(VSearchView view) {
        this.searchView = view;
    }

    @Override // app.blur.BlurCallback
    public void onSoftInputVisibilityChanged(boolean visible) {
        boolean showBackground;
        VSearchView vSearchView = this.searchView;
        if (!visible) {
            showBackground = true;
        } else {
            showBackground = false;
        }
        vSearchView.F0 = showBackground;
        // The background color C0 is reapplied only when the keyboard hides and q0 is false.
        if (!this.searchView.q0 && !visible) {
            this.searchView.setBackgroundColor(VResUtils.getColor(this.searchView.a, this.searchView.C0));
        }
    }
}
