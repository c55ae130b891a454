/*
 * Underline-free clickable text that opens PrivacyActivity with a plain intent from the stored
 * context.
 */
package hear.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.accessibility.hear.activity.PrivacyActivity;

public final class PrivacyIntentSpan extends ClickableSpan {
    public final Context context;

    public PrivacyIntentSpan(Context cx) {
        context = cx;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The intent sets no FLAG_ACTIVITY_NEW_TASK, so the stored context is expected to be an
        // Activity; Android needs that flag to start an activity from other contexts.
        context.startActivity(new Intent(context, PrivacyActivity.class));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
