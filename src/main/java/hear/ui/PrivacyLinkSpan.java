/*
 * Underline-free clickable text that opens PrivacyActivity with the boolean extra
 * INTENT_KEY_USER_INTRO set to true; that extra is its only difference from PrivacyIntentSpan.
 */
package hear.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.accessibility.hear.activity.PrivacyActivity;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final Context context;

    public PrivacyLinkSpan(Context cx) {
        context = cx;
    }

    @Override
    public void onClick(@NonNull View widget) {
        final Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("INTENT_KEY_USER_INTRO", true);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // This must follow super.updateDrawState, which applies the link color and underline;
        // swapped around, the underline would come back.
        ds.setUnderlineText(false);
    }
}
