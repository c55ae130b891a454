/*
 * Opens or closes the common-word panel below the voice message editor when its button is tapped.
 * All of the state it reads and changes lives on the VoiceMsgEditView it is given. Opening the
 * panel wires a CommonWordAdapter to the recycler, starts observing the word data, registers an
 * EditDataObserver once, then hides the soft keyboard. Closing it hands off to hideCommonWords.
 * Each path also switches the button icon to the other mode.
 */
package app.hear.ui;

import app.util.DeviceReflectionUtil;
import app.util.EmptyClassNameDelegate;
import app.util.LogUtil2;
import com.vivo.accessibility.lib.util.VivoActivitySplitUtils;
import hear.ui.CommonWordContract;
import sysinfo.DeviceUtils;

import android.view.View;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;
import com.vivo.accessibility.hear.ui.VoiceMsgEditView;

public final class CommonWordToggleListener implements View.OnClickListener {
    public final VoiceMsgEditView editView;

    public CommonWordToggleListener(VoiceMsgEditView editView) {
        this.editView = editView;
    }
    @Override
    public final void onClick(View view) {
        // The panel is refused, with a toast, when the editor thinks it is in multi-window but the
        // device or activity does not confirm a split, or when the keyboard window has been
        // resized.
        if ((this.editView.isInMultiWindow && (!DeviceUtils.isMultiWindowSupported() || !VivoActivitySplitUtils.isMultiWindow(this.editView.activity))) || this.editView.keyBoardHelper.keyboardWindowResized) {
            Toast.makeText(this.editView.getContext(), R.string.hear_not_support_commonword_notify, Toast.LENGTH_SHORT).show();
        } else if (!DeviceReflectionUtil.isClipboardDialogShowing(BaseApplication.appContext)) {
             // A visible panel means this tap closes it and restores the common-word icon.
             if (this.editView.commonWordRecycler.isShown()) {
                 this.editView.skipKeyboardChange = true;
                 this.editView.hideCommonWords(true);
                 this.editView.clearButton.setImageResource(R.drawable.hear_ic_common_word);
             } else if (Math.abs(this.editView.getSoftKeyboardHeight()) > 200) {
                 this.editView.skipKeyboardChange = true;
                 this.editView.commonWordRecycler.setVisibility(View.VISIBLE);
                 // The adapter is built once and reused on later opens. Only the layout manager is
                 // replaced each time.
                 if (this.editView.commonWordAdapter == null) {
                     this.editView.commonWordAdapter = new CommonWordAdapter(this.editView.sharedModel, 0, this.editView.getContext());
                     this.editView.commonWordAdapter.editCallback = this.editView;
                 }
                 final LinearLayoutManager layoutManager = new LinearLayoutManager(this.editView.getContext());
                 this.editView.commonWordRecycler.setLayoutManager(layoutManager);
                 this.editView.commonWordRecycler.setAdapter(this.editView.commonWordAdapter);
                 RecyclerView recyclerView = this.editView.commonWordRecycler;
                 if (recyclerView != null) {
                     ViewCompat.setAccessibilityDelegate(recyclerView, new EmptyClassNameDelegate());
                 }
                 this.editView.observeCommonWords();
                 CommonWordAdapter.track("1", "x");
                 this.editView.sharedModel.initDefaultWordsIfNeeded();
                 // The inputHelper null check keeps the observer from being registered more than
                 // once across repeated opens. Descendant URIs are included.
                 if (this.editView.inputHelper == null) {
                     this.editView.inputHelper = new EditDataObserver(this.editView);
                     this.editView.sharedModel.contentResolver.registerContentObserver(CommonWordContract.MessageProvider.CONTENT_URI, true, this.editView.inputHelper);
                 }
                 LogUtil2.logDebug("VoiceMsgEditView", "hideInputKeyBoard");
                 // Cancels any pending keyboardRunnable so it cannot act on the keyboard after the
                 // panel takes its place.
                 this.editView.handler.removeCallbacks(this.editView.keyboardRunnable);
                 this.editView.inputMethodManager.hideSoftInputFromWindow(this.editView.inputEditText.getWindowToken(), 0);
                 this.editView.clearButton.setImageResource(R.drawable.hear_ic_keyboard);
             }
         }
    }
}
