/*
 * Input panel for typing a voice message, with an edit text, a send button and a common-word list.
 * ContentLengthFilter caps the text at maxLength and shows a toast when input is refused.
 * observeCommonWords loads the words off the main thread and fills the adapter on it. resetState,
 * also reached through collapse, hides the list, cancels the keyboard retry, hides the keyboard
 * and hides the panel.
 */
package com.vivo.accessibility.hear.ui;

import widget.EditViewHelper;

import app.util.ThreadPools;
import app.util.ToastUtils;
import app.util.KeyboardHeightPopup;
import app.util.LogUtil2;

import hear.model.CommonWordsModel;
import hear.model.CommonWordTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import edit.EditCallback;
import edit.EditPresenter;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.edittext.VEditText;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.entity.CommonWord;

public class VoiceMsgEditView extends ConstraintLayout implements EditCallback {
    public final Handler handler = new Handler();
    public static final int defaultValue;
    public VEditText inputEditText;
    public ImageView sendButton;
    public ImageView clearButton;
    public RecyclerView commonWordRecycler;
    public CommonWordAdapter commonWordAdapter;

    public final CommonWordsModel sharedModel;

    /**
     * Text length limit enforced by ContentLengthFilter.
     */
    public final int maxLength = 1000;
    public final ContentLengthFilter inputFilter;
    public InputMethodManager inputMethodManager;
    public Activity activity;
    public EditPresenter presenter;
    public EditViewHelper editViewHelper;

    /**
     * One instance is kept so that removeCallbacks in resetState cancels the same runnable that
     * was posted.
     */
    public final ShowKeyboardTask keyboardRunnable;
    public boolean skipKeyboardChange = false;
    public KeyboardHeightPopup keyBoardHelper;
    public boolean isInMultiWindow = false;
    /** The panel's visible content: the edit view itself. */
    public final View contentView = this;

    static {
        defaultValue = 0;
    }

    public interface CommonWordsVisibilityListener {
    }

    public CommonWordsVisibilityListener listener;
    public ContentObserver inputHelper;

