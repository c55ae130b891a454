/*
 * Dialog button handler that deletes from the messages content URI through the given
 * HearMessageModel and then shows a short success toast.
 */
package hear.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import app.util.ToastUtils;

import com.vivo.accessibility.R;
import hear.model.HearMessageModel;

public final class ClearMessagesListener implements DialogInterface.OnClickListener {
    public final HearMessageModel resolver;

    public ClearMessagesListener(HearMessageModel resolver) {
        this.resolver = resolver;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        if (resolver != null) {
            Uri uri = CommonWordContract.Messages.CONTENT_URI;
            // The remaining arguments are null. The toast follows whatever delete does, and a null
            // model skips both the delete and the toast.
            resolver.delete(resolver.contentResolver, uri, null, null, null);
            ToastUtils.showToastResource(R.string.hear_settings_msg_clean_success, Toast.LENGTH_SHORT);
        }
    }
}
