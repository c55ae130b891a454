/*
 * Check box for toolbar menu items built on VCheckBox: it takes its frame color from the menu icon
 * tint unless a custom color is set, ignores ordinary layout requests, and keeps itself out of
 * focus and accessibility. Hosts change the shown status with setVCheckBoxSelectType, which posts
 * a CheckStatusRunnable that applies it and later calls the listener passed in. Changes reported
 * by the base class arrive in onStatusChanged, which records them and forwards them to the
 * listener set through setCheckTypeChangedListener. Both paths write mselectType, which lets
 * repeated requests be skipped.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.selection.VCheckBox;

import app.widget.selection.OnStatusChangedListener;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolbarCheckBox extends VCheckBox implements OnStatusChangedListener {

    private static final String TAG = "VToolbarCheckBox";

    private Context mContext;
    protected VToolbar mVToolbar;
    private int menuIconTintResId;
    private OnCheckTypeChangedListener mOnCheckedMultiStatusChangeListener;
    /**
     * Last status requested or reported; the initial -1 lets the first request go through unless
     * it is -1 itself.
     */
    private int mselectType = -1;
    /**
     * Zero means unset, so getCurrentCheckFrameColor falls back to the tint resource; a custom
     * color of 0 is treated the same way there.
     */
    private int mCustomCheckFrameColor = 0;
    private int mCustomCheckBackgroundColor = 0;

    public VToolbarCheckBox(Context context, VToolbar toolbar) {
        super(context);
        init(context, toolbar);
    }

    @Override
    public int getCurrentCheckFrameColor(int selectType) {
        //区别与VCheckbox默认实现，优先使用自定义的颜色
        if (mCustomCheckFrameColor != 0) {
            return mCustomCheckFrameColor;
        }
        return VResUtils.getColor(getContext(), menuIconTintResId);
    }

    @Override
    public void requestLayout() {
        //不触发布局，需要时由 requestLayoutInternal 刷新
    }

    /**
     * Only route to the base requestLayout, since the override above drops every call.
     */
    public void requestLayoutInternal() {
        super.requestLayout();
    }

    public VToolbar getVToolbar() {
        return mVToolbar;
    }

    /**
     * 初始化ActionMenuItem自定义CheckBox
     *
     * @param context   上下文
     * @param vToolbar  VToolbar
     */
    public void init(final Context context, final VToolbar vToolbar) {
        mContext = context;
        mVToolbar = vToolbar;
        // No AttributeSet is passed, so attributes come only from the vActionButtonStyle theme
        // attribute; the tint defaults to the bundled menu icon color.
        TypedArray typedArray = getContext().obtainStyledAttributes(null,
                R.styleable.VActionMenuItemView, R.attr.vActionButtonStyle, 0);
        menuIconTintResId = typedArray.getResourceId(R.styleable.VActionMenuItemView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5);
        // A null toolbar counts as not applying the global theme.
        menuIconTintResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, menuIconTintResId, mVToolbar != null && mVToolbar.isApplyGlobalTheme(), "window_Title_Color_light", "color", "vivo");
        // Recycled once the id is read; the array is not used after this.
        typedArray.recycle();
        this.setPadding(0, 0, 0, 0);
        this.setGravity(Gravity.CENTER);
        // Initial frame color from the resolved tint; setCustomCheckFrameColor later replaces it.
        this.setCheckFrameColor(VResUtils.getColor(getContext(), menuIconTintResId));
        this.setCheckMultiStatusChangeListener(this);//内部状态变化回调
        VViewUtils.setClickAnimByTouchListener(this);
        VViewUtils.setFocusable(this, false);
        VViewUtils.setImportantForAccessibility(this, View.IMPORTANT_FOR_ACCESSIBILITY_NO);//禁止无障碍返回此Vcheckbox对应的节点
    }

    /**
     * 内部点击状态变化回调
     * @param compoundButton
     * @param currentCheckMultiStatus
     */
    @Override
    public void onStatusChanged(CompoundButton compoundButton, int currentCheckMultiStatus) {
        // Records the shown status, then forwards only when a host listener is set; this listener
        // is separate from the one passed to setVCheckBoxSelectType.
        mselectType = currentCheckMultiStatus;
        if (mOnCheckedMultiStatusChangeListener != null) {
            mOnCheckedMultiStatusChangeListener.onStatusChanged(compoundButton, currentCheckMultiStatus);
        }
    }

    public VToolbarCheckBox(VToolbar vToolbar, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, vToolbar);
    }

    /**
     * 点击状态变化接口
     */
    public interface OnCheckTypeChangedListener {
        /**
         * 宿主监听自定义CheckBox点击后的回调方法
         *
         * @param compoundButton
         * @param currentCheckMultiStatus 当前点击状态
         */
        default void onStatusChanged(CompoundButton compoundButton, int currentCheckMultiStatus) {
        }

        /**
         * 回调的生效时间，宿主可根据需要设置内部自定义CheckBox的点击状态生效时间（背景及选中回调生效时间）
         * @return 毫秒 默认150
         */
        default long getCheckBoxAnimDelay() {
            return 150;
        }
    }

    public void setCheckTypeChangedListener(OnCheckTypeChangedListener onCheckedMultiStatusChangeListener) {
        this.mOnCheckedMultiStatusChangeListener = onCheckedMultiStatusChangeListener;
    }

    /**
     * 设置自定义前景色，不再跟随系统颜色
     * @param color 色值
     */
    public void setCustomCheckFrameColor(int color) {
        // Stops following the system color before storing, and the stored value then takes
        // priority in getCurrentCheckFrameColor.
        setFollowSystemColor(false);
        this.mCustomCheckFrameColor = color;
        setCheckFrameColor(mCustomCheckFrameColor);
    }

    /**
     * 设置自定义背景色，不再跟随系统颜色
     * @param color 色值
     */
    public void setCustomCheckBackgroundColor(int color) {
        // Same steps as the frame color, applied to the background.
        setFollowSystemColor(false);
        this.mCustomCheckBackgroundColor = color;
        setCheckBackgroundColor(mCustomCheckBackgroundColor);
    }

    /**
     * 外部设置点击状态入口
     * @param selectType
     * @param onCheckedMultiStatusChangeListener
     */
    public void setVCheckBoxSelectType(@VToolbar.VCheckboxSelectType int selectType, final OnCheckTypeChangedListener onCheckedMultiStatusChangeListener) {
        // Repeating the last requested type does nothing, and the listener is not called again.
        // The stored value is also updated by onStatusChanged, so a change made by a user click is
        // seen here.
        if (selectType == mselectType) {
            return;
        }
        mselectType = selectType;
        // Timing log extended by CheckStatusRunnable and StatusCallbackRunnable and logged by the
        // latter.
        StringBuffer buffer = new StringBuffer("selectType = " + selectType + ";");
        long st = System.currentTimeMillis();
        // A zero delay still defers the change to the view's message queue; since mselectType is
        // already set, a repeat call before it runs is skipped, so requesting the same type twice
        // in a row posts one runnable.
        postDelayed(new CheckStatusRunnable(this, buffer, st, selectType, onCheckedMultiStatusChangeListener), 0L);
    }

    public int getVCheckBoxSelectType() {
        // Reads the base class status, which can lag mselectType while a posted change is pending.
        return getCurrentCheckMultiStatus();
    }
}
