/*
 * Shows the stored common words in a RecyclerView that can be reordered by dragging, and lets the
 * user add, edit and delete them. onCreate wires the toolbar's manage item, the bottom markup
 * button and the adapter, registers a content observer on the common word URI, seeds default words
 * when needed and starts the first load. loadCommonWords runs the query on a ThreadPools scheduler
 * and passes the list to showWords on the main thread. The edit dialog shares editText,
 * textNumView, editingWord and createDialog with the static saveCommonWord, which inserts or
 * updates through the model and then resets that state.
 */
package com.vivo.accessibility.hear.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dialog.VDialog;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.entity.CommonWord;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;
import com.vivo.accessibility.lib.activity.BaseVigourCompactActivity;
import com.vivo.accessibility.lib.view.CommonMarkUpView;

import java.util.ArrayList;

import app.hear.listener.CommonWordCallback;
import app.hear.listener.CommonWordDataObserver;
import app.hear.listener.CommonWordDialogClickListener;
import app.hear.listener.CommonWordInputFilter;
import app.hear.listener.CommonWordTextWatcher;
import app.hear.listener.MenuItemClickListener;
import app.hear.ui.CommonWordClearListener;
import app.hear.ui.CommonWordDeleteListener;
import app.util.ThreadPools;
import hear.model.CommonWordsModel;
import hear.ui.CommonWordContract;
import hear.ui.DialogUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import listener.CommonWordActionListener;

/**
 * Lists the common words: add and edit through a dialog, delete the selected ones after a
 * confirmation in manage mode, reorder by dragging the order handle.
 * actionMode: 0 the bottom button adds, 1 it deletes but nothing is selected, 2 it deletes.
 */
