/*
 * Click listener with two modes. Mode 0 opens the enlarged view of a message, and any other mode
 * forwards the click to the activity's own handler. In mode 0 the enlarge view is inflated from
 * its stub on first use and its child views are cached on the activity. The tapped message, read
 * from the view's tag, is then shown with the stored text direction and the current playback
 * state. Finally a usage event carrying the message's character count is reported.
 */
package app.hear.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;

import java.util.HashMap;

import common.DeviceUtils;
import monitor.MonitorController;
import app.util.SharedPrefsHelper;
import app.util.ToastUtils;

public final class EnlargeClickListener implements View.OnClickListener {
    /**
     * A value of 0 selects the enlarge behaviour; every other value falls through to the
     * activity's onClick.
     */
    public final int mode;
    public final VoiceMsgActivity activity;

    public EnlargeClickListener(VoiceMsgActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                VoiceMsgActivity voiceMsgActivity = this.activity;
                // The activity's pending hide runnable is cancelled before anything else, even
                // when input turns out to be blocked.
                voiceMsgActivity.mainHandler.removeCallbacks(voiceMsgActivity.hideRunnable);
                // While input is blocked, the click does nothing beyond that cancellation.
                if (!voiceMsgActivity.inputBlocked) {
                    if (voiceMsgActivity.functionUnsupported) {
                        ToastUtils.showToast(0, voiceMsgActivity.getString(R.string.hear_function_no_support));
                        return;
                    }
                    // Inflation happens only once and later clicks reuse the cached views, since a
                    // ViewStub can be inflated a single time.
                    if (voiceMsgActivity.enlargeView == null) {
                        voiceMsgActivity.enlargeView = voiceMsgActivity.scaleViewStub.inflate();
                        voiceMsgActivity.enlargeEdgeInset = voiceMsgActivity.getResources().getDimensionPixelSize(R.dimen.hear_enlarge_padding_around);
                        voiceMsgActivity.getResources().getDimensionPixelSize(R.dimen.hear_enlarge_padding_around_top);
                        voiceMsgActivity.enlargeTextView = (TextView) voiceMsgActivity.enlargeView.findViewById(R.id.enlarge_view_text);
                        voiceMsgActivity.enlargeDirectionImage = (ImageView) voiceMsgActivity.enlargeView.findViewById(R.id.enlarge_view_img);
                        voiceMsgActivity.reverseIndicator = voiceMsgActivity.enlargeView.findViewById(R.id.enlarge_view_gradient_top);
                        voiceMsgActivity.forwardIndicator = voiceMsgActivity.enlargeView.findViewById(R.id.enlarge_view_gradient_bottom);
                        voiceMsgActivity.enlargeScrollView = (ScrollView) voiceMsgActivity.enlargeView.findViewById(R.id.enlarge_view_scroll);
                        voiceMsgActivity.enlargeScrollView.setOnScrollChangeListener(new VoiceMsgScrollListener(0, voiceMsgActivity));
                        voiceMsgActivity.enlargeDirectionImage.setOnClickListener(voiceMsgActivity);
                    }
                    voiceMsgActivity.enlargeView.setVisibility(View.VISIBLE);
                    // Without a message tag the view is made visible, but no content is loaded and
                    // nothing is reported.
                    if (view.getTag() != null) {
                        voiceMsgActivity.resetEnlarge();
                        voiceMsgActivity.updatePlayState(voiceMsgActivity.getPlayInfo().state);
                        String msgContent = ((HearMessage) view.getTag()).getMsgContent();
                        voiceMsgActivity.enlargeTextView.setText(msgContent);
                        // The text direction comes from shared preferences and defaults to 180
                        // when unset. It is applied below as a rotation in degrees.
                        voiceMsgActivity.textDirection = ((Integer) SharedPrefsHelper.getPreference(Integer.valueOf(180), "com.vivo.accessibility_preferences", "sp_text_direction")).intValue();
                        // Direction 0 posts scroll task 1 and shows the reverse icon; any other
                        // value posts scroll task 2 and shows the forward icon. Posting defers the
                        // scroll until the scroll view has taken the new text.
                        if (voiceMsgActivity.textDirection == 0) {
                            voiceMsgActivity.enlargeScrollView.post(new VoiceMsgScrollRunnable(voiceMsgActivity, 1));
                            voiceMsgActivity.enlargeDirectionImage.setImageResource(R.drawable.hear_selector_enlarge_reverse);
                        } else {
                            voiceMsgActivity.enlargeScrollView.post(new VoiceMsgScrollRunnable(voiceMsgActivity, 2));
                            voiceMsgActivity.enlargeDirectionImage.setImageResource(R.drawable.hear_selector_enlarge_forward);
                        }
                        voiceMsgActivity.enlargeTextView.setRotation(voiceMsgActivity.textDirection);
                        voiceMsgActivity.refreshEnlarge();
                        voiceMsgActivity.playStartTime = voiceMsgActivity.getPlayInfo().time;
                        String charCount = "0";
                        // Only non-whitespace characters are counted, so "a b\n c" gives "3". Text
                        // made only of whitespace keeps the default "0".
                        if (!TextUtils.isEmpty(msgContent.replaceAll("\\s", ""))) {
                            charCount = String.valueOf(msgContent.replaceAll("\\s", "").length());
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("c_num", charCount);
                        MonitorController.getInstance().report("A678|1|5|121", hashMap, DeviceUtils.isAccessibilityApp());
                        return;
                    }
                    return;
                }
                return;
            default:
                this.activity.onClick(view);
                return;
        }
    }
}
