package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.torviria.core.utils.VRomVersionUtils;

/**
 * Builder wrapper: a, the builder that fits the system (VDialogBuilder from ROM 13, else AlertDialogBuilder), is set up
 * through its calls; a() builds the dialog.
 */
public class B_2 {
    public final DialogBuilder a;

    public B_2(Context context, int themeResId) {
        a = VRomVersionUtils.getMergedRomVersion(context) >= 13.0f
                ? new VDialogBuilder(context, themeResId) : new AlertDialogBuilder(context, themeResId);
    }

    public Dialog a() {
        return a.create();
    }
}