    // Cuts off input so that the text never grows beyond maxLength
    public final class ContentLengthFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
            // The existing text's length minus the span being replaced, which is what stays after
            // the edit.
            int originalLength = dest.length() - (destEnd - destStart);
            // Example: with 995 characters staying, remaining is 5, so pasting 8 characters keeps
            // only the first 5.
            int remaining = maxLength - originalLength;
            if (remaining <= 0) {
                ToastUtils.showToastResource(R.string.hear_max_input_text, Toast.LENGTH_SHORT);
                // An empty result drops the whole insertion.
                return "";
            } else if (remaining >= end - start) {
                return null; // keep original
            } else {
                int keep = remaining + start;
                if (keep == start) {
                    return "";
                } else {
                    return source.subSequence(start, keep);
                }
            }
        }
    }

    // Retries showing the soft keyboard until the input method accepts it
    public final class ShowKeyboardTask implements Runnable {
        @Override
        public void run() {
            // showSoftInput returns false when the request isn't taken. The task then reposts
            // itself every 100 ms until it succeeds or is removed.
            if (!inputMethodManager.showSoftInput(inputEditText, 0)) {
                handler.postDelayed(this, 100L);
            }
        }
    }

    public VoiceMsgEditView(Context context) {
        this(context, null);
    }

    public VoiceMsgEditView(Context context, AttributeSet attr) {
        super(context, attr);
        inputFilter = new ContentLengthFilter();
        keyboardRunnable = new ShowKeyboardTask();
        sharedModel = new CommonWordsModel();
    }

    public Activity getHost() { return activity; }
    public void setHost(Activity host) { activity = host; }
    public KeyboardHeightPopup getKeyboardHelper() { return keyBoardHelper; }
    public ShowKeyboardTask getShowKeyboardRunnable() { return keyboardRunnable; }
    public ImageView getCommonWordButton() { return clearButton; }
    public void setCommonWordButton(ImageView button) { clearButton = button; }
    public VEditText getEditText() { return inputEditText; }
    public ContentObserver getSettingsObserver() { return inputHelper; }
    public void setSettingsObserver(ContentObserver observer) { inputHelper = observer; }
    public CommonWordsModel getSettingsHelper() { return sharedModel; }

    public void collapse() { resetState(); }

    public void setIsInMultiWindow(boolean isInMultiWindow) {
        this.isInMultiWindow = isInMultiWindow;
    }

    public void setKeyBoardHelper(KeyboardHeightPopup keyBoardHelper) {
        this.keyBoardHelper = keyBoardHelper;
    }

    public void setCommonWordsVisibilityListener(CommonWordsVisibilityListener listener) {
        this.listener = listener;
    }

    public void observeCommonWords() {
        // The boxed 0 only seeds the stream, and CommonWordTask maps it to the word list.
        Integer start = 0;
        CommonWordTask task = new CommonWordTask(sharedModel, 2);
        // subscribeOn runs the mapping on the ThreadPools scheduler, and observeOn delivers the
        // list to the main thread, where the adapter is changed.
        Observable.just((Object) start).map(task).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ThreadPools.getScheduler())
                .subscribe(words -> {
                    // Clearing before addAll replaces the list, so repeated loads don't duplicate
                    // words.
                    commonWordAdapter.words.clear();
                    commonWordAdapter.words.addAll((List<CommonWord>) words);
                    commonWordAdapter.notifyDataSetChanged();
                }, e -> LogUtil2.logError("VoiceMsgEditView", "load common words: " + e));
    }

    public void resetState() {
        LogUtil2.logInfo("VoiceMsgEditView", "exitVoiceMsgEditView");
        // Passing false keeps hideCommonWords from showing the keyboard that the next steps hide.
        hideCommonWords(false);
        LogUtil2.logDebug("VoiceMsgEditView", "hideInputKeyBoard");
        // The retry is removed first so it cannot show the keyboard again after the keyboard is
        // hidden.
        handler.removeCallbacks(keyboardRunnable);
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        setVisibility(View.GONE);
    }

    public void setEnquireContent(String content) {
        String newContent;
        // New content is appended to any existing text.
        if (TextUtils.isEmpty(inputEditText.getText())) {
            newContent = content;
        } else {
            newContent = inputEditText.getText() + content;
        }
        inputEditText.setText(newContent);
        int len = newContent.length();
        // The selection ends at the end of the text, and its start is set by the default enquire
        // string's length. For example, len 30 and a 10-character string select 24 to 30.
        if (len <= 1000) {
            inputEditText.setSelection(len - getResources().getString(R.string.hear_msg_enquire_default).length() + 4, len);
        } else {
            ToastUtils.showToastResource(R.string.hear_max_input_text, Toast.LENGTH_SHORT);
            inputEditText.setSelection(1000);
        }
    }

    public void setCommonWordVisible(boolean isVisible) {
        commonWordRecycler.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public RecyclerView getCommonWordRecycler() {
        return commonWordRecycler;
    }

    public void hideCommonWords(boolean showKeyboard) {
        // Returns early when the list isn't shown, so hiding it twice never reopens the keyboard.
        if (!commonWordRecycler.isShown()) {
            return;
        }
        commonWordRecycler.setVisibility(GONE);
        if (showKeyboard) {
            inputEditText.requestFocus();
            // showSoftInput acts on the focused view, which is why focus is requested first.
            inputMethodManager.showSoftInput(inputEditText, 0);
        }
    }

    public void updateSendState() { updateSendButton(); }

    public void updateSendButton() {
        // Whitespace is stripped before the empty test, so text of only spaces or newlines leaves
        // send disabled.
        String text = inputEditText.getText().toString().replaceAll("\\s", "");
        sendButton.setEnabled(!TextUtils.isEmpty(text));
    }

    public int getCommonWordHeight() {
        // Returns 0 when there is no list, and the list's height is also 0 before layout.
        if (commonWordRecycler != null) {
            return commonWordRecycler.getHeight();
        }
        return 0;
    }

    public int getSoftKeyboardHeight() {
        if (keyBoardHelper != null) {
            return keyBoardHelper.keyboardHeight;
        }
        return 0;
    }

    public void setCommonWordHeight(int height) {
        ViewGroup.LayoutParams layoutParams = commonWordRecycler.getLayoutParams();
        // Only the layout params change here, so the new height applies at the next layout pass.
        layoutParams.height = height;
    }

}
