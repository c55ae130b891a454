package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torviria.core.utils.VGlobalThemeUtils;

/**
 * Checks the dialog makes on its device and content.
 */
public class DialogUtils {
    /** Cleared each time a dialog is built. */
    static boolean sStateFlag;
    /** Whether the dialog's buttons get the system night mode. */
    static boolean sApplyNightMode = true;

    static boolean isLargeScreen(Context context) {
        // smallestScreenWidthDp does not change with rotation, so a device counted as large stays
        // large in both orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    static boolean isCarDisplay(Context context) {
        // uiMode also carries the night bits. The mask keeps only the type, so a car display in
        // night mode still matches.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_CAR;
    }

    static boolean isGlobalThemeApplied(Context context) {
        return VGlobalThemeUtils.isApplyGlobalTheme(context);
    }

    /** Whether the view is or holds a text input. */
    static boolean hasInputView(View view) {
        // Subclasses of EditText count too.
        if (view instanceof EditText) {
            return true;
        }
        // Searches depth first and stops at the first input found. A plain view or an empty group
        // gives false.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasInputView(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The inset that keeps scrolling content inside corners of the given fillet level. */
    static int getFilletInset(int filletLevel, Context context) {
        // A level of 0 or below gives no inset.
        return filletLevel <= 0 ? 0 : context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_fillet_inset);
    }
}
