/*
 * Implements a search bar as a RelativeLayout that either wraps a platform SearchView or builds
 * its own row: a search icon, an EditText, a clear button and up to two extra icons, with a
 * cancel-style right button beside them, plus underline and divider strokes drawn in onDraw. The
 * constructor makes this choice once from the compat attribute and the ROM version and stores it
 * in useSystemSearch. Nearly every public setter branches on that flag, either forwarding to the
 * platform view or changing its own children. One shared click listener routes taps: tapping the
 * edit or search icon enters search mode, and tapping the right button leaves it, either through
 * parallel ValueAnimators in an AnimatorSet or at once through switchSearchMode. onLayout computes
 * the line coordinates that the animators interpolate and onDraw paints, so a layout pass must
 * happen before a transition produces meaningful lines.
 */
package com.torviria.widget.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import app.log.DebugLog;
import app.searchanim.DirectAlphaUpdateListener;
import app.searchanim.InverseAlphaUpdateListener;
import app.searchanim.NoOpClickListener;
import app.searchanim.PaddingTopUpdateListener;
import app.searchanim.SearchAccessibilityDelegate;
import app.searchanim.SearchBackgroundAdapter;
import app.searchanim.SearchExpandUpdateListener;
import app.searchanim.SearchListener;
import app.searchanim.SearchStartEndListener;
import app.searchanim.SearchSubmitListener;
import app.searchanim.SearchTransitionAdapter;
import app.searchanim.SearchTransitionCancelAdapter;
import app.searchanim.SearchWidthExpandListener;
import app.searchanim.SearchWidthUpdateListener;
import app.searchanim.SearchBlurResultListener;
import app.searchanim.ViewAlphaUpdateListener;
import app.searchanim.ViewTranslateYUpdateListener;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.common.animation.SearchControl;
import com.vivo.common.animation.SearchView;

import java.lang.reflect.Method;

/**
 * Implements the ISystemColorRom14 callbacks, so VThemeIconUtils.setSystemColorOS4 can push system
 * palette colors into the underline paints and the cursor tint.
 */
public class VSearchView extends RelativeLayout implements VThemeIconUtils.ISystemColorRom14 {
    /**
     * Shared cubic easing curves: STANDARD drives the 500 ms width and line moves and the 250 ms
     * right button fades, DECELERATE drives the 500 ms top-enter translate and padding animators,
     * and EASE drives every 200 ms alpha fade.
     */
    public static final PathInterpolator STANDARD_INTERPOLATOR = new PathInterpolator(0.28f, 0.4f, 0.2f, 1f);
    public static final PathInterpolator DECELERATE_INTERPOLATOR = new PathInterpolator(0.2f, 0.15f, 0.0f, 1.0f);
    public static final PathInterpolator EASE_INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    /**
     * Each animator field is created lazily on first request and then reused, so listeners and
     * durations are fixed on first use. Going by the code, the "End" pair moves
     * rightButtonLineStartX, and the "Start" pair below moves contentLineEndAnimX.
     */
    public ValueAnimator contentLineEndInAnimator;
    public ValueAnimator contentLineEndOutAnimator;
    public ValueAnimator contentLineStartInAnimator;
    public ValueAnimator contentLineStartOutAnimator;

    /**
     * Animated right end of the content underline, drawn from contentLineStartX. It sits at
     * rightButtonEndX in normal mode and at contentLineEndX in search mode.
     */
    public float contentLineEndAnimX;
    /**
     * Edge of the content row as laid out (padding-inset on pads), recomputed in every onLayout;
     * the in-search target for contentLineEndAnimX.
     */
    public float contentLineEndX;
    /**
     * Gap before the right button, read from the rightButtonMarginStart attribute. It is added to
     * rightButtonWidth to get searchContentStartOffset when search mode starts.
     */
    public int rightButtonMarginStart;
    public ValueAnimator listAlphaInAnimator;
    public ValueAnimator listAlphaOutAnimator;
    public ValueAnimator listHideAnimator;
    /**
     * rightButtonEndX is the fixed outer end of the right-button underline. rightButtonStartX is
     * its inner start once search mode is fully entered. Both are set in onLayout.
     */
    public float rightButtonEndX;
    public float rightButtonStartX;
    public ValueAnimator rightButtonAlphaInAnimator;
    public ValueAnimator rightButtonAlphaOutAnimator;
    public ValueAnimator searchInAnimator;
    public ValueAnimator searchOutAnimator;
    public float contentLineStartX;
    public ImageView firstIconView;
    public Drawable firstIcon;
    public ImageView secondIconView;
    public Drawable secondIcon;
    public SearchContentLayout searchContentLayout;
    public View.OnClickListener rightButtonClickListener;
    public View.OnClickListener firstIconClickListener;
    public View.OnClickListener secondIconClickListener;
    public boolean firstIconVisible = false;
    public boolean secondIconVisible = false;
    public int iconMarginStart;
    public EditText searchEdit;
    public ImageView clearButton;
    public ImageView searchIconView;
    /**
     * True from the moment a switch into search begins until the right button starts the switch
     * back. The click listener uses it with isAnimating() to ignore repeated taps.
     */
    public boolean isSearching = false;
    /**
     * When false, entering and leaving search skip the AnimatorSet and jump straight to the end
     * state through switchSearchMode.
     */
    public boolean switchWithAnimator = true;
    public Button rightButton;
    public boolean rightButtonVisible = false;
    /**
     * Placeholder only; setupRightButton overwrites it with the measured natural width, and the
     * text and background setters re-measure it.
     */
    public int rightButtonWidth = 100;
    public View searchList;
    public View searchListMask;
    /**
     * Alpha byte (0–255) of the black shade behind results, shifted into the top byte of an ARGB
     * int. For example 35 << 24 gives 0x23000000; the constructor raises it to 220 in night mode.
     */
    public int resultShadowAlpha = 35;
    public Drawable searchResultBackground = null;
    /**
     * Set only around the right button's setText(""), so the TextWatcher skips its whole
     * clear-button and list logic for that programmatic reset.
     */
    public boolean isSettingText = false;
    public View topSearchLayout;
    public boolean topEnter;
    public final ContextBridge contextBridge;
    public int backgroundColorResId;
    public Paint linePaint;
    public float dividerHeight;
    public Paint dividerPaint;
    public int contentLineColor;
    public int rightButtonLineColor;
    public int dividerColor;
    /**
     * Chooses the padding-inset line geometry in onLayout, where the right-button underline spans
     * only the button's text and not the whole button.
     */
    public final boolean isPad = VDeviceUtils.isPad();
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    public int uiMode;
    public float viewWidth;
    public float lineY;
    public float dividerY;
    public int orientation;
    public ValueAnimator listShowAnimator;
    /**
     * Values of the searchCompatType attribute: -1 lets the merged ROM version decide, 10 forces
     * this view's own UI, and 20 uses the platform SearchView only when the current ROM version is
     * below 14.
     */
    public static final int DEFAULT_COMPAT_TYPE = -1;
    public static final int COMPAT_LATEST = 10;
    public static final int COMPAT_TO_ROM11 = 20;
    public int compatType;
    public boolean isGlobalTheme;
    public int dividerColorId;
    public float rightButtonLineStartX;
    public boolean blurEnabled;
    public ValueAnimator topViewExpandAnimator;
    public ValueAnimator topViewFadeAnimator;
    public ValueAnimator topViewReturnAnimator;
    /**
     * Value read from the material-blur-alpha tag on this view when a transition starts; 0 is
     * treated as "no top blur views configured".
     */
    public float topBlurAlpha;
    public boolean needShowBackground;
    public boolean cardStyle;
    /**
     * True only when card style was requested and the merged ROM version is 15 or higher; it picks
     * the card background color resource.
     */
    public boolean cardStyleApplied;
    /**
     * Colors captured at construction or set through the public setters with asDefault=true;
     * setViewDefaultColor and setSystemColorRom13AndLess restore the lines to these.
     */
    public int defaultContentLineColor;
    public int defaultRightButtonLineColor;
    public ColorStateList tintColorList;
    /**
     * Default color of the last cursor tint, compared in applyTintColor to skip redundant
     * re-tinting. It starts at 0, so a first tint request whose default color is 0 is skipped.
     */
    public int lastCursorColor;
    /**
     * Pixels the content row gives up in search mode to make room for the right button:
     * rightButtonWidth + rightButtonMarginStart, for example 120 + 16 = 136.
     */
    public int searchContentStartOffset;
    public int searchContentWidth;
    public final OnClickListener contentClickListener;
    public final TextWatcher textWatcher;
    public SearchView systemSearchView;
    public boolean useSystemSearch;
    /**
     * Tells the TextWatcher not to hide the clear button when the text becomes empty; both the
     * right-button and clear-button taps reset it to false.
     */
    public boolean keepClearVisible = false;
    /**
     * When true, the TextWatcher leaves the result list alone, and entering search shows the list
     * itself (alpha 0) instead of the shadow mask.
     */
    public boolean showSearchView = false;
    public int windowBackgroundColor;
    /**
     * Remembers that onSwitchToSearchStart found the blur-alpha tag at 0; onSwitchToNormalStart
     * logs and clears it if the tag is still 0.
     */
    public boolean missingTopBlurView;

    public VSearchView(Context context) { this(context, (AttributeSet) null);}

    /**
     * The listeners are built before the setup methods run because those methods attach
     * contentClickListener and textWatcher to the children they create. In the platform-view
     * branch none of the own children are created, so searchEdit, rightButton and the other child
     * fields stay null.
     */
    public VSearchView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        VThemeIconUtils.getFollowSystemFillet();

        compatType = DEFAULT_COMPAT_TYPE;
        useSystemSearch = false;
        isGlobalTheme = false;
        // Blur is on only when both the per-context and the global view-blur switches are on;
        // setBlurEnable later applies it.
        blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        topEnter = false;
        keepClearVisible = false;
        showSearchView = false;
        cardStyleApplied = false;
        cardStyle = false;
        needShowBackground = true;

