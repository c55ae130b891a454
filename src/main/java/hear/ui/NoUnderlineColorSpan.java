/*
 * Foreground color span that clears the underline after the base class has set the color on the
 * paint.
 */
package hear.ui;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * 取消默认下划线
 */
public final class NoUnderlineColorSpan extends ForegroundColorSpan {
    public NoUnderlineColorSpan(int color) {
        super(color);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        tp.setUnderlineText(false);
    }
}
