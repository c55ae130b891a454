/*
 * Hosts the toolbar's navigation control as one child at a time: an image button, or a check box
 * when the view mode is 1. The constructor reads style attributes and builds the first child
 * through ensureChild, and setNavigationViewMode swaps the child later. Click listener, enabled
 * state, custom check colors and sizes are stored here so they can be reapplied to whichever child
 * is attached. The icon tint has two sources: a caller tint set through setNavigationIconTint, and
 * a default tint rebuilt from navBtnTintResId by the system-color callbacks. The default tint
 * reaches only icons that have a built-in counterpart, and only while no caller tint is set.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarBaseUtils;
import com.torviria.widget.toolbar.VToolbarCheckBox;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolbarNavigationView extends FrameLayout implements VThemeIconUtils.ISystemColorRom14 {
    private static final String TAG = "VToolbarNavigationView";
    private Context mContext;
    private final VToolbar mVToolbar;
    private View.OnClickListener mOnClickListener;
    /**
     * Caller tint, which may be null; while it is non-null, setDefaultNavigationTint skips the
     * icon and setNavigationIcon uses this tint instead of the default.
     */
    private ColorStateList navBtnCustomTint; // 设置的
    /**
     * Color resource resolved in loadVToolbarColorFromAttrs; every system-color callback rebuilds
     * navBtnDefaultTintCur from it.
     */
    private int navBtnTintResId; // colorResId（设置的）
    /**
     * Default tint last built by a system-color callback; setNavigationIcon reapplies it to
     * built-in icons.
     */
    private ColorStateList navBtnDefaultTintCur;
    private ImageView.ScaleType navBtnCustomScaleType;
    /**
     * Kept even before the button exists, so disableNightMode and setDefaultNavigationTint can
     * reload the same icon.
     */
    private int navBtnIconRes; // 设置的
    private ImageButton mNavigationBtn;
    /**
     * 1 selects the check box child; any other value selects the image button.
     */
    private int mNavigationViewMode = 0;
    private VToolbarCheckBox.OnCheckTypeChangedListener mNavigationViewCheckTypeChangedListener;
    private int mCurrentUiMode;
    private int mDefaultMinWidth = 0;
    private int mDefaultMinHeight = 0;
    private int mDefaultMinWidthLandstyle = 0;
    private int mDefaultMinHeightLandstyle = 0;
    /**
     * 0 means unset, so a fully transparent custom color cannot be stored and reapplied by
     * ensureChild.
     */
    private int mCustomCheckBackgroundColor = 0;
    private int mCustomCheckFrameColor = 0;

    public VToolbarNavigationView(Context context, VToolbar vToolbar) {
        super(context, null, R.attr.vToolbarNavigationButtonStyle, 0);
        this.mContext = context;
        this.mVToolbar = vToolbar;
        // Only the night bits are kept, so onConfigurationChanged reacts to day/night flips and to
        // nothing else in uiMode.
        this.mCurrentUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Runs after mVToolbar is assigned, because initAttr asks the toolbar for its ROM version.
        initAttr();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.0.2");
    }

    /**
     * Builds or reuses the child for the current mode and puts it in place of child 0. It then
     * reattaches the stored click listener, enabled state and touch animation, so a swapped child
     * behaves like the one it replaced.
     */
    private void ensureChild() {
        View child = getChildAt(0);
        View newChild = null;
        FrameLayout.LayoutParams newParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        newParams.gravity = Gravity.CENTER;
        if (mNavigationViewMode == 1) {
            VToolbarCheckBox mNavigationVCheckBox;
            // The check box is found through a tag on this view, not among the children, so one
            // detached by an earlier switch to the button is reused.
            if (getVNavigationCheckBox() == null) {
                //创建
                mNavigationVCheckBox = new VToolbarCheckBox(getContext(), mVToolbar);
                newChild = mNavigationVCheckBox;
                mNavigationVCheckBox.setId(R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0);
                final VToolbarCheckBox createdCheckBox = mNavigationVCheckBox;
                mNavigationVCheckBox.setCheckTypeChangedListener(new VToolbarCheckBox.OnCheckTypeChangedListener() {
                    @Override
                    public void onStatusChanged(CompoundButton buttonView, int status) {
                        if (mNavigationViewCheckTypeChangedListener != null && createdCheckBox != null) {
                            // The forwarding listener checks the mode again, so a check box
                            // swapped out for the button stops reporting status changes.
                            if (mNavigationViewMode != 1) {
                                return;
                            }
                            mNavigationViewCheckTypeChangedListener.onStatusChanged(buttonView, status);
                        }
                    }
                });
            } else {
                newChild = mNavigationVCheckBox = getVNavigationCheckBox();
            }
            setVNavigationCheckBox(mNavigationVCheckBox);
            mNavigationVCheckBox.setGravity(newParams.gravity);
            mNavigationVCheckBox.requestLayoutInternal();
            if (mCustomCheckFrameColor != 0) {
                mNavigationVCheckBox.setCustomCheckFrameColor(mCustomCheckFrameColor);
            }
            if (mCustomCheckBackgroundColor != 0) {
                mNavigationVCheckBox.setCustomCheckBackgroundColor(mCustomCheckBackgroundColor);
            }
        } else {
            // The button is created once and kept in a field, so its icon, tint and scale type
            // survive later switches to check box mode and back.
            if (mNavigationBtn == null) {
                mNavigationBtn = new ImageButton(this.getContext(),
                        null,R.attr.vToolbarNavigationButtonStyle,0);
                mNavigationBtn.setId(R.id.torviria_vtoolbar_navigation_view_btn_rom14_0);
                {
                    // Clears any style tint so the icon's tint comes only from
                    // setNavigationIconTintInternal.
                    mNavigationBtn.setImageTintList(null);
                }
                if (navBtnCustomScaleType != null) {
                    mNavigationBtn.setScaleType(navBtnCustomScaleType);
                }
            }
            newChild = mNavigationBtn;
        }
        // 刷新视图
        VToolbarBaseUtils.replaceChild(this, child, newChild, newParams);
        VViewUtils.setOnClickListener(newChild, mOnClickListener);
        VViewUtils.setEnabled(newChild, isEnabled());
        VViewUtils.setClickAnimByTouchListener(newChild);
        // The child takes no focus and is hidden from accessibility; this container carries focus
        // and the back content description instead.
        VViewUtils.setFocusable(newChild, false);
        VViewUtils.setImportantForAccessibility(newChild, View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * Returns null until ensureChild has run at least once in check box mode.
     */
    private VToolbarCheckBox getVNavigationCheckBox() {
        Object checkBox = VViewUtils.getTag(this, R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0);
        if (checkBox instanceof VToolbarCheckBox) {
            return (VToolbarCheckBox) checkBox;
        }
        return null;
    }

    /**
     * Reads attributes and sizes before calling ensureChild. loadVToolbarColorFromAttrs runs with
     * false here, so no color refresh is attempted before the child exists.
     */
    private void initAttr() {
        setId(R.id.torviria_vtoolbar_navigation_view_rom14_0);
        VReflectionUtils.setNightMode(this, 0);
        setFocusable(true);
        setLayoutParams(new VToolbarInternal.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        VViewUtils.setClickAnimByTouchListener(this);
        setContentDescription(getContext().getText(R.string.torviria_vtoolbar_accessibility_back_rom14_0));
        // 开始初始化颜色
        TypedArray typedArray = mContext.obtainStyledAttributes(null,
                R.styleable.VNavigationView,R.attr.vToolbarNavigationButtonStyle,0);
        // 加载系统色
        loadVToolbarColorFromAttrs(typedArray, false);
        mDefaultMinWidth = typedArray.getDimensionPixelSize(R.styleable.VNavigationView_android_minWidth, 0);
        mDefaultMinHeight = typedArray.getDimensionPixelSize(R.styleable.VNavigationView_android_minHeight, 0);
        typedArray.recycle();

        mDefaultMinWidthLandstyle = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_navigationview_minwidth_landstyle_rom13_5);
        mDefaultMinHeightLandstyle = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_navigationview_minheight_landstyle_rom13_5);
        // 确保childView存在
        ensureChild();
    }

    /**
     * Applies csl only when the current icon has a built-in counterpart and no caller tint is set.
     * The icon is reloaded first, so a resource without a counterpart keeps whatever tint it
     * already had.
     */
    private void setDefaultNavigationTint(ColorStateList csl) {
        boolean hasDefaultResId = VResUtils.isAvailableResId(VToolBarDefaultIcon.getInternalResource(navBtnIconRes,
                mContext, mVToolbar.getRomVersion()));
        // 当设置的背景图是系统图时才会引用tint
        if (hasDefaultResId) {
            // A null csl leaves the current tint unchanged.
            if (csl != null) {
                if (navBtnCustomTint == null) {
                    setNavigationIcon(navBtnIconRes);
                    setNavigationIconTintInternal(csl, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    private void setVNavigationCheckBox(VToolbarCheckBox checkBox) {
        VViewUtils.setTag(this, R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0, checkBox);
    }

    /**
     * Does nothing until the button exists; reloading the icon afterwards reapplies the matching
     * tint.
     */
    public void disableNightMode() {
        if (mNavigationBtn == null) {
            return;
        }
        VReflectionUtils.setNightMode(mNavigationBtn, 0);
        // 重置图标及颜色
        setNavigationIcon(navBtnIconRes);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the class of the child currently shown, because the child itself is hidden from
        // accessibility.
        if (mNavigationViewMode == 1) {
            return VToolbarCheckBox.class.getName();
        }
        return ImageButton.class.getName();
    }

    public Drawable getNavigationIcon() {
        if (mNavigationBtn == null) {
            return null;
        }
        return mNavigationBtn.getDrawable();
    }

    public int getNavigationViewMode() {
        return mNavigationViewMode;
    }

    /**
     * -1 means no check box has been created yet.
     */
    public int getNavigationViewVCheckBoxSelectType() {
        if (getVNavigationCheckBox() == null) {
            return -1;
        }
        return getVNavigationCheckBox().getVCheckBoxSelectType();
    }

    /**
     * When typedArray is null, it is obtained and recycled here; an array passed in is left for
     * the caller to recycle.
     */
    public void loadVToolbarColorFromAttrs(TypedArray typedArray, boolean isChangeByConfig) {
        boolean needRecycle = (typedArray == null);
        if (needRecycle) {
            typedArray = mContext.obtainStyledAttributes(null,
                    R.styleable.VNavigationView,R.attr.vToolbarNavigationButtonStyle,0);
        }
        // 系统色
        navBtnTintResId = VToolbarBaseUtils.romMergeNavigationIcon_Menuicon_colorResId(mContext, mVToolbar.getRomVersion(), typedArray.getResourceId(R.styleable.VNavigationView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5));
        // May replace the resource with a global-theme identifier when the toolbar applies a
        // global theme.
        navBtnTintResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, navBtnTintResId, mVToolbar.isApplyGlobalTheme(),
                "window_Title_Color_light", "color", "vivo");
        if (needRecycle) {
            typedArray.recycle();
        }
        // Only a configuration-driven reload pushes the new colors at once; the constructor passes
        // false.
        if (isChangeByConfig) {
            VToolbarBaseUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newUiModel = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Repeated configuration changes with the same night bits cause no refresh.
        if (mCurrentUiMode != newUiModel) {
            mCurrentUiMode = newUiModel;
            if (mVToolbar.isNightModeFollowwConfigurationChange()) { // 启动开关控制是否生效
                VToolbarBaseUtils.refreshSystemColor(mContext, mVToolbar, this);
            }
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 可见性变化时重新设置颜色
        if (mVToolbar != null) {
            // Colors are refreshed on every visibility change, once the toolbar reference is set.
            VToolbarBaseUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }

    /**
     * The color is stored and applied only while a check box child is attached; ensureChild later
     * reapplies the stored value.
     */
    public void setCustomCheckBackgroundColor(@ColorInt int checkBackgroundColor) {
        View navCheckBox = VViewUtils.findViewById(this,R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0);
        if (navCheckBox instanceof VToolbarCheckBox) {
            VToolbarCheckBox checkBox = (VToolbarCheckBox) navCheckBox;
            mCustomCheckBackgroundColor = checkBackgroundColor;
            checkBox.setCustomCheckBackgroundColor(checkBackgroundColor);
        }
    }

    public void setCustomCheckFrameColor(@ColorInt int checkBoxFrameColor) {
        View navCheckBox = VViewUtils.findViewById(this,R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0);
        if (navCheckBox instanceof VToolbarCheckBox) {
            VToolbarCheckBox checkBox = (VToolbarCheckBox) navCheckBox;
            mCustomCheckFrameColor = checkBoxFrameColor;
            checkBox.setCustomCheckFrameColor(checkBoxFrameColor);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled state goes to both possible children by id, whichever is attached.
        super.setEnabled(enabled);
        View checkBox = VViewUtils.findViewById(this,R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0);
        VViewUtils.setEnabled(checkBox, enabled);
        View imageBox = VViewUtils.findViewById(this,R.id.torviria_vtoolbar_navigation_view_btn_rom14_0);
        VViewUtils.setEnabled(imageBox, enabled);
    }

    @Override
    public void setMyDynamicColor() {
        // A single-color tint from the dynamic neutral palette at index 10, filtered the same way
        // as the default tints.
        ColorStateList cslW10 = ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
        setDefaultNavigationTint(cslW10);
    }

    /**
     * The resource is remembered before the null check, so a later ensureChild or tint refresh can
     * load it into a new button.
     */
    public void setNavigationIcon(@DrawableRes int resId) {
        navBtnIconRes = resId;
        if (mNavigationBtn == null) {
            return;
        }
        // 设置drawable
        mNavigationBtn.setImageDrawable(VResUtils.getDrawable(mContext, resId));
        // 判断是否需要设置色板color
        boolean hasDefaultResId = VResUtils.isAvailableResId(VToolBarDefaultIcon.getInternalResource(navBtnIconRes,
                mContext, mVToolbar.getRomVersion()));
        // Icons with no built-in counterpart get the caller's tint, null meaning none. Built-in
        // icons get the current system default tint unless a custom tint is set.
        if (!hasDefaultResId || navBtnCustomTint != null) {// 不是系统色的情况
            setNavigationIconTintInternal(navBtnCustomTint, PorterDuff.Mode.SRC_IN);
        } else {
            // 是系统色 则重新赋值
            setNavigationIconTintInternal(navBtnDefaultTintCur, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * ensureChild applies a stored non-null type to a new button; on an existing button, null
     * falls back to CENTER.
     */
    public void setNavigationIconScaleType(@Nullable ImageView.ScaleType scaleType) {
        navBtnCustomScaleType = scaleType;
        if (mNavigationBtn == null) {
            return;
        }
        mNavigationBtn.setScaleType(scaleType != null ? scaleType : ImageView.ScaleType.CENTER);
    }

    /**
     * Records the tint as the caller's, which blocks default tints. Passing null clears it, so the
     * next system-color refresh applies the default again.
     */
    public void setNavigationIconTint(ColorStateList tintList, PorterDuff.Mode tintMode) {
        navBtnCustomTint = tintList;
        setNavigationIconTintInternal(tintList, tintMode);
    }

    /**
     * Reference comparisons skip setters when the same objects are already applied; without a
     * button, nothing happens.
     */
    public void setNavigationIconTintInternal(ColorStateList tintList, PorterDuff.Mode tintMode) {
        if (mNavigationBtn == null) {
            return;
        }
        if (mNavigationBtn.getImageTintList() != tintList) {
            mNavigationBtn.setImageTintList(tintList);
        }
        if (mNavigationBtn.getImageTintMode() != tintMode) {
            mNavigationBtn.setImageTintMode(tintMode);
        }
    }

    public void setNavigationViewCheckTypeChangedListener(VToolbarCheckBox.OnCheckTypeChangedListener checkTypeChangedListener) {
        this.mNavigationViewCheckTypeChangedListener = checkTypeChangedListener;
    }

    /**
     * Before switching, a check box already created is reset to select type 30 with a zero
     * animation delay. On the first switch to check box mode none exists yet, so the reset is
     * skipped.
     */
    public void setNavigationViewMode(int mode) {
        if (this.mNavigationViewMode == mode) {
            return;
        }
        this.mNavigationViewMode = mode;
        setNavigationViewVCheckBoxSelectType(30, new VToolbarCheckBox.OnCheckTypeChangedListener() {
            @Override
            public long getCheckBoxAnimDelay() {
                return 0L;
            }

        });
        ensureChild();
    }

    public void setNavigationViewVCheckBoxSelectType(@VToolbar.VCheckboxSelectType int selectType,
                                                     VToolbarCheckBox.OnCheckTypeChangedListener listener) {
        if (getVNavigationCheckBox() == null) {
            return;
        }
        getVNavigationCheckBox().setVCheckBoxSelectType(selectType, listener);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
        // Stored so ensureChild can attach it to children created later.
        mOnClickListener = l;
        View checkBox = VViewUtils.findViewById(this,R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0);
        VViewUtils.setOnClickListener(checkBox, mOnClickListener);
        View imageBox = VViewUtils.findViewById(this,R.id.torviria_vtoolbar_navigation_view_btn_rom14_0);
        VViewUtils.setOnClickListener(imageBox, mOnClickListener);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] componetColors) {
        // All four system-color callbacks ignore their arguments and rebuild the same tint from
        // navBtnTintResId.
        navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext, navBtnTintResId);
        setDefaultNavigationTint(navBtnDefaultTintCur);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] componetColors) {
        navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext, navBtnTintResId);
        setDefaultNavigationTint(navBtnDefaultTintCur);
    }

    @Override
    public void setSystemColorRom13AndLess(float systemColorCur) {
        navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext, navBtnTintResId);
        setDefaultNavigationTint(navBtnDefaultTintCur);
    }

    @Override
    public void setViewDefaultColor() {
        navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext, navBtnTintResId);
        setDefaultNavigationTint(navBtnDefaultTintCur);
    }

    public void updateLandStyleNavigationView(boolean enable) {
        // true selects the land-style minimums. Both children are then sized to the container's
        // new minimum, read back through getMinimumWidth and getMinimumHeight.
        VViewUtils.setMinimumWidthHeight(this, (enable ? mDefaultMinWidthLandstyle : mDefaultMinWidth), (enable ? mDefaultMinHeightLandstyle : mDefaultMinHeight));
        VViewUtils.setWidthHeight(VViewUtils.findViewById(this, R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0), getMinimumWidth(), getMinimumHeight());
        VViewUtils.setWidthHeight(VViewUtils.findViewById(this, R.id.torviria_vtoolbar_navigation_view_btn_rom14_0), getMinimumWidth(), getMinimumHeight());
    }
}
