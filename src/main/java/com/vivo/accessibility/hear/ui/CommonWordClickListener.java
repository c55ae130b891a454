/*
 * Opens the edit dialog for a common word when its row is tapped. The tap does nothing unless the
 * row's text view exists with text and the adapter's context is a CommonWordActivity. The word is
 * stored as the activity's editingWord before showEditDialog runs, so the dialog can read which
 * word it edits.
 */
package com.vivo.accessibility.hear.ui;

import android.content.Context;
import android.view.View;

import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.entity.CommonWord;

public final class CommonWordClickListener implements View.OnClickListener {
    public final CommonWordAdapter adapter;
    public final CommonWordAdapter.CommonWordActivityViewHolder holder;
    public final CommonWord commonWord;

    public CommonWordClickListener(CommonWord commonWord, CommonWordAdapter.CommonWordActivityViewHolder holder, CommonWordAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.commonWord = commonWord;
    }

    @Override
    public final void onClick(View view) {
        CommonWordAdapter.CommonWordActivityViewHolder holder = this.holder;
        if (holder.textView != null && holder.textView.getText() != null) {
            Context context = this.adapter.context;
            if (context instanceof CommonWordActivity) {
                CommonWordActivity commonWordActivity = (CommonWordActivity) context;
                commonWordActivity.editingWord = this.commonWord;
                commonWordActivity.showEditDialog();
            }
        }
    }
}
