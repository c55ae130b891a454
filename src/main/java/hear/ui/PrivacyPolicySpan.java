/*
 * Clickable text span that opens PrivacyActivity from the stored context when tapped.
 */
package hear.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.accessibility.hear.activity.PrivacyActivity;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final Context context;

    public PrivacyPolicySpan(Context context) {
        this.context = context;
    }

    public void onClick(@NonNull View view) {
        context.startActivity(new Intent(context, PrivacyActivity.class));
    }

    public void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Keeps the link colour set by the base class but removes the underline it adds.
        textPaint.setUnderlineText(false);
    }
}
