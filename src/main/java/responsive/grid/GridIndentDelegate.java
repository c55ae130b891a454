/*
 * Computes a horizontal indent for one view from the current responsive state and applies it to
 * both sides, as left/right padding (indent type 0) or left/right margin (type 1). The constructor
 * reads styled attributes and registers an attach listener. On attach, that listener captures the
 * view's original padding and margins and registers this delegate as the ResponsiveStateManager's
 * callback. The callbacks onBindResponsive and onResponsiveLayout store the state and call
 * refreshIndent, which either restores the captured values through resetIndent or applies
 * getGridIndent through refreshViewIndent. The manifest flag, the system property string and the
 * reflection handles are static, so every instance shares them; most setters refresh only when
 * their value actually changes.
 */
package responsive.grid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.responsive.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>网格缩进代理：根据响应式状态计算缩进，并以padding(indentType = 0)或margin(indentType = 1)的方式设置到View上。
 * 存在resetIndent(恢复原有的左右padding/margin)、refreshIndent（重新设置缩进）。
 * </p>
 * AndroidManifest添加标记 torviria.gridIndent.useGridIndentDefault:true，且gridIndent = true，
 * rom版本大于等于15.0而系统不支持缩进时，使用默认缩进值且不响应刷新。
 * 以OnAttachStateChangeListener记录原有的padding/margin并触发bindResponsive。
 */
public final class GridIndentDelegate implements ResponsiveCallback, GridConfig {
    private static final String TAG = "responsive_5.1.0.5_VGridDelegate";
    public final View mView;
    public final Context mContext;
    public final ResponsiveStateManager baseStateManager = new ResponsiveStateManager();
    public ResponsiveState mResponsiveState;
    /**
     * Stays -1 until setSplitScreen changes the split flag; while it is -1, onResponsiveLayout
     * detects the split state again through reflection.
     */
    public long mLastRefreshId = -1;
    /**
     * These four baselines are captured on attach and written back by resetIndent; before the
     * first attach they are 0.
     */
    public int mPaddingLeft;
    public int mPaddingRight;
    public int mMarginLeft;
    public int mMarginRight;
    /**
     * 0 means padding and 1 means margin; with any other value, neither refreshViewIndent nor
     * resetIndent touches the view.
     */
    public int mIndentType = 0;
    public boolean mIsSplitScreen;
    public int mOffset;
    public boolean mIsLeftSplitScreen;
    public int mFoldPageMargin;
    /**
     * Null until the system property is first read, then cached for every instance; "unknown" is
     * the fallback value passed to the property lookup.
     */
    public static String sIsSupportIndent;
    public static Method getMethodMethod;
    public static Class<?> getMethodClass;
    public static Method sIsActivityBreakMethod;
    public static Method sIsActivityEmbeddedMethod;
    public static Method sGetWindowingModeMethod;
    public static Method sInSplitScreenModeMethod;
    public static Field sWindowConfigurationField;
    /**
     * On by default except on pads; the vIsGridIndent attribute can override it.
     */
    public boolean mGridIndent = !VDeviceUtils.isPad();
    public boolean mIsCardStyle;
    /**
     * Fallback indent in pixels, used when grid indent is unsupported or no responsive state is
     * available.
     */
    public int mCustomDefaultIndent;
    /**
     * Both are written by InsetsRecorder and read only by the display-cutout branch of
     * getGridIndent.
     */
    public boolean mHasDisplayCutout;
    public int mNavigationBarRight;
    public static boolean isManifestDefault = false;
    /**
     * -1 means the manifest has not been checked yet; isManifestDefault holds the parsed flag.
     */
    public static int isManifestChecked = -1;

