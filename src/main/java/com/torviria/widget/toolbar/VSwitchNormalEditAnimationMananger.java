/*
 * Drives the cross-fade between a toolbar's normal content and its edit layer using four
 * ValueAnimators that have no target and only emit an "alpha" value, so the caller's listeners
 * must apply that value to views in onAnimationUpdate. A VSwitchAnimatiorInfo holds the delays,
 * durations, interpolators and listeners, and it is read each time a switch starts. Each switch
 * runs a pair of animators at once: entering edit mode fades the edit layer in and the normal
 * toolbar out, and returning does the reverse. Before starting, each switch cancels the opposite
 * pair and resumes from the alpha it had reached, so interrupting a switch midway does not make
 * the views jump.
 */
package com.torviria.widget.toolbar;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

/**
 * 编辑模式 和 正常模式切换动画管理类
 *
 */
public class VSwitchNormalEditAnimationMananger {
    /**
     * Shared configuration that every switch reads when it starts. The listener setters below
     * write into it, so listeners set through either this manager or the info object take effect
     * from the next switch.
     */
    private final VSwitchAnimatiorInfo mVSwitchAnimatiorInfo;

    /**
     * Each animator is created on the first switch in its direction and reused afterwards, so a
     * null value means that direction has never run.
     */
    private ValueAnimator mNormalModeAnimator_hideEdit;
    private ValueAnimator mNormalModeAnimator_showNormal;
    private ValueAnimator mEditModeAnimator_showEdit;
    private ValueAnimator mEditModeAnimator_hideNormal;

    public VSwitchNormalEditAnimationMananger(@NonNull VSwitchAnimatiorInfo vSwitchAnimatiorInfo) {
        this.mVSwitchAnimatiorInfo = vSwitchAnimatiorInfo;
    }

    /**
     * Combines the three animator listener interfaces with empty defaults. A caller overrides only
     * the callbacks it needs, and one object can receive start, end, pause and update events.
     */
    public interface VAnimatorListenerAdapter extends
            Animator.AnimatorListener,
            Animator.AnimatorPauseListener,
            ValueAnimator.AnimatorUpdateListener
    {
        @Override
        default void onAnimationCancel(Animator animation) {
        }

        @Override
        default void onAnimationEnd(@NonNull Animator animation) {
        }

        @Override
        default void onAnimationPause(Animator animation) {
        }

        @Override
        default void onAnimationRepeat(Animator animation) {
        }

        @Override
        default void onAnimationResume(Animator animation) {
        }

        @Override
        default void onAnimationStart(Animator animation) {
        }

        @Override
        default void onAnimationUpdate(@NonNull ValueAnimator animation) {
        }
    }

    /**
     * Removes the listener from all three lists before adding it, so calling a switch repeatedly
     * with the same listener attaches it only once instead of stacking duplicate callbacks. A null
     * animator or listener makes this a no-op, which leaves any listener attached earlier in
     * place.
     */
    private void addVAnimationListener(ValueAnimator anim, VAnimatorListenerAdapter listener) {
        if (anim != null && listener != null) {
            anim.removeListener(listener);
            anim.removeUpdateListener(listener);
            anim.removePauseListener(listener);
            anim.addListener(listener);
            anim.addUpdateListener(listener);
            anim.addPauseListener(listener);
        }
    }

    /**
     * Stores the listeners in the shared info and returns it for chaining. They are attached at
     * the next switchEditModeAnim call, not to an animation that is already running.
     */
    public VSwitchAnimatiorInfo setEditMode_listener(VAnimatorListenerAdapter edit_hideNormal_listener, VAnimatorListenerAdapter edit_showEdit_listener) {
        this.mVSwitchAnimatiorInfo.mEditMode_hideNormalListener = edit_hideNormal_listener;
        this.mVSwitchAnimatiorInfo.mEditMode_showEditListener = edit_showEdit_listener;
        return this.mVSwitchAnimatiorInfo;
    }