public class CommonWordActivity extends BaseVigourCompactActivity
        implements CommonWordActionListener, CommonMarkUpView.ActionClickListener {
    /**
     * The add mode of actionMode; toggleManageMode switches between it and 1.
     */
    public static final int DEFAULT_MODE = 0;
    /** The toolbar item that switches manage mode, see MenuItemClickListener. */
    public static final int MENU_MANAGE_ID = 100;

    /**
     * Serves the query, the insert and the update, and its own context is what those calls
     * receive.
     */
    public final CommonWordsModel model = new CommonWordsModel();
    public CommonWordAdapter adapter;
    /**
     * Mirrors the markup button's mode; onActionClick treats any value other than DEFAULT_MODE as
     * delete.
     */
    public int actionMode = DEFAULT_MODE;
    /**
     * Null means the dialog creates a new word; it is set before showEditDialog to edit one, and
     * saveCommonWord clears it after a save.
     */
    public CommonWord editingWord;
    public boolean isPending;
    public Dialog legacyDialog;
    /**
     * The open edit dialog, or null when none is open; onDestroy dismisses it.
     */
    public VDialog createDialog;
    public CommonMarkUpView markUpView;
    /**
     * Replaced each time showEditDialog inflates a new dialog view, and read by updateTextNum and
     * saveCommonWord.
     */
    public EditText editText;
    public TextView textNumView;
    public View editHint;
    public View noDataView;
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    public CommonWordDataObserver dataObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = View.inflate(this, R.layout.hear_activity_common_word, null);
        fragmentContainer.addView(content);
        applyCompactWindowStyle();
        setToolbarTitle(getString(R.string.hear_main_edit_common_word));
        // Content starts below the toolbar, as on the language screen.
        VViewUtils.setPaddingRelative(fragmentContainer, fragmentContainer.getPaddingStart(),
                toolbar.getVToolbarMeasureHeight() + fragmentContainer.getPaddingTop(),
                fragmentContainer.getPaddingEnd(), fragmentContainer.getPaddingBottom());
        toolbar.addMenuItem(R.drawable.common_word_edit, MENU_MANAGE_ID);
        toolbar.setMenuItemClickListener(new MenuItemClickListener(this));
        RecyclerView recyclerView = findViewById(R.id.common_words_activity_recycler);
        noDataView = findViewById(R.id.common_no_data_view);
        markUpView = findViewById(R.id.common_word_markup);
        markUpView.setActionClickListener(this);
        adapter = new CommonWordAdapter(model, 1, this);
        adapter.dragCallback = new CommonWordCallback(this);
        adapter.actionListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Attaching the adapter's ItemTouchHelper to the list is what enables dragging to reorder.
        adapter.itemTouchHelper.attachToRecyclerView(recyclerView);
        dataObserver = new CommonWordDataObserver(this);
        // Passing true also reports changes to URIs below commonWordUri.
        getContentResolver().registerContentObserver(CommonWordContract.Uris.commonWordUri, true, dataObserver);
        // Seeds the default words before the first load is started.
        model.initDefaultWordsIfNeeded();
        loadCommonWords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate so the observer does not
        // outlive the activity.
        getContentResolver().unregisterContentObserver(dataObserver);
        if (createDialog != null) {
            createDialog.dismiss();
            createDialog = null;
        }
    }

    /** Reads the words, newest order first, off the main thread and shows them. */
    public void loadCommonWords() {
        // Sorting by order_time descending puts the largest order time first, so a new word,
        // stamped with the current time, comes first.
        Observable.fromCallable(() -> (ArrayList<CommonWord>) model.query(model.context,
                        CommonWordContract.Uris.commonWordUri, null, null, "order_time desc"))
                .subscribeOn(ThreadPools.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showWords);
    }

    public void showWords(ArrayList<CommonWord> words) {
        // The result arrives asynchronously and may land after the activity has finished, so views
        // are left alone then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        adapter.words.clear();
        adapter.words.addAll(words);
        adapter.notifyDataSetChanged();
        noDataView.setVisibility(words.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the dialog for a new word, or for editingWord when it is set. */
    public void showEditDialog() {
        View view = View.inflate(this, R.layout.hear_dialog_common_word_edit, null);
        editText = view.findViewById(R.id.dialog_create_edit);
        textNumView = view.findViewById(R.id.dialog_create_text_num);
        editHint = view.findViewById(R.id.edit_hint);
        // The custom filter runs first, then the length filter caps the text at 50 characters.
        editText.setFilters(new InputFilter[] { new CommonWordInputFilter(this), new InputFilter.LengthFilter(50) });
        if (editingWord != null) {
            editText.setText(editingWord.getCommonWord());
            // Puts the cursor after the existing text.
            editText.setSelection(editText.length());
        }
        editText.addTextChangedListener(new CommonWordTextWatcher(this));
        CommonWordDialogClickListener listener = new CommonWordDialogClickListener(this);
        com.torviria.widget.dialog.VDialogBuilder builder = new com.torviria.widget.dialog.VDialogBuilder(this, -3);
        builder.setTitle(getString(editingWord == null ? R.string.hear_common_word_dialog_tile : R.string.common_word_edit_dialog_tile));
        builder.setView(view);
        builder.setPositiveButton(getString(R.string.hear_common_word_complete), listener);
        builder.setNegativeButton(getString(R.string.hear_common_word_dialog_btn_negative), listener);
        createDialog = builder.create();
        createDialog.show();
        // An empty word cannot be saved: the positive button follows the text length.
        setPositiveEnabled(updateTextNum() > 0);
        editText.requestFocus();
    }

    /** Shows the typed length against the 50 character limit and returns it. */
    public int updateTextNum() {
        // The length is counted after the input filters have applied.
        int num = editText.getText().length();
        textNumView.setText(getString(R.string.hear_common_word_current_text_num, num));
        return num;
    }

    public void setPositiveEnabled(boolean enabled) {
        // getButton can return null, so the button is checked before it is enabled or disabled.
        if (createDialog != null && createDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            createDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
        }
    }

    /** Adds the typed word, or writes it into the word being edited, then closes the dialog. */
    public static void saveCommonWord(CommonWordActivity activity, DialogInterface dialog) {
        // Trimming makes a whitespace-only entry count as empty, and then the method returns with
        // the dialog still open.
        String text = activity.editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CommonWordsModel model = activity.model;
        CommonWord word = activity.editingWord;
        if (word == null) {
            // A new word gets the same time as both its creation and order time.
            long now = System.currentTimeMillis();
            word = new CommonWord();
            word.setCommonWord(text);
            word.setCreateTime(now);
            word.setOrderTime(now);
            model.insertAsync(model.context, CommonWordContract.Uris.commonWordUri,
                    CommonWordsModel.getContentValues(word), model);
            CommonWordAdapter.track("4", "x");
        } else {
            word.setCommonWord(text);
            // An edit changes only the text, so the word keeps its order time and its place in the
            // list.
            model.updateWord(word, activity.adapter);
        }
        dialog.dismiss();
        // Clearing both fields means the next showEditDialog starts a new word with a new dialog.
        activity.editingWord = null;
        activity.createDialog = null;
    }

    /** Switches between the plain list and manage mode, where words are selected for deletion. */
    public void toggleManageMode() {
        adapter.editMode = !adapter.editMode;
        // The selection is emptied on every switch, which is why manage mode starts at 1, the
        // state with nothing selected.
        adapter.selectedWords.clear();
        actionMode = adapter.editMode ? 1 : DEFAULT_MODE;
        markUpView.setButtonMode(actionMode);
        setToolbarTitle(getString(adapter.editMode ? R.string.hear_common_word_manage : R.string.hear_main_edit_common_word));
        adapter.notifyDataSetChanged();
    }

    /** The bottom button: add outside manage mode, ask before deleting the selection inside it. */
    @Override
    public void onActionClick(View view) {
        if (actionMode == DEFAULT_MODE) {
            editingWord = null;
            showEditDialog();
        } else if (!adapter.selectedWords.isEmpty()) {
            // The delete prompt appears only when words are selected; the dialog is stored on the
            // adapter, and its two listeners are built around the adapter.
            adapter.dialog = DialogUtils.showDeleteDialog(this, getString(R.string.hear_delete_dialog_hint), "",
                    new CommonWordDeleteListener(adapter), new CommonWordClearListener(adapter));
            adapter.dialog.show();
        }
    }
}
