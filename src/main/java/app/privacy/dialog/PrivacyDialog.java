/*
 * Builds a privacy-consent dialog that wraps a second, inner dialog. The builder inflates one of
 * three content layouts, picks VDialogBuilder or AlertDialogBuilder by ROM version, wires the
 * accept, decline, show, key, dismiss and cancel listeners, and stores the result in the dialog
 * field. show and dismiss are overridden to act on that inner dialog instead of the outer one;
 * after showing, the window title and the button text weights are set. create must run before
 * show, since with a null inner dialog both show and dismiss do nothing.
 */
package app.privacy.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.dialog.AutoDialogBuilder;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.DialogBuilder;
import com.torviria.widget.dialog.AlertDialogBuilder;
import com.torviria.widget.dialog.VDialogBuilder;
import com.vivo.privacycompliance.R;

public final class PrivacyDialog extends Dialog {
    public Context context;
    public PrivacyDialogCallback callback;
    /**
     * The dialog that is actually displayed; only the builder's create assigns it.
     */
    public Dialog dialog;
    public TextView privacyText;
    public ImageView appIconView;
    public ScrollView contentScroll;
    /**
     * Makes isRom14OrAbove true regardless of version; create always sets it to false.
     */
    public boolean forceRom14;
    /**
     * When set, show applies buttonColor to the positive button.
     */
    public boolean tintButtons;
    public int buttonColor;
    public Object payload;

    public PrivacyDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * True when the merged ROM version is 13.0 or higher, or when forceRom14 is set; for example
     * 12.5 with forceRom14 false gives false. context must be assigned first, because the version
     * is read from it.
     */
    public final boolean isRom14OrAbove() {
        return VRomVersionUtils.getMergedRomVersion(this.context) >= 13.0f || this.forceRom14;
    }

    @Override
    public final void dismiss() {
        // With no inner dialog this is a no-op; the outer Dialog's own dismiss is never called.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void show() {
        if (this.dialog != null) {
            this.dialog.show();
            // The title is looked up by name in the android package; if the lookup or the window
            // access throws, the exception is swallowed and the title stays as it was.
            try {
                this.dialog.getWindow().setTitle(this.context.getString(this.context.getResources().getIdentifier(
                        "popup_window_default_title", "string", "android")));
            } catch (Exception e) {
            }
            // -1 is DialogInterface.BUTTON_POSITIVE; only the positive button is tinted, as a
            // stroke color on VDialog and as text color on AlertDialog.
            if (this.tintButtons) {
                if (this.dialog instanceof VDialog) {
                    ((VDialog)this.dialog).getButton(-1).setStrokeColor(this.buttonColor);
                } else if (this.dialog instanceof AlertDialog) {
                    ((AlertDialog)this.dialog).getButton(-1).setTextColor(this.buttonColor);
                }
            }
            // Runs after show because AlertDialog creates its buttons when first shown; the
            // positive button gets weight 70 and the negative (-2, BUTTON_NEGATIVE) weight 60.
            if (this.dialog instanceof VDialog) {
                VTextWeightUtils.setTextWeight70(((VDialog)this.dialog).getButton(-1).getButtonTextView());
                VTextWeightUtils.setTextWeight60(((VDialog)this.dialog).getButton(-2).getButtonTextView());
                ((VDialog)this.dialog).getButton(-1).invalidate();
            } else if (this.dialog instanceof AlertDialog) {
                VTextWeightUtils.setTextWeight70(((AlertDialog)this.dialog).getButton(-1));
                VTextWeightUtils.setTextWeight60(((AlertDialog)this.dialog).getButton(-2));
            }
        }
    }

    /**
     * Gathers options in public fields and builds a PrivacyDialog in create. create reads this
     * class's own context and themeResId fields, which the constructor does not assign, so both
     * must be set before create.
     */
    public static final class PrivacyDialogBuilder extends AutoDialogBuilder {
        public Context context;
        public int buttonColor;
        public int themeResId;
        public boolean tintButtons;
        public Integer appIconRes;
        public CharSequence titleText;
        public CharSequence acceptText;
        public CharSequence declineText;
        public PrivacyDialogCallback callback;

