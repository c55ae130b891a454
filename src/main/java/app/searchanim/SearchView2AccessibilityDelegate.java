/*
 * Accessibility delegate for VSearchView2 that describes the node on every query. The edit field's
 * text, or its hint when the text is empty, becomes the content description. The node is marked
 * clickable and gets the edit-field role description looked up through resMapContext.
 */
package app.searchanim;

import android.text.TextUtils;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.R;
import com.torviria.widget.search.VSearchView2;

public final class SearchView2AccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VSearchView2 searchView;

    public SearchView2AccessibilityDelegate(VSearchView2 view) {
        this.searchView = view;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        CharSequence edtText = this.searchView.searchEdit.getText();
        CharSequence hint = this.searchView.searchEdit.getHint();
        String contentDescription = TextUtils.isEmpty(edtText) ? "" : edtText.toString();
        String textHint = TextUtils.isEmpty(hint) ? "" : hint.toString();
        // Text takes precedence: text "cats" with hint "Search" reads "cats", empty text reads
        // "Search", and both empty read an empty string.
        if (!TextUtils.isEmpty(contentDescription)) {
            textHint = contentDescription;
        }
        info.setContentDescription(textHint);
        info.setClickable(true);
        info.setRoleDescription(VResUtils.getString(this.searchView.resMapContext, R.string.torviria_vsearchview_accessibility_edit_rom13_0));
    }
}
