/*
 * Record button that reports taps to its listener and fades between a normal and a recording
 * state. A touch counts as a tap when the finger lifts within the system touch slop of where it
 * went down, and the accessibility click calls the same onRecordClick. The surface view holds the
 * callback only while this view is visible, and the callback resumes the animation if the surface
 * is created during recording.
 */
package com.vivo.accessibility.hear.ui;

import app.hear.ui.RecordPulseUpdateListener;
import app.hear.ui.RecordPulseFrameListener;
import app.hear.ui.RecordStateAnimatorListener;

import app.util.LogUtil2;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.surface.SurfaceAnimView;

public class VoiceRecordView extends FrameLayout {

    /**
     * State values compared with recordState; entering or leaving RECORDING runs the fade
     * animation.
     */
    public static final int RECORDING = 3;
    public static final int RECORD_NORMAL = 1;
    public float downX;
    public float downY;
    /**
     * Scaled system touch slop in pixels, read once; a larger move between down and up is not a
     * tap.
     */
    public final long touchSlop;

    public interface RecordViewListener {


    }

    public int recordState = RECORD_NORMAL;

    public ImageView stateImage;

    public SurfaceAnimView surfaceView;

    /**
     * Created in onFinishInflate and attached to the surface view only while this view is visible.
     */
    public RecordSurfaceCallback surfaceCallback = null;

    public RecordViewListener recordViewListener;

    /** The auto play of the message just sent; a touch down on this view turns it off. */
    public interface PlayCallback {
    }

    public PlayCallback playCallback;

    // Resumes the surface animation when the surface is created while recording
    public final class RecordSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // The animation is resumed on surface creation only in the recording state.
            if (recordState == RECORDING) {
                surfaceView.resumeAnimation();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
    }

    public VoiceRecordView(Context context) {
        this(context, null);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Focusable and clickable so the view receives touches and can take accessibility focus.
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        stateImage = findViewById(R.id.record_state_img);
        surfaceView = findViewById(R.id.record_surface_view);

        surfaceCallback = new RecordSurfaceCallback();

        // The accessibility click goes to onRecordClick as a tap's ACTION_UP does (the view has no
        // click listener), so users of assistive tools trigger the same path as a touch.
        AccessibilityViewCommand callback = new AccessibilityViewCommand() {
            @Override
            public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
                // The listener must be a VoiceMsgActivity or the cast throws; the action reports
                // handled even with no listener.
                if (recordViewListener != null) ((VoiceMsgActivity) recordViewListener).onRecordClick();
                return true;
            }
        };
        // A null label keeps the default description of the click action.
        ViewCompat.replaceAccessibilityAction(
                VoiceRecordView.this,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                null,
                callback);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position is kept for the slop test on the up event.
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float moveX = event.getX();
            float moveY = event.getY();
            float xDiff  = Math.abs(downX - moveX);
            float yDiff  = Math.abs(downY - moveY);

            // Example: with a 24 px slop, moving 10 px across and 30 px down is not a tap, because
            // yDiff is over the slop.
            if (xDiff  <= touchSlop && yDiff <= touchSlop) {
                if(recordViewListener != null){
                    ((VoiceMsgActivity)recordViewListener).onRecordClick();
                }
            }
        }
        // Calling super keeps the normal press and click handling that View gives a clickable
        // view.
        return super.onTouchEvent(event);
    }


    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removing the callback while the view is not visible keeps surface creation from resuming
        // the animation for a hidden view.
        if (visibility == View.VISIBLE) {
            surfaceView.setCallBack(surfaceCallback);
        } else {
            surfaceView.setCallBack(null);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        surfaceView.setVisibility(visibility);
    }

    public void setRecordState(int state) {
        LogUtil2.logInfo("VoiceRecordView", "setRecordState: state=" + state + ", last=" + recordState);
        // Repeating the current state returns early, so the animation doesn't replay.
        if (state == recordState) {
            return;
        }

        boolean needStartRecord = false;
        // Example: going from 1 to 3 sets needStartRecord, and going from 3 to 1 finds lastState
        // equal to RECORDING. A change between two non-recording values only stores the new state.
        if (recordState != RECORDING && state == RECORDING) {
            needStartRecord = true;

        }
        int lastState = recordState;
        recordState = state;
        if (lastState == RECORDING || needStartRecord) {
            ValueAnimator alphaStart = ValueAnimator.ofFloat(1, 0);
            alphaStart.setDuration(100);
            alphaStart.addUpdateListener(new RecordPulseUpdateListener(this));

            ValueAnimator alphaEnd = ValueAnimator.ofFloat(0, 1);
            alphaEnd.setDuration(100);

            alphaEnd.addUpdateListener(new RecordPulseFrameListener(this));
            // The flag is true when recording has just stopped and false when it has just started.
            alphaEnd.addListener(new RecordStateAnimatorListener(VoiceRecordView.this,
                                                                            lastState == RECORDING));
            AnimatorSet sequently = new AnimatorSet();
            // The two 100 ms animators run one after the other, 200 ms in total.
            sequently.playSequentially(alphaStart, alphaEnd);
            sequently.start();
        }

    }
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public SurfaceAnimView getWaveView() { return surfaceView; }

    public void setRecordViewListener(RecordViewListener listener) {
        this.recordViewListener = listener;
    }
}