        public PrivacyDialogBuilder(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public final PrivacyDialog create() {
            // The settings are copied into the dialog before isRom14OrAbove is first called,
            // because that method reads dialog.context.
            final PrivacyDialog dialog = new PrivacyDialog(context, themeResId);
            dialog.context = context;
            dialog.buttonColor = buttonColor;
            dialog.callback = callback;
            dialog.forceRom14 = false;
            dialog.tintButtons = tintButtons;
            View view;
            // With an app icon the layout follows the version: 13.0 and up inflates the rom14
            // layout and leaves the icon to the builder; below, the rom13 layout shows it in its
            // own appIcon view. Without an icon, the b rom14 layout is used on every version.
            if (appIconRes != null) {
                VLogUtils.d("vprivacycompliance_5.0.0.9", "initDialog appIcon isOverRomVersion = " + dialog.isRom14OrAbove());
                if (dialog.isRom14OrAbove()) {
                    view = dialog.getLayoutInflater().inflate(R.layout.torviria_dialog_a_privacycompliance_rom14, null);
                } else {
                    view = dialog.getLayoutInflater().inflate(R.layout.torviria_dialog_a_privacycompliance_rom13, null);
                }
                dialog.privacyText = view.findViewById(R.id.privacyState);
                dialog.contentScroll = view.findViewById(R.id.scrollerContent);
                if (!dialog.isRom14OrAbove()) {
                    dialog.appIconView = view.findViewById(R.id.appIcon);
                    dialog.appIconView.setImageResource(appIconRes.intValue());
                }
            } else {
                VLogUtils.d("vprivacycompliance_5.0.0.9", "initDialog mOperationArea");
                view = dialog.getLayoutInflater().inflate(R.layout.torviria_dialog_b_privacycompliance_rom14, null);
                dialog.privacyText = view.findViewById(R.id.privacyState);
                dialog.contentScroll = view.findViewById(R.id.scrollerContent);
            }
            VReflectionUtils.setNightMode(dialog.privacyText, 0);
            // A null or empty titleText leaves the layout's own text and visibility unchanged.
            if (!TextUtils.isEmpty(titleText)) {
                dialog.privacyText.setText(titleText);
                dialog.privacyText.setVisibility(View.VISIBLE);
            }
            // LinkMovementMethod lets clickable spans in the text respond to taps.
            dialog.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            VTextWeightUtils.setTextWeight60(dialog.privacyText);
            // Spring and fling scrolling effects are applied by reflection, if the helpers are present
            VReflectionUtils.invokeStaticMethod("com.vivo.springkit.nestedScroll.SpringEffectHelper", "setSpringEffect", new Class[]
                    {Context.class, ScrollView.class, boolean.class}, context, dialog.contentScroll, Boolean.valueOf(true));
            VReflectionUtils.invokeStaticMethod("com.vivo.springkit.nestedScroll.FlingEffectHelper", "setFlingEffect", new Class[]
                            {Context.class, ScrollView.class, boolean.class}, context, dialog.contentScroll, Boolean.valueOf(true));
            // Overscroll effects appear only when the content is taller than the scroll view.
            dialog.contentScroll.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            final DialogBuilder builder;
            // The same version test as the layout choice picks the builder: VDialogBuilder at 13.0
            // and up, AlertDialogBuilder below.
            if (dialog.isRom14OrAbove()) {
                builder = new VDialogBuilder(context, themeResId);
            } else {
                builder = new AlertDialogBuilder(context, themeResId);
            }
            // Accept and decline labels get their listeners; the show listener is stored in the
            // builder's field mOnShowListener.
            builder.setPositiveButton(acceptText, new PrivacyAcceptClickListener(dialog)).setNegativeButton(declineText, new PrivacyDeclineClickListener(dialog)).mOnShowListener = new PrivacyDialogShowListener(dialog);
            // Only on 13.0 and up does the builder receive the icon; below, the icon was already
            // placed in the inflated layout.
            if (dialog.isRom14OrAbove()) {
                if (appIconRes != null) {
                    builder.setIcon(appIconRes);
                } else if (appIconRes != null && (Object) appIconRes instanceof Drawable) {
                    builder.setIcon((Drawable) (Object) appIconRes);
                }
            }
            // Always false, so setTitle is never called.
            if (!TextUtils.isEmpty(null)) {
                builder.setTitle(null);
            }

            // The inner dialog is created first, then gets the inflated view and the key, dismiss
            // and cancel listeners; touches outside it do not cancel it.
            dialog.dialog = builder.create();
            dialog.dialog.setCanceledOnTouchOutside(false);
            if (dialog.dialog instanceof VDialog) {
                ((VDialog)dialog.dialog).setView(view);
            } else if (dialog.dialog instanceof AlertDialog) {
                ((AlertDialog)dialog.dialog).setView(view);
            }
            // Each listener keeps the outer PrivacyDialog and reads its callback when the event
            // arrives.
            dialog.dialog.setOnKeyListener(new PrivacyKeyListener(dialog));
            dialog.dialog.setOnDismissListener(new PrivacyDismissListener(dialog));
            dialog.dialog.setOnCancelListener(new PrivacyCancelListener(dialog));
            ImageView iconView = null;
            // On 13.0 and up the icon view is looked up in the inner window; below it is the
            // layout's appIcon, which is null when no icon was given, and then nothing is
            // adjusted.
            if (dialog.isRom14OrAbove()) {
                iconView = dialog.dialog.getWindow().findViewById(android.R.id.icon);
            } else {
                iconView = dialog.appIconView;
            }
            if (iconView != null) {
                VReflectionUtils.setNightMode(iconView, 0);
            }
            return dialog;
        }
    }
}
