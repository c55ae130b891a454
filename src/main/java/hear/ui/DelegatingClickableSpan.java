/*
 * Clickable text span that draws without an underline and passes both clicks and drawing to an
 * optional wrapped span.
 */
package hear.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/**
 * 响应点击的文本
 * 取消默认下划线
 */
public final class DelegatingClickableSpan extends ClickableSpan {
    public final ClickableSpan span;

    public DelegatingClickableSpan(VoiceMsgActivity.LinkClickSpan sp) {
        span = sp;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (span != null) {
            span.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // The wrapped span draws after the underline is cleared, so whatever it sets on the paint,
        // an underline included, wins.
        if (span != null) {
            span.updateDrawState(ds);
        }
    }
}
