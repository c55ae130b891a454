package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.torviria.core.utils.VRomVersionUtils;

/**
 * Builder wrapper: builder, the builder that fits the system (VDialogBuilder from ROM 13, else
 * AlertDialogBuilder), is set up through its calls; create() builds the dialog.
 */
public class AutoDialogBuilder {
    public final DialogBuilder builder;

    public AutoDialogBuilder(Context context, int themeResId) {
        // 13.0 and above get VDialogBuilder; anything lower, such as 12.5, gets
        // AlertDialogBuilder.
        builder = VRomVersionUtils.getMergedRomVersion(context) >= 13.0f
                ? new VDialogBuilder(context, themeResId) : new AlertDialogBuilder(context, themeResId);
    }

    public Dialog create() {
        return builder.create();
    }
}
