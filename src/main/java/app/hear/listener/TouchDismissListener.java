/*
 * Touch listener with two behaviours chosen by kind. Kind 0 treats the target as the voice message
 * activity and clears the list selection of its more-options popup when a gesture ends. Any other
 * kind treats the target as a record view and turns off auto-play on its play callback when a
 * touch begins.
 */
package app.hear.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListPopupWindow;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;
import com.vivo.accessibility.hear.ui.VoiceRecordView;
import com.vivo.accessibility.hear.ui.VoiceRecordView.PlayCallback;

public final class TouchDismissListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Its type depends on kind, and a target that does not match its kind fails the cast in
     * onTouch.
     */
    public final Object target;

    public TouchDismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                VoiceMsgActivity voiceMsgActivity = (VoiceMsgActivity) this.target;
                // The selection clears when the finger lifts or the gesture is cancelled.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((ListPopupWindow) voiceMsgActivity.morePopup).clearListSelection();
                }
                break;
            default:
                VoiceRecordView voiceRecordView = (VoiceRecordView) this.target;
                // Any touch on the record view stops the play callback from auto-playing.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    PlayCallback playCallback = voiceRecordView.playCallback;
                    if (playCallback != null) {
                        ((VoiceMsgRecyclerAdapter.VoiceMsgPlayCallback) playCallback).autoPlay = false;
                    }
                }
                break;
        }
        // It returns false in both cases, so the view still receives and handles the touch itself.
        return false;
    }
}
