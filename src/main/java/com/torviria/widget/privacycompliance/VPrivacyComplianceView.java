/*
 * Builds a full-screen privacy consent screen. It has an app header (icon or image, name, slogan,
 * optional custom views) in a scrolling area with a centered copy, plus a statement text, optional
 * checkboxes, an operation area and a negative/positive button pair. The constructor inflates one
 * layout, keeps its child views in fields and registers the view with a ResponsiveStateManager.
 * Each responsive callback stores the new ResponsiveState and runs applyLayout, which picks
 * margins, padding and widths from the state's device, window and screenCategory values. Window
 * insets and a system setting feed refreshNavigationBarMargin, which sizes a bottom spacer for the
 * navigation bar. The static isFirstStart flag is read on attach to hide the main content and show
 * the centered header; public setters fill in content and switch which header views are visible.
 */
package com.torviria.widget.privacycompliance;

import logging.DebugLog;

import app.privacy.dialog.CheckBoxRelayClickListener;
import app.privacy.dialog.CheckBoxToggleListener;
import app.privacy.dialog.ComplianceViewClickListener;
import app.privacy.dialog.ComplianceViewTapListener;
import app.privacy.dialog.ScrollBarShowRunnable;

import responsive.grid.ResponsiveCallback;
import responsive.grid.ResponsiveState;
import responsive.grid.ResponsiveStateManager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.VDialogCustomCheckBox;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.vivo.privacycompliance.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Implements ResponsiveCallback so baseStateManager can deliver layout state. Every child view
 * comes from one inflated layout and is resolved in the constructor before anything styles it.
 */
public class VPrivacyComplianceView extends FrameLayout implements ResponsiveCallback {
    /**
     * Log tag for every VLogUtils and DebugLog call here, including the anonymous layout listener
     * in refreshNavigationBarMargin.
     */
    private static final String TAG = "vprivacycompliance_5.0.0.9";
    /**
     * Static, so the reflected split-detection Method is looked up once and shared by every
     * instance. It holds either Activity.canBeBreak or SplitController.isActivityEmbedded,
     * depending on the SDK level in the branch that first fills it.
     */
    public static Method cachedSplitMethod = null;
    /**
     * Static and initially true, so it acts across instances: onAttachedToWindow hides content
     * while it is true, and onDetachedFromWindow sets it back to true when forceStartAnimation is
     * set.
     */
    public static boolean isFirstStart = true;
    /**
     * When false, applyLayout sets the name and slogan sizes with the font scale forced to 1.0, so
     * the user's font size setting does not enlarge them.
     */
    public boolean adapterTextSize;
    public VButton btnNegative;
    public VButton btnPositive;
    public LinearLayout buttonArea;
    public RelativeLayout contentLayout;
    /**
     * Context given to the constructor; the responsive subject, the window metrics and the
     * navigation checks all resolve the activity through it.
     */
    public Context context;
    /**
     * Resources captured during the fixed-font-scale pass in applyLayout and used for the header
     * text size lookups in that pass.
     */
    public Resources cachedResources;
    public TextView emptyBarrier;
    public View mBottomSpaceNavigationBar;
    public LinearLayout mCheckboxArea;
    public TextView mPrivacyState;
    public ImageView mappImag;
    public ImageView mappImagCenter;
    public ScrollView scrollView;
    /**
     * Font scale read just before applyLayout forces it to 1.0, written back after the header
     * sizes are read.
     */
    public float savedFontScale;
    public RelativeLayout rootLayout = null;
    public TextView appName = null;
    public TextView appSlogan = null;
    public TextView appNameCenter = null;
    public TextView appSloganCenter = null;
    public ImageView appIcon = null;
    public ImageView appIconCenter = null;
    public LinearLayout privacyContent = null;
    public LinearLayout appCenter = null;
    public LinearLayout operationArea = null;
    public LinearLayout mPrivacyStateContent = null;
    public LinearLayout mAppCustomContent = null;
    public LinearLayout mAppCustomContentCenter = null;
    /**
     * Checkboxes created by the latest setCheckbox call, in argument order; cleared and refilled
     * on each call.
     */
    public final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    public LinearLayout mAppContent = null;
    /**
     * Follow flag given to the buttons in the constructor; setFollowSystemColor changes it and the
     * buttons later.
     */
    public boolean followSystemColor = true;
    /**
     * Set by setNightMode and setAutoNightMode when the mode is above 0. When true,
     * onConfigurationChanged reapplies the background, text and stroke colors.
     */
    public boolean nightMode = false;
    /**
     * Density of the display's initial dpi, from getDefaultDisplayDensity; stays 3.0 if that
     * lookup fails. Top margins are multiplied by displayDensity / screenDensity.
     */
    public float displayDensity = 3.0f;
    /**
     * Density from the current DisplayMetrics, set in the constructor; the divisor in the
     * top-margin scaling.
     */
    public float screenDensity = 3.0f;
    /**
     * Real display height in pixels. The multi-window check in refreshNavigationBarMargin compares
     * against 80% of it, and it stays 0 if the display query fails.
     */
    public int screenHeight = 0;
    /**
     * When false, applyLayout leaves the scroll view and app content top margins unchanged in
     * every branch.
     */
    public boolean autoLayout = true;
    /**
     * Result of split detection in applyLayout. It is only computed for device value 2, and it is
     * false for other devices and after any reflection error.
     */
    public boolean isPadSplit = false;
    /**
     * Bottom padding of the centered header shown before the start animation; from the
     * start_anim_bottom attribute, 40dp by default.
     */
    public int mStartAnimBottom = 0;
    /**
     * Bottom navigation-bar inset from the last onApplyWindowInsets. It is only written on API 30
     * and above, so below that it stays 0 and the framework dimension wins in the max() calls.
     */
    public int navigationBarHeight = 0;
    /**
     * When false, refreshNavigationBarMargin collapses the bottom spacer to zero.
     */
    public boolean mObserverNavigationBar = false;
    /**
     * Lets refreshNavigationBarMargin also reserve navigation-bar space in landscape for window
     * values 128, 32 and 64.
     */
    public boolean needCheckBottom = false;
    /**
     * When true, detaching resets isFirstStart so the next attach hides the content again.
     */
    public boolean forceStartAnimation = false;
    /**
     * Last state delivered by the responsive manager; null until the first callback.
     * onApplyWindowInsets skips the spacer refresh while it is null.
     */
    public ResponsiveState responsiveState = null;
    /**
     * Gets this view as its callback in the constructor and receives configuration changes from
     * onConfigurationChanged.
     */
    public final ResponsiveStateManager baseStateManager = new ResponsiveStateManager();

    public void setAppCustomContentDescription(String str) {
    }

    @Override
    public Activity getResponsiveSubject() {
        // Resolves the Activity behind context. The constructor uses it for window metrics inside
        // a try block, so a failure there only leaves screenHeight at 0.
        return VViewUtils.getActivityFromContext(this.context);
    }

    public VPrivacyComplianceView(Context context) {
        // Delegates with null attributes, so all three styled attributes take their defaults.
        this(context, null);
    }

