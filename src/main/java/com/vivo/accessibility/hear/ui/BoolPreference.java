/*
 * Preference row that shows either a switch or a summary text in the switch's place, depending on
 * the checked field, and applies the stored title and the enabled state to the bound views.
 * setOnPreferenceChangeListener ignores its argument, and the switch gets a CheckedListener that
 * does nothing, so the row reports no changes. When the OS version is 11 or higher and
 * DeviceUtils.isNewSettingStyle is true, it rebuilds the layout rules so the title sits before an
 * end-aligned switch.
 */
package com.vivo.accessibility.hear.ui;

import sysinfo.DeviceUtils;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import com.vivo.accessibility.lib.view.BbkMoveBoolButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.accessibility.R;

public class BoolPreference extends Preference {

    /**
     * Empty override, so any listener passed in is never stored or called.
     */
    @Override
    public final void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {

    }

    public BoolPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public final boolean isRecycleEnabled() {
        return false;
    }

    public BbkMoveBoolButton switchButton = null;
    public TextView summaryView;
    public final Context context;
    /**
     * Only read in onBindView. Nothing in this class sets it, so it stays false unless changed
     * from outside.
     */
    public boolean checked;
    public TextView titleView;
    /**
     * Text from setTitle. When it is not empty, it is shown instead of getTitle.
     */
    public String titleText;

    @Override
    public final void onBindView(final View view) {
        super.onBindView(view);
        switchButton = view.findViewById(R.id.bool_button);
        summaryView = view.findViewById(R.id.bool_summary);
        if (switchButton != null) {
            switchButton.setOnBBKCheckedChangeListener(new CheckedListener());
            checked = this.checked;
            if (switchButton != null) {
                switchButton.setChecked(checked);
                // A checked row hides the switch and shows the summary; an unchecked row does the
                // reverse.
                if (checked) {
                    switchButton.setVisibility(View.GONE);
                    summaryView.setVisibility(View.VISIBLE);
                } else {
                    switchButton.setVisibility(View.VISIBLE);
                    summaryView.setVisibility(View.GONE);
                }
            }
            switchButton.setEnabled(isEnabled());
        }
        titleView = view.findViewById(R.id.title);
        if(titleView != null) {
            titleView.setText(TextUtils.isEmpty(titleText) ? getTitle() : titleText);
            // A disabled row shows its title at half opacity.
            if(isEnabled()) {
                titleView.setAlpha(1f);
            } else {
                titleView.setAlpha(0.5f);
            }
            titleView.setEnabled(isEnabled());
        }
        // Holds when the OS version is 11 or higher. For example, 12.0 passes and 10.5 does not.
        final Double version = DeviceUtils.getOsVersion();
        if (Double.valueOf(11d).compareTo(version) <= 0) {
            if (DeviceUtils.isNewSettingStyle() && null != switchButton && null != titleView) {
                // One margin, taken from either the OS 2 dimension or the default one, is used at
                // both edges.
                int marginStartEnd = (int) context.getResources().getDimension(DeviceUtils.isOs2() ? R.dimen.hear_setting_margin_start_end_os2 : R.dimen.hear_setting_margin_start_end);
                RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonLayoutParams.setMarginEnd(marginStartEnd);
                // -1 is RelativeLayout.TRUE. The switch and the summary share the same params, so
                // whichever one is visible sits at the same end-aligned, vertically centred spot.
                buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
                buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                switchButton.setLayoutParams(buttonLayoutParams);
                summaryView.setLayoutParams(buttonLayoutParams);
                final RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The title ends where the switch starts, so a long title stops before the switch.
                // The title is set to 16 sp.
                titleLayoutParams.addRule(RelativeLayout.START_OF, switchButton.getId());
                titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                titleLayoutParams.setMarginStart(marginStartEnd);
                titleView.setLayoutParams(titleLayoutParams);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Keeps the text for the next onBindView and updates the title view at once if it is
        // already bound. A null title throws NullPointerException on toString.
        titleText = title.toString();
        if(titleView != null) {
            titleView.setText(titleText);
        }
    }

    public BoolPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