        // A single listener serves the right button, the edit, the search icon, the clear button
        // and both extra icons. It tells them apart by comparing the clicked view with each field
        // in turn, so the order of the checks below matters.
        this.contentClickListener = new OnClickListener() {
            public void onClick(View view) {
                if (VSearchView.this.rightButton.equals(view)) {
                    // Leaving search is accepted only while searching and while none of the
                    // animators tracked by isAnimating() has started. Taps during a transition
                    // fall through to the user listener only.
                    if (VSearchView.this.isSearching && !VSearchView.this.isAnimating()) {
                        if (VSearchView.this.useSystemSearch) {
                            VSearchView.this.systemSearchView.getSearchControl().switchToNormal();
                        } else if (VSearchView.this.isSearching && !VSearchView.this.isAnimating()) {
                            VSearchView.this.isSearching = false;
                            // Clearing the text under isSettingText keeps the TextWatcher from
                            // starting its own list fade, which would race the exit animation
                            // below.
                            VSearchView.this.isSettingText = true;
                            VSearchView.this.searchEdit.setText("");
                            VSearchView.this.isSettingText = false;
                            // The extra icons are hidden while text is present, so they are
                            // restored here for the normal-mode row when their visible flags are
                            // set.
                            if (VSearchView.this.firstIconView != null && VSearchView.this.firstIconVisible) {
                                VSearchView.this.firstIconView.setVisibility(View.VISIBLE);
                            }

                            if (VSearchView.this.secondIconView != null && VSearchView.this.secondIconVisible) {
                                VSearchView.this.secondIconView.setVisibility(View.VISIBLE);
                            }

                            // Top-enter exit: five animators run together—a translate and a
                            // padding animator tied to the top layout's height, a 200 ms fade, the
                            // list fade-out and searchOutAnimator. Each is created only once, so
                            // the height passed to its listener is the height when it was first
                            // built. topSearchLayout must already be set, which requires
                            // setTopEnter(true) before setTopSearchLayout.
                            if (VSearchView.this.topEnter) {
                                if (VSearchView.this.clearButton.getVisibility() == View.VISIBLE) {
                                    VSearchView.this.clearButton.setVisibility(View.GONE);
                                }

                                AnimatorSet animSet = new AnimatorSet();
                                Animator[] animators = new Animator[5];
                                int height = VSearchView.this.topSearchLayout.getHeight();
                                if (VSearchView.this.topViewExpandAnimator == null) {
                                    VSearchView.this.topViewExpandAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                                    VSearchView.this.topViewExpandAnimator.setDuration(500L);
                                    VSearchView.this.topViewExpandAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
                                    VSearchView.this.topViewExpandAnimator.addUpdateListener(new ViewTranslateYUpdateListener(VSearchView.this, height));
                                }
                                animators[0] = VSearchView.this.topViewExpandAnimator;

                                if (VSearchView.this.topViewFadeAnimator == null) {
                                    VSearchView.this.topViewFadeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                                    VSearchView.this.topViewFadeAnimator.setDuration(200L);
                                    VSearchView.this.topViewFadeAnimator.setInterpolator(EASE_INTERPOLATOR);
                                    VSearchView.this.topViewFadeAnimator.addUpdateListener(new ViewAlphaUpdateListener(VSearchView.this));
                                }
                                animators[1] = VSearchView.this.topViewFadeAnimator;
                                animators[2] = VSearchView.this.getListAlphaAnimator(false);

                                int returnHeight = VSearchView.this.topSearchLayout.getHeight();
                                if (VSearchView.this.topViewReturnAnimator == null) {
                                    VSearchView.this.topViewReturnAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                                    VSearchView.this.topViewReturnAnimator.setDuration(500L);
                                    VSearchView.this.topViewReturnAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
                                    VSearchView.this.topViewReturnAnimator.addUpdateListener(new PaddingTopUpdateListener(VSearchView.this, returnHeight));
                                }
                                animators[3] = VSearchView.this.topViewReturnAnimator;

                                // searchOutAnimator is shared with getSearchViewAnimator(false),
                                // which attaches different listeners. Whichever path creates it
                                // first keeps its listeners for both paths.
                                if (VSearchView.this.searchOutAnimator == null) {
                                    VSearchView.this.searchOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                                    VSearchView.this.searchOutAnimator.setDuration(500L);
                                    VSearchView.this.searchOutAnimator.setInterpolator(STANDARD_INTERPOLATOR);
                                    VSearchView.this.searchOutAnimator.addUpdateListener(new SearchExpandUpdateListener(VSearchView.this));
                                    VSearchView.this.searchOutAnimator.addListener(new SearchTransitionAdapter(VSearchView.this));
                                }

                                // The keyboard is hidden and the edit made non-focusable before
                                // the set starts, so the keyboard does not stay up over the exit
                                // animation.
                                VSearchView.this.hideSoftKeyboard(true);
                                animators[4] = VSearchView.this.searchOutAnimator;
                                animSet.playTogether(animators);
                                animSet.start();
                            } else if (VSearchView.this.switchWithAnimator) {
                                if (VSearchView.this.clearButton.getVisibility() == View.VISIBLE) {
                                    VSearchView.this.clearButton.setVisibility(View.GONE);
                                }

                                AnimatorSet animSet = new AnimatorSet();
                                // Argument order does not matter because playTogether starts every
                                // animator at once; durations are 500, 250, 500, 200 and 500 ms.
                                animSet.playTogether(VSearchView.this.getContentLineEndAnimator(false), VSearchView.this.getRightButtonAlphaAnimator(false), VSearchView.this.getContentLineStartAnimator(false), VSearchView.this.getListAlphaAnimator(false), VSearchView.this.getSearchViewAnimator(false));
                                animSet.start();
                            } else {
                                VSearchView.this.switchSearchMode(false);
                            }
                        }

                        VViewUtils.setVisibility((View) null, 8);
                        VSearchView.this.keepClearVisible = false;
                    }

                    // The caller's listener runs after the internal exit handling, and also when
                    // the tap was ignored because search was off or an animation was running.
                    if (VSearchView.this.rightButtonClickListener != null) {
                        VSearchView.this.rightButtonClickListener.onClick(VSearchView.this.rightButton);
                    }
                } else if (!VSearchView.this.searchEdit.equals(view) && !VSearchView.this.searchIconView.equals(view)) {
                    // Clearing the text here goes through the TextWatcher (isSettingText is
                    // false). Because keepClearVisible was just reset, the empty-text path hides
                    // the clear button, restores the icons and updates the list.
                    if (VSearchView.this.clearButton.equals(view)) {
                        VSearchView.showSoftKeyboard(VSearchView.this);
                        VViewUtils.setVisibility((View) null, 8);
                        VSearchView.this.keepClearVisible = false;
                        VSearchView.this.searchEdit.setText("");
                    } else if (VSearchView.this.firstIconView != null && VSearchView.this.firstIconView.equals(view)) {
                        // Icon taps reach the caller's listener only while the icon's visible flag
                        // is set and no tracked animator has started.
                        if (VSearchView.this.firstIconVisible && !VSearchView.this.isAnimating() && VSearchView.this.firstIconClickListener != null) {
                            VSearchView.this.firstIconClickListener.onClick(VSearchView.this.firstIconView);
                        }
                    } else if (VSearchView.this.secondIconView.equals(view)) {
                        if (VSearchView.this.secondIconVisible && !VSearchView.this.isAnimating() && VSearchView.this.secondIconClickListener != null) {
                            VSearchView.this.secondIconClickListener.onClick(VSearchView.this.secondIconView);
                        }
                    }
                } else if (!VSearchView.this.isSearching && !VSearchView.this.isAnimating()) {
                    if (VSearchView.this.useSystemSearch) {
                        // Calls the platform view's showSearch method by reflection; any failure
                        // is logged and the tap then has no effect.
                        try {
                            Method method = VSearchView.this.systemSearchView.getClass().getDeclaredMethod("showSearch");
                            method.setAccessible(true);
                            method.invoke(VSearchView.this.systemSearchView);
                        } catch (Exception e) {
                            DebugLog.warn(e, new StringBuilder("System SearchView switchToSearch error, Exception: "), "VSearchView");
                        }
                    } else if (!VSearchView.this.isSearching && !VSearchView.this.isAnimating()) {
                        VSearchView.this.isSearching = true;
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("VSearchView", "switchToSearch mDisableFakeView: false");
                        }

                        if (VSearchView.this.switchWithAnimator) {
                            // The offset and the current content width are recorded before the set
                            // starts. They are the same values switchSearchMode uses for its final
                            // width, searchContentWidth - searchContentStartOffset; for example
                            // 1000 - 136 = 864 px.
                            VSearchView.this.searchContentStartOffset = VSearchView.this.rightButtonWidth + VSearchView.this.rightButtonMarginStart;
                            VSearchView.this.searchContentWidth = VSearchView.this.searchContentLayout.getWidth();
                            AnimatorSet animSet = new AnimatorSet();
                            animSet.playTogether(VSearchView.this.getContentLineEndAnimator(true), VSearchView.this.getRightButtonAlphaAnimator(true), VSearchView.this.getContentLineStartAnimator(true), VSearchView.this.getListAlphaAnimator(true), VSearchView.this.getSearchViewAnimator(true));
                            animSet.start();
                        } else {
                            VSearchView.this.switchSearchMode(true);
                        }
                    }
                }

            }
        };
        // Returning true consumes the long press in normal mode, so the edit's default long-press
        // handling (selection or context menu) does not run. In search mode it returns false and
        // the EditText handles it normally.
        OnLongClickListener longClickListener = new OnLongClickListener() {
            public boolean onLongClick(View view) {
                if (VSearchView.this.isSearching) {
                    return false;
                }
                return true;
            }
        };
        this.textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only afterTextChanged does work: it toggles the clear button and extra icons, then
            // drives the result list or mask from the new text.
            public void afterTextChanged(Editable s) {
                if (!VSearchView.this.isSettingText) {
                    if (s.toString().equals("")) {
                        // On empty text the clear button is hidden unless keepClearVisible asks to
                        // keep it, and the extra icons come back.
                        if (VSearchView.this.clearButton.getVisibility() != View.GONE && !VSearchView.this.keepClearVisible) {
                            VSearchView.this.clearButton.setVisibility(View.GONE);
                        }

                        if (VSearchView.this.firstIconView != null && VSearchView.this.firstIconVisible) {
                            VSearchView.this.firstIconView.setVisibility(View.VISIBLE);
                        }

                        if (VSearchView.this.secondIconView != null && VSearchView.this.secondIconVisible) {
                            VSearchView.this.secondIconView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Icons are hidden only on the change from empty to non-empty, when the
                        // clear button is still GONE; later keystrokes skip this block.
                        if (VSearchView.this.clearButton.getVisibility() == View.GONE) {
                            VSearchView.this.clearButton.setVisibility(View.VISIBLE);
                            if (VSearchView.this.firstIconView != null && VSearchView.this.firstIconVisible) {
                                VSearchView.this.firstIconView.setVisibility(View.GONE);
                            }

                            if (VSearchView.this.secondIconView != null && VSearchView.this.secondIconVisible) {
                                VSearchView.this.secondIconView.setVisibility(View.GONE);
                            }
                        }

                    }

                    String value = s.toString();
                    // With no list registered, or when showSearchView leaves list handling to the
                    // caller, the list logic below is skipped entirely.
                    if (VSearchView.this.searchList != null && !VSearchView.this.showSearchView) {
                        if (value.equals("")) {
                            if (VSearchView.this.searchListMask != null) {
                                // Empty text with a mask fades the list back toward the mask.
                                // Without a mask the list itself gets the shadow color, for
                                // example 35 << 24 = 0x23000000.
                                VSearchView.this.startListAnimator(value, true);
                            } else {
                                VSearchView.this.searchList.setBackgroundColor(VSearchView.this.resultShadowAlpha << 24);
                            }
                        } else {
                            // The first character ends a still-running enter animation at once, so
                            // the content width reaches its final value before results appear.
                            if (VSearchView.this.switchWithAnimator && VSearchView.this.searchInAnimator != null && VSearchView.this.searchInAnimator.isRunning()) {
                                VSearchView.this.searchInAnimator.end();
                            }

                            if (VSearchView.this.searchListMask != null) {
                                // The list animator starts only when the list is not yet visible,
                                // so further typing does not restart it.
                                if (VSearchView.this.searchList.getVisibility() != View.VISIBLE) {
                                    VSearchView.this.startListAnimator(value, false);
                                }
                            } else if (VSearchView.this.searchList != null) {
                                // A ColorDrawable result background is applied by color; any other
                                // drawable, including null, is set as the list background
                                // directly.
                                if (VSearchView.this.searchResultBackground instanceof ColorDrawable) {
                                    VSearchView.this.searchList.setBackgroundColor(((ColorDrawable) VSearchView.this.searchResultBackground).getColor());
                                } else {
                                    VSearchView.this.searchList.setBackground(VSearchView.this.searchResultBackground);
                                }
                            }
                        }
                    }
                }

            }
        };

        // All resources, styled attributes and system services below are resolved through this
        // bridge and not through the raw context.
        contextBridge = ResMapManager.byRomVer(ctx);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.1.3");

        TypedArray typedArray = ResMapManager.obtainTypedArray(contextBridge, attrs, R.styleable.VSearchView, R.attr.searchViewStyle, R.style.VSearchView_Widget);

        // Without the attribute, compatType stays -1 and the merged ROM version decides below.
        if (typedArray.hasValue(R.styleable.VSearchView_searchCompatType)) {
            this.compatType = typedArray.getInt(R.styleable.VSearchView_searchCompatType, DEFAULT_COMPAT_TYPE);
        }

        int searchCompatOverride = this.compatType;
        this.useSystemSearch = false;
        // The decision runs as follows. COMPAT_LATEST always uses the own UI. COMPAT_TO_ROM11 uses
        // the platform view only when the current ROM version is below 14. Any other value
        // compares the merged version with 14, so a merged version of 13.5 with compatType -1
        // selects the platform view.
        if (searchCompatOverride == COMPAT_TO_ROM11 || searchCompatOverride == COMPAT_LATEST) {
            if (searchCompatOverride == COMPAT_LATEST) {
                VLogUtils.d("VSearchView", "user set COMPAT_LATEST");
                this.useSystemSearch = false;
            } else {
                this.useSystemSearch = VRomVersionUtils.getCurrentRomVersion() < 14.0F;
                if (useSystemSearch) {
                    VLogUtils.d("VSearchView", "user set COMPAT_TO_ROM11");
                }
            }
        } else {
            this.useSystemSearch = VRomVersionUtils.getMergedRomVersion(contextBridge) < 14.0F;
            if (useSystemSearch) {
                VLogUtils.d("VSearchView", "compat to mergedRom");
            }
        }

        // The platform-view branch recycles the attributes early and adds the platform SearchView
        // at MATCH_PARENT width and WRAP_CONTENT height. No own children are created, so every
        // method that touches them must check useSystemSearch first.
        if (this.useSystemSearch) {
            VLogUtils.d("VSearchView", "show System Search_vsearchview_5.0.1.3");
            typedArray.recycle();
            this.systemSearchView = new SearchView(ctx);
            LayoutParams params = new LayoutParams(-1, -2);
            this.addView(this.systemSearchView, params);
        } else {
            VLogUtils.d("VSearchView", "show VSearchView_vsearchview_5.0.1.3");
            this.isGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(contextBridge);
            if (typedArray.hasValue(R.styleable.VSearchView_vIsCardStyle)) {
                this.cardStyle = typedArray.getBoolean(R.styleable.VSearchView_vIsCardStyle, false);
                // Card style takes effect only from merged ROM version 15; below that the flag is
                // stored but the plain background resource is used.
                this.cardStyleApplied = this.cardStyle && VRomVersionUtils.getMergedRomVersion(this.contextBridge) >= 15.0f;
            }

            // Only the resource id is recorded here; setBackgroundColorResId is what resolves and
            // applies a color, and only when neither the global theme nor blur is active.
            this.backgroundColorResId = this.cardStyleApplied ? R.color.torviria_vsearchview_bg_card_style_color_rom13_0 : R.color.torviria_vsearchview_bg_color_rom13_0;
            int paddingStart = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingStart, 0);
            int paddingEnd = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingEnd, 0);
            int paddingTop = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingTop, 0);
            int paddingBottom = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingBottom, 0);

            // Padding from the attributes is applied first; updatePaddingByOrientation below
            // replaces start and end outside multi-window mode.
            this.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

            // The content row must exist before anything is added to it. Its children end up in
            // this order: search icon, edit, clear button, then the first and second icons when
            // their attributes are present.
            this.setupSearchContent(typedArray);
            this.setupSearchIndicatorImage(typedArray);
            this.searchEdit = new EditText(this.contextBridge, (AttributeSet) null, R.attr.searchViewEditStyle);
            this.searchEdit.setId(R.id.vigour_search_edit);
            // Input is limited to 255 characters.
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(255)};
            this.searchEdit.setFilters(filters);
            // Disabling state saving keeps the text from being restored after recreation, so the
            // widget starts in its empty normal state.
            this.searchEdit.setSaveEnabled(false);
            this.searchEdit.addTextChangedListener(this.textWatcher);
            this.searchEdit.setOnClickListener(this.contentClickListener);
            this.searchEdit.setOnLongClickListener(longClickListener);
            // The cursor tint source differs by theme: a themed color resource under the global
            // theme, otherwise the theme main color. The tint itself is applied later through
            // applyTintColor.
            if (this.isGlobalTheme) {
                this.searchEdit.setHintTextColor(VResUtils.getColor(this.contextBridge, VGlobalThemeUtils.getGlobalIdentifier(this.contextBridge, "edittext_hint_color_light", "color", "vivo")));
                this.tintColorList = ColorStateList.valueOf(VResUtils.getColor(this.contextBridge, VGlobalThemeUtils.getGlobalIdentifier(this.contextBridge, R.color.torviria_vsearchview_text_cursor_color_rom13_0, this.isGlobalTheme, "title_btn_text_defualt_normal_light")));
            } else {
                this.tintColorList = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(this.contextBridge));
            }

            this.searchEdit.setOnEditorActionListener(new SearchSubmitListener(this));
            // Width 0 with weight 1 makes the edit take all space the icons leave in the
            // horizontal row; gravity 16 is CENTER_VERTICAL.
            LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(0, -2);
            editTextLayoutParams.weight = 1.0F;
            editTextLayoutParams.gravity = 16;
            this.searchContentLayout.addView(this.searchEdit, editTextLayoutParams);

            VViewUtils.setVisibility((View) null, 8);
            this.setupSearchClear(typedArray);
            this.setupRightButton(typedArray);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG; this paint draws both underlines and has its color
            // switched between the two draws in onDraw.
            this.linePaint = new Paint(1);
            this.linePaint.setStrokeWidth(this.contextBridge.getResources().getDimensionPixelOffset(R.dimen.torviria_search_line_stroke_width_rom13_0));
            this.linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            int searchContentLineColorOverride;
            int rightButtonLineColorOverride;
            if (this.isGlobalTheme) {
                searchContentLineColorOverride = VResUtils.getColor(this.contextBridge, R.color.torviria_vsearchview_search_content_line_rom14_0);
                rightButtonLineColorOverride = VResUtils.getColor(this.contextBridge, R.color.torviria_vsearchview_right_button_line_rom14_0);
                // Under the global theme, a resolved line color equal to either of these specific
                // values is replaced by 0, which draws the line fully transparent.
                if (searchContentLineColorOverride == Color.parseColor("#0D000000")) {
                    searchContentLineColorOverride = 0;
                }

                if (rightButtonLineColorOverride == Color.parseColor("#505050")) {
                    rightButtonLineColorOverride = 0;
                }
            } else {
                // Without the attributes both colors default to 0, so the underlines are drawn
                // fully transparent.
                searchContentLineColorOverride = typedArray.getColor(R.styleable.VSearchView_searchContentLineColor, 0);
                rightButtonLineColorOverride = typedArray.getColor(R.styleable.VSearchView_rightButtonLineColor, 0);
            }

            this.contentLineColor = searchContentLineColorOverride;
            // The starting colors are kept as defaults so the system-color callbacks can return to
            // them.
            this.defaultContentLineColor = this.contentLineColor;
            this.rightButtonLineColor = rightButtonLineColorOverride;
            this.defaultRightButtonLineColor = this.rightButtonLineColor;
            this.dividerColorId = VGlobalThemeUtils.getGlobalIdentifier(this.contextBridge, R.color.torviria_vsearchview_divider_color_rom13_0, this.isGlobalTheme, "vigour_tmbsel_text_color_light", "color", "vivo");
            this.dividerColor = VResUtils.getColor(this.contextBridge, this.dividerColorId);
            this.dividerHeight = (float) VResUtils.getDimensionPixelSize(this.contextBridge, R.dimen.torviria_search_divider_height_rom13_0);
            this.dividerPaint = new Paint(1);
            this.dividerPaint.setStrokeWidth(this.dividerHeight);
            this.dividerPaint.setStyle(Paint.Style.FILL);
            // The divider starts at alpha 0 and stays invisible until setDividerAlpha supplies a
            // non-negative alpha.
            this.dividerPaint.setColor(VViewUtils.colorReplaceAlpha(this.dividerColor, 0.0F));
            this.dividerPaint.setAntiAlias(false);
            // The extra icons' start margin reuses the searchIconMarginEnd attribute. It must be
            // read before the icon setup below because setupSearchFirstImage and
            // setupSearchSecondImage apply iconMarginStart.
            if (typedArray.hasValue(R.styleable.VSearchView_searchIconMarginEnd)) {
                this.iconMarginStart = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_searchIconMarginEnd, 0);
            }

            if (typedArray.hasValue(R.styleable.VSearchView_searchFirstIcon)) {
                this.setupSearchFirstImage(typedArray.getDrawable(R.styleable.VSearchView_searchFirstIcon));
            }

            if (typedArray.hasValue(R.styleable.VSearchView_searchSecondIcon)) {
                this.setupSearchSecondImage(typedArray.getDrawable(R.styleable.VSearchView_searchSecondIcon));
            }

            this.searchResultBackground = typedArray.getDrawable(R.styleable.VSearchView_searchResultBg);
            // Under the global theme both the bar background and the result background come from
            // themed resources and replace the attribute value.
            if (this.isGlobalTheme) {
                this.setBackgroundColor(VResUtils.getColor(this.contextBridge, VGlobalThemeUtils.getGlobalIdentifier(this.contextBridge, "vivo_window_statusbar_bg_color", "color", "vivo")));
                this.searchResultBackground = VResUtils.getDrawable(this.contextBridge, VGlobalThemeUtils.getGlobalIdentifier(this.contextBridge, "vigour_window_settting_background_light", "drawable", "vivo"));
            }

            this.setMinimumHeight(typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_minHeight, VResUtils.getDimensionPixelSize(this.contextBridge, R.dimen.torviria_search_view_min_height_rom13_0)));
            typedArray.getResourceId(R.styleable.VSearchView_searchIndicatorIcon, 0);
            typedArray.getResourceId(R.styleable.VSearchView_clearIcon, 0);
            typedArray.getResourceId(R.styleable.VSearchView_searchContentLineColor, 0);
            typedArray.getResourceId(R.styleable.VSearchView_rightButtonLineColor, 0);
            TypedArray typedArrayEditText = this.contextBridge.obtainStyledAttributes(attrs, R.styleable.VSearchView, R.attr.searchViewEditStyle, 0);
            typedArrayEditText.getResourceId(R.styleable.VSearchView_android_textColorHint, 0);
            typedArrayEditText.getResourceId(R.styleable.VSearchView_android_textColor, 0);
            typedArrayEditText.recycle();
            TypedArray typedArrayRightButton = this.contextBridge.obtainStyledAttributes(attrs, R.styleable.VSearchView, R.attr.searchViewRightButtonStyle, 0);
            typedArrayRightButton.getResourceId(R.styleable.VSearchView_android_textColor, 0);
            typedArrayRightButton.recycle();
            typedArray.recycle();
            // uiMode & 48 isolates the night-mode bits, and 32 means night; the darker 220 shadow
            // is used then.
            if ((this.contextBridge.getResources().getConfiguration().uiMode & 48) == 32) {
                this.resultShadowAlpha = 220;
            }

            // Without this, RelativeLayout skips onDraw when it has no background, and the
            // underlines and divider would not be painted.
            this.setWillNotDraw(false);
            // The starting night bits and orientation are kept so onConfigurationChanged can react
            // only to real changes.
            Configuration newConfig = this.contextBridge.getResources().getConfiguration();
            this.uiMode = newConfig.uiMode & 48;
            this.orientation = newConfig.orientation;
            this.updatePaddingByOrientation();

            // 增加标准字体大小档别6以内
            this.setFontScaleLevel(6);

            // In normal mode the whole content row is a single accessibility node and the edit is
            // hidden from accessibility. enterSearchLayout and resetToNormalLayout swap these two
            // flags.
            this.searchContentLayout.setFocusable(true);
            this.searchContentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            this.searchEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ViewCompat.setAccessibilityDelegate(this.searchContentLayout, new SearchAccessibilityDelegate(this));
            this.setBlurEnable(this.blurEnabled);
            VViewUtils.setOnClickListener(this, new NoOpClickListener());
        }

    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        this.applyContentLineColor(systemColors[12], false);
        this.applyRightButtonLineColor(systemColors[7], false);
        ColorStateList dayModeTextCursorDrawableColorList = ColorStateList.valueOf(systemColors[2]);
        this.applyTintColor(dayModeTextCursorDrawableColorList, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        this.applyContentLineColor(systemColors[6], false);
        this.applyRightButtonLineColor(systemColors[9], false);
        ColorStateList nightModeTextCursorDrawableColorList = ColorStateList.valueOf(systemColors[1]);
        this.applyTintColor(nightModeTextCursorDrawableColorList, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        this.applyContentLineColor(this.defaultContentLineColor, false);
        this.applyRightButtonLineColor(this.defaultRightButtonLineColor, false);
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (systemPrimaryColor != -1) {
            ColorStateList tintColorList = ColorStateList.valueOf(systemPrimaryColor);
            this.applyTintColor(tintColorList, PorterDuff.Mode.SRC_IN);
        }

    }

    @Override
    public final void setViewDefaultColor() {
        this.applyContentLineColor(this.defaultContentLineColor, false);
        this.applyRightButtonLineColor(this.defaultRightButtonLineColor, false);
        this.applyTintColor(this.tintColorList, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Gives the button WRAP_CONTENT params if it has none, then measures it with two UNSPECIFIED
     * specs, so the result is its natural width for its current text and background. Callers copy
     * that number into the layout params width.
     */
    private int getRightButtonWidth() {
        LayoutParams layoutParams = (LayoutParams) this.rightButton.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(-2, -2);
        }

        this.rightButton.setLayoutParams(layoutParams);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.rightButton.measure(widthMeasureSpec, heightMeasureSpec);
        return this.rightButton.getMeasuredWidth();
    }

    private int getVToolbarHeight() {
        try {
            Method method = VToolbar.class.getDeclaredMethod("getVToolbarMeasureHeight", float.class);
            method.setAccessible(true);
            return (Integer) method.invoke(null);
        } catch (Exception e) {
            throw null;
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && this.rightButtonVisible) {
            this.rightButton.performClick();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Focusability is switched back on first because hideSoftKeyboard(true) turns it off, and
     * requestFocus does nothing on a non-focusable view.
     */
    public static void showSoftKeyboard(final VSearchView searchView) {
        searchView.searchEdit.setFocusable(true);
        searchView.searchEdit.setFocusableInTouchMode(true);
        searchView.searchEdit.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager) searchView.contextBridge.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            inputMgr.showSoftInput(searchView.searchEdit, 0);
        }

    }

    public static void hideFakeView(VSearchView searchView) {
        searchView.setFakeViewVisible(false);
    }

    /**
     * The shade is the shadow alpha scaled by value, truncated, then shifted into the alpha byte.
     * For example 35 * 0.5 = 17.5 → 17 → 0x11000000. It is applied to the mask when one is set,
     * otherwise to the list.
     */
    public static void setListMaskAlpha(VSearchView searchView, float value) {
        if (searchView.searchList != null) {
            if (searchView.searchListMask != null) {
                searchView.searchListMask.setBackgroundColor((int) ((float) searchView.resultShadowAlpha * value) << 24);
            } else {
                searchView.searchList.setBackgroundColor((int) ((float) searchView.resultShadowAlpha * value) << 24);
            }

        }
    }

    /**
     * Marks search mode for the back key and swaps accessibility so the edit is announced on its
     * own. Rule 16 is START_OF, so the content row ends where the right button begins.
     */
    public static void enterSearchLayout(final VSearchView searchView) {
        searchView.rightButtonVisible = true;
        searchView.searchContentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        searchView.searchEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchView.searchContentLayout.getLayoutParams();
        layoutParams.addRule(16, R.id.vigour_search_right_btn);
    }

    /**
     * Prepares the list for one of three modes. With showSearchView the list is shown at alpha 0
     * for the fade-in. With a mask, an invisible list sits under a clear, opaque mask. Without a
     * mask the list itself is shown with a transparent background.
     */
    public static void onSwitchToSearchStart(final VSearchView searchView) {
        if (searchView.searchList == null) {
            VLogUtils.e("VSearchView", "onSwitchToSearchStart mSearchList is null");
        } else {

            if (searchView.showSearchView) {
                VViewUtils.setVisibility(searchView.searchListMask, View.GONE);
                VViewUtils.setVisibility(searchView.searchList, View.VISIBLE);
                searchView.searchList.setAlpha(0f);
            } else if (searchView.searchListMask != null) {
                searchView.searchList.setVisibility(View.INVISIBLE);
                searchView.searchListMask.setBackgroundColor(0);
                searchView.searchListMask.setVisibility(View.VISIBLE);
                searchView.searchListMask.setAlpha(1.0F);
            } else {
                searchView.searchList.setBackgroundColor(0);
                searchView.searchList.setVisibility(View.VISIBLE);
                searchView.searchList.setAlpha(1.0F);
            }

            searchView.setFakeViewVisible(true);
            if (searchView.blurEnabled) {
                // The top blur alpha comes from a tag on this view (0 when absent); a 0 result is
                // logged and remembered in missingTopBlurView.
                searchView.topBlurAlpha = VStringUtils.safeUnboxFloat(VViewUtils.getTag(searchView, com.torviria.core.R.id.tag_child_view_material_blur_alpha), 0.0F);
                searchView.setBlurViewsBackgroundColor(searchView.windowBackgroundColor = VResUtils.getColor(searchView.contextBridge, 0));
                if (searchView.topBlurAlpha == 0.0F) {
                    VLogUtils.i("VSearchView", "miss set top blur views or blur view container");
                    searchView.missingTopBlurView = true;
                } else if (searchView.topBlurAlpha > 0.0F) {
                    searchView.missingTopBlurView = false;
                }
            }

            if (searchView.rightButton != null) {
                searchView.rightButton.setVisibility(View.VISIBLE);
            }

            // Rule 21 is ALIGN_PARENT_END; it is removed here so the START_OF rule from
            // enterSearchLayout decides where the content row ends, and resetToNormalLayout adds
            // it back.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchView.searchContentLayout.getLayoutParams();
            layoutParams.removeRule(21);
        }

    }

    /**
     * Removes the START_OF rule added by enterSearchLayout, then re-reads the blur tag and clears
     * missingTopBlurView when it is still unresolved.
     */
    public final void onSwitchToNormalStart() {
        LayoutParams layoutParams = (LayoutParams) this.searchContentLayout.getLayoutParams();
        layoutParams.removeRule(16);
        if (this.blurEnabled) {
            this.topBlurAlpha = VStringUtils.safeUnboxFloat(VViewUtils.getTag(this, com.torviria.core.R.id.tag_child_view_material_blur_alpha), 0f);
            this.windowBackgroundColor = VResUtils.getColor(this.contextBridge, 0);
            if (this.topBlurAlpha == 0f && this.missingTopBlurView) {
                VLogUtils.e("VSearchView", "onSwitchToNormalStart mTopBlurViewContainer is null");
                VLogUtils.i("VSearchView", "onSwitchToNormalStart mTopBlurViewContainer or mTopBlurViews is null");
                this.missingTopBlurView = false;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VSearchView", "onSwitchToNormalStart reset mTopBlurViewContainer alpha 0");
                }
            }
        }
    }

    private void setBlurViewsBackgroundColor(int mWindowBackgroundColor) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VSearchView", "setBlurViewsBackgroundColor mIsBlurEnable:" + this.blurEnabled + " mWindowBackgroundColor:" + Integer.toHexString(mWindowBackgroundColor));
        }

    }

    /**
     * The value passed on is the inverse alpha, so 0.25 becomes a window color at 0.75 alpha;
     * nothing is applied while blur is off.
     */
    public void setTopBlurViewContainerBackgroundAlpha(float alpha) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VSearchView", "setBlurViewsBackgroundAlpha alpha:" + (1.0F - alpha));
        }

        if (this.blurEnabled) {
            this.setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(this.windowBackgroundColor, 1.0F - alpha));
        }

    }

    private void setFakeViewVisible(boolean visible) {
    }

    /**
     * Reverses the search layout: the list and mask become INVISIBLE, the right button GONE,
     * accessibility returns to the content row, and ALIGN_PARENT_END is restored so the row again
     * spans to the end.
     */
    public final void resetToNormalLayout() {
        this.setBlurViewsBackgroundColor(0);
        this.setFakeViewVisible(false);
        if (this.searchList != null) {
            this.searchList.setVisibility(View.INVISIBLE);
        }

        if (this.searchListMask != null) {
            this.searchListMask.setVisibility(View.INVISIBLE);
        }

        this.rightButtonVisible = false;
        this.searchContentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        this.searchEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        if (this.rightButton != null) {
            this.rightButton.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.searchContentLayout.getLayoutParams();
        layoutParams.addRule(21);
    }

    /**
     * Only views that are currently VISIBLE take the alpha; an INVISIBLE list under a visible mask
     * is left as it is.
     */
    public final void setListAlpha(float value) {
        if (this.searchListMask != null && this.searchListMask.getVisibility() == View.VISIBLE) {
            this.searchListMask.setAlpha(value);
        }

        if (this.searchList != null && this.searchList.getVisibility() == View.VISIBLE) {
            this.searchList.setAlpha(value);
        }

    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (!this.useSystemSearch && visibility == View.VISIBLE) {
            VThemeIconUtils.setSystemColorOS4(this.contextBridge, this.followSystemColor, this);
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentModeValue = newConfig.uiMode & 48;
        if (this.uiMode != currentModeValue) {
            this.uiMode = currentModeValue;
            this.setBlurEnable(this.blurEnabled);
            this.dividerColor = VResUtils.getColor(this.contextBridge, this.dividerColorId);
            int curAlpha = this.dividerPaint.getAlpha();
            this.dividerPaint.setColor(VViewUtils.colorPlusAlpha(this.dividerColor, curAlpha));
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VSearchView", "onConfigurationChanged:" + newConfig);
        }

        if (this.orientation != newConfig.orientation) {
            this.orientation = newConfig.orientation;
            this.updatePaddingByOrientation();
        }
    }

    /**
     * In multi-window mode the padding from the attributes is kept. Otherwise start and end
     * padding come from the landscape or portrait dimensions, and top and bottom are preserved.
     */
    public final void updatePaddingByOrientation() {
        if (!VDeviceUtils.isInMultiWindowMode(VViewUtils.getActivityFromContext(this.contextBridge))) {
            int orientation = this.orientation;
            int resIdStart = orientation == Configuration.ORIENTATION_LANDSCAPE ? R.dimen.torviria_search_view_landscape_padding_start_rom13_0 : R.dimen.torviria_search_view_padding_start_rom13_0;
            int resIdEnd = orientation == Configuration.ORIENTATION_LANDSCAPE ? R.dimen.torviria_search_view_landscape_padding_end_rom13_0 : R.dimen.torviria_search_view_padding_end_rom13_0;
            this.setPaddingRelative(VResUtils.getDimensionPixelSize(this.contextBridge, resIdStart), this.getPaddingTop(), VResUtils.getDimensionPixelSize(this.contextBridge, resIdEnd), this.getPaddingBottom());
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!this.useSystemSearch) {
            int currentDirection = this.getLayoutDirection();
            boolean isRtl = currentDirection == LAYOUT_DIRECTION_RTL;
            if (this.isPad) {
                // On pads the content underline is inset by the row's padding, and the
                // right-button underline covers only its text, centred by diff. For example, with
                // button width 200, side paddings 20, text 100, view width 1080 and paddingRight
                // 40: diff = (200 - 40 - 100) / 2 = 30, startX = 1080 - 40 - 20 - 100 - 30 = 890
                // and endX = 990.
                this.contentLineStartX = isRtl ? (float) this.searchContentLayout.getRight() - (float) this.searchContentLayout.getPaddingRight() : (float) this.searchContentLayout.getLeft() + (float) this.searchContentLayout.getPaddingLeft();
                this.contentLineEndX = isRtl ? (float) this.searchContentLayout.getLeft() + (float) this.searchContentLayout.getPaddingLeft() : (float) this.searchContentLayout.getRight() - (float) this.searchContentLayout.getPaddingRight();
                float txtWidth = this.rightButton.getPaint().measureText(this.rightButton.getText().toString());
                float diff = ((float) Math.abs(this.rightButton.getLeft() - this.rightButton.getRight()) - (float) this.rightButton.getPaddingLeft() - (float) this.rightButton.getPaddingRight() - txtWidth) / 2.0F;
                this.rightButtonStartX = isRtl ? (float) this.getPaddingLeft() + (float) this.rightButton.getPaddingLeft() + txtWidth + diff : (float) this.getWidth() - (float) this.getPaddingRight() - (float) this.rightButton.getPaddingRight() - txtWidth - diff;
                this.rightButtonEndX = isRtl ? (float) this.getPaddingLeft() + (float) this.rightButton.getPaddingLeft() + diff : (float) this.getWidth() - (float) this.getPaddingRight() - (float) this.rightButton.getPaddingRight() - diff;
            } else {
                // On phones the content line spans the whole row, and the right-button line spans
                // the full button width measured back from the end padding.
                this.contentLineStartX = isRtl ? (float) this.searchContentLayout.getRight() : (float) this.searchContentLayout.getLeft();
                this.contentLineEndX = isRtl ? (float) this.searchContentLayout.getLeft() : (float) this.searchContentLayout.getRight();
                this.rightButtonStartX = isRtl ? (float) this.getPaddingEnd() + (float) this.rightButton.getWidth() : (float) this.getWidth() - (float) this.getPaddingEnd() - (float) this.rightButton.getWidth();
                this.rightButtonEndX = isRtl ? (float) this.getPaddingEnd() : (float) this.getWidth() - (float) this.getPaddingEnd();
            }

            this.viewWidth = (float) this.getWidth();
            this.dividerY = (float) this.getHeight() - this.dividerHeight;
            // Only on a bounds change do the animated ends snap to the resting state of the
            // current mode. In normal mode both sit at rightButtonEndX, which leaves the
            // right-button line zero-length. lineY is placed 5 dp below the content row.
            if (changed) {
                if (this.rightButtonVisible) {
                    this.contentLineEndAnimX = this.contentLineEndX;
                    this.rightButtonLineStartX = this.rightButtonStartX;
                } else {
                    this.contentLineEndAnimX = this.rightButtonEndX;
                    this.rightButtonLineStartX = this.rightButtonEndX;
                }

                this.lineY = (float) this.searchContentLayout.getBottom() + VPixelUtils.dp2Px(5.0F);
            }

        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.searchEdit != null) {
            this.searchEdit.removeTextChangedListener(this.textWatcher);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.useSystemSearch) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            this.linePaint.setColor(this.contentLineColor);
            canvas.drawLine(this.contentLineStartX, this.lineY, this.contentLineEndAnimX, this.lineY, this.linePaint);
            this.linePaint.setColor(this.rightButtonLineColor);
            canvas.drawLine(this.rightButtonLineStartX, this.lineY, this.rightButtonEndX, this.lineY, this.linePaint);
            canvas.drawLine(0.0F, this.dividerY, this.viewWidth, this.dividerY, this.dividerPaint);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("VSearchView", "onDraw mCurrentSearchContentLineColor:" + this.contentLineColor + " mCurrentRightButtonLineColor:" + this.rightButtonLineColor);
            }

        }
    }

    /**
     * The content row starts at MATCH_PARENT width, with rules 20 and 21 (ALIGN_PARENT_START/END)
     * anchoring it to both edges; search mode later swaps the end rule for START_OF the right
     * button.
     */
    private void setupSearchContent(TypedArray attr) {
        this.searchContentLayout = new SearchContentLayout(this.contextBridge);
        this.searchContentLayout.setMinimumHeight(attr.getDimensionPixelOffset(R.styleable.VSearchView_searchContentMinHeight, 0));
        this.searchContentLayout.setId(R.id.vigour_search_content);
        if (this.isGlobalTheme) {
            this.searchContentLayout.setBackground(VResUtils.getDrawable(this.contextBridge, VGlobalThemeUtils.getGlobalIdentifier(this.contextBridge, "vigour_list_search_bg_normal_light", "drawable", "vivo")));
        }

        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.addRule(20);
        layoutParams.addRule(21);
        this.addView(this.searchContentLayout, layoutParams);
    }

    /**
     * The search icon shares contentClickListener, so tapping it enters search like tapping the
     * edit. It is hidden from accessibility because the row is announced as one node.
     */
    private void setupSearchIndicatorImage(TypedArray attr) {
        this.searchIconView = new ImageView(this.contextBridge);
        this.searchIconView.setId(R.id.vigour_search_indicator_image);
        this.searchIconView.setOnClickListener(this.contentClickListener);
        this.searchIconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        Drawable searchIconDrawable;
        if (this.isGlobalTheme) {
            searchIconDrawable = VResUtils.getDrawable(this.contextBridge, VGlobalThemeUtils.getGlobalIdentifier(this.contextBridge, "vigour_list_search_icon_light", "drawable", "vivo"));
        } else {
            searchIconDrawable = attr.getDrawable(R.styleable.VSearchView_searchIndicatorIcon);
        }

        this.setSearchIcon(searchIconDrawable);
        LinearLayout.LayoutParams searchIconLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        searchIconLayoutParams.gravity = 16;
        searchIconLayoutParams.setMarginEnd(attr.getDimensionPixelOffset(R.styleable.VSearchView_searchIconMarginEnd, 0));
        VViewUtils.setClickAnimByTouchListener(this.searchIconView);
        this.searchContentLayout.addView(this.searchIconView, searchIconLayoutParams);
    }

    /**
     * Creates the view only once; later calls return at once, which is why setSearchFirstIcon sets
     * the drawable itself afterwards. The view is assigned before setSearchFirstIcon is called, so
     * that call's nested setup returns immediately. The icon starts GONE until
     * setSearchFirstIconVisible(true).
     */
    private void setupSearchFirstImage(Drawable firstIconDrawable) {
        if (this.firstIconView == null) {
            this.firstIconView = new ImageView(this.contextBridge);
            this.firstIconView.setId(R.id.vigour_search_first_image);

            if (firstIconDrawable != null) {
                this.setSearchFirstIcon(firstIconDrawable);
            }

            this.firstIconView.setOnClickListener(this.contentClickListener);
            this.firstIconView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginStart(this.iconMarginStart);
            layoutParams.gravity = 16;
            VViewUtils.setClickAnimByTouchListener(this.firstIconView);
            this.searchContentLayout.addView(this.firstIconView, layoutParams);
        }
    }

    /**
     * Same once-only creation as the first icon: starts GONE, is appended after the existing
     * children, and uses iconMarginStart as its start margin.
     */
    private void setupSearchSecondImage(Drawable secondIconDrawable) {
        if (this.secondIconView == null) {
            this.secondIconView = new ImageView(this.contextBridge);
            this.secondIconView.setId(R.id.vigour_search_second_image);

            if (secondIconDrawable != null) {
                this.setSearchSecondIcon(secondIconDrawable);
            }

            this.secondIconView.setOnClickListener(this.contentClickListener);
            this.secondIconView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginStart(this.iconMarginStart);
            layoutParams.gravity = 16;
            VViewUtils.setClickAnimByTouchListener(this.secondIconView);
            this.searchContentLayout.addView(this.secondIconView, layoutParams);
        }
    }

    /**
     * The clear button starts GONE; the TextWatcher shows it on the first typed character and
     * hides it when the text is emptied.
     */
    private void setupSearchClear(TypedArray attr) {
        this.clearButton = new ImageView(this.contextBridge);
        this.clearButton.setId(R.id.vigour_search_clear_image);

        Drawable clearDrawable;
        if (this.isGlobalTheme) {
            clearDrawable = VResUtils.getDrawable(this.contextBridge, VGlobalThemeUtils.getGlobalIdentifier(this.contextBridge, "vigour_btn_list_search_delete_light", "drawable", "vivo"));
        } else {
            clearDrawable = attr.getDrawable(R.styleable.VSearchView_clearIcon);
        }

        this.setClearIcon(clearDrawable);
        this.clearButton.setOnClickListener(this.contentClickListener);
        this.clearButton.setVisibility(View.GONE);
        this.clearButton.setContentDescription(this.contextBridge.getString(R.string.torviria_vsearchview_accessibility_empty_rom13_0));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 16;
        VViewUtils.setClickAnimByTouchListener(this.clearButton);
        this.searchContentLayout.addView(this.clearButton, layoutParams);
    }

    /**
     * The right button uses the platform cancel string and is sized to its measured width with
     * MATCH_PARENT height. Its rules are 15 (CENTER_VERTICAL), 6 and 8 (align top and bottom with
     * the content row) and 21 (ALIGN_PARENT_END). It stays GONE until onSwitchToSearchStart.
     */
    private void setupRightButton(TypedArray attr) {
        this.rightButton = new Button(this.contextBridge, (AttributeSet) null, R.attr.searchViewRightButtonStyle);
        this.rightButton.setId(R.id.vigour_search_right_btn);

        VTextWeightUtils.setTextWeight70(this.rightButton);
        this.rightButton.setText(android.R.string.cancel);
        if (this.isGlobalTheme) {
            ColorStateList colorStateList = VResUtils.getColorStateList(this.contextBridge, VGlobalThemeUtils.getGlobalIdentifier(this.contextBridge, "vigour_title_btn_text_internet_dark", "color", "vivo"));
            this.rightButton.setTextColor(colorStateList);
        }

        this.rightButtonWidth = this.getRightButtonWidth();
        this.rightButton.setOnClickListener(this.contentClickListener);
        VViewUtils.setClickAnimByTouchListener(this.rightButton);
        this.rightButton.setVisibility(View.GONE);
        this.rightButtonMarginStart = attr.getDimensionPixelOffset(R.styleable.VSearchView_rightButtonMarginStart, 0);
        LayoutParams layoutParams = new LayoutParams(this.rightButtonWidth, -1);
        layoutParams.addRule(15);
        layoutParams.addRule(6, R.id.vigour_search_content);
        layoutParams.addRule(8, R.id.vigour_search_content);
        layoutParams.addRule(21);
        layoutParams.setMarginStart(this.rightButtonMarginStart);
        this.addView(this.rightButton, layoutParams);
    }

    /**
     * Returns the cached enter or exit animator, building it on first use. Requesting the exit
     * animator also hides the keyboard at call time, before the animator is started.
     */
    public final ValueAnimator getSearchViewAnimator(final boolean isSearch) {
        if (isSearch) {
            if (this.searchInAnimator == null) {
                this.searchInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                this.searchInAnimator.setDuration(500L);
                this.searchInAnimator.setInterpolator(STANDARD_INTERPOLATOR);
                this.searchInAnimator.addUpdateListener(new SearchWidthUpdateListener(this));
                this.searchInAnimator.addListener(new SearchStartEndListener(this));
            }

            return this.searchInAnimator;
        } else {
            if (this.searchOutAnimator == null) {
                this.searchOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                this.searchOutAnimator.setDuration(500L);
                this.searchOutAnimator.setInterpolator(STANDARD_INTERPOLATOR);
                this.searchOutAnimator.addUpdateListener(new SearchWidthExpandListener(this));
                this.searchOutAnimator.addListener(new SearchTransitionCancelAdapter(this));
            }

            this.hideSoftKeyboard(true);
            return this.searchOutAnimator;
        }
    }

    /**
     * With clearFocus the edit is made non-focusable, which drops its focus, so requestFocus on it
     * does nothing. showSoftKeyboard is the counterpart that re-enables focus. The keyboard is
     * then hidden for the edit's window.
     */
    public final void hideSoftKeyboard(boolean clearFocus) {
        if (clearFocus) {
            this.searchEdit.setFocusable(false);
            this.searchEdit.setFocusableInTouchMode(false);
            this.searchEdit.requestFocus();
        }

        InputMethodManager inputMgr = (InputMethodManager) this.contextBridge.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            inputMgr.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 0);
        }

    }

    /**
     * The fades take 250 ms, half of the 500 ms width change, so the button reaches full opacity,
     * or disappears, before the content row finishes moving.
     */
    public final ValueAnimator getRightButtonAlphaAnimator(final boolean isSearch) {
        if (isSearch) {
            if (this.rightButtonAlphaInAnimator == null) {
                this.rightButtonAlphaInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                this.rightButtonAlphaInAnimator.setDuration(250L);
                this.rightButtonAlphaInAnimator.setInterpolator(STANDARD_INTERPOLATOR);
                this.rightButtonAlphaInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        VSearchView.this.rightButton.setAlpha(value);
                    }
                });
            }

            return this.rightButtonAlphaInAnimator;
        } else {
            if (this.rightButtonAlphaOutAnimator == null) {
                this.rightButtonAlphaOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                this.rightButtonAlphaOutAnimator.setDuration(250L);
                this.rightButtonAlphaOutAnimator.setInterpolator(STANDARD_INTERPOLATOR);
                this.rightButtonAlphaOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        VSearchView.this.rightButton.setAlpha(value);
                    }
                });
            }

            return this.rightButtonAlphaOutAnimator;
        }
    }

    public Button getRightButton() {
        return this.rightButton;
    }

    /**
     * In platform mode the edit is found by a depth-first walk of the platform view and may be
     * null. Otherwise the own edit is returned, which is null only in platform mode.
     */
    public EditText getSearchEdit() {
        return this.useSystemSearch ? findEditText(this.systemSearchView) : this.searchEdit;
    }

    public String getSearchText() {
        return this.useSystemSearch ? this.systemSearchView.getSearchText() : this.searchEdit.getText().toString();
    }

    public SearchControl getSysSearchControl() {
        return this.useSystemSearch ? this.systemSearchView.getSearchControl() : null;
    }

    /**
     * -1 marks "not in platform mode"; otherwise the state comes from the platform view's search
     * control.
     */
    public int getSysSearchState() {
        return this.useSystemSearch ? this.getSysSearchControl().getSearchState() : -1;
    }

    public SearchView getSysSearchView() {
        return this.systemSearchView;
    }

    /**
     * Moves the right-button underline's start: rightButtonLineStartX = rightButtonEndX -
     * (rightButtonEndX - rightButtonStartX) * value. With end 1040 and start 900, value 0 gives
     * 1040 (zero length), 0.5 gives 970 and 1 gives 900.
     */
    public final ValueAnimator getContentLineEndAnimator(final boolean isSearch) {
        if (isSearch) {
            if (this.contentLineEndInAnimator == null) {
                this.contentLineEndInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                this.contentLineEndInAnimator.setDuration(500L);
                this.contentLineEndInAnimator.setInterpolator(STANDARD_INTERPOLATOR);
                this.contentLineEndInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        VSearchView.this.rightButtonLineStartX = VSearchView.this.rightButtonEndX - (VSearchView.this.rightButtonEndX - VSearchView.this.rightButtonStartX) * value;
                        VSearchView.this.invalidate();
                    }
                });
            }

            return this.contentLineEndInAnimator;
        } else {
            if (this.contentLineEndOutAnimator == null) {
                this.contentLineEndOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                this.contentLineEndOutAnimator.setDuration(500L);
                this.contentLineEndOutAnimator.setInterpolator(STANDARD_INTERPOLATOR);
                this.contentLineEndOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        VSearchView.this.rightButtonLineStartX = VSearchView.this.rightButtonEndX - (VSearchView.this.rightButtonEndX - VSearchView.this.rightButtonStartX) * value;
                        VSearchView.this.invalidate();
                    }
                });
            }

            return this.contentLineEndOutAnimator;
        }
    }

    /**
     * Moves the content underline's end: contentLineEndAnimX = rightButtonEndX - (rightButtonEndX
     * - contentLineEndX) * value. With 1040 and 880, value 1 stops the line at the content row and
     * value 0 extends it to the view's end.
     */
    public final ValueAnimator getContentLineStartAnimator(final boolean isSearch) {
        if (isSearch) {
            if (this.contentLineStartInAnimator == null) {
                this.contentLineStartInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                this.contentLineStartInAnimator.setDuration(500L);
                this.contentLineStartInAnimator.setInterpolator(STANDARD_INTERPOLATOR);
                this.contentLineStartInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        VSearchView.this.contentLineEndAnimX = VSearchView.this.rightButtonEndX - (VSearchView.this.rightButtonEndX - VSearchView.this.contentLineEndX) * value;
                        VSearchView.this.invalidate();
                    }
                });
            }

            return this.contentLineStartInAnimator;
        } else {
            if (this.contentLineStartOutAnimator == null) {
                this.contentLineStartOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                this.contentLineStartOutAnimator.setDuration(500L);
                this.contentLineStartOutAnimator.setInterpolator(STANDARD_INTERPOLATOR);
                this.contentLineStartOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        VSearchView.this.contentLineEndAnimX = VSearchView.this.rightButtonEndX - (VSearchView.this.rightButtonEndX - VSearchView.this.contentLineEndX) * value;
                        VSearchView.this.invalidate();
                    }
                });
            }

            return this.contentLineStartOutAnimator;
        }
    }

    /**
     * The fade-in targets the list when showSearchView is set, otherwise the mask, otherwise the
     * list. The fade-out has no showSearchView case and targets the mask first.
     */
    public final ValueAnimator getListAlphaAnimator(boolean isSearch) {
        if (isSearch) {
            if (this.listAlphaInAnimator == null) {
                this.listAlphaInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                this.listAlphaInAnimator.setDuration(200L);
                this.listAlphaInAnimator.setInterpolator(EASE_INTERPOLATOR);
                this.listAlphaInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        if (VSearchView.this.showSearchView && VSearchView.this.searchList != null) {
                            VSearchView.this.searchList.setAlpha(value);
                        } else if (VSearchView.this.searchListMask != null) {
                            VSearchView.this.searchListMask.setAlpha(value);
                        } else if (VSearchView.this.searchList != null) {
                            VSearchView.this.searchList.setAlpha(value);
                        }

                    }
                });
            }

            return this.listAlphaInAnimator;
        } else {
            if (this.listAlphaOutAnimator == null) {
                this.listAlphaOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                this.listAlphaOutAnimator.setDuration(200L);
                this.listAlphaOutAnimator.setInterpolator(EASE_INTERPOLATOR);
                this.listAlphaOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        if (VSearchView.this.searchListMask != null) {
                            VSearchView.this.searchListMask.setAlpha(value);
                        } else if (VSearchView.this.searchList != null) {
                            VSearchView.this.searchList.setAlpha(value);
                        }

                    }
                });
            }

            return this.listAlphaOutAnimator;
        }
    }

    /**
     * True if any of the two width animators, the two list fades or the two list show/hide
     * animators has started. The line, right-button and top-enter animators are not counted, so
     * they do not block taps.
     */
    public final boolean isAnimating() {
        return this.searchInAnimator != null && this.searchInAnimator.isStarted() || this.searchOutAnimator != null && this.searchOutAnimator.isStarted() || this.listAlphaInAnimator != null && this.listAlphaInAnimator.isStarted() || this.listAlphaOutAnimator != null && this.listAlphaOutAnimator.isStarted() || this.listHideAnimator != null && this.listHideAnimator.isStarted() || this.listShowAnimator != null && this.listShowAnimator.isStarted();
    }

    /**
     * isHide=true runs listShowAnimator with the inverse alpha listener, and false runs
     * listHideAnimator with the direct one. Each listener is built once, so the
     * SearchViewHideListener keeps the text passed on its first creation.
     */
    public final void startListAnimator(String newText, boolean isHide) {
        if (isHide) {
            if (this.listShowAnimator == null) {
                this.listShowAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                this.listShowAnimator.setDuration(200L);
                this.listShowAnimator.setInterpolator(EASE_INTERPOLATOR);
                this.listShowAnimator.addUpdateListener(new InverseAlphaUpdateListener(this));
                this.listShowAnimator.addListener(new SearchViewHideListener(this, newText));
            }

            this.listShowAnimator.start();
        } else {
            if (this.listHideAnimator == null) {
                this.listHideAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                this.listHideAnimator.setDuration(200L);
                this.listHideAnimator.setInterpolator(EASE_INTERPOLATOR);
                this.listHideAnimator.addUpdateListener(new DirectAlphaUpdateListener(this));
                this.listHideAnimator.addListener(new SearchBackgroundAdapter(this));
            }

            this.listHideAnimator.start();
        }

    }

    /**
     * A plain LinearLayout in its default horizontal orientation; it hosts the icon, edit, clear
     * button and extra icons in one row.
     */
    public final class SearchContentLayout extends LinearLayout {
        public SearchContentLayout(Context context) {
            super(context);
        }
    }

    public interface SearchCallback {
    }

    /**
     * Re-tints only when the default color differs from the cached one. The cursor uses the given
     * mode and the three selection handles use SRC_IN. The highlight becomes the same color at
     * 0.35 alpha through colorPlusAlpha. The color is cached afterwards.
     */
    public final void applyTintColor(ColorStateList colorList, PorterDuff.Mode mode) {
        if (colorList == null || colorList.getDefaultColor() != this.lastCursorColor) {
            Drawable cursorDrawable = this.searchEdit.getTextCursorDrawable();
            this.searchEdit.setTextCursorDrawable(VViewUtils.tintDrawableColor(cursorDrawable, colorList, mode));
            PorterDuff.Mode handleMode = PorterDuff.Mode.SRC_IN;
            Drawable handleLeft = this.searchEdit.getTextSelectHandleLeft();
            Drawable handleRight = this.searchEdit.getTextSelectHandleRight();
            Drawable handle = this.searchEdit.getTextSelectHandle();
            if (handleLeft != null) {
                this.searchEdit.setTextSelectHandleLeft(VViewUtils.tintDrawableColor(handleLeft, colorList, handleMode));
            }

            if (handleRight != null) {
                this.searchEdit.setTextSelectHandleRight(VViewUtils.tintDrawableColor(handleRight, colorList, handleMode));
            }

            if (handle != null) {
                this.searchEdit.setTextSelectHandle(VViewUtils.tintDrawableColor(handle, colorList, handleMode));
            }

            this.searchEdit.setHighlightColor(VViewUtils.colorPlusAlpha(colorList.getDefaultColor(), 0.35F));
            this.lastCursorColor = colorList.getDefaultColor();
        }

    }

    /**
     * Stores the flag first, because setBackgroundColorResId and the transition code read it, then
     * asks VBlurUtils to apply or remove the effect with a result listener.
     */
    public void setBlurEnable(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        VBlurUtils.setBlurEffect(this, 2, false, blurEnabled, this.isGlobalTheme, false, new SearchBlurResultListener(this));
    }

    /**
     * The id is recorded even when the color is not applied; under the global theme or with blur
     * on, the call only logs.
     */
    public void setBackgroundColorResId(int resId) {
        this.backgroundColorResId = resId;
        if (!this.isGlobalTheme && !this.blurEnabled) {
            this.setBackgroundColor(VResUtils.getColor(this.contextBridge, resId));
        } else {
            DebugLog.logWithFlag(new StringBuilder().append("setBackgroundColorResId mIsBlurEnable:").append(this.blurEnabled).append(" mIsGlobalTheme:"), this.isGlobalTheme, "VSearchView");
        }
    }

    /**
     * Ignored while needShowBackground is false or the value is unchanged. Card style resolves to
     * the card background only from merged ROM version 15 on.
     */
    public void setCardStyle(boolean isCardStyle) {
        if (VLogUtils.sIsDebugOn) {
            DebugLog.logWithFlag(new StringBuilder().append("setCardStyle:").append(isCardStyle).append(" mNeedShowBackground:"), this.needShowBackground, "VSearchView");
        }

        if (this.needShowBackground) {
            if (this.cardStyle != isCardStyle) {
                this.cardStyle = isCardStyle;
                boolean applyCardStyle = this.cardStyle && VRomVersionUtils.getMergedRomVersion(this.contextBridge) >= 15.0F;
                this.cardStyleApplied = applyCardStyle;
                this.setBackgroundColorResId(this.cardStyleApplied ? R.color.torviria_vsearchview_bg_card_style_color_rom13_0 : R.color.torviria_vsearchview_bg_color_rom13_0);
            }
        }
    }

    /**
     * The clear icon goes to the platform view's clear mark in platform mode, otherwise to the own
     * clear button.
     */
    public void setClearIcon(Drawable drawable) {
        if (this.useSystemSearch) {
            this.systemSearchView.setClearMarkImage(drawable);
        } else {
            this.clearButton.setImageDrawable(drawable);
        }

    }

    public void setCollapseDistance(int distance) {
        // This view holds no collapse distance, so every value, zero included, is taken without
        // effect, as setSearchStateMarginTop does.
        if (distance == 0) {
            return;
        }
    }

    /**
     * In platform mode the input type goes to the platform view's soft input type, otherwise to
     * the own EditText.
     */
    public void setSearchInputType(int inputType) {
        if (this.useSystemSearch) {
            this.systemSearchView.setSoftInputType(inputType);
        } else {
            this.searchEdit.setInputType(inputType);
        }

    }

    public void setSearchListener(SearchListener listener) {
    }

    public void setSearchListener(SearchCallback callback) {
    }

    public void setSearchIcon(Drawable drawable) {
        if (this.useSystemSearch) {
            this.systemSearchView.setFindMarkImage(drawable);
        } else {
            this.searchIconView.setImageDrawable(drawable);
        }

    }

    /**
     * In platform mode the view is cast to ListView for the search control. Otherwise it is
     * stored, hidden with GONE and raised above its siblings in its parent, so it stays hidden
     * until search starts.
     */
    public void setSearchList(View list) {
        if (this.useSystemSearch) {
            this.getSysSearchControl().setSearchList((ListView) list);
        } else {
            this.searchList = list;
            if (this.searchList != null) {
                this.searchList.setVisibility(View.GONE);
                this.searchList.bringToFront();
            }
        }

    }

    /**
     * The mask is raised first and the list after it, so the list ends up above the mask whichever
     * of the two setters is called first.
     */
    public void setSearchListMask(View mask) {
        this.searchListMask = mask;
        if (this.searchListMask != null) {
            this.searchListMask.setVisibility(View.GONE);
            this.searchListMask.bringToFront();
        }

        if (this.searchList != null) {
            this.searchList.bringToFront();
        }

    }

    /**
     * Only the own mode keeps the drawable for the TextWatcher; in platform mode it is handed
     * straight to the platform view.
     */
    public void setSearchResultBackground(Drawable background) {
        if (this.useSystemSearch) {
            this.systemSearchView.setSearchResoultBackground(background);
        } else {
            this.searchResultBackground = background;
        }

    }

    /**
     * The new alpha affects the next shade computed by the watcher or setListMaskAlpha, not a
     * shade already painted.
     */
    public void setSearchResultShadowAlpha(int alpha) {
        if (this.useSystemSearch) {
            this.getSysSearchControl().setShadowAlpha(alpha);
        } else {
            this.resultShadowAlpha = alpha;
        }

    }

    public void setSearchStateMarginTop(int marginTop) {
    }

    /**
     * In the own mode this flag is read at each click, so changing it mid-session affects the next
     * transition.
     */
    public void setSwitchWithAnimator(boolean withAnimator) {
        if (this.useSystemSearch) {
            this.systemSearchView.getSearchControl().setSwitchWithAnimate(withAnimator);
        } else {
            this.switchWithAnimator = withAnimator;
        }

    }

    public void setSysAnimationListener(SearchControl.AnimationListener listener) {
        if (this.useSystemSearch) {
            this.getSysSearchControl().setAnimationListener(listener);
        }

    }

    public void setSysDisableShadowProgess(float progress) {
        if (this.useSystemSearch) {
            this.systemSearchView.setDisableShadowProgess(progress);
        }

    }

    public void setSysEnableInnerButtonClickProcess(boolean enable) {
        if (this.useSystemSearch) {
            this.systemSearchView.setEnableInnerButtonClickProcess(enable);
        }

    }

    public void setSysScrollLockImp(SearchView.IScrollLock scrollLock) {
        if (this.useSystemSearch) {
            this.systemSearchView.setScrollLockImp(scrollLock);
        }

    }

    public void setSysSearchAnimatorDuration(int duration) {
        if (this.useSystemSearch) {
            this.systemSearchView.setAnimatorDuration(duration);
        }

    }

    public void setSysSearchDisableShadow(Drawable drawable) {
        if (this.useSystemSearch) {
            this.systemSearchView.setDisableShadow(drawable);
        }

    }

    public void setSysSearchDivider(boolean show) {
        if (this.useSystemSearch) {
            this.systemSearchView.showDivider(show);
        }

    }

    public void setSysSearchListener(SearchView.SearchLinstener listener) {
        if (this.useSystemSearch) {
            this.systemSearchView.setSearchLinstener(listener);
        }

    }

    public void setSysSearchMarginLeft(int margin) {
        if (this.useSystemSearch) {
            this.systemSearchView.setSearchMarginLeft(margin);
        }

    }

    public void setSysSearchMarginRight(int margin) {
        if (this.useSystemSearch) {
            this.systemSearchView.setSearchMarginRight(margin);
        }

    }

    public void setSysSearchType(int type) {
        if (this.useSystemSearch) {
            this.getSysSearchControl().setSearchBarType(type);
        }

    }

    /**
     * An unchanged color neither redraws nor updates the default. asDefault=true (the public
     * setters) also replaces the color the reset paths return to, while the system-color callbacks
     * pass false.
     */
    public final void applyContentLineColor(int color, boolean asDefault) {
        if (!this.useSystemSearch) {
            if (this.contentLineColor != color) {
                this.contentLineColor = color;
                if (asDefault) {
                    this.defaultContentLineColor = color;
                }

                this.invalidate();
            }
        }
    }

    /**
     * Same rule as applyContentLineColor: a redraw happens only for a new color, and the default
     * is replaced only when asDefault is true.
     */
    public final void applyRightButtonLineColor(int color, boolean asDefault) {
        if (!this.useSystemSearch) {
            if (this.rightButtonLineColor != color) {
                this.rightButtonLineColor = color;
                if (asDefault) {
                    this.defaultRightButtonLineColor = color;
                }

                this.invalidate();
            }
        }

    }

    public void setRightButtonLineColor(int color) {
        if (!this.useSystemSearch) {
            this.applyRightButtonLineColor(color, true);
        }

    }

    /**
     * Negative alphas are ignored. Otherwise the paint gets dividerColor combined with the alpha
     * through colorPlusAlpha, and the view redraws.
     */
    public void setDividerAlpha(float alpha) {
        if (alpha < 0.0F) {
            return;
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VSearchView", "setDividerAlpha " + alpha);
        }

        int dividerColor = VViewUtils.colorPlusAlpha(this.dividerColor, alpha);
        this.dividerPaint.setColor(dividerColor);
        this.invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (this.useSystemSearch) {
            this.systemSearchView.setEnabled(enabled);
        } else {
            super.setEnabled(enabled);
            this.searchEdit.setEnabled(enabled);
            this.searchIconView.setEnabled(enabled);
            this.searchContentLayout.setEnabled(enabled);
            if (this.firstIconView != null) {
                this.firstIconView.setEnabled(enabled);
            }

            if (this.secondIconView != null) {
                this.secondIconView.setEnabled(enabled);
            }

            View contentView = this.searchContentLayout;
            if (VThemeIconUtils.isNightMode(this.contextBridge)) {
                contentView.setAlpha(enabled ? 1.0F : 0.4F);
            } else {
                contentView.setAlpha(enabled ? 1.0F : 0.3F);
            }
        }

    }

    /**
     * Only a real change re-runs the system color logic; the same logic also runs each time the
     * window becomes visible.
     */
    public void setFollowSystemColor(boolean follow) {
        if (!this.useSystemSearch) {
            if (this.followSystemColor != follow) {
                this.followSystemColor = follow;
                VThemeIconUtils.setSystemColorOS4(this.contextBridge, this.followSystemColor, this);
            }
        }

    }

    /**
     * Both the edit and the right button are passed to the font-size limiter with the same level;
     * the constructor uses level 6.
     */
    public void setFontScaleLevel(int level) {
        if (!this.useSystemSearch) {
            VFontSizeLimitUtils.resetFontsizeIfneeded(this.contextBridge, this.searchEdit, level);
            VFontSizeLimitUtils.resetFontsizeIfneeded(this.contextBridge, this.rightButton, level);
        }

    }

    /**
     * A new background can change the button's natural width, so it is re-measured and written
     * back into the layout params. The new width affects searchContentStartOffset from the next
     * search entry.
     */
    public void setRightButtonBackground(Drawable background) {
        if (this.useSystemSearch) {
            this.systemSearchView.setButtonBackground(background);
        } else {
            this.rightButton.setBackground(background);
            this.rightButtonWidth = this.getRightButtonWidth();
            this.rightButton.getLayoutParams().width = this.rightButtonWidth;
            this.rightButton.requestLayout();
        }

    }

    public void setRightButtonOnClickListener(OnClickListener listener) {
        if (this.useSystemSearch) {
            this.systemSearchView.setOnButtonClickLinster(listener);
        } else {
            this.rightButtonClickListener = listener;
        }

    }

    /**
     * A new text changes the natural width, so the width is re-measured as for a new background.
     */
    public void setRightButtonText(CharSequence text) {
        if (this.useSystemSearch) {
            this.systemSearchView.setButtonText(text.toString());
        } else {
            this.rightButton.setText(text);
            this.rightButtonWidth = this.getRightButtonWidth();
            this.rightButton.getLayoutParams().width = this.rightButtonWidth;
            this.rightButton.requestLayout();
        }

    }

    public void setRightButtonTextColor(ColorStateList colors) {
        if (this.useSystemSearch) {
            this.systemSearchView.setButtonTextColor(colors);
        } else {
            this.rightButton.setTextColor(colors);
        }

    }

    public void setRightButtonTextColor(int color) {
        if (this.useSystemSearch) {
            this.systemSearchView.setButtonTextColor(color);
        } else {
            this.rightButton.setTextColor(color);
        }

    }

    public void setSearchContentBackground(Drawable background) {
        if (this.useSystemSearch) {
            this.systemSearchView.setSearchContentBackground(background);
        } else {
            this.searchContentLayout.setBackground(background);
        }

    }

    public void setSearchContentBackgroundColor(int color) {
        if (!this.useSystemSearch) {
            this.searchContentLayout.setBackgroundColor(color);
        }

    }

    public void setSearchEditTextCursor(Drawable cursor) {
        if (!this.useSystemSearch) {
            this.searchEdit.setTextCursorDrawable(cursor);
        }
    }

    /**
     * Creates the view if needed, then sets the drawable explicitly because creation is skipped
     * for an existing view. Visibility is left to setSearchFirstIconVisible.
     */
    public void setSearchFirstIcon(Drawable icon) {
        if (!this.useSystemSearch) {
            this.firstIcon = icon;
            this.setupSearchFirstImage(icon);
            this.firstIconView.setImageDrawable(this.firstIcon);
        }

    }

    /**
     * A null or empty description is ignored; any other value creates the icon view if it does not
     * exist yet, so it can be set before the drawable.
     */
    public void setSearchFirstIconContentDescription(String description) {
        if (!this.useSystemSearch) {
            if (description != null && !description.isEmpty()) {
                this.setupSearchFirstImage((Drawable) null);
                this.firstIconView.setContentDescription(description);
            }

        }
    }

    public void setSearchFirstIconOnClickListener(OnClickListener listener) {
        if (!this.useSystemSearch) {
            this.firstIconClickListener = listener;
        }

    }

    /**
     * The assignment inside the condition stores the flag, and a true value also creates the view.
     * The TextWatcher and the exit path consult this flag when they hide and restore the icon
     * around typed text.
     */
    public void setSearchFirstIconVisible(boolean visible) {
        if (!this.useSystemSearch) {
            if (this.firstIconVisible = visible) {
                this.setupSearchFirstImage((Drawable) null);
            }

            if (this.firstIconView != null) {
                this.firstIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * The hint goes to the platform view in platform mode, otherwise to the own EditText.
     */
    public void setSearchHint(String hint) {
        if (this.useSystemSearch) {
            this.systemSearchView.setSearchHint(hint);
        } else {
            this.searchEdit.setHint(hint);
        }

    }

    public void setSearchHintTextColor(int color) {
        if (this.useSystemSearch) {
            this.systemSearchView.setSearchHintTextColor(color);
        } else {
            this.searchEdit.setHintTextColor(color);
        }

    }

    /**
     * Mirrors setSearchFirstIcon: the view is created once and the drawable is set on every call.
     */
    public void setSearchSecondIcon(Drawable icon) {
        if (!this.useSystemSearch) {
            this.secondIcon = icon;
            this.setupSearchSecondImage(icon);
            this.secondIconView.setImageDrawable(this.secondIcon);
        }

    }

    /**
     * Mirrors the first icon's description setter: null or empty descriptions are ignored, and
     * other values create the view if needed.
     */
    public void setSearchSecondIconContentDescription(String description) {
        if (!this.useSystemSearch) {
            if (description != null && !description.isEmpty()) {
                this.setupSearchSecondImage((Drawable) null);
                this.secondIconView.setContentDescription(description);
            }

        }
    }

    public void setSearchSecondIconOnClickListener(OnClickListener listener) {
        if (!this.useSystemSearch) {
            this.secondIconClickListener = listener;
        }

    }

    /**
     * Mirrors setSearchFirstIconVisible: the flag is stored and the view created when true, and
     * visibility is applied only if the view exists.
     */
    public void setSearchSecondIconVisible(boolean visible) {
        if (!this.useSystemSearch) {
            if (this.secondIconVisible = visible) {
                this.setupSearchSecondImage((Drawable) null);
            }

            if (this.secondIconView != null) {
                this.secondIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * Setting text runs the TextWatcher, so the clear button, icons and list react as if typed.
     * The cursor moves to the end, for example to index 3 for "abc", or to 0 for empty text.
     */
    public void setSearchText(CharSequence text) {
        if (this.useSystemSearch) {
            this.systemSearchView.setQuery(text);
        } else {
            this.searchEdit.setText(text);
            this.searchEdit.setSelection(TextUtils.isEmpty(text) ? 0 : this.searchEdit.getText().length());
        }

    }

    public void setSearchTextColor(int color) {
        if (this.useSystemSearch) {
            this.systemSearchView.setTextColor(color);
        } else {
            this.searchEdit.setTextColor(color);
        }

    }

    /**
     * Must be set before setTopSearchLayout, which ignores its argument while topEnter is false.
     * The right button's exit path then uses the top-enter animators.
     */
    public void setTopEnter(boolean topEnter) {
        this.topEnter = topEnter;
    }

    /**
     * Ignored unless topEnter is already true and the layout is non-null, so a later null cannot
     * clear an earlier layout.
     */
    public void setTopSearchLayout(View layout) {
        if (this.topEnter && layout != null) {
            this.topSearchLayout = layout;
        }

    }

    public void setSearchContentLineColor(int color) {
        if (!this.useSystemSearch) {
            this.applyContentLineColor(color, true);
        }

    }

    /**
     * Read by the TextWatcher, the list fade-in and onSwitchToSearchStart; set it before entering
     * search.
     */
    public void setShowSearchView(boolean show) {
        this.showSearchView = show;
    }

    /**
     * The non-animated switch. Entering is posted so the content width is measured after pending
     * layout; the width then shrinks by the offset, for example 1000 - 136 = 864. A second post
     * sets the line ends after that relayout. Leaving runs at once: it hides the keyboard, pins
     * the row to its current measured width, collapses both line ends to rightButtonEndX and
     * resets the layout.
     */
    public final void switchSearchMode(boolean toSearch) {
        if (toSearch) {
            this.post(new Runnable() {
                public void run() {
                    VSearchView.showSoftKeyboard(VSearchView.this);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) VSearchView.this.searchContentLayout.getLayoutParams();
                    VSearchView.this.searchContentStartOffset = VSearchView.this.rightButtonWidth + VSearchView.this.rightButtonMarginStart;
                    VSearchView.this.searchContentWidth = VSearchView.this.searchContentLayout.getWidth();
                    VSearchView.this.rightButton.setAlpha(1.0F);
                    layoutParams.width = VSearchView.this.searchContentWidth - VSearchView.this.searchContentStartOffset;
                    VSearchView.this.searchContentLayout.setLayoutParams(layoutParams);
                    VSearchView.onSwitchToSearchStart(VSearchView.this);
                    VSearchView.hideFakeView(VSearchView.this);
                    VSearchView.setListMaskAlpha(VSearchView.this, 1.0F);
                    VSearchView.enterSearchLayout(VSearchView.this);
                    VSearchView.this.post(new Runnable() {
                        public void run() {
                            VSearchView.this.contentLineEndAnimX = VSearchView.this.contentLineEndX;
                            VSearchView.this.rightButtonLineStartX = VSearchView.this.rightButtonStartX;
                            VSearchView.this.invalidate();
                        }
                    });
                }
            });
        } else {
            this.hideSoftKeyboard(true);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.searchContentLayout.getLayoutParams();
            this.searchContentWidth = this.searchContentLayout.getWidth();
            this.rightButton.setAlpha(0.0F);
            layoutParams.width = this.searchContentWidth;
            this.searchContentLayout.setLayoutParams(layoutParams);
            if (this.clearButton.getVisibility() == View.VISIBLE) {
                this.clearButton.setVisibility(View.GONE);
            }

            this.rightButtonLineStartX = this.rightButtonEndX;
            this.contentLineEndAnimX = this.rightButtonEndX;
            this.invalidate();
            this.onSwitchToNormalStart();
            this.setListAlpha(0.0F);
            this.resetToNormalLayout();
        }

    }

    /**
     * Pre-order depth-first search: each child is tested before its own children are searched. The
     * first EditText found is returned, and null if the tree has none.
     */
    public static EditText findEditText(ViewGroup group) {
        int childCount = group.getChildCount();

        for (int index = 0; index < childCount; ++index) {
            View child = group.getChildAt(index);
            if (child instanceof EditText) {
                return (EditText) child;
            }

            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }
}
