/*
 * Toggle preference that keeps a boolean checked state, persists it, and drives a loading-capable
 * switch inside a list-item row. Clicks arrive in one of two ways: from the whole row when
 * item-click mode is on (mIsItemClick or an active accessibility service), or from the embedded
 * switch, whose change callbacks feed onPerformCheckedChanged. Either way, the change listener can
 * veto the change before the state is committed, persisted and pushed to dependents. An optional
 * wait listener and wait type can hold the commit until stopWaiting is called, and
 * resetNotWaitChange keeps the switch's not-wait flag in step with the current state. Rapid
 * programmatic refreshes are debounced through a main-looper Handler, so only the last reported
 * value is applied.
 */
package androidx.preference;

import sysinfo.DeviceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.components.switches.VMoveBoolButton;
import com.torviria.widget.components.switches.a_2;
import com.torviria.widget.listitem.VListContent;

/**
 * Subclasses supply the concrete widget; everything here works on mChecked and on the
 * VLoadingMoveBoolButton found in the bound row.
 */
public abstract class TwoStatePreference extends Preference {
    /**
     * Wait-type values read by resetNotWaitChange's switch: 2 makes both directions wait, 1 waits
     * only when the state is off, and 0 waits only when it is on.
     */
    public static final int BOTH_WAIT = 2;
    public static final int OFF_TO_ON = 1;
    public static final int ON_TO_OFF = 0;
    private static final String TAG = "vandroidxpreference_5.1.0.4_VTwoStatePreference";
    /**
     * The only message the debounce handler acts on; it can be any value, since the handler's
     * messages are only ever posted from this class.
     */
    private static final int MSG_CHEKECED_CHANGED = 1024;
    /**
     * Mirrors the not-wait flag last pushed to the switch; onClick reads it to decide whether to
     * commit the new state at once.
     */
    private boolean mIsNotWait;
    /**
     * Committed state; it is what isChecked() returns and what gets persisted.
     */
    protected boolean mChecked;
    /**
     * Latest value reported by the switch, which can run ahead of mChecked while a wait or a
     * debounce is pending; every commit path sets it back equal to mChecked.
     */
    protected boolean mTempChecked;
    /**
     * False until the first commit, so that the first setChecked still persists a value even when
     * it equals the initial false.
     */
    private boolean mCheckedSet;
    private boolean mDisableDependentsState;
    private CharSequence mSummaryOff;
    private CharSequence mSummaryOn;
    private VMoveBoolButton mVMoveBoolButton;
    protected CharSequence mTextOn;
    protected CharSequence mTextOff;
    protected VLoadingMoveBoolButton mVLoadingMoveBoolButton;
    protected boolean notifySuspend = true;
    protected boolean mTempItemClick;
    private StringBuilder mAccessNewText;
    /**
     * A view that is never shown; it only carries tags for the wait listener and wait type, which
     * getWaitListener and getWaitType read before falling back to the fields.
     */
    private View singleView;
    /**
     * -1 means no wait type has been set; onClick treats it as "commit immediately".
     */
    private int mWaitType = -1;
    protected boolean isDefaultInit = true;
    private com.torviria.widget.components.switches.VMoveBoolButton.h_2 mOnWaitListener;
    /**
     * Handles the debounced change: it reads mTempChecked when the message is delivered, not when
     * it was posted, so the last switch value within the 250 ms window wins.
     */
    private final Handler mCheckedChangeHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TwoStatePreference.MSG_CHEKECED_CHANGED:
                    onPerformCheckedChanged(mVLoadingMoveBoolButton, mTempChecked);
                    break;
                default:
                    break;
            }
        }
    };

    public TwoStatePreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        singleView = new View(context);
        // On and off labels come from platform string resources looked up by name; they are used
        // for spoken announcements and for accessibility state descriptions.
        mTextOn = VResUtils.getString(context, VGlobalThemeUtils.getGlobalIdentifier(mContext, "accessibility_shortcut_menu_item_status_on", "string", "android"));
        mTextOff = VResUtils.getString(context, VGlobalThemeUtils.getGlobalIdentifier(mContext, "accessibility_shortcut_menu_item_status_off", "string", "android"));
    }

    public TwoStatePreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TwoStatePreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoStatePreference(@NonNull Context context) {
        this(context, null);
    }

    private void callPreferenceTreeClick() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "callPreferenceTreeClick ");
        }
        PreferenceManager preferenceManager = getPreferenceManager();
        if (preferenceManager != null) {
            PreferenceManager.OnPreferenceTreeClickListener listener = preferenceManager.getOnPreferenceTreeClickListener();
            if (listener != null) {
                listener.onPreferenceTreeClick(this);
            }
        }
    }

    /**
     * Common path for a switch-originated change: it announces the new state, then commits it. In
     * item-click mode the change listener is asked first; in switch mode performSwitchCheck asks
     * it instead.
     */
    private void onPerformCheckedChanged(View view, boolean isChecked) {
        VLogUtils.d(TAG, "onPerformCheckedChanged isChecked=" + isChecked);
        if (isChecked) {
            view.announceForAccessibility(mTextOn);
        } else {
            view.announceForAccessibility(mTextOff);
        }
        // In item-click mode a veto is undone by committing the opposite value through
        // setCheckedAlways, which also moves the switch back.
        if (this.mTempItemClick) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "onCheckedChanged callChangeListener");
            }
            if (callChangeListener(Boolean.valueOf(isChecked))) {
                setCheckedAlways(isChecked);
                resetNotWaitChange(isChecked);
            } else {
                setCheckedAlways(!isChecked);
            }
        } else {
            performSwitchCheck(isChecked);
            resetNotWaitChange(isChecked);
        }
    }

    /**
     * Unlike setChecked, it writes and persists even when the value is unchanged. With no item
     * click and no accessibility service (or a changed value but no switch) it refreshes the row;
     * in item-click mode with a switch it animates the switch instead.
     */
    private void setCheckedAlways(boolean checked) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setCheckedAlways checked=" + checked + ",mChecked=" + this.mChecked);
        }
        boolean changed = this.mChecked != checked;
        this.mChecked = checked;
        this.mTempChecked = checked;
        this.mCheckedSet = true;
        persistBoolean(checked);
        // Example: with mTempItemClick false and no accessibility service running, even an
        // unchanged value triggers notifyChanged, so the row redraws from mChecked.
        if ((!mTempItemClick && !DeviceUtils.readAccessibilityServicesStatus(this.mContext)) || (changed && mVLoadingMoveBoolButton == null)) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "setCheckedAlways notifyChanged");
            }
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        } else if (mTempItemClick && mVLoadingMoveBoolButton != null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "setCheckedAlways VLoadingMoveBoolButton Anim");
            }
            notifyDependencyChange(shouldDisableDependents());
            mVLoadingMoveBoolButton.setChecked(checked);
            resetNotWaitChange(checked);
        }
    }

    /**
     * Failures from the switch are logged and swallowed, so callers never see an exception here;
     * nothing happens when the switch's d() reports false.
     */
    public void endLoading() {
        if (this.mVLoadingMoveBoolButton != null && this.mVLoadingMoveBoolButton.d()) {
            try {
                this.mVLoadingMoveBoolButton.a();
            } catch (Exception e) {
                VLogUtils.e(TAG, "endLoading error:" + e);
            }
        }
    }

    public boolean getDisableDependentsState() {
        return this.mDisableDependentsState;
    }

    @Nullable
    public CharSequence getSummaryOff() {
        return this.mSummaryOff;
    }

    @Nullable
    public CharSequence getSummaryOn() {
        return this.mSummaryOn;
    }

    public VMoveBoolButton getSwitchButton() {
        return this.mVMoveBoolButton;
    }

    public VLoadingMoveBoolButton getSwitchLoadingButton() {
        return this.mVLoadingMoveBoolButton;
    }

    /**
     * A listener stored as a tag on singleView takes precedence; if the tag is missing or of
     * another type, the field set by setOnWaitListener is returned, which may be null.
     */
    public Object getWaitListener() {
        Object waitListener = VViewUtils.getTag(this.singleView, R.id.torviria_switch_waitlistener_rom14);
        Object result = null;
        if (waitListener instanceof com.torviria.widget.components.switches.VMoveBoolButton.h_2) {
            result = (com.torviria.widget.components.switches.VMoveBoolButton.h_2) waitListener;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "getWaitListener waitListener=" + result);
            }
            return result;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "getWaitListener mOnWaitListener=" + this.mOnWaitListener);
        }
        return this.mOnWaitListener;
    }

    /**
     * The tag value also overwrites mWaitType, so later direct reads of the field see the same
     * value; without a tag, the field (default -1) is returned.
     */
    public int getWaitType() {
        Object waitType = VViewUtils.getTag(this.singleView, R.id.torviria_switch_waittype_rom14);
        if (waitType instanceof Integer) {
            this.mWaitType = ((Integer) waitType).intValue();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, getTitle() + " getWaitType mWaitType=" + this.mWaitType);
            }
        }
        return this.mWaitType;
    }

    /**
     * Binds the row: the view must be a VListContent, or the cast throws. The order matters:
     * refreshAccessState sets mTempItemClick before the background choice below reads it, and the
     * switch is wired last.
     */
    public void initListContentLayout(View view) {
        refreshAccessState();
        VListContent itemLayout = (VListContent) view;
        this.mListContent = itemLayout;
        this.mListContent.setOnClickListener(this.mClickListener);
        // -1 means no custom icon size, so the row keeps its own default.
        if (this.mAppIconSize != -1) {
            this.mListContent.setIconSize(this.mAppIconSize);
        }
        this.mListContent.setIcon(this.mShowIcon ? getIcon() : null);
        // A missing icon keeps its space (INVISIBLE) when space is reserved and collapses (GONE)
        // when it is not.
        if (this.mShowIcon && getIcon() == null && this.mAppIconSize != -1) {
            this.mListContent.getIconView().setVisibility(isIconSpaceReserved() ? 4 : 8);
        }
        this.mListContent.setTitle(getTitle());
        if (!getCustomWidget()) {
            this.mListContent.setWidgetType(3);
        }
        this.mListContent.setBadgeVisible(this.mShowBadge);
        // In item-click mode the whole row is clickable, so it gets a clickable background; under
        // a global theme with card type -1, a themed drawable replaces it.
        if (this.mTempItemClick) {
            setListBackground(itemLayout, true);
            if (VGlobalThemeUtils.isApplyGlobalTheme(this.mContext) && getCardType() == -1) {
                itemLayout = this.mListContent;
                Context context2 = this.mContext;
                itemLayout.setBackground(VResUtils.getDrawable(context2, VGlobalThemeUtils.getGlobalIdentifier(context2, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_light", "drawable", "vivo")));
            }
        }
        setEnabledStateOnViews(view, isEnabled());
        VLogUtils.d(TAG, "initSwitchButtonRom14");
        initSwitchButtonRom14(this.mListContent);
    }

    /**
     * Wires the switch from the row; it returns early for a custom widget, which leaves
     * mVLoadingMoveBoolButton unchanged. The switch view must be a VLoadingMoveBoolButton.
     */
    public void initSwitchButtonRom14(VListContent itemLayout) {
        if (getCustomWidget()) {
            VLogUtils.d(TAG, "SwitchButton Custom");
            return;
        }
        VLoadingMoveBoolButton widget = (VLoadingMoveBoolButton) itemLayout.getSwitchView();
        // Empty listeners replace any set on this switch by an earlier binding, so callbacks fired
        // while its state is synced below reach nothing; the working compat listener is attached
        // only at the end.
        widget.setComptCheckedChangedListener(new com.torviria.widget.components.switches.VLoadingMoveBoolButton.e_2() {
            public void onCheckedChanged(View view, boolean isChecked) {
            }

            public void onPerformClickCheckedChanged(boolean isChecked) {
            }
        });
        widget.setOnBBKCheckedChangeListener(new com.torviria.widget.components.switches.VMoveBoolButton.g_2() {
            public void onCheckedChanged(VMoveBoolButton buttonView, boolean isChecked) {
            }

            public void onPerformClickCheckedChanged(boolean isChecked) {
            }
        });
        this.mVLoadingMoveBoolButton = widget;
        // When the row handles accessibility clicks, the row is announced as one checkable Switch
        // node and the inner switch is hidden from focus and accessibility, so a screen reader
        // meets a single control.
        if (this.mAccessClickable) {
            itemLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (Build.VERSION.SDK_INT >= 30) {
                        info.setStateDescription(isChecked() ? mTextOn : mTextOff);
                    }
                    // The builder is shared with onInitializeAccessibilityNodeInfo and cleared
                    // after each use; without setLength(0), titles from earlier calls would pile
                    // up. Example: title "Wi-Fi" and subtitle "On" give "Wi-Fi.On".
                    if (mAccessNewText == null) {
                        mAccessNewText = new StringBuilder();
                    }
                    mAccessNewText.append(getTitle());
                    if (!TextUtils.isEmpty(mSubtitle)) {
                        mAccessNewText.append(".");
                        mAccessNewText.append(mSubtitle);
                    }
                    info.setContentDescription(mAccessNewText.toString());
                    info.setClassName(Switch.class.getName());
                    info.setCheckable(true);
                    mAccessNewText.setLength(0);
                }
            });
            this.mVLoadingMoveBoolButton.setFocusable(false);
            this.mVLoadingMoveBoolButton.setFocusableInTouchMode(false);
            this.mVLoadingMoveBoolButton.setImportantForAccessibility(2);
        }
        this.mVMoveBoolButton = widget.getMoveBoolButton();
        // Apply the system color setting to both the switch and its progress indicator
        VLoadingMoveBoolButton loadingButton = this.mVLoadingMoveBoolButton;
        boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
        a_2 switchHelper = loadingButton.h;
        if (switchHelper != null) {
            switchHelper.s(followSystemColor);
        }
        VProgressBar progressBar = loadingButton.a;
        // The progress bar is recoloured only when its flag actually changes, which avoids a
        // refresh on every bind.
        if (progressBar != null && progressBar.followSystemColor != followSystemColor) {
            progressBar.followSystemColor = followSystemColor;
            progressBar.refreshColor();
        }
        // With a wait listener, the switch reports changes through callbacks and waits; without
        // one, it commits at once. Either way isDefaultInit is cleared once a switch exists.
        if (getWaitListener() == null || this.mVLoadingMoveBoolButton == null) {
            if (this.mVLoadingMoveBoolButton != null) {
                this.mVLoadingMoveBoolButton.setCheckedCallBack(false);
                this.mVLoadingMoveBoolButton.setNotWait(true);
                this.mVLoadingMoveBoolButton.setOnWaitListener(null);
                this.isDefaultInit = false;
            }
        } else {
            this.mVLoadingMoveBoolButton.setCheckedCallBack(true);
            this.mVLoadingMoveBoolButton.setNotWait(false);
            this.mVLoadingMoveBoolButton.setOnWaitListener(getWaitListener());
            this.isDefaultInit = false;
            resetNotWaitChange(isChecked());
        }
        this.mVLoadingMoveBoolButton.setCallbackType(1);
        StringBuilder append = new StringBuilder().append(getTitle()).append(":initSwitchButtonRom14 isChecked()=").append(isChecked()).append(",mVLoadingMoveBoolButton.isChecked()=");
        // Defaults to true when the switch has no h; it is used for the log line and as the
        // comparison base below.
        boolean z = this.mVLoadingMoveBoolButton.h != null ? this.mVLoadingMoveBoolButton.h.isChecked() : true;
        VLogUtils.d(TAG, append.append(z).append(",mTempChecked=").append(this.mTempChecked).toString());
        // Example: mTempChecked true while the switch shows false, so the switch is set directly
        // to mChecked without going through the listeners.
        boolean z2 = this.mTempChecked;
        if (this.mVLoadingMoveBoolButton.h != null) {
            z = this.mVLoadingMoveBoolButton.h.isChecked();
        }
        if (z2 != z) {
            this.mVLoadingMoveBoolButton.setCheckedDirectly(isChecked());
        }
        if (widget.h != null) {
            widget.h.h();
        }
        // Final listener: ordinary changes go straight to onPerformCheckedChanged, while changes
        // during a frequent refresh are routed only through the debounce below.
        widget.setComptCheckedChangedListener(new com.torviria.widget.components.switches.VLoadingMoveBoolButton.e_2() {
            public void onCheckedChanged(View view, boolean isChecked) {
                if (mFrequentRefresh) {
                    return;
                }
                VLogUtils.d(TAG, "onCheckedChanged isChecked=" + isChecked + ",isChecked()=" + isChecked() + ",mTempItemClick=" + mTempItemClick);
                onPerformCheckedChanged(view, isChecked);
            }

            public void onPerformClickCheckedChanged(boolean isChecked) {
                VLogUtils.d(TAG, getTitle() + " onPerformClickCheckedChanged isChecked=" + isChecked + ",mFrequentRefresh=" + mFrequentRefresh);
                // Recorded on every call, so the delayed message always applies the newest value.
                mTempChecked = isChecked;
                // During frequent refresh, deliver only the last change after a short delay
                if (mFrequentRefresh) {
                    // Clearing pending messages before posting restarts the 250 ms window.
                    // Example: clicks at 0, 100 and 200 ms produce one change at 450 ms, carrying
                    // the value from the last click.
                    mCheckedChangeHandler.removeCallbacksAndMessages(null);
                    mCheckedChangeHandler.sendEmptyMessageDelayed(TwoStatePreference.MSG_CHEKECED_CHANGED, 250);
                }
            }
        });
    }

    public boolean isChecked() {
        return this.mChecked;
    }

    /**
     * Returns false when no switch is bound or its d() check throws.
     */
    public boolean isLoading() {
        if (this.mVLoadingMoveBoolButton != null) {
            try {
                return this.mVLoadingMoveBoolButton.d();
            } catch (Exception e) {
                VLogUtils.e(TAG, "isLoading error:" + e);
            }
        }
        return false;
    }

    public void loadVivoStyleRes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.loadVivoStyleRes(context, attrs, defStyleAttr, defStyleRes);
        VLoadingMoveBoolButton.setCompatible(true);
        this.isDefaultInit = true;
    }

    public void notifySuspend(boolean suspend) {
        this.notifySuspend = suspend;
    }

    /**
     * Refreshes the click mode 200 ms after the base class has handled the accessibility change;
     * nothing is scheduled if the row is not yet bound.
     */
    public void onAccessResponse() {
        super.onAccessResponse();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getTitle() + " ContentObserver onChange ");
        }
        if (this.mListContent != null) {
            this.mListContent.postDelayed(new Runnable() {
                public void run() {
                    refreshAccessState();
                }
            }, 200);
        }
    }

    /**
     * Only item-click mode acts here; in switch mode the switch's own callbacks drive the change.
     */
    public void onClick() {
        super.onClick();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getTitle() + ",onClick mTempItemClick=" + mTempItemClick + ",mVLoadingMoveBoolButton=" + this.mVLoadingMoveBoolButton + ",mIsNotWait=" + mIsNotWait);
        }
        if (mTempItemClick) {
            boolean newValue = !isChecked();
            // With no switch the listener is asked directly; a veto leaves the state untouched.
            if (this.mVLoadingMoveBoolButton == null || this.mVLoadingMoveBoolButton.getMoveBoolButton() == null) {
                if (callChangeListener(Boolean.valueOf(newValue))) {
                    setChecked(newValue);
                }
            } else {
                // Clicking the inner switch sends the change through its callback chain. The new
                // value is committed here only when no wait type is set or waiting is off;
                // otherwise stopWaiting commits it later.
                this.mVLoadingMoveBoolButton.getMoveBoolButton().performClick();
                if (this.mWaitType == -1 || this.mIsNotWait) {
                    this.mChecked = newValue;
                    this.mTempChecked = newValue;
                }
            }
            // Keeps any platform Switch in the alternate item view showing the committed state.
            if (this.mGoogleItemView != null) {
                View view = this.mGoogleItemView.findViewById(16908352);
                if (view instanceof Switch) {
                    VLogUtils.d(TAG, "mGoogleItemView view sync");
                    ((Switch) view).setChecked(isChecked());
                }
            }
        }
    }

    /**
     * A missing attribute defaults to unchecked.
     */
    public Object onGetDefaultValue(@NonNull TypedArray a, int index) {
        return Boolean.valueOf(a.getBoolean(index, false));
    }

    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Node details are filled in only when the row handles accessibility clicks and the ROM
        // version is at least 12; otherwise the base class result stands.
        if (this.mAccessClickable && VRomVersionUtils.getCurrentRomVersion() >= 12.0f) {
            info.setStateDescription(isChecked() ? this.mTextOn : this.mTextOff);
            if (this.mAccessNewText == null) {
                this.mAccessNewText = new StringBuilder();
            }
            this.mAccessNewText.append(getTitle());
            if (!TextUtils.isEmpty(this.mSubtitle)) {
                this.mAccessNewText.append(".");
                this.mAccessNewText.append(this.mSubtitle);
            }
            info.setContentDescription(this.mAccessNewText.toString());
            info.setClassName(Switch.class.getName());
            info.setCheckable(true);
            info.setChecked(isChecked());
            this.mAccessNewText.setLength(0);
        }
    }

    /**
     * Before removal, it cancels the switch's e if it is still running and calls n() on h,
     * guarding each against null.
     */
    public void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        if (this.mVLoadingMoveBoolButton != null) {
            if (!(this.mVLoadingMoveBoolButton.e == null || !this.mVLoadingMoveBoolButton.e.isRunning())) {
                this.mVLoadingMoveBoolButton.e.cancel();
            }
            if (this.mVLoadingMoveBoolButton.h != null) {
                this.mVLoadingMoveBoolButton.h.n();
            }
        }
    }

    public void onRestoreInstanceState(@Nullable Parcelable state) {
        // An exact class match is required, so states saved by a subclass's own SavedState type
        // fall through to the base class unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setChecked(myState.mChecked);
    }

    @Nullable
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Persistent values are restored from storage by onSetInitialValue, so only non-persistent
        // ones need the saved state.
        if (isPersistent()) {
            return superState;
        }
        SavedState myState = new SavedState(superState);
        myState.mChecked = isChecked();
        return myState;
    }

    public void onSetInitialValue(Object defaultValue) {
        // A null default is treated as false; a stored value still overrides the default.
        if (defaultValue == null) {
            defaultValue = Boolean.valueOf(false);
        }
        setChecked(getPersistedBoolean(((Boolean) defaultValue).booleanValue()));
    }

    public void performClick() {
        refreshAccessState();
        // Once a switch is bound and the row is not in item-click mode, clicks are left to the
        // switch, so the base click handling is skipped.
        if (this.mVLoadingMoveBoolButton == null || this.mTempItemClick) {
            super.performClick();
        }
    }

    /**
     * Requires a bound switch when the listener vetoes, because the veto is undone by flipping the
     * switch back directly. The base click then runs in every case.
     */
    public void performSwitchCheck(boolean isChecked) {
        if (callChangeListener(Boolean.valueOf(isChecked))) {
            setChecked(isChecked);
        } else {
            this.mVLoadingMoveBoolButton.setCheckedDirectly(isChecked ^ true);
        }
        super.performClick();
    }

    public void refreshAccessState() {
        View view;
        // Item-click mode is on when it is configured or when any accessibility service is
        // running, so assistive users always toggle by activating the whole row.
        this.mTempItemClick = this.mIsItemClick || DeviceUtils.readAccessibilityServicesStatus(this.mContext);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getTitle() + ",refreshAccessState mTempItemClick=" + this.mTempItemClick + ",mIsItemClick=" + this.mIsItemClick + ",readAccessibilityServicesStatus=" + DeviceUtils.readAccessibilityServicesStatus(this.mContext));
        }
        if (!this.mTempItemClick && this.mListContent != null) {
            setListBackground(this.mListContent, false);
        } else if (this.mTempItemClick && this.mListContent != null) {
            setListBackground(this.mListContent, true);
            if (VGlobalThemeUtils.isApplyGlobalTheme(this.mContext) && getCardType() == -1) {
                view = this.mListContent;
                Context context2 = this.mContext;
                view.setBackground(VResUtils.getDrawable(context2, VGlobalThemeUtils.getGlobalIdentifier(context2, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_light", "drawable", "vivo")));
            }
        }
    }

    /**
     * Updates and persists without notifying the row, dependents or switch; a call with an equal
     * value is skipped once a value has been committed.
     */
    public void refreshChecked(boolean isChecked) {
        VLogUtils.d(TAG, "refreshChecked checked=" + isChecked + ",mChecked=" + this.mChecked);
        boolean changed = this.mChecked != isChecked;
        if (changed || !this.mCheckedSet) {
            this.mChecked = isChecked;
            this.mTempChecked = isChecked;
            this.mCheckedSet = true;
            persistBoolean(isChecked);
        }
    }

    public void resetClickFalg() {
    }

    /**
     * First re-applies wait-listener wiring as in initSwitchButtonRom14, then sets the not-wait
     * flag from the wait type and the given state; mIsNotWait mirrors the flag sent to the switch.
     */
    public void resetNotWaitChange(boolean isChecked) {
        if (getWaitListener() == null || this.mVLoadingMoveBoolButton == null) {
            if (this.mVLoadingMoveBoolButton != null) {
                this.mVLoadingMoveBoolButton.setCheckedCallBack(false);
                this.mVLoadingMoveBoolButton.setNotWait(true);
                this.mVLoadingMoveBoolButton.setOnWaitListener(null);
            }
        } else {
            this.mVLoadingMoveBoolButton.setCheckedCallBack(true);
            this.mVLoadingMoveBoolButton.setNotWait(false);
            this.mVLoadingMoveBoolButton.setOnWaitListener(getWaitListener());
        }
        VLogUtils.d(TAG, "resetNotWaitChange isChecked=" + isChecked + ",mWaitType=" + this.mWaitType + ",mVLoadingMoveBoolButton=" + this.mVLoadingMoveBoolButton);
        switch (getWaitType()) {
            // ON_TO_OFF: when checked, not-wait is false, so turning off waits; when unchecked,
            // turning on proceeds at once.
            case 0:
                if (this.mVLoadingMoveBoolButton != null) {
                    this.mIsNotWait = !isChecked;
                    this.mVLoadingMoveBoolButton.setNotWait(true ^ isChecked);
                    return;
                }
                return;
            // OFF_TO_ON: when unchecked, not-wait is false, so turning on waits; turning off
            // proceeds at once.
            case 1:
                if (this.mVLoadingMoveBoolButton != null) {
                    this.mIsNotWait = isChecked;
                    this.mVLoadingMoveBoolButton.setNotWait(isChecked);
                    return;
                }
                return;
            case 2:
                this.mIsNotWait = false;
                this.mVLoadingMoveBoolButton.setNotWait(false);
                return;
            // Any other type, including the default -1, never waits.
            default:
                if (this.mVLoadingMoveBoolButton != null) {
                    this.mIsNotWait = true;
                    this.mVLoadingMoveBoolButton.setNotWait(true);
                    return;
                }
                return;
        }
    }

    public void setBadgeVisibility(boolean visibility) {
        if (this.mShowBadge != visibility) {
            this.mShowBadge = visibility;
            notifyChanged();
        }
    }

    /**
     * Does nothing when the value is unchanged after the first commit. A change refreshes the row
     * and dependents, unless an accessibility service is running and a switch is bound, in which
     * case the switch animates to the new state.
     */
    public void setChecked(boolean checked) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setChecked checked=" + checked + ",mChecked=" + this.mChecked);
        }
        boolean changed = this.mChecked != checked;
        if (changed || !this.mCheckedSet) {
            this.mChecked = checked;
            this.mTempChecked = checked;
            this.mCheckedSet = true;
            persistBoolean(checked);
            // Example: an accessibility service is running and no row is bound, so the second
            // clause holds and the row is redrawn through notifyChanged.
            if ((changed && !DeviceUtils.readAccessibilityServicesStatus(this.mContext)) || (changed && mVLoadingMoveBoolButton == null)) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "setChecked notifyChanged");
                }
                notifyDependencyChange(shouldDisableDependents());
                notifyChanged();
            } else if (changed && DeviceUtils.readAccessibilityServicesStatus(this.mContext) && mVLoadingMoveBoolButton != null) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "setChecked VLoadingMoveBoolButton Anim");
                }
                this.mVLoadingMoveBoolButton.setChecked(checked);
                resetNotWaitChange(checked);
            } else if (changed) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "setChecked");
                }
                notifyDependencyChange(shouldDisableDependents());
                notifyChanged();
            }
        }
    }

    public void setDisableDependentsState(boolean disableDependentsState) {
        this.mDisableDependentsState = disableDependentsState;
    }

    public void setInit(boolean init) {
        this.isDefaultInit = init;
    }

    /**
     * Returns false when no switch or h is present, or when the switch's g is 14 or above;
     * otherwise it forwards both values to h and returns true.
     */
    public boolean setLoadingType(int type, int progressType) {
        if (this.mVLoadingMoveBoolButton == null || this.mVLoadingMoveBoolButton.h == null || this.mVLoadingMoveBoolButton.g >= 14.0f) {
            return false;
        }
        this.mVLoadingMoveBoolButton.h.b(type, progressType);
        return true;
    }

    public boolean setLoadingType(int type) {
        if (this.mVLoadingMoveBoolButton == null || this.mVLoadingMoveBoolButton.h == null || this.mVLoadingMoveBoolButton.g >= 14.0f) {
            return false;
        }
        this.mVLoadingMoveBoolButton.h.j(type);
        return true;
    }

    /**
     * Sets the switch flag directly; the wait type is stored through setWaitType so that later
     * getWaitType calls see it.
     */
    public void setNotWait(boolean isChecked, int waitType) {
        if (this.mVLoadingMoveBoolButton != null) {
            this.mVLoadingMoveBoolButton.setNotWait(isChecked);
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getTitle() + " setNotWait status=" + waitType);
        }
        setWaitType(waitType);
    }

    /**
     * The listener is kept in the field, in the base class's listener slot and as a tag, so
     * getWaitListener finds it through the tag.
     */
    public void setOnWaitListener(com.torviria.widget.components.switches.VMoveBoolButton.h_2 listener) {
        this.mOnWaitListener = listener;
        this.mMoveButtonWaitListener = this.mOnWaitListener;
        VViewUtils.setTag(this.singleView, R.id.torviria_switch_waitlistener_rom14, this.mOnWaitListener);
        // A null listener, or no switch yet, puts the switch (if any) back into immediate,
        // callback-free mode; the wiring is applied again when the switch is bound.
        if (this.mOnWaitListener == null || this.mVLoadingMoveBoolButton == null) {
            if (this.mVLoadingMoveBoolButton != null) {
                this.mVLoadingMoveBoolButton.setCheckedCallBack(false);
                this.mVLoadingMoveBoolButton.setNotWait(true);
                this.mVLoadingMoveBoolButton.setOnWaitListener(null);
            }
            return;
        }
        this.mVLoadingMoveBoolButton.setCheckedCallBack(true);
        this.mVLoadingMoveBoolButton.setNotWait(false);
        this.mVLoadingMoveBoolButton.setOnWaitListener(this.mOnWaitListener);
        resetNotWaitChange(isChecked());
    }

    /**
     * The row is redrawn only when the off summary is the one currently shown; setSummaryOn
     * mirrors this for the checked state.
     */
    public void setSummaryOff(@Nullable CharSequence summary) {
        this.mSummaryOff = summary;
        if (!isChecked()) {
            notifyChanged();
        }
    }

    public void setSummaryOff(int summaryResId) {
        setSummaryOff(getContext().getString(summaryResId));
    }

    public void setSummaryOn(@Nullable CharSequence summary) {
        this.mSummaryOn = summary;
        if (isChecked()) {
            notifyChanged();
        }
    }

    public void setSummaryOn(int summaryResId) {
        setSummaryOn(getContext().getString(summaryResId));
    }

    /**
     * The tag is written alongside the field so that getWaitType, which prefers the tag, returns
     * this value.
     */
    public void setWaitType(int status) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getTitle() + " setWaitType type=" + status + ",mListContent=" + this.mListContent);
        }
        this.mWaitType = status;
        VViewUtils.setTag(this.singleView, R.id.torviria_switch_waittype_rom14, Integer.valueOf(status));
    }

    /**
     * With mDisableDependentsState false, an unchecked state disables dependents; with it true, a
     * checked state does. Otherwise the base class rule decides.
     */
    public boolean shouldDisableDependents() {
        boolean z = false;
        if (this.mDisableDependentsState ? this.mChecked : !this.mChecked) {
            z = true;
        }
        return z || super.shouldDisableDependents();
    }

    /**
     * Failures from the switch are logged and swallowed; nothing happens when the switch's d()
     * already reports true.
     */
    public void startLoading() {
        if (this.mVLoadingMoveBoolButton != null && !this.mVLoadingMoveBoolButton.d()) {
            try {
                this.mVLoadingMoveBoolButton.e();
            } catch (Exception e) {
                VLogUtils.e(TAG, "startLoading error:" + e);
            }
        }
    }

    public void stopWaiting(boolean isChecked) {
        stopWaiting(isChecked, -1);
    }

    /**
     * Ends the loading shown during a wait, moves the switch, re-applies the not-wait flag for the
     * stored wait type, then commits through the animating setChecked.
     */
    public void stopWaiting(boolean isChecked, int waitType) {
        VLogUtils.d(TAG, "stopWaiting isChecked=" + isChecked + ",mWaitType=" + getWaitType());
        if (this.mVLoadingMoveBoolButton != null && this.mVLoadingMoveBoolButton.d()) {
            VLogUtils.d(TAG, "stopWaiting endLoading");
            this.mVLoadingMoveBoolButton.a();
        }
        if (this.mVLoadingMoveBoolButton != null) {
            this.mVLoadingMoveBoolButton.setChecked(isChecked);
        }
        // Only BOTH_WAIT keeps waiting on; every other type goes back to not waiting.
        if (getWaitType() == 2) {
            setNotWait(false, getWaitType());
        } else {
            setNotWait(true, getWaitType());
        }
        setChecked(isChecked, true);
    }

    public void syncSummaryView(@NonNull PreferenceViewHolder holder) {
        syncSummaryView(holder.findViewById(16908304));
    }

    @RestrictTo({androidx.annotation.RestrictTo.Scope.LIBRARY})
    public void syncSummaryView(View view) {
        // Picks the text in order: the on summary if checked and non-empty, the off summary if
        // unchecked and non-empty, then the general summary; with none of these the view is
        // hidden.
        if (view instanceof TextView) {
            int i;
            TextView summaryView = (TextView) view;
            boolean useDefaultSummary = true;
            // Example: checked, an empty on summary and a general summary "Off by default" leads
            // to "Off by default" being shown.
            if (this.mChecked && !TextUtils.isEmpty(this.mSummaryOn)) {
                summaryView.setText(this.mSummaryOn);
                useDefaultSummary = false;
            } else if (!(this.mChecked || TextUtils.isEmpty(this.mSummaryOff))) {
                summaryView.setText(this.mSummaryOff);
                useDefaultSummary = false;
            }
            if (useDefaultSummary) {
                CharSequence summary = getSummary();
                if (!TextUtils.isEmpty(summary)) {
                    summaryView.setText(summary);
                    useDefaultSummary = false;
                }
            }
            if (useDefaultSummary) {
                i = 8;
            } else {
                i = 0;
            }
            // Visibility is set only when it changes, which avoids needless layout passes.
            if (i != summaryView.getVisibility()) {
                summaryView.setVisibility(i);
            }
        }
    }

    /**
     * Persists like setChecked, but the row is redrawn directly only for a change made outside
     * item-click mode with no accessibility service running and no animation. Otherwise, only an
     * animated call updates the UI.
     */
    public void setChecked(boolean checked, boolean animate) {
        VLogUtils.d(TAG, "setChecked checked=" + checked + ",mChecked=" + this.mChecked);
        boolean changed = this.mChecked != checked;
        if (changed || !this.mCheckedSet) {
            this.mChecked = checked;
            this.mTempChecked = checked;
            this.mCheckedSet = true;
            persistBoolean(checked);
            // Example: a change with animate false while mTempItemClick is true is only stored;
            // nothing is redrawn until the next bind.
            if (!changed || mTempItemClick || DeviceUtils.readAccessibilityServicesStatus(this.mContext) || animate) {
                boolean z = animate;
                // Animating uses the switch when one is bound and falls back to redrawing the row;
                // dependents are notified in both cases.
                if (z) {
                    if (mVLoadingMoveBoolButton != null) {
                        VLogUtils.d(TAG, "setChecked Anim");
                        mVLoadingMoveBoolButton.setChecked(checked);
                        resetNotWaitChange(checked);
                    } else {
                        VLogUtils.d(TAG, "setChecked Anim notify");
                        notifyChanged();
                    }
                    notifyDependencyChange(shouldDisableDependents());
                }
                return;
            }
            VLogUtils.d(TAG, "setChecked notifyChanged");
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    /**
     * Carries the checked state across configuration changes for non-persistent preferences.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        boolean mChecked;

        public SavedState(Parcel source) {
            super(source);
            // Stored as an int, 1 for checked and 0 for unchecked, matching writeToParcel.
            this.mChecked = source.readInt() == 1;
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.mChecked ? 1 : 0);
        }
    }
}
