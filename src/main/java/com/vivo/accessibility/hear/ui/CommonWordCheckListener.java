/*
 * Keeps the adapter's set of selected common words in step with a row's check box, then refreshes
 * the screen around it. A checked word is added once and an unchecked one removed. If the adapter
 * has an action listener and that activity's adapter is in edit mode, the activity's action mode
 * and the mark-up view's button mode are recomputed. The row's check description is updated last.
 */
package com.vivo.accessibility.hear.ui;

import android.widget.CompoundButton;

import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.entity.CommonWord;

import listener.CommonWordActionListener;

public final class CommonWordCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CommonWordAdapter adapter;
    public final CommonWord commonWord;
    public final CommonWordAdapter.CommonWordActivityViewHolder holder;

    public CommonWordCheckListener(CommonWord commonWord, CommonWordAdapter.CommonWordActivityViewHolder holder, CommonWordAdapter adapter) {
        this.adapter = adapter;
        this.commonWord = commonWord;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CommonWord commonWord = this.commonWord;
        CommonWordAdapter adapter = this.adapter;
        // The contains test stops a word from being added twice when the callback fires again for
        // an already selected word.
        if (isChecked && !adapter.selectedWords.contains(commonWord)) {
            adapter.selectedWords.add(commonWord);
        } else if (!isChecked) {
            adapter.selectedWords.remove(commonWord);
        }
        CommonWordActionListener commonWordActionListener = adapter.actionListener;
        if (commonWordActionListener != null) {
            CommonWordActivity commonWordActivity = (CommonWordActivity) commonWordActionListener;
            if (commonWordActivity.adapter.editMode) {
                // Mode is 1 when DeviceUtils.isEmpty reports the selection empty and 2 otherwise,
                // so checking the first word moves it from 1 to 2.
                commonWordActivity.actionMode = sysinfo.DeviceUtils.isEmpty(commonWordActivity.adapter.selectedWords) ? 1 : 2;
                commonWordActivity.markUpView.setButtonMode(commonWordActivity.actionMode);
            }
        }
        this.holder.updateCheckDescription();
    }
}