    /**
     * Reads the meta-data flag through the package manager; the value's string form goes through
     * Boolean.parseBoolean, so only "true" in any letter case yields true. Failures are logged in
     * debug mode, and the stored flag (false at first) is returned.
     */
    public static boolean getIsManifestUseIndentDefault(Context context) {
        // Any value other than -1 means the lookup already ran, so the package manager is skipped.
        if (isManifestChecked != -1) {
            return isManifestDefault;
        } else {
            try {
                // 获取AndroidManifest配置的指定key值
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                if (bundle != null) {
                    Object obj = bundle.get("torviria.gridIndent.useGridIndentDefault");
                    if (obj != null) {
                        String result = obj.toString();
                        if (!TextUtils.isEmpty(result)) {
                            isManifestDefault = Boolean.parseBoolean(result);
                            VLogUtils.i("getIsManifestUseIndentDefault : " + isManifestDefault);
                            return isManifestDefault;
                        }
                    }
                }
                // Marks the lookup as done when the manifest has no usable value, so later calls
                // return false without querying again.
                isManifestChecked = 1;
            } catch (Exception e) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.e(TAG, "getIsManifestUseIndentDefault error = ", e);
                }
            }
            return isManifestDefault;
        }
    }

    /**
     * 添加OnApplyWindowInsetsListener监听
     */
    public GridIndentDelegate(View vg, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mView = vg;
        mContext = context;
        // mView and mContext are assigned first because isSplitLayout, used as an attribute
        // default below, reads the view's context.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GridLayout, defStyleAttr, defStyleRes);
        mGridIndent = a.getBoolean(R.styleable.GridLayout_vIsGridIndent, mGridIndent);
        mIsCardStyle = a.getBoolean(R.styleable.GridLayout_vIsCardStyle, false);
        // In manifest-default mode on an unsupported system, the fallback becomes 20dp for card
        // style or 24dp otherwise; at density 3 that is 60px or 72px.
        if (getIsManifestUseIndentDefault(context) && mGridIndent && VRomVersionUtils.getMergedRomVersion(context) >= 15 && !isGridEnabled()) {
            mCustomDefaultIndent = mIsCardStyle ? VPixelUtils.dp2Px(context, 20) : VPixelUtils.dp2Px(context, 24);
        }
        // The current value is passed as the default, so the attribute replaces the computed
        // fallback only when it is set.
        mCustomDefaultIndent = a.getDimensionPixelSize(R.styleable.GridLayout_vCustomDefaultIndent, mCustomDefaultIndent);
        mIndentType = a.getInt(R.styleable.GridLayout_vIndentType, 0);
        mIsSplitScreen = a.getBoolean(R.styleable.GridLayout_vIsSplitScreen, isSplitLayout());
        mOffset = a.getDimensionPixelSize(R.styleable.GridLayout_vGridIndentOffset, 0);
        mIsLeftSplitScreen = a.getBoolean(R.styleable.GridLayout_vIsLeftSplitScreen, false);
        mFoldPageMargin = a.getInt(R.styleable.GridLayout_vFoldPageMargin, 0);
        // A left split also counts as split, so later checks of mIsSplitScreen include it.
        if (!mIsSplitScreen) {
            mIsSplitScreen = mIsLeftSplitScreen;
        }
        // All attribute reads must happen before recycle.
        a.recycle();
        mView.addOnAttachStateChangeListener(mOnAttachStateChangeListener);
        // Window insets, and with them the display-cutout branch of getGridIndent, are tracked
        // only on common phones.
        if (VDeviceUtils.isCommonPhone()) {
            mView.setOnApplyWindowInsetsListener(new InsetsRecorder(this));
        }
    }

    public final View.OnAttachStateChangeListener mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Padding is read at attach time, so padding set before attach becomes the baseline
            // that resetIndent restores.
            mPaddingLeft = mView.getPaddingLeft();
            mPaddingRight = mView.getPaddingRight();
            // Margins are captured only for MarginLayoutParams; otherwise they stay 0.
            if (mView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
                mMarginLeft = params.leftMargin;
                mMarginRight = params.rightMargin;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, mView + " mDefaultLeftPadding=" + mPaddingLeft + ",mDefaultLeftMargin=" + mMarginLeft);
            }
            baseStateManager.bindCallback(GridIndentDelegate.this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // The listener removes itself, so the baselines are captured only on the first attach.
            mView.removeOnAttachStateChangeListener(mOnAttachStateChangeListener);
        }
    };

    /**
     * 系统是否支持缩进
     */
    @Override
    public boolean isGridEnabled() {
        // Any one of these conditions enables grid indent at once, with no property lookup.
        boolean supportBool = VRomVersionUtils.getCurrentRomVersion() > 15.1 || VDeviceUtils.isPad() || VDeviceUtils.isCommonPhone();
        if (supportBool) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "isSystemIndentSupport is over os6.0=true");
            }
            return true;
        } else {
            // Otherwise a known state whose device is not 8 also counts as supported.
            boolean supportFoldScreen = mResponsiveState != null && mResponsiveState.device != 8;
            if (supportFoldScreen) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "isSystemIndentSupport is not FOLDABLE_UNFOLD=true");
                }
                return true;
            }
            String methName = "get";
            String key = "ro.vivo.os.indent_version";
            boolean result = true;
            // The system property is read through reflection on android.os.SystemProperties only
            // once per process; the result is kept in the static string.
            if (sIsSupportIndent == null) {
                sIsSupportIndent = "unknown";
                try {
                    if (getMethodMethod == null) {
                        getMethodClass = Class.forName("android.os.SystemProperties");
                        getMethodMethod = getMethodClass.getDeclaredMethod(methName, String.class, String.class);
                    }
                    sIsSupportIndent = (String) (getMethodMethod.invoke(getMethodClass, new Object[]{key, "unknown"}));
                } catch (Exception e) {
                    VLogUtils.d(TAG, "get(<String>), e = " + e);
                    // If reflection fails, this call reports support.
                    return true;
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "sIsSupportIndent init=" + sIsSupportIndent);
                }
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "isSystemIndentSupport sIsSupportIndent=" + sIsSupportIndent);
            }
            // The default of 1.0 makes an "unknown" or unparsable value fail the 5.1 check below.
            Float sdk = 1.0F;
            if (!TextUtils.equals(sIsSupportIndent, "unknown")) {
                try {
                    sdk = Float.valueOf(sIsSupportIndent);
                } catch (NumberFormatException e) {
                }
            }
            // Example: with ROM 15.0 and property "5.1" the result stays true; with property
            // "5.0", or ROM 14.5, it becomes false.
            if (!(VRomVersionUtils.getCurrentRomVersion() >= 15.0F && sdk >= 5.1F)) {
                result = false;
            }
            return result;
        }
    }

    /**
     * Calls the Activity method canBeBreak through reflection on the view's context; any
     * reflection failure is thrown, and isSplitLayout catches it.
     */
    public boolean isActivityBreakable() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (sIsActivityBreakMethod == null) {
            sIsActivityBreakMethod = Class.forName("android.app.Activity").getDeclaredMethod("canBeBreak");
            sIsActivityBreakMethod.setAccessible(true);
        }
        return (boolean) sIsActivityBreakMethod.invoke(mView.getContext());
    }

    /**
     * 通过反射判断当前页面是否处于分屏/嵌入状态
     */
    public boolean isSplitLayout() {
        // Tries a window-configuration check first and falls back to an embedding check; any
        // exception in either part leaves that part false.
        boolean isActivityEmbeddedBreak = false;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                isActivityEmbeddedBreak = isActivityBreakable();
            } else {
                // 通过 WindowConfiguration 检测
                Object configuration = Class.forName("android.content.res.Configuration");
                if (sWindowConfigurationField == null) {
                    sWindowConfigurationField = ((Class<?>) configuration).getField("windowConfiguration");
                }
                // Reads the hidden windowConfiguration of the activity found from the view's
                // context.
                Object wm = sWindowConfigurationField.get(getResponsiveSubject().getResources().getConfiguration());
                Class<?> windowConfigurationClz = wm.getClass();
                if (sIsActivityBreakMethod == null) {
                    sIsActivityBreakMethod = windowConfigurationClz.getDeclaredMethod("isEmbedding");
                    sIsActivityBreakMethod.setAccessible(true);
                }
                if (sGetWindowingModeMethod == null) {
                    sGetWindowingModeMethod = windowConfigurationClz.getDeclaredMethod("getWindowingMode");
                    sGetWindowingModeMethod.setAccessible(true);
                }
                // Below API 34 the page counts as split when isEmbedding is true and the windowing
                // mode is neither 1 nor 6; for example, mode 5 gives true and mode 6 gives false.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    boolean isFreeFlow = false;
                    boolean isBreak = (boolean) sIsActivityBreakMethod.invoke(wm);
                    if (isBreak) {
                        isFreeFlow = (int) sGetWindowingModeMethod.invoke(wm) != 1;
                        if ((int) sGetWindowingModeMethod.invoke(wm) == 6) {
                            isFreeFlow = false;
                        }
                    }
                    isActivityEmbeddedBreak = isBreak && isFreeFlow;
                } else {
                    boolean inMiniSplit = false;
                    // Java反射调用Configuration#windowConfiguration#inSplitScreenMode
                    try {
                        if (sInSplitScreenModeMethod == null) {
                            sInSplitScreenModeMethod = windowConfigurationClz.getDeclaredMethod("inSplitScreenMode");
                            sInSplitScreenModeMethod.setAccessible(true);
                        }

                    } catch (Exception ex) {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.e(TAG, "inSplitScreenMode error: ", ex);
                        }
                        // Used only if inSplitScreenMode cannot be looked up: embedded and mode
                        // neither 1 nor 6.
                        inMiniSplit = (boolean) sIsActivityBreakMethod.invoke(wm)
                                && (int) sGetWindowingModeMethod.invoke(wm) != 1
                                && (int) sGetWindowingModeMethod.invoke(wm) != 6;
                    }
                    // 下面的反射调用失败时，以 inMiniSplit 作为结果
                    isActivityEmbeddedBreak = inMiniSplit;
                    // If this line throws (for example when the inSplitScreenMode handle is null),
                    // the outer catch runs and the inMiniSplit value assigned just above stays as
                    // the result.
                    isActivityEmbeddedBreak = (boolean) sIsActivityBreakMethod.invoke(wm)
                            && (int) sGetWindowingModeMethod.invoke(wm) != 1
                            && (!(boolean) sInSplitScreenModeMethod.invoke(wm)
                            || (int) sGetWindowingModeMethod.invoke(wm) != 6);
                }
            }
        } catch (Exception ex) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "isSplitLayout error: ", ex);
            }
        }

        // A positive window-configuration result skips the embedding lookup.
        if (isActivityEmbeddedBreak) {
            return true;
        }

        // AndroidX的ActivityEmbedding接口检测
        boolean activityEmbeddingControllerResult = false;
        try {
            // Below API 33 this asks the same Activity method again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                activityEmbeddingControllerResult = isActivityBreakable();
            } else {
                Class<?> libraryClz = Class.forName("androidx.window.extensions.embedding.SplitController");
                Method getInstance = libraryClz.getDeclaredMethod("getInstance");
                Object libraryInstance = getInstance.invoke(null);
                if (libraryInstance != null) {
                    if (sIsActivityEmbeddedMethod == null) {
                        sIsActivityEmbeddedMethod = libraryInstance.getClass().getDeclaredMethod("isActivityEmbedded", Activity.class);
                        sIsActivityEmbeddedMethod.setAccessible(true);
                    }
                    // Asks the window-extensions SplitController whether the view's activity is
                    // embedded.
                    activityEmbeddingControllerResult = (boolean) sIsActivityEmbeddedMethod.invoke(libraryInstance, mView.getContext());
                }
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "activityEmbeddingControllererror: ", e);
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "activityEmbeddingController isSplit=" + activityEmbeddingControllerResult);
        }

        return activityEmbeddingControllerResult;
    }

    public void refreshIndent() {
        // Manifest-default mode on an unsupported system skips the support bookkeeping and falls
        // through to refreshViewIndent, which then applies the custom default minus the offset.
        if (getIsManifestUseIndentDefault(mContext) && mGridIndent && VRomVersionUtils.getMergedRomVersion(mView.getContext()) >= 15 && !isGridEnabled()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, mView + " isGridIndent: " + mGridIndent + ",isSystemIndentSupport:" + isGridEnabled() + " don't respone refresh");
            }
        } else if (!mGridIndent) {
            lastSupportIndent = isGridEnabled();
            resetIndent();
            return;
        } else if ((!mGridIndent || !isGridEnabled()) && lastSupportIndent == isGridEnabled()) {
            return;
        } else {
            lastSupportIndent = isGridEnabled();
            // 特定品牌手机且不满足缩进条件时，强制恢复边距和缩进
            if (VDeviceUtils.isVivoPhone() && (!mGridIndent || VRomVersionUtils.getMergedRomVersion(mView.getContext()) < 15 || !isGridEnabled())) {
                resetIndent();
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, mView + " close gridIndent, isSupport=" + isGridEnabled());
                }
                return;
            }
        }

        refreshViewIndent(mView);
    }

    /**
     * 计算缩进并设置到指定View上
     */
    public void refreshViewIndent(View view) {
        // The same value is used for both sides; top and bottom are left unchanged.
        int gridIndent = getGridIndent();
        if (VLogUtils.sIsDebugOn && mResponsiveState != null && mResponsiveState.gridSystem != null) {
            VLogUtils.d(TAG, view + " refreshIndent gridLayout=" + mResponsiveState.gridSystem + ",windowWidth=" + mResponsiveState.gridSystem.windowWidth + ",isDisplayCutout=" + mHasDisplayCutout + ",isSplitScreen=" + mIsSplitScreen + ",isLeftSplitScreen=" + mIsLeftSplitScreen + ",density=" + Resources.getSystem().getDisplayMetrics().density + ",mIsCardStyle=" + mIsCardStyle + ",getIndentType=" + getIndentType() + ",mFoldPageMargin=" + mFoldPageMargin);
        }
        if (mIndentType == 0) {
            view.setPadding(gridIndent, view.getPaddingTop(), gridIndent, view.getPaddingBottom());
        } else if (mIndentType == 1) {
            try {
                // Views whose params are not MarginLayoutParams throw here; the error is logged
                // and the view is left unchanged.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.rightMargin = gridIndent;
                layoutParams.leftMargin = gridIndent;
                // Setting the params again makes the view lay out with the new margins.
                view.setLayoutParams(layoutParams);
            } catch (Exception e) {
                VLogUtils.e(TAG, "refreshViewIndent error: ", e);
            }
        }
    }

    /**
     * 清除除缩进
     */
    public void resetIndent() {
        // Uses the captured baselines for the current indent type only, so setIndentType must call
        // this before switching type.
        if (mIndentType == 0) {
            mView.setPadding(mPaddingLeft, mView.getPaddingTop(), mPaddingRight, mView.getPaddingBottom());
        } else if (mIndentType == 1) {
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
                layoutParams.leftMargin = mMarginLeft;
                layoutParams.rightMargin = mMarginRight;
                mView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                VLogUtils.e(TAG, "resetIndent margin error:", e);
            }
        }
    }


    /**
     * Last isGridEnabled result seen by refreshIndent; it lets repeated refreshes be skipped while
     * support stays off.
     */
    public boolean lastSupportIndent;

    @Override
    public ResponsiveStateManager getBaseStateManager() {
        return baseStateManager;
    }

    @Override
    public int getCustomDefaultIndent() {
        return mCustomDefaultIndent;
    }

    @Override
    public int getFoldPageMargin() {
        return mFoldPageMargin;
    }

    /**
     * Returns the indent in pixels, with mOffset subtracted at the end.
     */
    @Override
    public int getGridIndent() {
        if (!isGridEnabled()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "return default indent ,system don't support indent");
            }
            // Example: default 72 and offset 12 give 60; offset 80 leaves 72, unlike the final
            // step, which gives 0.
            return mCustomDefaultIndent >= mOffset ? mCustomDefaultIndent - mOffset : mCustomDefaultIndent;
        }

        if (mResponsiveState == null || mResponsiveState.gridSystem == null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "return default indent ,responsiveState error");
            }
            return mCustomDefaultIndent >= mOffset ? mCustomDefaultIndent - mOffset : mCustomDefaultIndent;
        }

        GridSystem gridSystem = mResponsiveState.gridSystem;
        // Writes card style into the shared gridSystem, which calculateItemWidth and later readers
        // of the state see.
        gridSystem.cardStyle = mIsCardStyle;

        int gridIndent = 0;
        if (mResponsiveState.device == 8) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "WindowStatus=" + mResponsiveState.window + ",current=" + gridSystem);
            }
            // Applies only when no split flag is set and the window value either has no bits in
            // 0xf0 or is exactly 16.
            if (!mIsSplitScreen && !mIsLeftSplitScreen && (!((mResponsiveState.window & 0xf0) != 0) || mResponsiveState.window == 16)) {
                if (mResponsiveState.window == 256) {
                    gridIndent = VPixelUtils.dp2Px(mContext, mIsCardStyle ? 20 : 24);
                } else {
                    // Overwrites the shared gridSystem with an 8-column layout before the item
                    // width is computed.
                    gridSystem.layoutType = 4;
                    gridSystem.columnSpace = 8;
                    gridSystem.columnCount = 8;
                    gridSystem.contentWidth = 920;
                    int foldItemWidth;
                    // Fold page margin 0 selects 20dp; any other value selects 24dp.
                    if (mFoldPageMargin == 0) {
                        foldItemWidth = 20;
                    } else {
                        foldItemWidth = 24;
                    }
                    if (gridSystem.cardStyle) {
                        gridSystem.cardItemWidth = foldItemWidth;
                    } else {
                        gridSystem.itemWidth = foldItemWidth;
                    }
                    // The margin in pixels plus one column width, as calculateItemWidth returns
                    // for the window width.
                    gridIndent = VPixelUtils.dp2Px(mContext, gridSystem.cardStyle ? gridSystem.cardItemWidth : gridSystem.itemWidth) + gridSystem.calculateItemWidth(gridSystem.windowWidth);
                }
            } else {
                gridIndent = VPixelUtils.dp2Px(mContext, mIsCardStyle ? 20 : 24);
            }
        } else if (mResponsiveState.device != 1 && mResponsiveState.device != 4) {
            // 分屏兼容处理
            if (gridSystem.layoutType == 2 || mIsSplitScreen || mIsLeftSplitScreen) {
                if (mIsLeftSplitScreen) {
                    gridIndent = VPixelUtils.dp2Px(mContext, mIsCardStyle ? 20 : 24);
                } else if (!mIsLeftSplitScreen && mIsSplitScreen) {
                    gridIndent = VPixelUtils.dp2Px(mContext, mIsCardStyle ? 20 : 30); // 分屏30dp
                } else {
                    gridIndent = VPixelUtils.dp2Px(mContext, mIsCardStyle ? gridSystem.cardItemWidth : gridSystem.itemWidth);
                }
            } else if (gridSystem.layoutType == 4) {
                // Layout type 4 forces a 30dp margin, then adds one column and one column space;
                // at density 3 with a column of W pixels and a space of 8dp this is 90 + W + 24.
                if (mIsCardStyle) {
                    gridSystem.cardItemWidth = 30;
                } else {
                    gridSystem.itemWidth = 30;
                }
                gridIndent += VPixelUtils.dp2Px(mContext, mIsCardStyle ? gridSystem.cardItemWidth : gridSystem.itemWidth);
                gridIndent += gridSystem.calculateItemWidth(gridSystem.windowWidth);
                gridIndent += VPixelUtils.dp2Px(mContext, gridSystem.columnSpace);
            } else if (gridSystem.layoutType == 8) {
                if (mIsCardStyle) {
                    gridSystem.cardItemWidth = 30;
                } else {
                    gridSystem.itemWidth = 30;
                }
                gridIndent += VPixelUtils.dp2Px(mContext, mIsCardStyle ? gridSystem.cardItemWidth : gridSystem.itemWidth);
                gridIndent += gridSystem.calculateItemWidth(gridSystem.windowWidth) * 2;
                gridIndent += VPixelUtils.dp2Px(mContext, gridSystem.columnSpace) * 2;
            }
        } else {
            // For devices 1 and 4, a window value with bits in 0xf0 uses the cutout or landscape
            // margins.
            if ((mResponsiveState.window & 0xf0) != 0) {
                if (mHasDisplayCutout) {
                    // 存在刘海/挖孔时，取导航栏右侧宽度与状态栏高度+10dp中的较大值
                    int navigationBarRight = mNavigationBarRight;
                    int cutoutOffset = VPixelUtils.dp2Px(mContext, 10);
                    // Example: a navigation bar inset of 0 and a status bar of 80px at density 3
                    // give max(0, 80 + 30) = 110.
                    gridIndent = Math.max(navigationBarRight, VStatusBarUtils.getStatusBarHeight(mView.getContext()) + cutoutOffset);
                } else {
                    gridIndent = VPixelUtils.dp2Px(mContext, mIsCardStyle ? 24 : 30);
                }
            } else {
                // Otherwise the grid's own item width is used as the margin.
                gridIndent = VPixelUtils.dp2Px(mContext, mIsCardStyle ? gridSystem.cardItemWidth : gridSystem.itemWidth);
            }
        }

        // Example: an indent of 90 with offset 30 gives 60; an offset of 100 clamps the indent to
        // 0.
        if (gridIndent >= mOffset) {
            VLogUtils.d(TAG, "gridIndent=" + gridIndent + ",set customOffset=" + mOffset);
            gridIndent -= mOffset;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, mView + " gridIndent=" + gridIndent);
            }
        } else {
            // gridIndent < mOffset; 时缩进是0
            gridIndent = 0;
        }
        return gridIndent;
    }

    @Override
    public int getIndentType() {
        return mIndentType;
    }

    @Override
    public int getOffset() {
        return mOffset;
    }

    @Override
    public ResponsiveState getResponsiveState() {
        return mResponsiveState;
    }

    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(mView.getContext());
    }

    @Override
    public void onBindResponsive(ResponsiveState responseState) {
        // The state is stored before refreshing because getGridIndent reads it.
        this.mResponsiveState = responseState;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, mView + " onBindResponsive " + mResponsiveState);
        }
        refreshIndent();
    }

    @Override
    public void onResponsiveLayout(Configuration config, ResponsiveState state, boolean isRestoreSavedState) {
        this.mResponsiveState = state;
        // A split flag set manually through setSplitScreen is kept across layout changes.
        if (mLastRefreshId == -1) {
            // 未通过setSplitScreen改变过分屏状态时，重新获取分屏状态
            mIsSplitScreen = isSplitLayout();
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, mView + " onResponsiveLayout " + mResponsiveState);
        }
        refreshIndent();
    }

    @Override
    public void setCardStyle(boolean isCardStyle) {
        if (mIsCardStyle != isCardStyle) {
            mIsCardStyle = isCardStyle;
            refreshIndent();
        }
    }

    @Override
    public void setCustomDefaultIndent(int defaultValue) {
        if (mCustomDefaultIndent != defaultValue) {
            mCustomDefaultIndent = defaultValue;
            refreshIndent();
        }
    }

    @Override
    public void setFoldPageMargin(int foldLeftMargin) {
        // No refresh happens here; the new margin takes effect on the next refresh.
        this.mFoldPageMargin = foldLeftMargin;
    }

    @Override
    public void setGridIndent(boolean gridIndent) {
        if (this.mGridIndent != gridIndent) {
            this.mGridIndent = gridIndent;
            refreshIndent();
        }
    }

    @Override
    public void setGridIndentListener(GridIndentListener listener) {
        refreshIndent();
    }

    @Override
    public void setIndentType(int indentType) {
        if (this.mIndentType != indentType) {
            // 先清除才能刷新缩进
            resetIndent();
            this.mIndentType = indentType;
            // 刷新缩进
            refreshIndent();
        }
    }

    @Override
    public void setLeftSplitScreen(boolean isLeftSplitScreen) {
        if (this.mIsLeftSplitScreen != isLeftSplitScreen) {
            this.mIsLeftSplitScreen = isLeftSplitScreen;
            // Left split also sets the split flag to the same value, so turning left split off
            // also turns split off.
            mIsSplitScreen = isLeftSplitScreen;
            refreshIndent();
        }
    }

    @Override
    public void setOffset(int offset) {
        if (this.mOffset != offset) {
            this.mOffset = offset;
            refreshIndent();
        }
    }

    @Override
    public void setSplitScreen(boolean isSplitScreen) {
        // Turning split off always clears left split, even when split was already off. This
        // happens before any refresh.
        if (!isSplitScreen) {
            mIsLeftSplitScreen = isSplitScreen;
        }
        if (this.mIsSplitScreen != isSplitScreen) {
            this.mIsSplitScreen = isSplitScreen;
            // Moving the value away from -1 stops onResponsiveLayout from overriding the flag; a
            // view with View.NO_ID (-1) stores 1.
            mLastRefreshId = mView.getId() + 2;
            refreshIndent();
        }
    }
}
