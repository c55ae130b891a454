/*
 * Handles the keyboard search action on the edit field by clearing focus and hiding the soft
 * keyboard.
 */
package app.searchanim;

import android.view.KeyEvent;
import android.widget.TextView;

import com.torviria.widget.search.VSearchView;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final VSearchView searchView;

    public SearchSubmitListener(VSearchView view) {
        this.searchView = view;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH. Returning false in every case leaves the action
        // unconsumed, so the default editor handling still runs.
        if (actionId == 3) {
            this.searchView.searchEdit.clearFocus();
            this.searchView.hideSoftKeyboard(false);
            return false;
        }
        return false;
    }
}
