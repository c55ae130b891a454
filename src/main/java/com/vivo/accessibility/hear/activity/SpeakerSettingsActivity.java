/*
 * Lets the user pick a speaking voice from a radio group and stores the choice through SPUtils
 * under "speaker_key_name". onCreate reads the stored key, hides the layout's two language rows
 * and checks the matching button. onCheckedChanged maps each button to a stored key and a short
 * report code, reports a trace event only when the voice actually changes, and saves the key every
 * time. Scrolling beyond 10 px reports a shadow state to the base activity.
 */
package com.vivo.accessibility.hear.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.util.FlavorUtil;
import com.vivo.accessibility.lib.activity.BaseVigourCompactActivity;
import com.vivo.accessibility.lib.util.RomVersionUtil;
import com.vivo.accessibility.lib.util.SPUtils;
import com.vivo.accessibility.lib.util.ScrollAniUtil;
import com.vivo.accessibility.lib.vcode.VCodeReportUtil;

import java.util.HashMap;

/**
 * Tts设置页面
 */
public class SpeakerSettingsActivity extends BaseVigourCompactActivity implements RadioGroup.OnCheckedChangeListener,
        View.OnScrollChangeListener {

    public RadioGroup radioGroup;
    /**
     * Static, so every instance shares the last value read in onCreate.
     */
    public static int horizontalPadding;
    /**
     * Holds the stored key ("yige", "yige_child" or "yunye"). It starts at "yige" until onCreate
     * reads the saved value.
     */
    public String currentSpeaker = "yige";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyCompactWindowStyle();

        // Inflated with the application context and no parent, then added to the base activity's
        // container.
        View contentView = View.inflate(BaseApplication.getAppContext(), R.layout.hear_activity_speaker_settings, null);
        fragmentContainer.addView(contentView);

        currentSpeaker = (String) SPUtils.get("speaker_key_name", "yige");
        horizontalPadding = getResources()
                .getDimensionPixelSize(R.dimen.hear_settings_os2_padding_horizontal);

        setToolbarTitle(getString(R.string.hear_app_name));

        radioGroup = findViewById(R.id.speaker_radio_group);

        // On Rom13 the radio group and the hint text get the same horizontal padding.
        if (RomVersionUtil.isRom13()) {
            radioGroup.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            View hintView = findViewById(R.id.speaker_hint);
            hintView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        }

        ScrollView scrollView = findViewById(R.id.speaker_scroll);
        // The layout is shared with the language screen: this screen shows its speaker group only.
        scrollView.setVisibility(View.VISIBLE);
        findViewById(R.id.language_putonghua).setVisibility(View.GONE);
        findViewById(R.id.language_free).setVisibility(View.GONE);
        ScrollAniUtil.setScrollSpringEffect(scrollView, true);
        ScrollAniUtil.setScrollEdgeEffect(scrollView, false);

        // The listener is set before the initial check below, so that check runs onCheckedChanged
        // when it changes the selection. currentSpeaker already matches, so nothing is reported
        // and the same key is stored again.
        radioGroup.setOnCheckedChangeListener(this);
        scrollView.setOnScrollChangeListener(this);

        switch (currentSpeaker) {
            case "yige_child":
                radioGroup.check(R.id.speaker_item_xiaomeng);
                break;
            case "yunye":
                radioGroup.check(R.id.speaker_item_yunye);
                break;
            case "yige":
            // Any unknown stored key falls back to the yige button.
            default:
                radioGroup.check(R.id.speaker_item_yige);
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String selectSpeaker;
        String curSpeakerVcode;
        // The yige button and any other id map to "yige" and "yg". For example, choosing the
        // xiaomeng button while "yige" is stored gives "yige_child" and "xm".
        if (checkedId == R.id.speaker_item_xiaomeng) {
            selectSpeaker = "yige_child";
            curSpeakerVcode = "xm";
        } else if (checkedId == R.id.speaker_item_yunye) {
            selectSpeaker = "yunye";
            curSpeakerVcode = "yy";
        } else {
            selectSpeaker = "yige";
            curSpeakerVcode = "yg";
        }
        // Reporting only on a real change keeps a repeated selection from sending an event. In the
        // example above, the event carries role=xm.
        if (!TextUtils.equals(currentSpeaker, selectSpeaker)) {
            HashMap<String, String> vcodeArgsMap = new HashMap<>();
            vcodeArgsMap.put("role", curSpeakerVcode);
            VCodeReportUtil.getInstance().reportTraceEvent(0,
                    "A678|2|1|10", vcodeArgsMap, FlavorUtil.isFlavorVivo());
        }
        currentSpeaker = selectSpeaker;
        // Saved even when unchanged, so the stored key always matches the checked button.
        SPUtils.putApply("speaker_key_name", selectSpeaker);
    }
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Same threshold as the privacy screen: more than 10 px of scroll turns the shadow on.
        boolean hasShadow = scrollY > 10;
        notifyStateChanged(hasShadow);
    }
}
