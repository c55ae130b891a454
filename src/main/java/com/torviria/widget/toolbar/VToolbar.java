/*
 * Builds a title bar as a ViewGroup with four stacked children, added in this order: the internal
 * bar (navigation, title, menu), a subtitle line, an edit layout and a divider. The constructor
 * creates them and sizes the title from resources chosen by ROM version, responsive state and
 * landscape style; helper classes receive `this` and read that state back through the public
 * getters. On measure, the internal bar and the edit layout get the same exact bar height and
 * overlap; the subtitle goes below them, and an optional status-bar inset goes on top. Edit mode
 * only swaps which of the two overlapping children is visible. Title, subtitle, edit-mode and
 * background changes are also forwarded to the registered title callbacks, and refreshBackground
 * lets a callback take over the background.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolBarTitleCallBack;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.VToolbarTitleCallbackMananger;
import androidx.appcompat.widget.view.VMenuItemImpl;
import androidx.appcompat.widget.view.VToolbarNavigationView;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import responsive.grid.ResponsiveState;

/**
 * The library's title bar. In normal mode it shows a navigation button, a title (and subtitle)
 * and a menu of icon or text items ({@link VToolbarInternal}); in edit mode it shows a centre
 * title between a left and a right text button ({@link VEditLayout}). A divider line can run
 * along its bottom edge.
 */
public class VToolbar extends ViewGroup {
    /** Theme colour key of the right edit button's loading circle. */
    public static final String TORVIRIA_VTOOLBAR_LOADING_CIRCLE_COLOR = "torviria.vtoolbar.loading_circle_color";

