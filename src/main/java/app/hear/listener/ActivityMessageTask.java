package app.hear.listener;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/** Hands a voice controller message to the main screen on the main thread. */
public final class ActivityMessageTask implements Runnable {
    public final VoiceMsgActivity activity;
    public final int type;
    public final Object message;

    /**
     * Fields are final, so the thread that runs this sees the values set here.
     */
    public ActivityMessageTask(VoiceMsgActivity activity, int type, Object message) {
        this.activity = activity;
        this.type = type;
        this.message = message;
    }

    @Override
    public void run() {
        activity.handleControllerMessage(type, message);
    }
}
