/*
 * Updates the common word dialog after each edit. It sets the color of the character counter, on
 * large screens shows or hides the hint, and enables the confirm button only when some text is
 * present.
 */
package app.hear.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.CommonWordActivity;

import sysinfo.DeviceUtils;

public final class CommonWordTextWatcher implements TextWatcher {
    private final CommonWordActivity activity;

    public CommonWordTextWatcher(CommonWordActivity commonWordActivity) {
        this.activity = commonWordActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // updateTextNum recalculates the count shown in textNumView and returns it; that one value
        // drives every decision below.
        int updateTextNum = this.activity.updateTextNum();
        // At 50 or more characters the counter switches to the "max" hint color; at 49 or fewer it
        // uses the normal counter color.
        if (updateTextNum >= 50) {
            this.activity.textNumView.setTextColor(this.activity.getColor(R.color.hear_common_word_dialog_hint_max));
        } else {
            this.activity.textNumView.setTextColor(this.activity.getColor(R.color.hear_common_word_dialog_text_num));
        }
        if (DeviceUtils.isLargeScreen()) {
            // 8 is View.GONE and 0 is View.VISIBLE: the hint disappears as soon as one character
            // is typed and comes back when the field is emptied.
            this.activity.editHint.setVisibility(updateTextNum > 0 ? 8 : 0);
        }
        this.activity.setPositiveEnabled(updateTextNum > 0);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
