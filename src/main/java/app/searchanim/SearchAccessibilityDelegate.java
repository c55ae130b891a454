/*
 * Accessibility delegate for the search view. While searching, it only moves focus into the edit
 * field. Otherwise it describes the node by the field's text, or by its hint when the text is
 * empty. It also marks the node clickable and sets the edit-field role description from the search
 * resources.
 */
package app.searchanim;

import android.text.TextUtils;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.R;
import com.torviria.widget.search.VSearchView;

public final class SearchAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VSearchView searchView;

    public SearchAccessibilityDelegate(VSearchView view) {
        this.searchView = view;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // In this branch the description and role stay as the superclass set them.
        if (this.searchView.isSearching) {
            // Focus is requested only when the field lacks it, so repeated queries don't issue
            // redundant requests.
            if (!searchView.searchEdit.hasFocus()) {
                searchView.searchEdit.requestFocus();
            }
        } else {
            CharSequence text = searchView.searchEdit.getText();
            CharSequence hint = searchView.searchEdit.getHint();
            String contentDescription = TextUtils.isEmpty(text) ? "" : text.toString();
            String textHint = TextUtils.isEmpty(hint) ? "" : hint.toString();
            // Typed text wins over the hint; when both are empty the description is an empty
            // string.
            if (!TextUtils.isEmpty(contentDescription)) {
                textHint = contentDescription;
            }
            info.setContentDescription(textHint);
            info.setClickable(true);
            info.setRoleDescription(VResUtils.getString(this.searchView.contextBridge, R.string.torviria_vsearchview_accessibility_edit_rom13_0));
        }
    }
}