    public VPrivacyComplianceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VPrivacyComplianceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.0.9");
        // Field initializers have already run at this point, so a failed lookup falls back to the
        // 3.0 default of displayDensity.
        this.displayDensity = getDefaultDisplayDensity();
        // Reads three attributes: the start animation bottom (default 40dp), whether to observe
        // the navigation bar (default true) and whether header text follows the font scale
        // (default true). recycle must come after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.privacy_compliance_view);
        // Starts at 1.0 and is only changed by the fixed-font-scale path in applyLayout.
        this.savedFontScale = 1.0f;
        this.mStartAnimBottom = typedArray.getDimensionPixelSize(R.styleable.privacy_compliance_view_start_anim_bottom, VPixelUtils.dp2Px(40.0f));
        this.mObserverNavigationBar = typedArray.getBoolean(R.styleable.privacy_compliance_view_is_observer_navigationBar, true);
        this.adapterTextSize = typedArray.getBoolean(R.styleable.privacy_compliance_view_is_adapter_text_size, true);
        typedArray.recycle();
        VLogUtils.d(TAG, "init");
        // Inflated with a null parent, so the root's layout_* attributes are not applied; addView
        // then gives it this FrameLayout's default params.
        View mContentView = LayoutInflater.from(context).inflate(R.layout.torviria_layout_privacycompliance_rom14, (ViewGroup) null);
        addView(mContentView);
        // Every findViewById result is cast to a fixed type, so the layout must use these view
        // types for these ids or construction fails with ClassCastException.
        this.rootLayout = (RelativeLayout) mContentView.findViewById(R.id.privacy_compliance_root);
        this.contentLayout = (RelativeLayout) mContentView.findViewById(R.id.privacy_compliance_content);
        this.scrollView = (ScrollView) mContentView.findViewById(R.id.scrollerContent);
        this.mAppContent = (LinearLayout) mContentView.findViewById(R.id.appContent);
        this.appIcon = (ImageView) mContentView.findViewById(R.id.appIcon);
        this.appName = (TextView) mContentView.findViewById(R.id.appName);
        this.appSlogan = (TextView) mContentView.findViewById(R.id.appSlogan);
        this.operationArea = (LinearLayout) mContentView.findViewById(R.id.operationArea);
        this.privacyContent = (LinearLayout) mContentView.findViewById(R.id.privacyContent);
        this.mPrivacyState = (TextView) mContentView.findViewById(R.id.privacyState);
        this.mCheckboxArea = (LinearLayout) mContentView.findViewById(R.id.checkboxArea);
        this.buttonArea = (LinearLayout) mContentView.findViewById(R.id.buttonArea);
        this.btnNegative = (VButton) mContentView.findViewById(R.id.negativeButton);
        this.btnPositive = (VButton) mContentView.findViewById(R.id.positiveButton);
        this.appCenter = (LinearLayout) mContentView.findViewById(R.id.appCenter);
        this.appIconCenter = (ImageView) mContentView.findViewById(R.id.appIconCenter);
        this.appNameCenter = (TextView) mContentView.findViewById(R.id.appNameCenter);
        this.appSloganCenter = (TextView) mContentView.findViewById(R.id.appSloganCenter);
        this.mPrivacyStateContent = (LinearLayout) mContentView.findViewById(R.id.privacyStateContent);
        LinearLayout linearLayout = (LinearLayout) mContentView.findViewById(R.id.accessibility_app_content);
        this.emptyBarrier = (TextView) mContentView.findViewById(R.id.empty_barrier);
        this.mappImag = (ImageView) mContentView.findViewById(R.id.appImag);
        this.mappImagCenter = (ImageView) mContentView.findViewById(R.id.appImagCenter);
        this.mAppCustomContent = (LinearLayout) mContentView.findViewById(R.id.appCustomContent);
        this.mAppCustomContentCenter = (LinearLayout) mContentView.findViewById(R.id.appCustomContentCenter);
        this.mBottomSpaceNavigationBar = (View) mContentView.findViewById(R.id.bottom_space_navigationbar);
        // The positive button follows both system color and fillet per followSystemColor. The
        // negative one follows only the fillet and keeps the stroke color set a few lines below.
        this.btnPositive.setFollowColor(this.followSystemColor);
        this.btnPositive.setFollowFillet(this.followSystemColor);
        this.btnNegative.setFollowFillet(this.followSystemColor);
        this.btnNegative.setFollowColor(false);
        // Custom text weights: 70 for both name views, 60 for the slogans and the statement.
        VTextWeightUtils.setTextWeightCustom(this.appName, 70);
        VTextWeightUtils.setTextWeightCustom(this.appSlogan, 60);
        VTextWeightUtils.setTextWeightCustom(this.mPrivacyState, 60);
        VTextWeightUtils.setTextWeightCustom(this.appNameCenter, 70);
        VTextWeightUtils.setTextWeightCustom(this.appSloganCenter, 60);
        this.btnNegative.setStrokeColor(getResources().getColor(R.color.origin_privacy_view_negative_button_color_rom13_5));
        // Click handling lives in separate listener classes that receive this view.
        this.btnNegative.setOnClickListener(new ComplianceViewClickListener(this));
        this.btnPositive.setOnClickListener(new ComplianceViewTapListener(this));
        // Below merged ROM version 13.0, each button gets an explicit 1dp stroke in a fixed color,
        // 15dip text (unit 1) and weight 40, and the button area gets a 40dp minimum width.
        if (VRomVersionUtils.getMergedRomVersion(context) < 13.0f) {
            this.buttonArea.setMinimumWidth(VPixelUtils.dp2Px(40.0f));
            this.btnPositive.setStrokeColor(Color.parseColor("#456FFF"));
            this.btnPositive.setStrokeWidth(VPixelUtils.dp2Px(1.0f));
            this.btnPositive.getButtonTextView().setTextSize(1, 15.0f);
            VTextWeightUtils.setTextWeightCustom(this.btnPositive.getButtonTextView(), 40);
            this.btnNegative.setStrokeColor(Color.parseColor("#456FFF"));
            this.btnNegative.setStrokeWidth(VPixelUtils.dp2Px(1.0f));
            this.btnNegative.getButtonTextView().setTextSize(1, 15.0f);
            VTextWeightUtils.setTextWeightCustom(this.btnNegative.getButtonTextView(), 40);
        }
        // Boolean.TYPE is the primitive boolean class, so the reflective lookup matches a boolean
        // parameter rather than Boolean.
        Class cls = Boolean.TYPE;
        // Spring and fling scroll effects are attached through reflection. If a helper class or
        // method is absent, invokeStaticMethod logs it and construction continues.
        invokeStaticMethod("com.vivo.springkit.nestedScroll.SpringEffectHelper", "setSpringEffect", new Class[]{Context.class, View.class, cls}, context, this.scrollView, true);
        invokeStaticMethod("com.vivo.springkit.nestedScroll.FlingEffectHelper", "setFlingEffect", new Class[]{Context.class, View.class, cls}, context, this.scrollView, true);
        // 1 is OVER_SCROLL_IF_CONTENT_SCROLLS.
        this.scrollView.setOverScrollMode(1);
        ScrollView scrollView = this.scrollView;
        // Only a VFastScrollView gets the scroll bar setup. The runnable is posted, so it runs on
        // a later UI loop pass rather than inside the constructor.
        if (scrollView instanceof VFastScrollView) {
            ((VFastScrollView) scrollView).setScrollBarEnabled(true);
            ((VFastScrollView) this.scrollView).post(new ScrollBarShowRunnable(this));
        }
        // Current density, which reflects any display-size zoom; compared with displayDensity when
        // top margins are scaled.
        this.screenDensity = getResources().getDisplayMetrics().density;
        try {
            // Real metrics include system decorations, so screenHeight is the full display height.
            // Any failure here only logs.
            Display display = getResponsiveSubject().getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            this.screenHeight = dm.heightPixels;
            Math.min(this.screenHeight, dm.widthPixels);
        } catch (Exception e) {
            VLogUtils.e(TAG, "get DisplayMetrics error:", e);
        }
        // From here on the manager can call back into onBindResponsive and onResponsiveLayout,
        // which run applyLayout.
        this.baseStateManager.bindCallback(this);
        // Both icon views get night mode 0 through VReflectionUtils, apart from any night mode
        // later set on this view.
        VReflectionUtils.setNightMode(this.appIcon, 0);
        VReflectionUtils.setNightMode(this.appIconCenter, 0);
    }

    /**
     * Reads the display's initial density in dpi through reflection on the window manager service
     * and divides it by the 160 dpi baseline; for example 480 gives 3.0. A result of 0 or any
     * reflection failure returns the current displayDensity instead.
     */
    private float getDefaultDisplayDensity() {
        float result = this.displayDensity;
        try {
            Class clazz = Class.forName("android.view.WindowManagerGlobal");
            Method getWMSMethod = clazz.getMethod("getWindowManagerService");
            getWMSMethod.setAccessible(true);
            // The static getter is invoked with the Class as receiver, which reflection ignores
            // for static methods.
            Object iWindowManager = getWMSMethod.invoke(clazz);
            Method getInitialDisplayDensityMethod = iWindowManager.getClass().getMethod("getInitialDisplayDensity", Integer.TYPE);
            getInitialDisplayDensityMethod.setAccessible(true);
            // Display 0 is the default display; the dpi is unboxed from the reflective Integer
            // result.
            int density = ((Integer) getInitialDisplayDensityMethod.invoke(iWindowManager, 0)).intValue();
            if (density != 0) {
                result = density / 160.0f;
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "getDefaultDisplayDensity," + e);
        }
        return result;
    }

    @Override
    public final void onBindResponsive(ResponsiveState responsiveState) {
        // Stored before the layout pass so onApplyWindowInsets can later reuse its window value.
        this.responsiveState = responsiveState;
        applyLayout(responsiveState);
    }

    @Override
    public final void onResponsiveLayout(Configuration config, ResponsiveState stateInfo, boolean sizeChanged) {
        // config and sizeChanged are not consulted; each delivery reruns the whole layout pass.
        this.responsiveState = stateInfo;
        applyLayout(stateInfo);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // WindowInsets.Type exists only from API 30; on older releases navigationBarHeight keeps
        // its previous value.
        if (Build.VERSION.SDK_INT >= 30) {
            this.navigationBarHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        }
        ResponsiveState responsiveState = this.responsiveState;
        if (responsiveState != null) {
            // Reapplies the spacer height with the new inset; skipped until a responsive state
            // exists.
            refreshNavigationBarMargin(responsiveState.window);
        }
        return super.onApplyWindowInsets(insets);
    }

    /**
     * Applies one layout for the given state in a fixed order. It detects the split, overrides the
     * configuration orientation, picks one of three margin branches by window value, sizes the
     * navigation spacer and the button bottom margin, applies the device-2 width rules and
     * restores the orientation. Later steps overwrite params set earlier; for example, the button
     * area's bottom margin from a branch is replaced by the navigation-aware value afterwards.
     */
    public final void applyLayout(ResponsiveState responsiveState) {
        Configuration currentConfiguration;
        int scrollContentsMarginTop;
        // Captured before any override so the last step of this method can put it back.
        int orientation = getResources().getConfiguration().orientation;
        // Split detection runs only for device value 2. Any other device resets isPadSplit to
        // false, so no earlier value carries over.
        if (responsiveState.device == 2) {
            // Detects whether the activity is shown embedded in a split layout.
            try {
                // Below API 33 the method is looked up on Activity and invoked on getContext(), so
                // the context must be that Activity; otherwise the catch sets false.
                if (Build.VERSION.SDK_INT < 33) {
                    // Both branches share the one static cache, filled by whichever branch the
                    // running SDK level selects first.
                    if (cachedSplitMethod == null) {
                        Class clazz = Class.forName("android.app.Activity");
                        Method splitMethod = clazz.getDeclaredMethod("canBeBreak", new Class[0]);
                        splitMethod.setAccessible(true);
                        cachedSplitMethod = splitMethod;
                    }
                    this.isPadSplit = ((Boolean) cachedSplitMethod.invoke(getContext(), new Object[0])).booleanValue();
                } else {
                    // From API 33 the extension's SplitController singleton is asked whether this
                    // activity is embedded; a null controller means no split.
                    Class clazz2 = Class.forName("androidx.window.extensions.embedding.SplitController");
                    Method getMethod = clazz2.getDeclaredMethod("getInstance", new Class[0]);
                    Object splitController = getMethod.invoke(null, new Object[0]);
                    if (splitController != null) {
                        if (cachedSplitMethod == null) {
                            Method splitMethod2 = splitController.getClass().getDeclaredMethod("isActivityEmbedded", Activity.class);
                            splitMethod2.setAccessible(true);
                            cachedSplitMethod = splitMethod2;
                        }
                        this.isPadSplit = ((Boolean) cachedSplitMethod.invoke(splitController, getContext())).booleanValue();
                    } else {
                        this.isPadSplit = false;
                    }
                }
            } catch (Exception e) {
                // Any lookup, access or cast failure counts as not split. The exception is logged
                // only when debug logging is on.
                if (VLogUtils.sIsDebugOn) {
                    DebugLog.logException(e, new StringBuilder("isSplitLayout error1: "), TAG);
                }
                this.isPadSplit = false;
            }
        } else {
            this.isPadSplit = false;
        }
        // 1.0 except for window 256, where the main spacing dimensions are scaled by 0.625; for
        // example, a 48px margin becomes 30px.
        float scale2 = 1.0f;
        // For window 256 the configuration orientation is left as it is and no rotation is set.
        if (responsiveState.window == 256) {
            currentConfiguration = null;
            scale2 = 0.625f;
        } else {
            currentConfiguration = this.context.getResources().getConfiguration();
            // On a split pad the rotation is read from the configuration's string form: 90 or 270
            // degrees gives rotation 2, anything else gives 1.
            if (this.isPadSplit) {
                Configuration mConfig = getResources().getConfiguration();
                if (mConfig.toString().contains("ROTATION_90") || mConfig.toString().contains("ROTATION_270")) {
                    responsiveState.rotation = 2;
                } else {
                    responsiveState.rotation = 1;
                }
            }
            if (VLogUtils.sIsDebugOn) {
                DebugLog.logInt(new StringBuilder("update orientation-original orientation:").append(currentConfiguration.orientation).append("update orientation:"), responsiveState.screenCategory, TAG);
            }
            // Resources are updated with screenCategory as the orientation, so
            // orientation-qualified dimensions read below resolve for that category. The value
            // captured at entry is restored at the end of this method.
            currentConfiguration.orientation = responsiveState.screenCategory;
            getResources().updateConfiguration(currentConfiguration, getResources().getDisplayMetrics());
        }
        if (VLogUtils.sIsDebugOn) {
            DebugLog.logBoolean(new StringBuilder("responsiveState.mWindowStatus=").append(responsiveState.window).append(" config:").append(this.context.getResources().getConfiguration()).append(" mIsPadSplit:"), this.isPadSplit, TAG);
        }
        // Content side margin, reused for padding and barrier margins in the top-bottom branch.
        int dp5 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
        int window = responsiveState.window;
        // Window values 128, 64 and 32 take the left-right branch, and 8, 4 and 2 the top-bottom
        // branch. Values 1, 16 and 256, or a split pad, take the third branch. Any other value
        // skips all three and only gets the steps after them.
        boolean isLeftRightSplit = window == 128 || window == 64 || window == 32;
        int window2 = responsiveState.window;
        boolean isTopBottomSplit = window2 == 8 || window2 == 4 || window2 == 2;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "isLeftRightSplit=" + isLeftRightSplit + " isTopBottomSplit=" + isTopBottomSplit);
        }
        // Left-right branch; never used on a split pad.
        if (!this.isPadSplit && isLeftRightSplit) {
            if (responsiveState.device != 2) {
                // Non-pad devices get 18dp side padding; the button area's side margins are
                // cleared on every device.
                this.contentLayout.setPadding(VPixelUtils.dp2Px(18.0f), 0, VPixelUtils.dp2Px(18.0f), 0);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            if (responsiveState.device == 2) {
                layoutParams.bottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_buttonView_bottommargin_pad_landscape);
            }
            this.buttonArea.setLayoutParams(layoutParams);
            if (this.autoLayout) {
                // Devices 1 and 4 put the fixed app-content top margin on the scroll view and zero
                // the app content's own top margin; device 8 also adds the status bar height.
                if (responsiveState.device == 1 || responsiveState.device == 4) {
                    RelativeLayout.LayoutParams layoutParamsScrollView = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
                    layoutParamsScrollView.topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_appContent_topmargin_rom13_5);
                    this.scrollView.setLayoutParams(layoutParamsScrollView);
                    RelativeLayout.LayoutParams layoutParamsAppContent = (RelativeLayout.LayoutParams) this.mAppContent.getLayoutParams();
                    layoutParamsAppContent.topMargin = 0;
                    this.mAppContent.setLayoutParams(layoutParamsAppContent);
                } else if (responsiveState.device == 8) {
                    RelativeLayout.LayoutParams layoutParamsScrollView2 = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
                    int scrollContentsMarginTop2 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_unfoldable_split_topMargin_rom13_5);
                    int mTopMargin = (int) (scrollContentsMarginTop2 * scale2);
                    int statusBarHeight = getDimenPixelSizeByName("status_bar_height");
                    // Scroll top = (status bar + scaled top margin) × displayDensity /
                    // screenDensity. For example, a status bar of 96 and a top margin of 60 with
                    // densities 3.0 and 3.5 give 156 × 3.0 / 3.5 = 133.
                    layoutParamsScrollView2.topMargin = (int) ((statusBarHeight + mTopMargin) * this.displayDensity / this.screenDensity);
                    this.scrollView.setLayoutParams(layoutParamsScrollView2);
                    RelativeLayout.LayoutParams layoutParamsAppContent2 = (RelativeLayout.LayoutParams) this.mAppContent.getLayoutParams();
                    // The app content margin is the full target minus what the scroll view already
                    // reserves, so before density scaling the two add up to the target; for
                    // example 300 − 156 = 144.
                    int contentMarginTop = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_unfoldable_split_topMargin_rom13_5) - (mTopMargin + statusBarHeight);
                    layoutParamsAppContent2.topMargin = (int) (this.displayDensity * contentMarginTop / this.screenDensity);
                    this.mAppContent.setLayoutParams(layoutParamsAppContent2);
                }
                // A separate if, so device 2 skips the device 1/4/8 chain and only sets the app
                // content margin, leaving the scroll view margin as it was.
                if (responsiveState.device == 2) {
                    int scrollTopMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5);
                    int mTopMargin2 = (int) (scrollTopMargin * scale2);
                    int statusBarHeight2 = getDimenPixelSizeByName("status_bar_height");
                    int normalContentTopMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_landscape_rom13_5);
                    int adaptContentTopMargin = normalContentTopMargin - (mTopMargin2 + statusBarHeight2);
                    RelativeLayout.LayoutParams layoutParamsAppContent3 = (RelativeLayout.LayoutParams) this.mAppContent.getLayoutParams();
                    layoutParamsAppContent3.topMargin = (int) (this.displayDensity * adaptContentTopMargin / this.screenDensity);
                    this.mAppContent.setLayoutParams(layoutParamsAppContent3);
                }
            }
            View view = this.emptyBarrier;
            if (view != null) {
                // -1 is MATCH_PARENT for device 2. Other devices get two 132dp widths plus 16dp
                // (280dp in all), with the barrier's margins cleared.
                int barrierWidth = -1;
                if (responsiveState.device != 2) {
                    barrierWidth = (VPixelUtils.dp2Px(132.0f) * 2) + VPixelUtils.dp2Px(16.0f);
                }
                RelativeLayout.LayoutParams layoutParamsBarrier = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (responsiveState.device != 2) {
                    layoutParamsBarrier.setMarginStart(0);
                    layoutParamsBarrier.setMarginEnd(0);
                }
                layoutParamsBarrier.width = barrierWidth;
                this.emptyBarrier.setLayoutParams(layoutParamsBarrier);
            }
        } else if (!this.isPadSplit && isTopBottomSplit) {
            // Top-bottom branch: uniform side padding from dp5.
            this.contentLayout.setPadding(dp5, 0, dp5, 0);
            if (this.autoLayout) {
                RelativeLayout.LayoutParams layoutParamsScrollView3 = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
                int statusBarHeight3 = getDimenPixelSizeByName("status_bar_height");
                // Here the status bar is added unscaled and without the density ratio used in the
                // other branches.
                layoutParamsScrollView3.topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_appContent_topmargin_rom13_5) + statusBarHeight3;
                this.scrollView.setLayoutParams(layoutParamsScrollView3);
                RelativeLayout.LayoutParams layoutParamAppContentVertical = (RelativeLayout.LayoutParams) this.mAppContent.getLayoutParams();
                layoutParamAppContentVertical.topMargin = 0;
                this.mAppContent.setLayoutParams(layoutParamAppContentVertical);
                // Device 2 then replaces the zero app-content margin just set with the pad
                // portrait target minus the scroll view's reserved top.
                if (responsiveState.device == 2) {
                    int scrollTopMargin2 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5);
                    int mTopMargin3 = (int) (scrollTopMargin2 * scale2);
                    int statusBarHeight4 = getDimenPixelSizeByName("status_bar_height");
                    int normalContentTopMargin2 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_portrait_rom13_5);
                    int adaptContentTopMargin2 = normalContentTopMargin2 - (mTopMargin3 + statusBarHeight4);
                    RelativeLayout.LayoutParams layoutParamsAppContent4 = (RelativeLayout.LayoutParams) this.mAppContent.getLayoutParams();
                    layoutParamsAppContent4.topMargin = (int) (this.displayDensity * adaptContentTopMargin2 / this.screenDensity);
                    this.mAppContent.setLayoutParams(layoutParamsAppContent4);
                }
            }
            // These scroll, operation and button margins apply whether or not autoLayout is set.
            RelativeLayout.LayoutParams layoutParamsScrollView4 = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
            layoutParamsScrollView4.bottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scrollView_bottommargin_rom13_5);
            this.scrollView.setLayoutParams(layoutParamsScrollView4);
            RelativeLayout.LayoutParams layoutParamsOperationArea = (RelativeLayout.LayoutParams) this.operationArea.getLayoutParams();
            layoutParamsOperationArea.topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_operationArea_topmargin_rom13_5);
            this.operationArea.setLayoutParams(layoutParamsOperationArea);
            RelativeLayout.LayoutParams layoutParamsButtonArea = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
            layoutParamsButtonArea.bottomMargin = this.context.getResources().getDimensionPixelSize(responsiveState.device == 2 ? R.dimen.origin_privacy_view_buttonView_bottommargin_pad_portrait : R.dimen.origin_privacy_view_buttonView_bottommargin_rom13_5);
            // The pad button area has no side margins; other devices use the shared start/end
            // margin.
            int sideMargin = responsiveState.device == 2 ? 0 : this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_start_end_margin_rom13_5);
            layoutParamsButtonArea.setMarginStart(sideMargin);
            layoutParamsButtonArea.setMarginEnd(sideMargin);
            this.buttonArea.setLayoutParams(layoutParamsButtonArea);
            View view2 = this.emptyBarrier;
            // Device 2 keeps its barrier params here; the device-2 step below sets them.
            if (view2 != null && responsiveState.device != 2) {
                RelativeLayout.LayoutParams layoutParamsBarrier2 = (RelativeLayout.LayoutParams) view2.getLayoutParams();
                layoutParamsBarrier2.setMarginStart(dp5);
                layoutParamsBarrier2.setMarginEnd(dp5);
                layoutParamsBarrier2.width = -1;
                this.emptyBarrier.setLayoutParams(layoutParamsBarrier2);
            }
        } else if (responsiveState.window == 1 || responsiveState.window == 16 || responsiveState.window == 256 || this.isPadSplit) {
            if (responsiveState.device != 2) {
                int dp52 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
                this.contentLayout.setPadding(dp52, 0, dp52, 0);
                RelativeLayout.LayoutParams layoutParamsBarrier3 = (RelativeLayout.LayoutParams) this.emptyBarrier.getLayoutParams();
                int dp6 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
                layoutParamsBarrier3.setMarginStart(dp6);
                layoutParamsBarrier3.setMarginEnd(dp6);
                layoutParamsBarrier3.width = -1;
                this.emptyBarrier.setLayoutParams(layoutParamsBarrier3);
            }
            if (this.autoLayout) {
                RelativeLayout.LayoutParams layoutParamsScrollView5 = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
                int scrollTopMargin3 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5);
                int mTopMargin4 = (int) (scrollTopMargin3 * scale2);
                int statusBarHeight5 = getDimenPixelSizeByName("status_bar_height");
                layoutParamsScrollView5.topMargin = (int) ((statusBarHeight5 + mTopMargin4) * this.displayDensity / this.screenDensity);
                this.scrollView.setLayoutParams(layoutParamsScrollView5);
                // The app content offset is only recomputed when the scroll view reserves a
                // non-zero top. Its target is the pad-split dimension (the portrait one when
                // screenCategory is 1) or the default content top margin.
                if (statusBarHeight5 + mTopMargin4 != 0) {
                    if (this.isPadSplit) {
                        scrollContentsMarginTop = this.context.getResources().getDimensionPixelSize(responsiveState.screenCategory == 1 ? R.dimen.origin_privacy_view_content_topMargin_pad_split_portrait_rom13_5 : R.dimen.origin_privacy_view_content_topMargin_pad_split_landscape_rom13_5);
                    } else {
                        scrollContentsMarginTop = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_rom13_5);
                    }
                    // Example at density ratio 1: a target of 300, a status bar of 96 and a scaled
                    // top of 60 give 300 − 156 = 144.
                    int adaptContentTopMargin3 = scrollContentsMarginTop - (mTopMargin4 + statusBarHeight5);
                    RelativeLayout.LayoutParams layoutParamsAppContent5 = (RelativeLayout.LayoutParams) this.mAppContent.getLayoutParams();
                    layoutParamsAppContent5.topMargin = (int) (this.displayDensity * adaptContentTopMargin3 / this.screenDensity);
                    this.mAppContent.setLayoutParams(layoutParamsAppContent5);
                }
            }
            RelativeLayout.LayoutParams layoutParamsOperationArea2 = (RelativeLayout.LayoutParams) this.operationArea.getLayoutParams();
            int operationAreaTopMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_operation_topMargin_rom13_5);
            // The operation, app name, scroll bottom and button bottom margins are each multiplied
            // by scale2.
            layoutParamsOperationArea2.topMargin = (int) (operationAreaTopMargin * scale2);
            this.operationArea.setLayoutParams(layoutParamsOperationArea2);
            LinearLayout.LayoutParams layoutParamsAppName = (LinearLayout.LayoutParams) this.appName.getLayoutParams();
            int appNameTopMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_appName_topMargin_rom13_5);
            layoutParamsAppName.topMargin = (int) (appNameTopMargin * scale2);
            this.appName.setLayoutParams(layoutParamsAppName);
            // Both name views receive the same LayoutParams object, so a later change to one
            // view's params also applies to the other.
            this.appNameCenter.setLayoutParams(layoutParamsAppName);
            RelativeLayout.LayoutParams layoutParamsScrollView6 = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
            int buttonTopMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_topMargin_rom13_5);
            layoutParamsScrollView6.bottomMargin = (int) (buttonTopMargin * scale2);
            this.scrollView.setLayoutParams(layoutParamsScrollView6);
            RelativeLayout.LayoutParams layoutParamsButtonArea2 = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
            int buttonBottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_bottomMargin_rom13_5);
            layoutParamsButtonArea2.bottomMargin = (int) (buttonBottomMargin * scale2);
            int sideMargin2 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_start_end_margin_rom13_5);
            layoutParamsButtonArea2.setMarginStart(sideMargin2);
            layoutParamsButtonArea2.setMarginEnd(sideMargin2);
            this.buttonArea.setLayoutParams(layoutParamsButtonArea2);
            // Device 2 uses the pad minimum height for the button area and both buttons; other
            // devices use the default button minimum.
            if (responsiveState.device == 2) {
                this.buttonArea.setMinimumHeight(this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5));
            }
            this.btnPositive.setMinHeight(this.context.getResources().getDimensionPixelSize(responsiveState.device == 2 ? R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5 : R.dimen.origin_privacy_view_button_minHeight_rom13_5));
            this.btnNegative.setMinHeight(this.context.getResources().getDimensionPixelSize(responsiveState.device == 2 ? R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5 : R.dimen.origin_privacy_view_button_minHeight_rom13_5));
            LinearLayout.LayoutParams layoutParamsNegativeButton = (LinearLayout.LayoutParams) this.btnNegative.getLayoutParams();
            // rightMargin sets the gap between the buttons; the device-2 step below also sets a
            // marginEnd.
            layoutParamsNegativeButton.rightMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_space_rom13_5);
            this.btnNegative.setLayoutParams(layoutParamsNegativeButton);
            // Fixed-size path: fontScale is set to 1.0 and pushed into getResources(), so
            // getDimension returns sizes without the user's scale; the saved scale is then written
            // back.
            boolean z = this.adapterTextSize;
            if (!z) {
                Configuration configuration = this.context.getResources().getConfiguration();
                Resources resources = getResources();
                this.cachedResources = resources;
                this.savedFontScale = configuration.fontScale;
                if (configuration.fontScale != 1.0f) {
                    configuration.fontScale = 1.0f;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
                // Unit 0 is pixels, since getDimension already returns pixel values.
                this.appName.setTextSize(0, this.cachedResources.getDimension(R.dimen.origin_privacy_view_appName_text_size_rom13_5));
                this.appNameCenter.setTextSize(0, this.cachedResources.getDimension(R.dimen.origin_privacy_view_appName_text_size_rom13_5));
                this.appSlogan.setTextSize(0, this.cachedResources.getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
                this.appSloganCenter.setTextSize(0, this.cachedResources.getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
                Configuration configuration2 = this.context.getResources().getConfiguration();
                Resources resources2 = getResources();
                this.cachedResources = resources2;
                // The scale is restored only if the configuration still reads 1.0. savedFontScale
                // holds this pass's scale, so when the user scale was already 1.0 this writes 1.0
                // back.
                if (configuration2.fontScale == 1.0f) {
                    configuration2.fontScale = this.savedFontScale;
                    resources2.updateConfiguration(configuration2, resources2.getDisplayMetrics());
                }
                // Read after the restore, so the statement text follows the user's font scale even
                // in this path.
                this.mPrivacyState.setTextSize(0, getResources().getDimension(R.dimen.origin_privacy_view_private_state_text_size_rom13_5));
            } else {
                // Default path: all header and statement sizes follow the current font scale.
                this.appName.setTextSize(0, getResources().getDimension(R.dimen.origin_privacy_view_appName_text_size_rom13_5));
                this.appNameCenter.setTextSize(0, getResources().getDimension(R.dimen.origin_privacy_view_appName_text_size_rom13_5));
                this.appSlogan.setTextSize(0, getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
                this.appSloganCenter.setTextSize(0, getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
                this.mPrivacyState.setTextSize(0, getResources().getDimension(R.dimen.origin_privacy_view_private_state_text_size_rom13_5));
            }
        }
        // Runs for every branch with the current window value.
        refreshNavigationBarMargin(responsiveState.window);
        // Full navigation handling applies when gesture navigation is off and the window is not
        // 256, 240, 128, 64, 32 or 16. The pad rule applies when gesture navigation is off on
        // device 2 outside window 256. Each isNavGesture call reads the setting again.
        boolean isFullPhoneNav = !isNavGesture() && responsiveState.window != 256 && responsiveState.window != 240 && responsiveState.window != 128 && responsiveState.window != 64 && responsiveState.window != 32 && responsiveState.window != 16;
        boolean isPadNav = !isNavGesture() && responsiveState.device == 2 && responsiveState.window != 256;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "isFullPhoneNav:" + isFullPhoneNav + ",isPadNav:" + isPadNav);
        }
        if (this.isPadSplit) {
            // On a split pad the bottom margin is the split dimension minus the framework
            // navigation bar height, floored at 0; for example 150 − 126 = 24, and 100 − 126 gives
            // 0.
            int pad_split_bottomMargin = getResources().getDimensionPixelOffset(responsiveState.screenCategory == 1 ? R.dimen.origin_privacy_view_button_bottomMargin_pad_split_portrait_rom13_5 : R.dimen.origin_privacy_view_button_bottomMargin_pad_split_landscape_rom13_5);
            RelativeLayout.LayoutParams layoutParamsButtonArea3 = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
            layoutParamsButtonArea3.bottomMargin = Math.max(pad_split_bottomMargin - getDimenPixelSizeByName("navigation_bar_height"), 0);
            this.buttonArea.setLayoutParams(layoutParamsButtonArea3);
        } else if (isFullPhoneNav || isPadNav) {
            RelativeLayout.LayoutParams layoutParamsButtonArea4 = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
            // Otherwise the margin subtracts the larger of the inset and the framework navigation
            // height, the same value refreshNavigationBarMargin can give the spacer; for example,
            // 120 − max(132, 126) gives 0.
            layoutParamsButtonArea4.bottomMargin = Math.max(getResources().getDimensionPixelOffset(R.dimen.origin_privacy_view_button_bottomMargin_rom13_5) - Math.max(this.navigationBarHeight, getDimenPixelSizeByName("navigation_bar_height")), 0);
            if (VLogUtils.sIsDebugOn) {
                DebugLog.logInt(new StringBuilder("bottomMargin:"), layoutParamsButtonArea4.bottomMargin, TAG);
            }
            this.buttonArea.setLayoutParams(layoutParamsButtonArea4);
        }
        if (responsiveState.device == 2) {
            // On device 2, except for window 128, window 256 and a split pad in screenCategory 1,
            // the content becomes a fixed-width column centered horizontally (gravity 1) with no
            // padding, and the barrier takes the same width.
            if (responsiveState.window != 128 && responsiveState.window != 256 && (!this.isPadSplit || responsiveState.screenCategory != 1)) {
                int buttonMinWidth = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_width_pad_rom13_5);
                FrameLayout.LayoutParams layoutParamsContentLayout = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
                layoutParamsContentLayout.width = buttonMinWidth;
                layoutParamsContentLayout.gravity = 1;
                this.contentLayout.setLayoutParams(layoutParamsContentLayout);
                this.contentLayout.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams layoutParamsNegativeButton2 = (LinearLayout.LayoutParams) this.btnNegative.getLayoutParams();
                layoutParamsNegativeButton2.setMarginEnd(VResUtils.getDimensionPixelSize(this.context, R.dimen.origin_privacy_view_button_space_pad_rom13_5));
                this.btnNegative.setLayoutParams(layoutParamsNegativeButton2);
                // A split pad in category 2 also drops the button area's side margins.
                if (this.isPadSplit && responsiveState.screenCategory == 2) {
                    RelativeLayout.LayoutParams layoutParamsButtonArea5 = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
                    layoutParamsButtonArea5.setMarginStart(0);
                    layoutParamsButtonArea5.setMarginEnd(0);
                    this.buttonArea.setLayoutParams(layoutParamsButtonArea5);
                }
                View view3 = this.emptyBarrier;
                if (view3 != null) {
                    RelativeLayout.LayoutParams layoutParamsBarrier4 = (RelativeLayout.LayoutParams) view3.getLayoutParams();
                    layoutParamsBarrier4.setMarginStart(0);
                    layoutParamsBarrier4.setMarginEnd(0);
                    layoutParamsBarrier4.width = buttonMinWidth;
                    this.emptyBarrier.setLayoutParams(layoutParamsBarrier4);
                }
            } else {
                // The remaining device-2 cases stretch the content to full width with the
                // one-third landscape side padding, which the barrier copies as margins.
                FrameLayout.LayoutParams layoutParamsLandscape = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
                layoutParamsLandscape.width = -1;
                int contentStartEndMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_start_end_pad_landscape_one_third_rom13_5);
                this.contentLayout.setPadding(contentStartEndMargin, 0, contentStartEndMargin, 0);
                LinearLayout.LayoutParams layoutParamsNegativeButton3 = (LinearLayout.LayoutParams) this.btnNegative.getLayoutParams();
                layoutParamsNegativeButton3.setMarginEnd(VResUtils.getDimensionPixelSize(this.context, R.dimen.origin_privacy_view_button_space_pad_landscape_one_third_rom13_5));
                this.btnNegative.setLayoutParams(layoutParamsNegativeButton3);
                View view4 = this.emptyBarrier;
                if (view4 != null) {
                    RelativeLayout.LayoutParams layoutParamsBarrier5 = (RelativeLayout.LayoutParams) view4.getLayoutParams();
                    layoutParamsBarrier5.width = -1;
                    layoutParamsBarrier5.setMarginStart(contentStartEndMargin);
                    layoutParamsBarrier5.setMarginEnd(contentStartEndMargin);
                    this.emptyBarrier.setLayoutParams(layoutParamsBarrier5);
                }
            }
        }
        if (VLogUtils.sIsDebugOn) {
            DebugLog.logMessageInt("restore orientation:", orientation, TAG);
        }
        // Restores the orientation captured at entry, so the override above does not stay in the
        // shared resources.
        getResources().getConfiguration().orientation = orientation;
        getResources().updateConfiguration(getResources().getConfiguration(), getResources().getDisplayMetrics());
    }

    /**
     * Reads the secure setting navigation_gesture_on, and only an explicit 0 returns false. If the
     * setting is absent, getInt throws SettingNotFoundException, which is caught, so the result
     * stays true.
     */
    public final boolean isNavGesture() {
        boolean hasNavGesture = true;
        try {
            int gesture = Settings.Secure.getInt(this.context.getContentResolver(), "navigation_gesture_on");
            if (gesture == 0) {
                hasNavGesture = false;
            }
        } catch (Exception e) {
            VLogUtils.e("isNavGesture error=" + e);
        }
        VLogUtils.d(TAG, "isNavGesture hasNavGesture=" + hasNavGesture);
        return hasNavGesture;
    }

    /**
     * Sets the bottom spacer's height. It is 0 with gesture navigation, when observing is off, or
     * for window 256. Otherwise it is the larger of the inset and framework navigation heights in
     * portrait or windows 8 and 4, or in landscape windows 128, 32 and 64 when needCheckBottom is
     * set. In every other case it is 0.
     */
    public final void refreshNavigationBarMargin(int mWindowStatus) {
        VLogUtils.d(TAG, "refreshMarginBottom isObserverNavigationBar=" + this.mObserverNavigationBar);
        if (isNavGesture() || !this.mObserverNavigationBar || mWindowStatus == 256) {
            VViewUtils.setHeight(this.mBottomSpaceNavigationBar, 0);
            return;
        }
        int marginBottom = 0;
        Activity activity = VViewUtils.getActivityFromContext(this.context);
        boolean isInMultiWindow = VDeviceUtils.isInMultiWindowMode(activity);
        boolean curOrientationPortrait = VDisplayUtils.isScreenOrientationPortrait(this.context);
        int orientation = this.context.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == 2;
        // True when the display reports portrait or when the window value is 8 or 4.
        boolean screenOriatationPortrait = curOrientationPortrait || ((mWindowStatus == 8 || mWindowStatus == 4) && !curOrientationPortrait);
        VLogUtils.d(TAG, "refreshMarginBottom screenOriatationPortrait=" + screenOriatationPortrait);
        if (screenOriatationPortrait || (this.needCheckBottom && isLandscape && (mWindowStatus == 128 || mWindowStatus == 32 || mWindowStatus == 64))) {
            // The inset can be 0 below API 30, so the framework dimension acts as a floor.
            marginBottom = Math.max(this.navigationBarHeight, getDimenPixelSizeByName("navigation_bar_height"));
            DebugLog.logMessageInt("refreshMarginBottom navigationBarHeight=", marginBottom, TAG);
        }
        if (VLogUtils.sIsDebugOn) {
            DebugLog.logMessageInt("navigationBarHeight:", marginBottom, TAG);
        }
        VViewUtils.setHeight(this.mBottomSpaceNavigationBar, marginBottom);
        // In multi-window mode the spacer is checked after the next layout pass. Each call adds a
        // new listener, which removes itself after it runs once.
        if (isInMultiWindow) {
            this.mBottomSpaceNavigationBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int[] location = {0, 0};
                    VPrivacyComplianceView.this.mBottomSpaceNavigationBar.getLocationOnScreen(location);
                    DebugLog.logInt(new StringBuilder("refreshMarginBottom getLocationOnScreen="), location[1], VPrivacyComplianceView.TAG);
                    // If the spacer's top lies above 80% of screenHeight, its height is reset to
                    // 0; for example, y 1500 against 0.8 × 2400 = 1920 resets it.
                    if (location[1] < VPrivacyComplianceView.this.screenHeight * 0.8d) {
                        VLogUtils.d(VPrivacyComplianceView.TAG, "reset navigationBarHeight MarginBottom");
                        VViewUtils.setHeight(VPrivacyComplianceView.this.mBottomSpaceNavigationBar, 0);
                    }
                    VPrivacyComplianceView.this.mBottomSpaceNavigationBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Looks up a dimension of the framework package by name, such as status_bar_height. It returns
     * 0 when the context is null or the name is unknown, since getIdentifier returns 0 for a
     * missing resource.
     */
    public final int getDimenPixelSizeByName(String name) {
        Context context = this.context;
        if (context != null) {
            Resources resource = context.getResources();
            String packageName = "android";
            int resourceId = resource.getIdentifier(name, "dimen", packageName);
            if (resourceId > 0) {
                return resource.getDimensionPixelSize(resourceId);
            }
            return 0;
        }
        return 0;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change is forwarded to the manager, which may lead to a new
        // onResponsiveLayout pass.
        this.baseStateManager.onConfigurationChanged(newConfig);
        // Colors are reapplied only once a night mode is set; each is resolved again against the
        // new configuration.
        if (this.nightMode) {
            this.rootLayout.setBackgroundColor(getResources().getColor(R.color.origin_privacy_view_background_color_rom13_5));
            this.appName.setTextColor(getResources().getColor(R.color.origin_privacy_view_app_name_color_rom13_5));
            this.appSlogan.setTextColor(getResources().getColor(R.color.origin_privacy_view_app_slogan_color_rom13_5));
            this.mPrivacyState.setTextColor(getResources().getColor(R.color.origin_privacy_view_state_color_rom13_5));
            this.buttonArea.setBackgroundColor(getResources().getColor(R.color.origin_privacy_view_background_color_rom13_5));
            this.btnNegative.setStrokeColor(getResources().getColor(R.color.origin_privacy_view_negative_button_color_rom13_5));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (VLogUtils.sIsDebugOn) {
            DebugLog.logBoolean(new StringBuilder("onAttachToWindow-isFirstStart:"), isFirstStart, TAG);
        }
        // While the flag is set, the privacy content, button and operation areas become fully
        // transparent, and mAppContent is made INVISIBLE (4), keeping its space. The centered
        // header is made VISIBLE (0) with mStartAnimBottom as bottom padding.
        if (isFirstStart) {
            this.privacyContent.setAlpha(0.0f);
            this.buttonArea.setAlpha(0.0f);
            this.operationArea.setAlpha(0.0f);
            this.mAppContent.setVisibility(4);
            this.appCenter.setVisibility(0);
            this.appCenter.setPadding(0, 0, 0, this.mStartAnimBottom);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (VLogUtils.sIsDebugOn) {
            DebugLog.logBoolean(new StringBuilder("onDetachedFromWindow-mForceStartAnimation:"), this.forceStartAnimation, TAG);
        }
        // Resetting the static flag makes the next instance attached, in any screen, start hidden
        // again.
        if (this.forceStartAnimation) {
            isFirstStart = true;
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Applies the mode to this view through reflection; any value above 0 marks night mode for the
     * color refresh.
     */
    public void setAutoNightMode(int nightMode) {
        VReflectionUtils.setNightMode(this, nightMode);
        this.nightMode = nightMode > 0;
    }

    /**
     * Any Throwable from the superclass call, including a linkage error, is logged, and the flag
     * is still updated.
     */
    public void setNightMode(int nightMode) {
        try {
            super.setNightMode(nightMode);
        } catch (Throwable e) {
            VLogUtils.e(TAG, "setNightMode error:" + e);
        }
        this.nightMode = nightMode > 0;
    }

    /**
     * Also changes the centered header's padding right away, not only at the next attach.
     */
    public void setStartAnimBottom(int bottom) {
        this.mStartAnimBottom = bottom;
        this.appCenter.setPadding(0, 0, 0, bottom);
    }

    /**
     * Takes effect at the next refreshNavigationBarMargin call, from new insets or a layout pass.
     */
    public void setObserverNavigationBar(boolean observer) {
        this.mObserverNavigationBar = observer;
    }

    /**
     * Accepts a resource id (Integer), a Drawable or a Bitmap; any other type, including null,
     * leaves both images as they were. In every case both image views are shown and the icon, name
     * and slogan views of both headers become GONE.
     */
    public void setAppImg(Object drawable) {
        if (drawable instanceof Integer) {
            this.mappImag.setImageResource(((Integer) drawable).intValue());
            this.mappImagCenter.setImageResource(((Integer) drawable).intValue());
        } else if (drawable instanceof Drawable) {
            this.mappImag.setImageDrawable((Drawable) drawable);
            this.mappImagCenter.setImageDrawable((Drawable) drawable);
        } else if (drawable instanceof Bitmap) {
            this.mappImag.setImageBitmap((Bitmap) drawable);
            this.mappImagCenter.setImageBitmap((Bitmap) drawable);
        }
        ImageView imageView = this.mappImag;
        imageView.setVisibility(0);
        this.mappImagCenter.setVisibility(0);
        ImageView imageView2 = this.appIcon;
        int i2 = 8;
        imageView2.setVisibility(8);
        this.appIconCenter.setVisibility(8);
        TextView textView = this.appName;
        textView.setVisibility(8);
        this.appNameCenter.setVisibility(8);
        TextView textView2 = this.appSlogan;
        textView2.setVisibility(8);
        TextView textView3 = this.appSloganCenter;
        textView3.setVisibility(i2);
    }

    /**
     * Shows the slogan in both headers, so calling it after setAppImg makes the slogans visible
     * again.
     */
    public void setAppSlogan(CharSequence appSlogan) {
        this.appSlogan.setText(appSlogan);
        this.appSlogan.setVisibility(0);
        this.appSlogan.setContentDescription(appSlogan);
        this.appSloganCenter.setText(appSlogan);
        this.appSloganCenter.setVisibility(0);
    }

    /**
     * Visibility is not changed here.
     */
    public void setAppName(CharSequence appName) {
        this.appName.setText(appName);
        this.appName.setContentDescription(appName);
        this.appNameCenter.setText(appName);
    }

    public void setAppIcon(Bitmap icon) {
        this.appIcon.setImageBitmap(icon);
        this.appIconCenter.setImageBitmap(icon);
    }

    public void setAppIcon(Drawable icon) {
        this.appIcon.setImageDrawable(icon);
        this.appIconCenter.setImageDrawable(icon);
    }

    /**
     * Overrides View.getRootView, so callers get the inner root layout instead of the top view of
     * the window hierarchy.
     */
    @Override
    public RelativeLayout getRootView() {
        return this.rootLayout;
    }

    public void setAppIcon(int icon) {
        this.appIcon.setImageResource(icon);
        this.appIconCenter.setImageResource(icon);
    }

    /**
     * Each call appends one more child; nothing is removed.
     */
    public void setAppOperate(View view) {
        this.operationArea.setVisibility(0);
        this.operationArea.addView(view);
    }

    public void setPositiveButtonText(String buttonText) {
        this.btnPositive.setText(buttonText);
    }

    public void setNegativeButtonText(String buttonText) {
        this.btnNegative.setText(buttonText);
    }

    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    /**
     * Appends the view and shows the container; views added earlier stay.
     */
    public void setPrivacyStateView(View view) {
        LinearLayout linearLayout = this.mPrivacyStateContent;
        if (linearLayout != null) {
            linearLayout.addView(view);
            this.mPrivacyStateContent.setVisibility(0);
        }
    }

    /**
     * privacy must be non-null, since toString is called on it. LinkMovementMethod makes any
     * ClickableSpan in the text respond to taps.
     */
    public void setPrivacyState(CharSequence privacy) {
        this.mPrivacyState.setText(privacy);
        this.mPrivacyState.setMovementMethod(LinkMovementMethod.getInstance());
        this.mPrivacyState.setContentDescription(privacy.toString());
        this.mPrivacyState.setVisibility(0);
    }

    /**
     * Inflates the layout twice, once per container, because one View instance can have only one
     * parent. It also hides the icon, name and slogan through setAppCustomContentVisibility.
     */
    public void setAppCustomContentView(int layout) {
        setAppCustomContentVisibility(true);
        this.mAppCustomContent.addView(LayoutInflater.from(this.context).inflate(layout, (ViewGroup) null));
        this.mAppCustomContentCenter.addView(LayoutInflater.from(this.context).inflate(layout, (ViewGroup) null));
    }

    /**
     * Only the scrolling header gets this view; setAppCustomContentCenterView fills the centered
     * one.
     */
    public void setAppCustomContentView(View layout) {
        setAppCustomContentVisibility(true);
        this.mAppCustomContent.addView(layout);
    }

    public void setAppCustomContentCenterView(View layout) {
        setAppCustomContentVisibility(true);
        this.mAppCustomContentCenter.addView(layout);
    }

    /**
     * Custom containers and the icon/name/slogan views switch in opposite directions. true shows
     * the containers (0, VISIBLE) and hides the others (8, GONE); false does the reverse.
     */
    public void setAppCustomContentVisibility(boolean visiable) {
        LinearLayout linearLayout = this.mAppCustomContent;
        int i = 0;
        int i2 = visiable ? 0 : 8;
        linearLayout.setVisibility(i2);
        LinearLayout linearLayout2 = this.mAppCustomContentCenter;
        int i3 = visiable ? 0 : 8;
        linearLayout2.setVisibility(i3);
        ImageView imageView = this.appIcon;
        int i4 = visiable ? 8 : 0;
        imageView.setVisibility(i4);
        ImageView imageView2 = this.appIconCenter;
        int i5 = visiable ? 8 : 0;
        imageView2.setVisibility(i5);
        TextView textView = this.appName;
        int i6 = visiable ? 8 : 0;
        textView.setVisibility(i6);
        TextView textView2 = this.appNameCenter;
        int i7 = visiable ? 8 : 0;
        textView2.setVisibility(i7);
        TextView textView3 = this.appSlogan;
        int i8 = visiable ? 8 : 0;
        textView3.setVisibility(i8);
        TextView textView4 = this.appSloganCenter;
        if (visiable) {
            i = 8;
        }
        textView4.setVisibility(i);
    }

    /**
     * Rebuilds the checkboxes from scratch: it shows the area, removes earlier rows, clears
     * checkBoxes and adds one row per string. Each row wraps a custom checkbox in a full-width
     * LinearLayout, with an 8dp top margin after the first row, 6dp start padding and slogan-sized
     * text. An empty call leaves the area visible but empty, and a null array throws on length.
     */
    public void setCheckbox(String... contents) {
        setCheckBoxVisible(0);
        this.mCheckboxArea.removeAllViews();
        this.checkBoxes.clear();
        for (int i = 0; i < contents.length; i++) {
            String content = contents[i];
            LinearLayout itemLayout = new LinearLayout(this.context);
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            // 8388611 is Gravity.START.
            itemLayoutParams.gravity = 8388611;
            if (i != 0) {
                itemLayoutParams.topMargin = VPixelUtils.dp2Px(8.0f);
            }
            VDialogCustomCheckBox checkBox = new VDialogCustomCheckBox(this.context, 6);
            checkBox.setPaddingRelative(VPixelUtils.dp2Px(6.0f), 0, 0, 0);
            checkBox.setTextSize(0, getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
            VTextWeightUtils.setTextWeight60(checkBox);
            checkBox.setTextColor(getResources().getColor(R.color.origin_privacy_view_checkbox_hint_color_rom13_5));
            checkBox.setText(content);
            this.checkBoxes.add(checkBox);
            itemLayout.addView(checkBox, new LinearLayout.LayoutParams(-2, -2));
            // Both the row and the box get listeners that receive the box, this view and the row's
            // text.
            itemLayout.setOnClickListener(new CheckBoxToggleListener(checkBox, this, content));
            checkBox.setOnClickListener(new CheckBoxRelayClickListener(checkBox, this, content));
            if (-1 == i) {
                checkBox.setChecked(true);
            }
            this.mCheckboxArea.addView(itemLayout, itemLayoutParams);
        }
    }

    /**
     * Takes a View visibility constant such as 0 (VISIBLE) or 8 (GONE).
     */
    public void setCheckBoxVisible(int visible) {
        this.mCheckboxArea.setVisibility(visible);
    }

    /**
     * The value is used directly as a color for the text and stroke; it is not resolved as a
     * resource id.
     */
    public void setNegativeButtonColor(int colorId) {
        this.btnNegative.setTextColor(colorId);
        this.btnNegative.setStrokeColor(colorId);
    }

    public void setPositiveButtonColor(int colorId) {
        this.btnPositive.setTextColor(colorId);
        this.btnPositive.setStrokeColor(colorId);
    }

    /**
     * Updates color following on both buttons, leaving the fillet setting from construction as it
     * is. When the statement view is a ClickableSpanTextView, it also sets that view's flag and
     * reapplies its span color.
     */
    public void setFollowSystemColor(boolean follow) {
        VLogUtils.d(TAG, "enableFollowSystemColor : " + follow);
        this.followSystemColor = follow;
        VButton vButton = this.btnNegative;
        if (vButton != null) {
            vButton.setFollowColor(follow);
        }
        VButton vButton2 = this.btnPositive;
        if (vButton2 != null) {
            vButton2.setFollowColor(follow);
        }
        TextView textView = this.mPrivacyState;
        if (textView != null && (textView instanceof ClickableSpanTextView)) {
            ((ClickableSpanTextView) textView).followSystemColor = follow;
            ((ClickableSpanTextView) this.mPrivacyState).setSpanColor(((ClickableSpanTextView) this.mPrivacyState).getsystemcolor());
        }
    }

    public ScrollView getScrollView() {
        return this.scrollView;
    }

    public TextView getAppNameCenter() {
        return this.appNameCenter;
    }

    public TextView getAppSloganCenter() {
        return this.appSloganCenter;
    }

    public TextView getAppSlogan() {
        return this.appSlogan;
    }

    public TextView getAppName() {
        return this.appName;
    }

    public LinearLayout getAppContent() {
        return this.mAppContent;
    }

    public LinearLayout getAppCustomContentCenter() {
        return this.mAppCustomContentCenter;
    }

    public LinearLayout getAppCustomContent() {
        return this.mAppCustomContent;
    }

    public ImageView getAppImgCenter() {
        return this.mappImagCenter;
    }

    public ImageView getAppImg() {
        return this.mappImag;
    }

    public ResponsiveStateManager getBaseStateManager() {
        return this.baseStateManager;
    }

    public LinearLayout getButtonArea() {
        return this.buttonArea;
    }

    public TextView getPrivacyStateView() {
        return this.mPrivacyState;
    }

    public VButton getPositiveButton() {
        return this.btnPositive;
    }

    public VButton getNegativeButton() {
        return this.btnNegative;
    }

    public void setNeedCheckBottom(boolean needCheckBottom) {
        this.needCheckBottom = needCheckBottom;
    }

    public void setForceStartAnimation(boolean forceStartAnimation) {
        this.forceStartAnimation = forceStartAnimation;
    }

    public void setActivity(Activity activity) {
    }

    public void setLayoutNoLimits(boolean noLimits) {
    }

    /**
     * Calls a static method by class and method name through reflection. Any Exception, such as a
     * missing class or method, is logged under a fixed message and ignored, so a missing helper
     * does not stop the caller.
     */
    public static void invokeStaticMethod(String className, String methodName, Class<?>[] params, Object... arguments) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName, params);
            method.setAccessible(true);
            // The receiver is null because the target is static; the boxed arguments are unboxed
            // to match params.
            method.invoke(null, arguments);
        } catch (Exception e) {
            VLogUtils.e("callSpringEffect error:" + e);
        }
    }
}