    /**
     * Same as the edit-mode setter; the listeners are attached at the next switchNormalMode call.
     */
    public VSwitchAnimatiorInfo setNormalMode_listener(VAnimatorListenerAdapter normal_showNormal_listener, VAnimatorListenerAdapter normal_hideEdit_listener) {
        this.mVSwitchAnimatiorInfo.mNormalMode_showNormalListener = normal_showNormal_listener;
        this.mVSwitchAnimatiorInfo.mNormalMode_hideEditListener = normal_hideEdit_listener;
        return this.mVSwitchAnimatiorInfo;
    }

    /**
     * Full edit transition: both start delays and the configured durations apply.
     */
    public void switchEditModeAnim() {
        switchEditModeAnim(true, true, true);
    }

    /**
     * Normal transition with both start delays applied.
     */
    public void switchNormalMode() {
        switchNormalMode(true, true);
    }

    /**
     * When withDur is false, both durations are set to 0, so the edit layer jumps to alpha 1 and
     * the toolbar to 0 with no visible fade. Each delay flag likewise replaces its configured
     * delay with 0.
     */
    public void switchEditModeAnim(boolean withShowEditDelay, boolean withHideNormalDelay, boolean withDur) {
        //init
        if (mEditModeAnimator_showEdit == null || mEditModeAnimator_hideNormal == null) {
            mEditModeAnimator_showEdit = new ValueAnimator();
            // Interpolators are read only here, when the animators are first created, so changing
            // them in the info afterwards has no effect on this manager.
            mEditModeAnimator_showEdit.setInterpolator(this.mVSwitchAnimatiorInfo.mEditMode_showEditInterPolator);
            mEditModeAnimator_hideNormal = new ValueAnimator();
            mEditModeAnimator_hideNormal.setInterpolator(this.mVSwitchAnimatiorInfo.mEditMode_hideNormalInterPolator);
        }
        mEditModeAnimator_showEdit.setStartDelay(withShowEditDelay ? this.mVSwitchAnimatiorInfo.mEditMode_ShowEditDelay : 0);
        mEditModeAnimator_showEdit.setDuration(withDur ? this.mVSwitchAnimatiorInfo.mEditMode_ShowEditDuration : 0);
        addVAnimationListener(mEditModeAnimator_showEdit, this.mVSwitchAnimatiorInfo.mEditMode_showEditListener);

        mEditModeAnimator_hideNormal.setStartDelay(withHideNormalDelay ? this.mVSwitchAnimatiorInfo.mEditMode_HideNormalDelay : 0);
        mEditModeAnimator_hideNormal.setDuration(withDur ? this.mVSwitchAnimatiorInfo.mEditMode_hideNormalDuration : 0);
        addVAnimationListener(mEditModeAnimator_hideNormal, this.mVSwitchAnimatiorInfo.mEditMode_hideNormalListener);
        //start
        float editlayoler_alpha_start = 0.0f;
        // If the reverse fade is still running, the new fade starts from its current alpha; for
        // example, if hideEdit has reached 0.4, showEdit animates from 0.4 to 1.0. If the reverse
        // fade has started but is still in its start delay, isRunning is false and the default 0
        // is used. Cancelling it stops it from emitting values that would compete with this
        // animation.
        if (mNormalModeAnimator_hideEdit != null && mNormalModeAnimator_hideEdit.isStarted()) {
            if (mNormalModeAnimator_hideEdit.isRunning()) {
                editlayoler_alpha_start = (float) mNormalModeAnimator_hideEdit.getAnimatedValue("alpha");
            }
            mNormalModeAnimator_hideEdit.cancel();
        }
        // setValues runs on every switch, so the start value reflects the current state rather
        // than the previous run.
        mEditModeAnimator_showEdit.setValues(PropertyValuesHolder.ofFloat("alpha", editlayoler_alpha_start, 1.0f));
        mEditModeAnimator_showEdit.start();
        // The toolbar starts fully visible unless an interrupted show-normal fade is taken over,
        // as with the edit layer above.
        float toolbar_alpha_start = 1.0f;
        if (mNormalModeAnimator_showNormal != null && mNormalModeAnimator_showNormal.isStarted()) {
            if (mNormalModeAnimator_showNormal.isRunning()) {
                toolbar_alpha_start = (float) mNormalModeAnimator_showNormal.getAnimatedValue("alpha");
            }
            mNormalModeAnimator_showNormal.cancel();
        }
        mEditModeAnimator_hideNormal.setValues(PropertyValuesHolder.ofFloat("alpha", toolbar_alpha_start, 0.0f));
        mEditModeAnimator_hideNormal.start();
    }