    /** How a text menu item is drawn: 0 plain text, 1 blue text, 2 stroked pill, 3 filled pill. */
    @IntDef({-1, 0, 1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuViewUIMode {
    }

    /** How an edit-mode button is drawn, as {@link MenuViewUIMode}. */
    @IntDef({-1, 0, 1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EditButtonViewUIMode {
    }

    /** Selection state shown by the navigation check box. */
    @IntDef({10, 20, 30})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VCheckboxSelectType {
    }

    /**
     * Read once at construction. It selects the dimension, colour and drawable resources used
     * through VToolbarUtils and VToolbarBaseUtils, so it cannot change for the life of the view.
     */
    private final float mRomVersion;
    private final boolean mApplyGlobalTheme;
    /**
     * This same instance is handed to mVToolbarInternal in the constructor, so both objects read
     * one responsive state.
     */
    private final ResponsiveState mResponsiveState;
    private final VToolbarInternal mVToolbarInternal;
    private final VEditLayout mEditLayout;
    private final View mDivider;
    private final TextView mSubTitleView;
    /**
     * Fans title, subtitle, centre-title, edit-mode, background and background-alpha changes out
     * to every registered VToolBarTitleCallBack.
     */
    private final VToolbarTitleCallbackMananger mTitleCallBack = new VToolbarTitleCallbackMananger();
    private VSwitchNormalEditAnimationMananger mSwitchAnimation;

    private VToolbarInternal.OnMenuItemClickListener mOnMenuItemClickListener;
    private boolean mEditMode;
    /**
     * 1 means a first-level title, which is never centred; 2 is the default.
     */
    private int mHeadingLevel = 2;
    private boolean mShowInCenter = true;
    /**
     * Sampled once when the field is initialised, not when the theme changes.
     */
    private boolean mFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
    private boolean mNightModeFollowConfigurationChange = true;
    private boolean mTitleColorUseDefault = true;
    private boolean mUseVToolbarOSBackground;
    private boolean mSupportCustomBackgroundBlur = true;
    private boolean mFitSystemBarHeight;
    private boolean mCardStyle;
    private boolean mHighlightVisible = true;
    /**
     * Holds only the night-mode bits of Configuration.uiMode; onConfigurationChanged compares new
     * values against it.
     */
    private int mCurrentUiMode;
    /**
     * Kept in step with mMaterialUIMode by setVToolbarCustomThemeResId; the default 0 of
     * mMaterialUIMode corresponds to this default style.
     */
    private int mThemeResId = R.style.Torviria_VToolBar;
    private int mMaterialUIMode;
    private int mToolBarHeightCustomType;
    private int mTitleMarginDimenType;
    /**
     * Next candidate id for menu items added without an explicit id; nextMenuId advances it past
     * ids already in the menu.
     */
    private int mNextMenuId = 0x7f0a0000;
    private float mCollapsingPercent;
    /**
     * Always within [0, 1]; refreshBackground reapplies it as 0..255 alpha to every new
     * background.
     */
    private float mBlurAlpha = 1f;
    private Drawable mCustomBackground;
    /**
     * 0 means no popup ("more") item has been created yet.
     */
    private int mPopupViewId;
    /**
     * Last level stored per text, indexed as in setFontScaleLevel: title, subtitle, centre title,
     * left button, right button.
     */
    private final int[] mFontScaleLevels = {7, 7, 6, 6, 6};

    public VToolbar(Context context) {
        this(context, null);
    }

    public VToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field setup comes before the children are built, because the resource helpers called below
     * receive `this` and read the ROM version, responsive state and material UI mode from it.
     */
    public VToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        mApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // Masking keeps only the night bits, for example UI_MODE_NIGHT_YES, so later comparisons
        // ignore other uiMode changes.
        mCurrentUiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        mResponsiveState = new ResponsiveState();

        mVToolbarInternal = new VToolbarInternal(context, this);
        mVToolbarInternal.mResponsiveState = mResponsiveState;
        // First child. Children added later draw on top of it in default ViewGroup order, so the
        // edit layout and divider paint over the internal bar.
        addView(mVToolbarInternal, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mSubTitleView = new TextView(context);
        mSubTitleView.setId(R.id.torviria_vtoolbar_subtitle_rom14_0);
        mSubTitleView.setSingleLine(true);
        // Stays GONE until setSubtitle receives non-empty text, so onMeasure adds no height for
        // it.
        mSubTitleView.setVisibility(GONE);
        VViewUtils.setTextSize(mSubTitleView, TypedValue.COMPLEX_UNIT_PX,
                VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_subtitle_text_size_rom13_5));
        mSubTitleView.setTextColor(VResUtils.getColor(context, R.color.torviria_vtoolbar_subtitle_text_color_rom13_5));
        addView(mSubTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The edit layout is added without params, so generateDefaultLayoutParams gives it
        // MATCH_PARENT in both directions.
        mEditLayout = new VEditLayout(context, null, 0, 0, this);
        addView(mEditLayout);

        mDivider = new View(context);
        // The colour is resolved once here, while mMaterialUIMode still holds 0;
        // setVToolbarCustomThemeResId does not touch the divider.
        mDivider.setBackgroundColor(VResUtils.getColor(context, VToolbarUtils.romMergeDividerColorResId(context, mRomVersion, mMaterialUIMode)));
        mDivider.setVisibility(GONE);
        // The height stored in these params is the one onMeasure passes to the divider as an exact
        // size.
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, VToolbarUtils.romMergeDividerHeight(context, mResponsiveState, mRomVersion)));

        // The title view belongs to the internal bar, so it can only be fetched after that bar has
        // been created.
        TextView title = getTitleTextView();
        VViewUtils.setTextSize(title, TypedValue.COMPLEX_UNIT_PX,
                VResUtils.getDimensionPixelSize(context, VToolbarUtils.romMergeTextSizeResId_titleView(this, false)));
        title.setTextColor(VResUtils.getColor(context, VToolbarBaseUtils.romMergeTitle_textcolorResId(context, mRomVersion, false, R.color.torviria_vtoolbar_title_text_color_rom13_5)));
        VToolbarUtils.romMergeTextWeight_titleView(title, this);
        // The helper returns two dimension resource ids: index 0 is start padding and index 1 is
        // end padding.
        int[] padding = VToolbarUtils.romMergePaddingStartEndResId_VToolBar(mRomVersion, mResponsiveState, context);
        mVToolbarInternal.setPaddingRelative(VResUtils.getDimensionPixelSize(context, padding[0]), 0,
                VResUtils.getDimensionPixelSize(context, padding[1]), 0);
        // The same centring rule is applied in setHeadingLevel and showInCenter: centre only if
        // requested and the heading level is not 1.
        mVToolbarInternal.setTitleCenter(mShowInCenter && mHeadingLevel != 1);
        // With the OS background off and no custom background, this passes null to the callbacks
        // and, unless a callback takes it, clears the background.
        refreshBackground();
    }

    // ---------------------------------------------------------------- measure and layout

    private int getToolbarHeight() {
        // Resolved again on every call, because the resource chosen depends on whether land style
        // applies at that moment.
        return VResUtils.getDimensionPixelSize(getContext(), VToolbarUtils.romMergeTitleHeightDimenResIdInternal(this, canUseLandStyle()));
    }

    /** The bar's own height, without the status bar it may reach under. */
    public int getVToolbarMeasureHeightUI() {
        return getToolbarHeight();
    }

    /** The height the toolbar measures to, the status bar included when it fits under it. */
    public int getVToolbarMeasureHeight() {
        // For example, a 56 px bar with a 24 px status bar measures 80 px when fitting is on, and
        // 56 px otherwise.
        return getToolbarHeight() + (mFitSystemBarHeight ? VStatusBarUtils.getStatusBarHeight(getContext()) : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under an UNSPECIFIED width spec there is no size to read, so the display width is used
        // instead.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int barHeight = getToolbarHeight();
        int subHeight = 0;
        if (mSubTitleView.getVisibility() != GONE) {
            // The subtitle may be narrower than the bar, and it gets whatever height its text
            // needs.
            mSubTitleView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            subHeight = mSubTitleView.getMeasuredHeight();
        }
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int exactBar = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        // The internal bar and the edit layout receive identical exact specs, because they share
        // the same rectangle in onLayout.
        mVToolbarInternal.measure(exactWidth, exactBar);
        mEditLayout.measure(exactWidth, exactBar);
        // The divider ignores the bar height and is measured to the fixed height set in its layout
        // params.
        mDivider.measure(exactWidth, MeasureSpec.makeMeasureSpec(mDivider.getLayoutParams().height, MeasureSpec.EXACTLY));
        int top = mFitSystemBarHeight ? VStatusBarUtils.getStatusBarHeight(getContext()) : 0;
        // resolveSize caps the sum by the parent's spec. For example, 24 + 56 + 20 = 100 under
        // AT_MOST 80 yields 80, and under EXACTLY any size yields that size.
        setMeasuredDimension(width, resolveSize(top + barHeight + subHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This inset must match the one used in onMeasure, or the children would sit outside the
        // measured height.
        int top = mFitSystemBarHeight ? VStatusBarUtils.getStatusBarHeight(getContext()) : 0;
        int width = r - l;
        // Both bars are laid out over the same rectangle; setEditMode decides which of them shows.
        mVToolbarInternal.layout(0, top, width, top + mVToolbarInternal.getMeasuredHeight());
        mEditLayout.layout(0, top, width, top + mEditLayout.getMeasuredHeight());
        int bottom = top + mVToolbarInternal.getMeasuredHeight();
        if (mSubTitleView.getVisibility() != GONE) {
            // The subtitle's left edge is placed at the internal bar's start padding, so it lines
            // up with the bar's content.
            int start = mVToolbarInternal.getPaddingStart();
            mSubTitleView.layout(start, bottom, start + mSubTitleView.getMeasuredWidth(), bottom + mSubTitleView.getMeasuredHeight());
            bottom += mSubTitleView.getMeasuredHeight();
        }
        int height = b - t;
        // The divider is pinned to this view's bottom edge. For example, with a height of 100 and
        // a 1 px divider it occupies 99..100, below the subtitle when one is shown.
        mDivider.layout(0, height - mDivider.getMeasuredHeight(), width, height);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Only a change in night bits matters, and only while following configuration changes is
        // on; a theme switch then re-resolves the OS background.
        if (mNightModeFollowConfigurationChange && uiMode != mCurrentUiMode) {
            mCurrentUiMode = uiMode;
            refreshBackground();
        }
    }

    // ---------------------------------------------------------------- state read by the pieces

    public float getRomVersion() {
        return mRomVersion;
    }

    public ResponsiveState getResponsiveState() {
        return mResponsiveState;
    }

    public boolean isApplyGlobalTheme() {
        return mApplyGlobalTheme;
    }

    public boolean isFollowSystemColor() {
        return mFollowSystemColor;
    }

    public boolean isNightModeFollowwConfigurationChange() {
        return mNightModeFollowConfigurationChange;
    }

    public boolean isTitleColorUseDefault() {
        return mTitleColorUseDefault;
    }

    public int getCurrentUiMode() {
        return mCurrentUiMode;
    }

    /** -1 white, 0 black (the default), 1 white without night, 2 black without night. */
    public int getMaterialUIMode() {
        return mMaterialUIMode;
    }

    public int getVToolbarCurThemeResId() {
        return mThemeResId;
    }

    public int getToolBarHeightCustomType() {
        return mToolBarHeightCustomType;
    }

    public int getTitleMarginDimenType() {
        return mTitleMarginDimenType;
    }

    public boolean isCardStyle() {
        return mCardStyle;
    }

    /**
     * Returns false in every case.
     */
    public boolean isBlurSuccess() {
        return false;
    }

    /** Landscape ("land") style: a phone held sideways, outside multi-window. */
    public boolean canUseLandStyle() {
        return VToolbarBaseUtils.romMergeLandStyle_canUseLandStyle(this, false);
    }

    public float getToolbalCollapsingPercent() {
        return mCollapsingPercent;
    }

    public VToolBarTitleCallBack getTitleCallBack() {
        return mTitleCallBack;
    }

    /** Registers a view that follows the title (an expanded title); set replaces the last one set. */
    public void addTitleCallBack(VToolBarTitleCallBack callBack, boolean set) {
        // set replaces the previously set callback through setTitleCallBack, while add keeps the
        // others registered.
        if (set) {
            mTitleCallBack.setTitleCallBack(callBack);
        } else {
            mTitleCallBack.addTitleCallBack(callBack);
        }
    }

    // ---------------------------------------------------------------- title, subtitle, heading

    public TextView getTitleTextView() {
        return mVToolbarInternal.getVToolbarTitleView();
    }

    public void setTitle(CharSequence title) {
        mVToolbarInternal.setTitle(title);
        // The internal bar is updated first; the callbacks then receive the same text.
        mTitleCallBack.callbackUpdateTitle(title);
    }

    public CharSequence getTitle() {
        return mVToolbarInternal.getTitle();
    }

    public void setSubtitle(CharSequence subtitle) {
        mSubTitleView.setText(subtitle);
        // Both null and "" hide the line, which removes its height from onMeasure.
        mSubTitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
        mTitleCallBack.callbackUpdateSubTitle(subtitle);
        // The measured height depends on whether the subtitle is shown, so a new layout pass is
        // needed.
        requestLayout();
    }

    public CharSequence getSubtitle() {
        return mSubTitleView.getText();
    }

    /** 1 for a first-level (large) title, 2 for a second-level one. */
    public void setHeadingLevel(int level) {
        setHeadingLevel(level, true);
    }

    public void setHeadingLevel(int level, boolean enable) {
        mHeadingLevel = level;
        // Setting level 1 turns centring off even when showInCenter is true; any other level
        // restores the mShowInCenter setting.
        mVToolbarInternal.setTitleCenter(mShowInCenter && mHeadingLevel != 1);
        getTitleTextView().setAccessibilityHeading(enable);
        VViewUtils.setTextSize(getTitleTextView(), TypedValue.COMPLEX_UNIT_PX,
                VResUtils.getDimensionPixelSize(getContext(), VToolbarUtils.romMergeTextSizeResId_titleView(this, getSubtitle().length() > 0)));
        requestLayout();
    }

    public int getHeadingLevel() {
        return mHeadingLevel;
    }

    /** Centres the title (the default) or puts it after the navigation button. */
    public void showInCenter(boolean center) {
        mShowInCenter = center;
        mVToolbarInternal.setTitleCenter(center && mHeadingLevel != 1);
    }

    public boolean isShowInCenter() {
        return mShowInCenter;
    }

    public void setHighlightVisibility(boolean visible) {
        mHighlightVisible = visible;
        // The line under the centre title shows only when highlighting is on and edit mode is
        // active; setEditMode reapplies the same rule.
        mEditLayout.setSecondTitleHorLineVisibility(visible && mEditMode);
    }

    public void setHighlightColor(boolean highlightMode, int color) {
        // true colours the title view's text highlight; false colours the edit layout's line under
        // the second title instead.
        if (highlightMode) {
            getTitleTextView().setHighlightColor(color);
        } else {
            mEditLayout.setSecondTitleHorLineColor(color);
        }
    }

    /** Caps a text's font scale level: 0 title, 1 subtitle, 2 centre title, 3 left and 4 right button. */
    public void setFontScaleLevel(int index, int level) {
        // An out-of-range index is dropped without being stored or applied.
        if (index < 0 || index >= mFontScaleLevels.length) {
            return;
        }
        mFontScaleLevels[index] = level;
        switch (index) {
            case 0:
                VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), getTitleTextView(), level);
                break;
            case 1:
                VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), mSubTitleView, level);
                break;
            case 2:
                mEditLayout.setFontScaleLevel_CenterTitle(level);
                break;
            case 3:
                mEditLayout.setFontScaleLevel_LeftButton(level);
                break;
            // Index 4, the right button, lands here, since other indexes were rejected above.
            default:
                mEditLayout.setFontScaleLevel_RightButton(level);
                break;
        }
    }

    // ---------------------------------------------------------------- navigation

    public VToolbarNavigationView getNavButtonView() {
        return mVToolbarInternal.getNavButtonView();
    }

    /** A drawable id or a default icon type (VToolBarDefaultIcon, e.g. ICON_BACK). */
    public void setNavigationIcon(int icon) {
        // A default icon type maps to a non-zero resource; a 0 result means `icon` is used as a
        // drawable id as-is.
        int res = VToolBarDefaultIcon.getInternalResource(icon, getContext(), mRomVersion);
        VToolbarNavigationView navigation = getNavButtonView();
        navigation.setNavigationIcon(res != 0 ? res : icon);
        // Visibility follows the argument, not the resolved resource, so passing 0 hides the
        // navigation view.
        navigation.setVisibility(icon != 0 ? VISIBLE : GONE);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        mVToolbarInternal.setNavigationOnClickListener(listener);
    }

    public void setNavigationContentDescription(String description) {
        getNavButtonView().setContentDescription(description);
    }

    // ---------------------------------------------------------------- menu

    public VActionMenuViewInternal getMenuLayout() {
        return mVToolbarInternal.getMenuLayout();
    }

    public void setMenuItemClickListener(VToolbarInternal.OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
        // The listener is kept here for the getter and also installed on the menu layout, which
        // performs the dispatch.
        getMenuLayout().setOnMenuItemClickListener(listener);
    }

    public VToolbarInternal.OnMenuItemClickListener getOnMenuItemClickListener() {
        return mOnMenuItemClickListener;
    }

    private int nextMenuId() {
        // Skips ids already in the menu. For example, if the counter is X and X is taken but X+1
        // is free, X+1 is returned and the counter is left at X+2.
        while (containsMenuItem(mNextMenuId)) {
            mNextMenuId++;
        }
        return mNextMenuId++;
    }

    /** Adds an icon item (drawable id or default icon type) at the end; returns its id. */
    public int addMenuItem(int icon) {
        return addMenuItem(icon, nextMenuId());
    }

    public int addMenuItem(int icon, int id) {
        // Using the current child count as order appends the item after the existing ones.
        return addMenuItem(icon, id, getMenuLayout().getChildCount());
    }

    public int addMenuItem(int icon, int id, int order) {
        // The item is created with no title and then given its icon; the caller's id is returned
        // unchanged.
        VMenuItemImpl item = getMenuLayout().creatMenuItem(id, order, null, 0);
        item.setIcon(icon);
        return id;
    }

    /** Adds a text item; returns its id. */
    public int addMenuTextItem(CharSequence text, int id, int order) {
        // Text items use the caller's id only; nextMenuId is not consulted, so the caller must
        // avoid clashes.
        getMenuLayout().creatMenuItem(id, order, text, 0);
        return id;
    }

    /** Adds the caller's view as a menu item; returns its id. */
    public int addMenuView(View view, int id) {
        return addMenuView(view, id, getMenuLayout().getChildCount());
    }

    public int addMenuView(View view, int id, int order) {
        getMenuLayout().addCustomView(id, order, view);
        return id;
    }

    public boolean removeMenuItem(int id) {
        return getMenuLayout().removeMenuItem(id);
    }

    public boolean containsMenuItem(int id) {
        return getMenuItemImpl(id) != null;
    }

    public VMenuItemImpl getMenuItemImpl(int id) {
        return VToolbarBaseUtils.getMenuItemImpl(getMenuLayout(), id);
    }

    public View getMenuItemView(int id) {
        return VToolbarBaseUtils.getMenuItemView(getMenuLayout(), id);
    }

    /** Gives an existing item a new icon (drawable id or default icon type). */
    public void updateMenuItem(int id, int icon) {
        VMenuItemImpl item = getMenuItemImpl(id);
        if (item != null) {
            item.setIcon(icon);
        }
    }

    public void setMenuItemContentDescription(int id, CharSequence description) {
        VMenuItemImpl item = getMenuItemImpl(id);
        if (item != null) {
            item.setContentDescription(description);
        }
    }

    /** Puts an "important" mark on an item (its view is selected while marked). */
    public void attachMenuBadgeMarkImportant(int id) {
        View view = getMenuItemView(id);
        if (view != null) {
            // The mark is the view's activated state, so drawables reacting to that state show it.
            view.setActivated(true);
        }
    }

    /** Removes the mark of {@link #attachMenuBadgeMarkImportant}. */
    public void dttachMenuBadgeDrawable(int id) {
        View view = getMenuItemView(id);
        if (view != null) {
            view.setActivated(false);
        }
    }

    /** The "more" item that opens a popup: its icon. */
    public void setPopupViewDrawable(int icon) {
        // The first call creates the item with an auto-assigned id; later calls only change that
        // item's icon.
        if (mPopupViewId == 0) {
            mPopupViewId = addMenuItem(icon);
        } else {
            updateMenuItem(mPopupViewId, icon);
        }
    }

    public void setPopupViewVisibility(boolean visible) {
        // Showing the popup creates the default "more" item on demand; hiding it first creates
        // nothing.
        if (mPopupViewId == 0 && visible) {
            mPopupViewId = addMenuItem(VToolBarDefaultIcon.ICON_MORE);
        }
        VMenuItemImpl item = getMenuItemImpl(mPopupViewId);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    // ---------------------------------------------------------------- edit mode

    /** Switches between the normal bar and the edit bar (centre title between two buttons). */
    public void setEditMode(boolean editMode) {
        // Returning early keeps repeated calls from re-notifying the title callbacks.
        if (mEditMode == editMode) {
            return;
        }
        mEditMode = editMode;
        mEditLayout.setVisibility(editMode ? VISIBLE : GONE);
        // The internal bar becomes INVISIBLE rather than GONE, so it keeps its measured size and
        // position while hidden.
        mVToolbarInternal.setVisibility(editMode ? INVISIBLE : VISIBLE);
        // Both alphas are reset, so no partial alpha left from an earlier change keeps the shown
        // layer faded.
        mEditLayout.setAlpha(1f);
        mVToolbarInternal.setAlpha(1f);
        // The highlight line is kept in step with mode: edit mode on and highlight visible.
        mEditLayout.setSecondTitleHorLineVisibility(editMode && mHighlightVisible);
        mTitleCallBack.callSetEditMode(editMode);
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public TextView getCenterTitleView() {
        return mEditLayout.getCenterTitle();
    }

    public void setCenterTitleText(CharSequence title) {
        mEditLayout.setCenterTitleText(title);
        // The callbacks receive the same centre title, for example so an expanded title can follow
        // it.
        mTitleCallBack.callbackUpdateCenterTitle(title);
    }

    public TextView getLeftButton() {
        return mEditLayout.getLeftButton();
    }

    public TextView getRightButton() {
        return mEditLayout.getRightButton();
    }

    public void setLeftButtonText(CharSequence text) {
        mEditLayout.setLeftButtonText(text);
    }

    public void setRightButtonText(CharSequence text) {
        mEditLayout.setRightButtonText(text);
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        mEditLayout.setLeftButtonClickListener(listener);
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        mEditLayout.setRightButtonClickListener(listener);
    }

    // ---------------------------------------------------------------- background, divider, theme

    public void setTitleDividerVisibility(boolean visible) {
        // GONE hides the divider; its measured height is still taken from its layout params.
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleDividerAlpha(float alpha) {
        mDivider.setAlpha(alpha);
    }

    /** Takes the toolbar background of its theme (see VToolbarBaseUtils.romMergeBgDrawableResId). */
    public void setUseVToolbarOSBackground(boolean use) {
        mUseVToolbarOSBackground = use;
        refreshBackground();
    }

    public boolean isUseVToolbarOSBackground() {
        return mUseVToolbarOSBackground;
    }

    public void setSuportCustomBackgroundBlur(boolean support) {
        mSupportCustomBackgroundBlur = support;
    }

    /** A background of the caller's, shown while the OS background is off; null removes it. */
    public void setCustomVToolBarBackground(Drawable background) {
        mCustomBackground = background;
        refreshBackground();
    }

    /** Opacity of the background (0 transparent, 1 opaque), e.g. as content scrolls under it. */
    public void setVToolbarBlureAlpha(float alpha) {
        // The value is clamped first. For example, 1.4 becomes 1 (alpha 255) and 0.5 becomes alpha
        // 128, since Math.round(127.5) is 128.
        mBlurAlpha = Math.max(0f, Math.min(1f, alpha));
        if (getBackground() != null) {
            // mutate() gives this drawable its own state, so changing alpha does not alter other
            // drawables loaded from the same resource.
            getBackground().mutate().setAlpha(Math.round(mBlurAlpha * 255));
        }
        // The callbacks receive the clamped value, not the raw argument.
        mTitleCallBack.callbackUpdateVToolbarBackgroundAlpha(mBlurAlpha);
    }

    public void setVToolbarFitSystemBarHeight(boolean fit) {
        mFitSystemBarHeight = fit;
        // Measure and layout both read this flag for the top inset, so a new layout pass is
        // needed.
        requestLayout();
    }

    /** One of the Torviria_VToolBar styles: its background and colours. */
    public void setVToolbarCustomThemeResId(int themeResId) {
        mThemeResId = themeResId;
        // Mapping: WhiteStyle gives -1, WhiteStyle_NoNight 1 and BlackStyle_NoNight 2; any other
        // id, including Torviria_VToolBar and BlackStyle, gives 0.
        if (themeResId == R.style.Torviria_VToolBar_WhiteStyle) {
            mMaterialUIMode = -1;
        } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            mMaterialUIMode = 1;
        } else if (themeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            mMaterialUIMode = 2;
        } else {
            mMaterialUIMode = 0;
        }
        refreshBackground();
    }

    /**
     * Precedence: the theme's OS background if enabled, otherwise the custom background, otherwise
     * none.
     */
    private void refreshBackground() {
        Drawable background = null;
        if (mUseVToolbarOSBackground) {
            int res = VToolbarBaseUtils.romMergeBgDrawableResId(this);
            background = VResUtils.getDrawable(getContext(), res);
        } else if (mCustomBackground != null) {
            background = mCustomBackground;
        }
        if (background != null) {
            // The current mBlurAlpha is applied to every new background, so the opacity set
            // earlier survives a theme or night-mode change.
            background = background.mutate();
            background.setAlpha(Math.round(mBlurAlpha * 255));
        }
        // A callback returning true takes the background for itself, and the toolbar then leaves
        // its own background as it was.
        if (!mTitleCallBack.callbackUpdateVToolbarBackground(background)) {
            setBackground(background);
        }
    }

    // ---------------------------------------------------------------- layout params

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any non-null params are accepted; the children rely only on width and height.
        return p != null;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // These defaults are what the edit layout receives when it is added without params.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params from XML are read by the standard ViewGroup.LayoutParams constructor.
        return new LayoutParams(getContext(), attrs);
    }
}
