/*
 * Forwards scroll changes by type: type 0 tells the voice-message activity that its messages
 * scrolled, and any other type updates a preference fragment's running scroll state and tells its
 * host whether that state is below zero.
 */
package app.hear.listener;

import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import view.anim.MoveButtonStateCallback;

public final class VoiceMsgScrollListener implements android.view.View.OnScrollChangeListener {
    public final int type;
    public final Object target;

    public VoiceMsgScrollListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ((VoiceMsgActivity) target).onMessageScrolled();
                break;
            default:
                com.vivo.accessibility.lib.view.PreferenceFragmentCompat2 preferenceFragmentCompat2 = (com.vivo.accessibility.lib.view.PreferenceFragmentCompat2) target;
                // Adds the previous Y offset, not the change in offset; for example, a state of 10
                // plus an oldScrollY of 20 gives 30, so false is sent.
                preferenceFragmentCompat2.scrollState = oldScrollY + preferenceFragmentCompat2.scrollState;
                android.content.Context requireContext2 = preferenceFragmentCompat2.requireContext();
                // The fragment's context must implement MoveButtonStateCallback; otherwise this cast
                // throws ClassCastException.
                MoveButtonStateCallback listener = (MoveButtonStateCallback) requireContext2;
                boolean z = preferenceFragmentCompat2.scrollState < 0;
                listener.notifyStateChanged(z);
                break;
        }
    }
}
