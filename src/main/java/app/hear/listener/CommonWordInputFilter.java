/*
 * Input filter for the common word text field that strips or rejects typed and pasted text before
 * the field accepts it. On screens that are not large, spaces are removed. Text matching the
 * allowed character set is kept, and other text is rejected with a one-time toast.
 */
package app.hear.listener;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.CommonWordActivity;

import sysinfo.DeviceUtils;
import app.util.ToastUtils;

public final class CommonWordInputFilter implements InputFilter {
    private final CommonWordActivity activity;

    public CommonWordInputFilter(CommonWordActivity commonWordActivity) {
        this.activity = commonWordActivity;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        String str = null;
        // An empty source, which is what deletions send, skips every check and returns null, and
        // null tells the framework to keep the change as is.
        if (!TextUtils.isEmpty(charSequence.toString())) {
            String filtered;
            if (!DeviceUtils.isLargeScreen()) {
                filtered = charSequence.toString().replaceAll(" ", "");
            } else {
                filtered = charSequence.toString();
            }
            // The whole incoming text is tested, not only the start to end range. For example, on
            // a small screen "a b" becomes "ab". If "ab" passes the pattern, it differs from the
            // source and is returned as the replacement.
            if (DeviceUtils.matchesPattern("[0-9|a-zA-Z|\u4e00-\u9fa5|\\u0020`~!@#\\$%^&*()_\\-+=<>?:\\\"{},.\\\\/;'\\[\\]|\u00b7\uff01#\uffe5\uff08\u2014\u2014\uff09\uff1a\uff1b\u201c\u201d\u2018\u3001\uff0c|\u300a\u3002\u300b\uff1f\u3001\u3010\u3011\\[\\]]+", filtered)) {
                if (!TextUtils.equals(filtered, charSequence.toString())) {
                    str = filtered;
                }
            } else if (!TextUtils.isEmpty(charSequence.toString().replaceAll(" ", ""))) {
                ToastUtils.showToastOnce(this.activity.getString(R.string.hear_common_input_error));
                str = "";
            } else {
                // Text that fails the pattern but is made only of spaces is returned unchanged,
                // with no toast.
                str = charSequence.toString();
            }
        }
        return str;
    }
}
