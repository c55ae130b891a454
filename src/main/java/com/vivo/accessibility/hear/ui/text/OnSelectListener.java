/*
 * Callbacks for selection start, change and end, mark clicks with a selection range, and plain,
 * long and reset clicks.
 */
package com.vivo.accessibility.hear.ui.text;

import android.view.View;

public interface OnSelectListener {
    void onClickMark(int sStart, int sEnd);

    void onTextSelected(CharSequence content);

    void onTextSelectedEnd(int sStart, int sEnd);

    void onTextSelectedStart(int sStart, int sEnd);

    void onClick(View v);

    void onResetClick();

    void onLongClick(View view);
}