    /**
     * Unlike the edit switch, this method has no duration flag, so the configured hide-edit and
     * show-normal durations always apply.
     */
    public void switchNormalMode(boolean withHideEditDelay, boolean withShowNormalDelay) {
        //init
        if (mNormalModeAnimator_showNormal == null) {
            mNormalModeAnimator_hideEdit = new ValueAnimator();
            mNormalModeAnimator_hideEdit.setInterpolator(this.mVSwitchAnimatiorInfo.mNormalMode_hideEditInterPolator);
            mNormalModeAnimator_showNormal = new ValueAnimator();
            mNormalModeAnimator_showNormal.setInterpolator(this.mVSwitchAnimatiorInfo.mNormalMode_showNormalInterPolator);
        }
        mNormalModeAnimator_hideEdit.setStartDelay(withHideEditDelay ? this.mVSwitchAnimatiorInfo.mNormalMode_HideEditDelay : 0);
        mNormalModeAnimator_hideEdit.setDuration(this.mVSwitchAnimatiorInfo.mNormalMode_HideEditDuration);
        addVAnimationListener(mNormalModeAnimator_hideEdit, this.mVSwitchAnimatiorInfo.mNormalMode_hideEditListener);

        mNormalModeAnimator_showNormal.setStartDelay(withShowNormalDelay ? this.mVSwitchAnimatiorInfo.mNormalMode_ShowNormalDelay : 0);
        mNormalModeAnimator_showNormal.setDuration(this.mVSwitchAnimatiorInfo.mNormalMode_ShowNormalDuration);
        addVAnimationListener(mNormalModeAnimator_showNormal, this.mVSwitchAnimatiorInfo.mNormalMode_showNormalListener);

        //start
        float editlayoler_alpha_start = 1.0f;
        // The edit layer starts at 1, or at whatever alpha a running show-edit fade has reached;
        // for example, at 0.7 it fades from 0.7 to 0.
        if (mEditModeAnimator_showEdit != null && mEditModeAnimator_showEdit.isStarted()) {
            if (mEditModeAnimator_showEdit.isRunning()) {
                editlayoler_alpha_start = (float) mEditModeAnimator_showEdit.getAnimatedValue("alpha");
            }
            mEditModeAnimator_showEdit.cancel();
        }
        mNormalModeAnimator_hideEdit.setValues(PropertyValuesHolder.ofFloat("alpha", editlayoler_alpha_start, 0.0f));
        mNormalModeAnimator_hideEdit.start();
        // The toolbar starts hidden at 0 unless an interrupted hide-normal fade is taken over.
        float toolbar_alpha_start = 0.0f;
        if (mEditModeAnimator_hideNormal != null && mEditModeAnimator_hideNormal.isStarted()) {
            if (mEditModeAnimator_hideNormal.isRunning()) {
                toolbar_alpha_start = (float) mEditModeAnimator_hideNormal.getAnimatedValue("alpha");
            }
            mEditModeAnimator_hideNormal.cancel();
        }
        mNormalModeAnimator_showNormal.setValues(PropertyValuesHolder.ofFloat("alpha", toolbar_alpha_start, 1.0f));
        mNormalModeAnimator_showNormal.start();
    }

