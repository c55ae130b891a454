/*
 * Preference row with a title, a description and a switch. The bound views are kept in fields so a
 * subclass such as ShortCutPreference can adjust them after onBindView. Each bind resets the
 * switch to unchecked and clears the description. A tap on the whole layout toggles the switch
 * only when isTopScreenReaderEnabled returns true. Change listeners set on the preference are
 * dropped.
 */
package com.vivo.accessibility.hear.ui;

import app.util.AccessibilityUtil;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import com.vivo.accessibility.lib.view.BbkMoveBoolButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.accessibility.R;

public class SwitchBoolPreference extends Preference {

    /**
     * Empty override, so any listener passed in is never kept.
     */
    @Override
    public final void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {

    }

    public SwitchBoolPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public final boolean isRecycleEnabled() {
        return false;
    }

    public BbkMoveBoolButton switchButton;
    public TextView descView;
    public final Context context;
    public TextView titleView;
    public String titleText;
    public ConstraintLayout layout;

    @Override
    public void onBindView(final View view) {
        super.onBindView(view);
        switchButton = view.findViewById(R.id.bool_button);
        if (switchButton != null) {
            switchButton.setOnBBKCheckedChangeListener(new SwitchCheckedListener());
            // Every bind starts unchecked; this class keeps no checked value between binds.
            switchButton.setChecked(false);
            switchButton.setEnabled(isEnabled());
        }
        titleView = view.findViewById(R.id.title);
        descView = view.findViewById(R.id.des_text);
        if (titleView != null) {
            titleView.setText(titleText);
            titleView.setEnabled(isEnabled());
        }

        if (null != descView) {
            // Cleared on every bind.
            descView.setText(null);
            descView.setEnabled(isEnabled());
        }
        layout = view.findViewById(R.id.bool_layout);
        // bool_layout is used without a null check, so the row layout must contain it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (AccessibilityUtil.isTopScreenReaderEnabled(context.getContentResolver())) {
                    switchButton.setChecked(!switchButton.isChecked());
                }
            }
        });
        // Passes an accessibility description built from the title and the close-state string,
        // with the open-state string as the label for action id 16, the platform's click action.
        AccessibilityUtil.setAccessibilityText(layout,
                context.getString(R.string.talkback_title_content_switch, titleText, null, context.getString(R.string.talkback_settings_close)),
                null, 16, context.getString(R.string.talkback_settings_open));
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Stored for the next bind and pushed to the title view at once if one is bound.
        titleText = title.toString();
        if(titleView != null) {
            titleView.setText(titleText);
        }
    }

    public SwitchBoolPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

}
