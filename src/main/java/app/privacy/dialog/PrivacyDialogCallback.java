package app.privacy.dialog;

/**
 * What the host of a PrivacyDialog is told: the user accepted or declined. Both default to
 * nothing, so a host overrides only what it handles.
 */
public interface PrivacyDialogCallback {
    default void onAccept() {
    }

    default void onDecline() {
    }
}
