package com.torviria.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Keeps a dialog's listeners from leaking its activity: listeners are held through SafeListener,
 * which drops them on release, and dialogs still open when their activity is destroyed are
 * released then.
 */
public class DialogLeakTool {
    final Dialog mDialog;
    /**
     * Weak, so a LifecycleListener's list does not keep this tool or its dialog alive.
     */
    final WeakReference<DialogLeakTool> mDialogRef;

    public DialogLeakTool(Dialog dialog) {
        mDialog = dialog;
        mDialogRef = new WeakReference<>(this);
    }

    /** Drops the dialog's cancel, dismiss and show listeners. */
    public void release() {
        // Clearing the listeners drops the references the dialog held to them.
        mDialog.setOnCancelListener(null);
        mDialog.setOnDismissListener(null);
        mDialog.setOnShowListener(null);
    }

    /** The activity under a chain of context wrappers, or null; seen guards against loops. */
    static Activity findActivity(ContextWrapper wrapper, Set<Context> seen) {
        Context context = wrapper;
        // seen.add is false for a context met before, which ends a cycle of wrappers; a base that
        // is not a wrapper also ends the walk.
        while (context instanceof ContextWrapper && seen.add(context)) {
            // The wrapper itself is checked first, so it counts if it is the activity.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Forwards to the listener it wraps. */
    static final class SafeListener implements DialogInterface.OnCancelListener,
            DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
        /**
         * Held as Object so one wrapper serves all three roles; each method's cast throws
         * ClassCastException if the listener lacks that interface.
         */
        private final Object mListener;

        SafeListener(Object listener) {
            mListener = listener;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            ((DialogInterface.OnCancelListener) mListener).onCancel(dialog);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            ((DialogInterface.OnDismissListener) mListener).onDismiss(dialog);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            ((DialogInterface.OnShowListener) mListener).onShow(dialog);
        }
    }

    /** One per activity: releases the dialogs shown over it when it is destroyed. */
    static final class LifecycleListener implements Application.ActivityLifecycleCallbacks {
        final List<WeakReference<DialogLeakTool>> mDialogRefs = new ArrayList<>();

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Tools already collected are skipped.
            for (WeakReference<DialogLeakTool> ref : mDialogRefs) {
                DialogLeakTool tool = ref.get();
                if (tool != null) {
                    tool.release();
                }
            }
            // The list is cleared and the callback removed, so each activity releases its dialogs
            // only once.
            mDialogRefs.clear();
            activity.unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
