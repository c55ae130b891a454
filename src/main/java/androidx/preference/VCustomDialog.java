/*
 * Builds the Dialog for a CustomDialog from its DialogParams, choosing the builder by merged ROM
 * version: VDialogBuilder from 13.0 up, AlertDialogBuilder below. Style 1 passes the single-choice
 * items, the default index and a click listener to the builder. Style 2 wraps a view supplied by
 * the caller. The result is stored in mVDialog and returned.
 */
package androidx.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.DialogBuilder;
import com.torviria.widget.dialog.AlertDialogBuilder;
import com.torviria.widget.dialog.VDialogBuilder;

class VCustomDialog extends CustomDialog {

    public VCustomDialog(Context context, DialogParams params) {
        super(context, params);
    }

    /**
     * Holds the dialog most recently built by initDialog. It is null before the first build, and
     * for a style other than 1 or 2 it is returned unchanged.
     */
    private Dialog mVDialog;

    @Override
    public Dialog initDialog(Context context, DialogParams dialogParams) {
        DialogBuilder builder;
        switch (dialogParams.getStyle()) {
            case 1:
                // ROM 13 and above use the newer builder
                if (VRomVersionUtils.getMergedRomVersion(mContext) >= 13.0F) {
                    builder = new VDialogBuilder(mContext, -4);
                } else {
                    builder = new AlertDialogBuilder(mContext, -4);
                }
                // A default index of -1 is replaced by 0, so the builder always receives a
                // non-negative index.
                builder.q(dialogParams.getSingleChoiceItems(), dialogParams.getDefaultSingleChoiceIndex() == -1 ? 0 : dialogParams.getDefaultSingleChoiceIndex(), dialogParams.getOnClickListener());
                builder.setTitle(dialogParams.getDialogTitle());
                // A button is added only when its text is non-empty; null or empty text means no
                // button.
                if (!TextUtils.isEmpty(dialogParams.getNegativeButtonText())) {
                    builder.setNegativeButton(dialogParams.getNegativeButtonText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The negative wrapper calls the caller's listener and then dismisses.
                            // The positive wrapper below only calls the listener and does not
                            // dismiss.
                            dialogParams.getNegativeOnClickListener().onClick(dialog,which);
                            dialog.dismiss();
                        }
                    });
                }
                if (!TextUtils.isEmpty(dialogParams.getPositiveButtonText())) {
                    builder.setPositiveButton(dialogParams.getPositiveButtonText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialogParams.getPositiveOnClickListener().onClick(dialog,which);
                        }
                    });
                }
                mVDialog = builder.create();
                break;
            case 2:
                // The builder's second argument is -4 by default. It becomes -2 only when both
                // buttons have text and the build is not overseas.
                int mWhichButNoDismiss = -4;
                if (!TextUtils.isEmpty(dialogParams.getNegativeButtonText()) && !TextUtils.isEmpty(dialogParams.getPositiveButtonText())&& !VReflectionUtils.isOverSeas()) {
                    mWhichButNoDismiss = -2;
                }
                if (VRomVersionUtils.getMergedRomVersion(mContext) >= 13.0F) {
                    builder = new VDialogBuilder(mContext, mWhichButNoDismiss);
                } else {
                    builder = new AlertDialogBuilder(mContext, mWhichButNoDismiss);
                }
                builder.setTitle(dialogParams.getDialogTitle());
                if (!TextUtils.isEmpty(dialogParams.getNegativeButtonText())) {
                    // In this style the caller's listeners are passed directly, without the
                    // wrappers used for style 1.
                    builder.setNegativeButton(dialogParams.getNegativeButtonText(), dialogParams.getNegativeOnClickListener());
                }
                if (!TextUtils.isEmpty(dialogParams.getPositiveButtonText())) {
                    builder.setPositiveButton(dialogParams.getPositiveButtonText(), dialogParams.getPositiveOnClickListener());
                }
                mVDialog = builder.create();
                // The custom view is set through whichever dialog type the builder produced; a
                // dialog of any other type gets no view.
                if(mVDialog instanceof VDialog){
                    ((VDialog)mVDialog).setView(dialogParams.getView());
                }else if(mVDialog instanceof AlertDialog){
                    ((AlertDialog)mVDialog).setView(dialogParams.getView());
                }
                break;
        }
        return mVDialog;
    }
}
