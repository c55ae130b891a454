package com.torviria.widget.about;

import listener.AppInfoAccessibilityDelegate;
import listener.IcpClickListener;
import listener.NestedScrollListener;
import listener.TitleBarCallback;
import responsive.grid.GridConfig;
import responsive.grid.ResponsiveCallback;
import responsive.grid.ResponsiveCalculator;
import responsive.grid.ResponsiveState;
import responsive.grid.ResponsiveStateManager;
import scroll.NestedScrollBinder;
import scroll.ScrollAlphaListener;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class VAboutView extends RelativeLayout implements ResponsiveCallback, ScrollAlphaListener {

    /**
     * Constant true, so the theme-color branches in onConfigurationChanged and onAttachedToWindow
     * always run.
     */
    public final boolean themeColorEnabled = true;

    /**
     * Chosen by ResMapManager.byRomVer; colors and most dimensions come from its resources, while
     * the five final margins below are read from the plain context.
     */
    public final ContextBridge contextBridge;

    public VToolbar titleBar;
    public View rootView;
    public TextView appVersionView;
    public TextView appNameView;
    public ImageView appIcon;
    public RelativeLayout appInfoContainer;

    public TextView copyRightView;
    public LinearLayout.LayoutParams copyRightParams;

    public TextView agreementPolicyView;
    public LinearLayout.LayoutParams agreementPolicyParams;

    public TextView icpView;
    public LinearLayout.LayoutParams icpParams;

    public RelativeLayout.LayoutParams preferenceContainerParams;
    public FrameLayout preferenceContainer;

    public LinearLayout appNameAndVersionLayout;
    public LinearLayout agreementLayout;

    public NestedScrollView scrollView;
    public NestedScrollLayout nestedScrollLayout;

    public boolean inModalDialog = false;
    /**
     * Last alpha passed to applyScrollAlpha, starting at 0; onConfigurationChanged re-applies it
     * to the toolbar blur when blur is enabled.
     */
    public float toolbarAlpha;

    /**
     * Only read in onAttachedToWindow: with blur on, false gives the toolbar the OS background on
     * any ROM version, true only from merged ROM version 15 on.
     */
    public boolean compatible = false;
    public boolean blurEnabled;
    /**
     * Latest state from either responsive callback; onApplyWindowInsets reuses it to redo the
     * layout.
     */
    public ResponsiveState responsiveState;
    public final ResponsiveStateManager responsiveHelper;
    public boolean globalThemeApplied = false;
    public boolean compactLayout = false;
    /**
     * preferenceMarginTop, appIconSize and appInfoPaddingTop are recomputed on every
     * applyInsetsLayout pass from the device type, modal flag, compact or split state and
     * orientation.
     */
    public int preferenceMarginTop;
    public int appIconSize;
    public int appInfoPaddingTop;
    /**
     * Bottom navigation-bar inset from onApplyWindowInsets; it stays 0 below API 30.
     */
    public int navigationBarHeight;

    /**
     * Fixed margins read once at construction; the split variants apply when compactLayout holds,
     * the others otherwise, and the ICP line shares the agreement margins.
     */
    public final int splitPreferenceMarginTop;
    public final int agreementMarginBottom;
    public final int agreementMarginBottomSplit;
    public final int copyRightMarginBottom;
    public final int copyRightMarginBottomSplit;

    public VAboutView(Context context) {
        this(context, null);
    }

    public VAboutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VAboutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.toolbarAlpha = 0.0f;
        // Starts from the global blur setting; setBlurEnabled can override it, and it is read
        // again on attach and on each configuration change.
        this.blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext());
        contextBridge = ResMapManager.byRomVer(context);
        int uiMode = contextBridge.getResources().getConfiguration().uiMode;
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.0.2");
        // Attributes are read before recycle, since a recycled TypedArray must not be used again.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VAboutView, defStyleAttr, 0);
        inModalDialog = typedArray.getBoolean(R.styleable.VAboutView_isInModalDialog, false);
        typedArray.recycle();
        splitPreferenceMarginTop = context.getResources().getDimensionPixelSize(R.dimen.torviria_about_preference_margin_top_split_13_5);
        agreementMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.torviria_about_agreement_policy_margin_bottom_rom13_5);
        agreementMarginBottomSplit = context.getResources().getDimensionPixelSize(R.dimen.torviria_about_agreement_policy_margin_bottom_split_rom13_5);
        copyRightMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.torviria_about_copy_right_margin_bottom_rom13_5);
        copyRightMarginBottomSplit = context.getResources().getDimensionPixelSize(R.dimen.torviria_about_copy_right_margin_bottom_split_rom13_5);
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        VLogUtils.d("VAboutView", "initView_vabout_5.1.0.2");
        // rootView has no initial value, so during construction this block always runs, once per
        // instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.torviria_about_view_layout_rom13_5, this, true);
            titleBar = rootView.findViewById(R.id.vigour_title_bar_group);
            titleBar.setNavigationIcon(3909);
            titleBar.setTitleDividerVisibility(true);
            titleBar.bringToFront();
            appInfoContainer = rootView.findViewById(R.id.vigour_app_info_container);
            appIcon = rootView.findViewById(R.id.vigour_app_icon);
            // Content views start INVISIBLE and are made VISIBLE by their setters;
            // applyInsetsLayout skips the margins of views that are not visible.
            appIcon.setVisibility(INVISIBLE);
            appNameView = rootView.findViewById(R.id.vigour_app_name);
            appNameView.setVisibility(INVISIBLE);
            VTextWeightUtils.setTextWeight70(appNameView);
            appVersionView = rootView.findViewById(R.id.vigour_app_version);
            appVersionView.setVisibility(INVISIBLE);
            VTextWeightUtils.setTextWeight60(appVersionView);
            agreementPolicyView = rootView.findViewById(R.id.vigour_agreement_policy);
            agreementPolicyView.setVisibility(INVISIBLE);
            VTextWeightUtils.setTextWeight60(agreementPolicyView);
            // LinkMovementMethod lets clickable spans in the agreement text receive taps, and the
            // transparent highlight color keeps a tapped link from being tinted.
            agreementPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementPolicyView.setHighlightColor(contextBridge.getResources().getColor(android.R.color.transparent));
            agreementPolicyParams = (LinearLayout.LayoutParams) agreementPolicyView.getLayoutParams();
            copyRightView = rootView.findViewById(R.id.vigour_copy_right);
            copyRightView.setVisibility(INVISIBLE);
            VTextWeightUtils.setTextWeight60(copyRightView);
            copyRightParams = (LinearLayout.LayoutParams) copyRightView.getLayoutParams();
            icpView = rootView.findViewById(R.id.icp_view);
            VTextWeightUtils.setTextWeight60(icpView);
            icpParams = (LinearLayout.LayoutParams) icpView.getLayoutParams();
            preferenceContainer = rootView.findViewById(R.id.vigour_preference_container);
            // Starts GONE; its top margin is only updated by applyInsetsLayout while it is
            // VISIBLE.
            preferenceContainer.setVisibility(GONE);
            preferenceContainerParams = (RelativeLayout.LayoutParams) preferenceContainer.getLayoutParams();

            appNameAndVersionLayout = rootView.findViewById(R.id.vigour_app_name_and_version);
            agreementLayout = rootView.findViewById(R.id.agreement_layout);
            // The binder ties the scroll view and title bar to this view as ScrollAlphaListener,
            // and the same binder is handed to the NestedScrollListener set on the nested scroll
            // layout below.
            NestedScrollBinder binder = new NestedScrollBinder();
            scrollView = rootView.findViewById(R.id.nested_scroll_view);
            titleBar.addTitleCallBack(new TitleBarCallback(VAboutView.this), true);
            nestedScrollLayout = rootView.findViewById(R.id.nested_scroll_layout);
            // Accessibility traversal runs from the title bar into the scrolling content, which is
            // marked important so it is not skipped.
            titleBar.setAccessibilityTraversalBefore(nestedScrollLayout.getId());
            nestedScrollLayout.setAccessibilityTraversalAfter(titleBar.getId());
            nestedScrollLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            binder.bind(scrollView, appInfoPaddingTop, titleBar, VAboutView.this);
            nestedScrollLayout.setNestedListener(new NestedScrollListener(VAboutView.this, binder));
        }
        // Created after inflation because its callbacks run applyInsetsLayout, which reads the
        // inflated views and their layout params.
        responsiveHelper = new ResponsiveStateManager();
        responsiveHelper.bindCallback(VAboutView.this);
        VLogUtils.d("VAboutView", "vabout_5.1.0.2");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded first so the responsive layout follows the new configuration; then the blur
        // alpha is restored from the last scroll position and every text color is re-read so it
        // follows the new configuration's resources.
        responsiveHelper.onConfigurationChanged(newConfig);
        if (blurEnabled) {
            titleBar.setVToolbarBlureAlpha(toolbarAlpha);
        }
        if (themeColorEnabled) {
            appNameView.setTextColor(contextBridge.getResources().getColor(R.color.torviria_vabout_app_name_text_color_rom13_5));
            appVersionView.setTextColor(contextBridge.getResources().getColor(R.color.torviria_vabout_app_info_text_color_rom13_5));
            icpView.setTextColor(contextBridge.getResources().getColor(R.color.torviria_vabout_copy_right_text_color_rom13_5));
            copyRightView.setTextColor(contextBridge.getResources().getColor(R.color.torviria_vabout_copy_right_text_color_rom13_5));
            agreementPolicyView.setTextColor(contextBridge.getResources().getColor(R.color.torviria_vabout_copy_right_text_color_rom13_5));
            // The background is left to the global theme when one is applied.
            if (globalThemeApplied == false) {
                setBackgroundColor(contextBridge.getResources().getColor(R.color.torviria_vabout_background_color_rom13_5));
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Three toolbar cases: with a global theme, the OS background; else with blur on and
        // either ROM 15+ or compatible false, the OS background with blur alpha 0 until scrolling
        // raises it; otherwise a solid background-colored drawable without the OS background.
        if (globalThemeApplied == false) {
            if (blurEnabled && (VRomVersionUtils.getMergedRomVersion(contextBridge) >= 15.0f || !compatible)) {
                titleBar.setVToolbarBlureAlpha(0.0f);
                titleBar.setUseVToolbarOSBackground(true);
            } else {
                if (themeColorEnabled) {
                    titleBar.setCustomVToolBarBackground(new ColorDrawable(contextBridge.getResources().getColor(R.color.torviria_vabout_background_color_rom13_5)));
                }
                titleBar.setUseVToolbarOSBackground(false);
            }
        } else {
            titleBar.setUseVToolbarOSBackground(true);
        }
        if (themeColorEnabled) {
            if (globalThemeApplied == false) {
                setBackgroundColor(contextBridge.getResources().getColor(R.color.torviria_vabout_background_color_rom13_5));
            }
        }
    }

    public void setTitleBarText(String barText) {
        titleBar.setTitle(barText);
    }

    public VToolbar getTitleBar() {
        return titleBar;
    }

    public void setActivity(Activity activity) {
    }

    public void setAppIcon(Drawable drawable) {
        appIcon.setVisibility(VISIBLE);
        appIcon.setImageDrawable(drawable);
    }

    public ImageView getAppIcon() {
        return appIcon;
    }

    public void setAppName(String appName) {
        appNameView.setVisibility(VISIBLE);
        appNameView.setText(appName);
        appNameView.setTextColor(contextBridge.getResources().getColor(R.color.torviria_vabout_app_name_text_color_rom13_5));
        // Each call installs a fresh AppInfoAccessibilityDelegate on the shared name-and-version
        // layout, replacing the one set by setAppName or setAppVersion.
        ViewCompat.setAccessibilityDelegate(appNameAndVersionLayout, new AppInfoAccessibilityDelegate(this));
    }

    public void setAppVersion(String appVersion) {
        appVersionView.setVisibility(VISIBLE);
        appVersionView.setText(appVersion);
        appVersionView.setTextColor(contextBridge.getResources().getColor(R.color.torviria_vabout_app_info_text_color_rom13_5));
        ViewCompat.setAccessibilityDelegate(appNameAndVersionLayout, new AppInfoAccessibilityDelegate(this));
    }

    public TextView getAppVersionView() {
        return appVersionView;
    }

    /**
     * Takes a CharSequence so spans survive for the link movement method set in the constructor.
     */
    public void setAgreementPolicy(CharSequence agreement) {
        agreementPolicyView.setVisibility(VISIBLE);
        agreementPolicyView.setText(agreement);
        agreementPolicyView.setTextColor(contextBridge.getResources().getColor(R.color.torviria_vabout_copy_right_text_color_rom13_5));
    }

    public TextView getAgreementPolicyView() {
        return agreementPolicyView;
    }

    public void setCopyRight(String copyRight) {
        copyRightView.setVisibility(VISIBLE);
        copyRightView.setText(copyRight);
        copyRightView.setTextColor(contextBridge.getResources().getColor(R.color.torviria_vabout_copy_right_text_color_rom13_5));
    }

    public TextView getCopyRightView() {
        return copyRightView;
    }

    public LinearLayout getAgreementLayout() {
        return agreementLayout;
    }

    public LinearLayout getAppNameAndVersionLayout() {
        return appNameAndVersionLayout;
    }

    public NestedScrollView getScrollView() {
        return scrollView;
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        titleBar.setNavigationOnClickListener(listener);
    }

    public void setNavigationContentDescription(String contentDescription) {
        titleBar.setNavigationContentDescription(contentDescription);
    }

    /**
     * Takes effect only on the next attach or configuration change; a toolbar background already
     * chosen is not redone here.
     */
    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }

    public void setCompatible(boolean compatible) {
        this.compatible = compatible;
    }

    /**
     * The responsive manager resolves its Activity from the bridge context through VViewUtils.
     */
    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(contextBridge);
    }

    @Override
    public void onBindResponsive(ResponsiveState state) {
        // Stores the state for later inset passes and recomputes spacing.
        this.responsiveState = state;
        applyInsetsLayout(state);
    }

    @Override
    public void onResponsiveLayout(Configuration configuration, ResponsiveState state, boolean skipAnim) {
        this.responsiveState = state;
        applyInsetsLayout(state);
    }

    public final void applyInsetsLayout(ResponsiveState state) {
        boolean isSplitScreen = false;
        // compactLayout holds if any of four device and window tests pass. Example: for a state
        // matching device 8 with window 0x10E, 0x10E & 0xE equals 0xE, so mode4 is true and the
        // layout goes compact; a window of 0 or less also passes mode1 and mode4 for their
        // devices.
        boolean mode1 = !state.matchesDevice(2) && (state.window <= 0 || (state.window & 0x100) == 0x100);
        boolean mode2 = state.matchesDevice(4) && (ResponsiveCalculator.isFreeformMode(state.window) || state.screenCategory == 2);
        boolean mode3 = (state.matchesDevice(1) || state.matchesDevice(16)) && (ResponsiveCalculator.isFreeformMode(state.window) || state.screenCategory == 2);
        boolean mode4 = state.matchesDevice(8) && (state.window <= 0 || (state.window & 0xe) == 0xe);
        compactLayout = mode1 || mode2 || mode3 || mode4;
        // Split screen here means freeform window mode with screenCategory 1; it only changes the
        // pad padding resource.
        if (ResponsiveCalculator.isFreeformMode(state.window) && state.screenCategory == 1) {
            isSplitScreen = true;
        }
        VViewUtils.setWidthHeight(appIcon, appIconSize, appIconSize);
        int mTitleLayoutPaddingTop = R.dimen.torviria_about_app_info_padding_top_rom13_5;
        // Pads always read a padding resource, chosen by split screen and modal flag; phones drop
        // the padding to 0 when compact and use the default otherwise.
        if (VDeviceUtils.isPad()) {
            if (isSplitScreen) {
                mTitleLayoutPaddingTop = R.dimen.torviria_pad_vertical_screen_split_about_preference_margin_top_rom13_5;
            } else {
                mTitleLayoutPaddingTop = inModalDialog ? R.dimen.torviria_pad_modal_dialog_about_app_info_padding_top_rom13_5 : R.dimen.torviria_pad_about_app_info_padding_top_rom13_5;
            }
            this.appInfoPaddingTop = contextBridge.getResources().getDimensionPixelSize(mTitleLayoutPaddingTop);
        } else {
            if (compactLayout) {
                this.appInfoPaddingTop = 0;
            } else {
                this.appInfoPaddingTop = contextBridge.getResources().getDimensionPixelSize(mTitleLayoutPaddingTop);
            }
        }
        // The pad icon size applies only outside a modal dialog; a pad inside a dialog uses the
        // phone size.
        this.appIconSize = contextBridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() && inModalDialog == false ? R.dimen.torviria_pad_about_app_icon_width_height_rom13_5 : R.dimen.torviria_about_app_icon_width_height_rom13_5);
        int mPreferenceContainerMarginTop = R.dimen.torviria_about_preference_margin_top_rom13_5;
        // Pads pick the preference margin by modal flag, then by orientation; phones keep the
        // default.
        if (VDeviceUtils.isPad()) {
            if (inModalDialog) {
                mPreferenceContainerMarginTop = R.dimen.torviria_pad_modal_dialog_about_preference_margin_top_rom13_5;
            } else {
                mPreferenceContainerMarginTop = contextBridge.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? R.dimen.torviria_pad_landscape_about_preference_margin_top_rom13_5 : R.dimen.torviria_pad_about_preference_margin_top_rom13_5;
            }
        }
        this.preferenceMarginTop = contextBridge.getResources().getDimensionPixelSize(mPreferenceContainerMarginTop);
        // Only visible views are adjusted, and the params objects are edited in place, so a view
        // made visible later keeps its old margins until the next pass.
        if (compactLayout) {
            if (appInfoContainer.getVisibility() == VISIBLE) {
                appInfoContainer.setPadding(0, 0, 0, 0);
            }
            if (copyRightView.getVisibility() == VISIBLE) {
                copyRightParams.bottomMargin = copyRightMarginBottomSplit;
            }
            // The ICP line reuses the agreement bottom margin in both branches.
            if (icpView.getVisibility() == VISIBLE) {
                icpParams.bottomMargin = agreementMarginBottomSplit;
            }
            if (agreementPolicyView.getVisibility() == VISIBLE) {
                agreementPolicyParams.bottomMargin = agreementMarginBottomSplit;
            }
            if (preferenceContainer.getVisibility() == VISIBLE) {
                preferenceContainerParams.topMargin = splitPreferenceMarginTop;
            }
        } else {
            if (appInfoContainer.getVisibility() == VISIBLE) {
                appInfoContainer.setPadding(0, appInfoPaddingTop, 0, 0);
            }
            if (copyRightView.getVisibility() == VISIBLE) {
                if (inModalDialog) {
                    copyRightParams.bottomMargin = VResUtils.getDimensionPixelOffset(contextBridge, R.dimen.torviria_pad_modal_dialog_about_copy_right_margin_bottom_rom13_5);
                } else {
                    copyRightParams.bottomMargin = Math.max(navigationBarHeight, copyRightMarginBottom);
                }
            }
            if (icpView.getVisibility() == VISIBLE) {
                icpParams.bottomMargin = agreementMarginBottom;
            }
            if (agreementPolicyView.getVisibility() == VISIBLE) {
                agreementPolicyParams.bottomMargin = agreementMarginBottom;
            }
            if (preferenceContainer.getVisibility() == VISIBLE) {
                preferenceContainerParams.topMargin = preferenceMarginTop;
            }
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // The navigation-bar inset is only read on API 30 and up; older versions keep
        // navigationBarHeight as is, and the layout is then redone with the last responsive state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets bottomInsets = insets.getInsets(WindowInsets.Type.navigationBars());
            this.navigationBarHeight = bottomInsets.bottom;
        }
        applyInsetsLayout(responsiveState);

        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void onScrollOffset(float overscroll) {
    }

    @Override
    public void applyScrollAlpha(float alpha) {
        // Stores alpha for reuse on configuration change; when the toolbar's blur took effect the
        // alpha drives the blur, otherwise it fades the title divider instead.
        toolbarAlpha = alpha;
        if (titleBar.isBlurSuccess()) {
            titleBar.setVToolbarBlureAlpha(alpha);
        } else {
            titleBar.setTitleDividerAlpha(alpha);
        }
    }

    public void setSplitScreen(boolean isSplitScreen) {
        // Forwarded only to layouts that implement GridConfig; other layout types ignore the flag.
        if (appNameAndVersionLayout instanceof GridConfig) {
            ((GridConfig) appNameAndVersionLayout).setSplitScreen(isSplitScreen);
        }
        if (agreementLayout instanceof GridConfig) {
            ((GridConfig) agreementLayout).setSplitScreen(isSplitScreen);
        }
    }

    // Spaces out the digits of each number so screen readers read them one by one
    private void setIcpContentDescription(String text) {
        // Each match is an integer or decimal; matching runs over the original text while
        // replacements go into the copy. Example: "ICP 88-A" matches "88", becomes "ICP 8 8 -A",
        // then the first dash gets a trailing space to give "ICP 8 8 - A".
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String number = matcher.group();
            StringBuilder separatedNumber = new StringBuilder();
            for (int i = 0; i < number.length(); i++) {
                separatedNumber.append(number.charAt(i)).append(" ");
            }
            text = text.replace(number, separatedNumber.toString());
        }
        // Only the first dash is spaced.
        int dashIndex = text.indexOf("-");
        String resultContentDescription = text;
        if (dashIndex >= 0) {
            String beforeDash = text.substring(0, dashIndex); // 获取减号之前的部分
            String afterDash = text.substring(dashIndex + 1); // 获取减号之后的部分
            resultContentDescription = beforeDash + "- " + afterDash; // 组合成新的字符串
        }
        icpView.setContentDescription(resultContentDescription);
    }

    public void setIcp(String icpString) {
        // Shows the ICP line, adds the touch click animation and click listener, then sets the
        // text and the spaced-out content description; the constructor never hides this view, so
        // its visibility before this call comes from the layout.
        icpView.setVisibility(VISIBLE);
        VViewUtils.setClickAnimByTouchListener(icpView);
        IcpClickListener clickListener = new IcpClickListener(VAboutView.this);
        icpView.setTextColor(contextBridge.getResources().getColor(R.color.torviria_vabout_copy_right_text_color_rom13_5));
        icpView.setOnClickListener(clickListener);
        icpView.setText(icpString);
        setIcpContentDescription(icpString);
    }

    public void setFollowSystemColor(boolean followColor) {
        // Only takes effect when the layout inflated a ClickableSpanTextView for the agreement;
        // otherwise the call is ignored.
        if (agreementPolicyView instanceof ClickableSpanTextView) {
            ((ClickableSpanTextView) agreementPolicyView).setFollowSystemColor(followColor);
        }
    }

    public void setPrivacyDefaultTextColor(int color) {
        // Same condition as setFollowSystemColor: ignored unless the agreement view is a
        // ClickableSpanTextView.
        if (agreementPolicyView instanceof ClickableSpanTextView) {
            ((ClickableSpanTextView) agreementPolicyView).setDefaultColor(color);
        }
    }

}