    /**
     * Mutable builder of timing, interpolator and listener settings; each append method overwrites
     * its fields and returns this for chaining. By default the incoming layer waits 100 ms and
     * each layer fades over 150 ms, so in a full switch the outgoing layer finishes at 150 ms and
     * the incoming one at 250 ms.
     */
    public static class VSwitchAnimatiorInfo {
        private long mEditMode_ShowEditDelay = 100;
        private long mEditMode_HideNormalDelay = 0;
        /**
         * Interpolators are null by default, and a ValueAnimator given a null interpolator
         * animates linearly.
         */
        private Interpolator mEditMode_hideNormalInterPolator;
        private Interpolator mEditMode_showEditInterPolator;
        private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter mEditMode_hideNormalListener;
        private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter mEditMode_showEditListener;
        private long mEditMode_ShowEditDuration = 150;
        private long mEditMode_hideNormalDuration = 150;

        private long mNormalMode_HideEditDelay = 0;
        private long mNormalMode_ShowNormalDelay = 100;
        private Interpolator mNormalMode_showNormalInterPolator;
        private Interpolator mNormalMode_hideEditInterPolator;
        private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter mNormalMode_showNormalListener;
        private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter mNormalMode_hideEditListener;
        private long mNormalMode_HideEditDuration = 150;
        private long mNormalMode_ShowNormalDuration = 150;

        public VSwitchAnimatiorInfo() {
        }

        /**
         * Values are milliseconds, passed to setStartDelay and setDuration at the next
         * switchEditModeAnim call.
         */
        public VSwitchAnimatiorInfo appendEditMode_Time(long editMode_ShowEditDelay, long editMode_HideNormalDelay, long editMode_ShowEditDuration, long editMode_hideNormalDuration) {
            this.mEditMode_ShowEditDelay = editMode_ShowEditDelay;
            this.mEditMode_HideNormalDelay = editMode_HideNormalDelay;
            this.mEditMode_ShowEditDuration = editMode_ShowEditDuration;
            this.mEditMode_hideNormalDuration = editMode_hideNormalDuration;
            return this;
        }

        /**
         * The order is hide-normal, then show-edit. Both are read only when the edit animators are
         * first created.
         */
        public VSwitchAnimatiorInfo appendEditMode_interpolator(Interpolator editMode_hideNormal_interpolator, Interpolator editMode_showEdit_interpolator) {
            this.mEditMode_hideNormalInterPolator = editMode_hideNormal_interpolator;
            this.mEditMode_showEditInterPolator = editMode_showEdit_interpolator;
            return this;
        }

        public VSwitchAnimatiorInfo appendEditMode_listener(VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter edit_hideNormal_listener, VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter edit_showEdit_listener) {
            this.mEditMode_hideNormalListener = edit_hideNormal_listener;
            this.mEditMode_showEditListener = edit_showEdit_listener;
            return this;
        }

        /**
         * Takes effect at the next switchNormalMode call; no flag zeroes these durations.
         */
        public VSwitchAnimatiorInfo appendNormalMode_Time(long normalMode_HideEditDelay, long normalMode_ShowNormalDelay, long normalMode_HideEditDuration, long normalMode_ShowNormalDuration) {
            this.mNormalMode_HideEditDelay = normalMode_HideEditDelay;
            this.mNormalMode_ShowNormalDelay = normalMode_ShowNormalDelay;
            this.mNormalMode_HideEditDuration = normalMode_HideEditDuration;
            this.mNormalMode_ShowNormalDuration = normalMode_ShowNormalDuration;
            return this;
        }

        /**
         * The parameter order here is show-normal, then hide-edit, the reverse of the edit-mode
         * interpolator method.
         */
        public VSwitchAnimatiorInfo appendNormalMode_interpolator(Interpolator normalMode_showNormalInterPolator, Interpolator normalMode_hideEditInterPolator) {
            this.mNormalMode_showNormalInterPolator = normalMode_showNormalInterPolator;
            this.mNormalMode_hideEditInterPolator = normalMode_hideEditInterPolator;
            return this;
        }

        public VSwitchAnimatiorInfo appendNormalMode_listener(VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter normal_showNormal_listener, VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter normal_hideEdit_listener) {
            this.mNormalMode_showNormalListener = normal_showNormal_listener;
            this.mNormalMode_hideEditListener = normal_hideEdit_listener;
            return this;
        }
    }
}
