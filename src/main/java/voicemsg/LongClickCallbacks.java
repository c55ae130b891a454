package voicemsg;

import android.view.View;
import android.widget.TextView;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/**
 * Long-press handling of the chat list: type 0 opens the message menu over the pressed text,
 * type 1 passes the menu's button taps to the screen.
 */
public final class LongClickCallbacks implements View.OnClickListener, View.OnLongClickListener {
    public final VoiceMsgActivity activity;
    public final int type;

    public LongClickCallbacks(VoiceMsgActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Clicks go to the activity for either type.
        activity.onClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so type 1 or a non-text view gets
        // default handling.
        if (type != 0 || !(view instanceof TextView)) {
            return false;
        }
        activity.showLongClickPopup((TextView) view, true);
        return true;
    }
}
