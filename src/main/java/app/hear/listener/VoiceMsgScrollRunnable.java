/*
 * Runs one of three posted UI tasks on the voice-message activity, chosen by type: type 0 redraws
 * the common-word list and the message list, type 1 scrolls the enlarged view to the top, and any
 * other type scrolls it down by its own height.
 */
package app.hear.listener;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class VoiceMsgScrollRunnable implements Runnable {
    public final int type;
    public final VoiceMsgActivity activity;

    public VoiceMsgScrollRunnable(VoiceMsgActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int type = this.type;
        VoiceMsgActivity activity = this.activity;
        switch (type) {
            case 0: {
                com.vivo.accessibility.hear.ui.VoiceMsgEditView voiceMsgEditView = activity.editView;
                // Either adapter may not exist yet, so each is refreshed only when it is present.
                if (voiceMsgEditView != null) {
                    androidx.recyclerview.widget.RecyclerView.Adapter adapter2 = voiceMsgEditView.commonWordAdapter;
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                }
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = activity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            case 1: {
                android.widget.ScrollView v = activity.enlargeScrollView;
                v.scrollTo(0, 0);
                break;
            }
            default: {
                android.widget.ScrollView scrollView = activity.enlargeScrollView;
                // ScrollView clamps the target to its scroll range, so asking for the view's
                // height scrolls at most to the end of the content.
                int i = activity.enlargeScrollView.getHeight();
                scrollView.scrollTo(0, i);
                break;
            }
        }
    }
}
