/*
 * Switch row for the launcher shortcut. On each bind it calls ShortcutUtil.hasShortcut. When that
 * returns true, it shows the description, enlarges the minimum row height, and locks the switch
 * checked and disabled; otherwise it hides the description and leaves the switch unchecked and
 * enabled. It relies on the views that SwitchBoolPreference.onBindView stores, so the super call
 * must come first.
 */
package com.vivo.accessibility.hear.ui;

import hear.ui.ShortcutUtil;

import app.util.AccessibilityUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.accessibility.R;

public class ShortCutPreference extends SwitchBoolPreference {
    public ShortCutPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShortCutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        // Any of the three views may be missing from the layout; in that case the shortcut state
        // is not applied.
        if (layout != null && descView != null && switchButton != null) {
            if (!ShortcutUtil.hasShortcut()) {
                layout.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.hear_setting_layout_min_height));
                descView.setVisibility(View.GONE);
                switchButton.setChecked(false);
                switchButton.setEnabled(true);
            } else {
                layout.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.hear_setting_layout_max_height));
                descView.setVisibility(View.VISIBLE);
                switchButton.setChecked(true);
                switchButton.setEnabled(false);
            }
        }

        ConstraintLayout clClickArea = view.findViewById(R.id.bool_layout);
        // This listener replaces the one the parent attached to the same layout.
        clClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (ShortcutUtil.hasShortcut()) {
                    //也就是说在没有添加快捷方式的时候才允许点击
                    return;
                }
                // A tap flips the switch only when isTopScreenReaderEnabled returns true.
                if (AccessibilityUtil.isTopScreenReaderEnabled(context.getContentResolver())) {
                    switchButton.setChecked(!switchButton.isChecked());
                }
            }
        });
    }
}
