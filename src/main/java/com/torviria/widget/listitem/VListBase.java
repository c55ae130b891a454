package com.torviria.widget.listitem;

import logging.DebugLog;

import layout.LayoutDirectionAware;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.components.switches.LoadingStateHelper;

import java.lang.reflect.Method;

import ui.clickdrawable.SelectorDrawable;

/**
 * Implements LayoutDirectionAware through isLayoutRtl; measuring and placing the children is left
 * to subclasses, which can use measureChildView and getWidgetWidth.
 */
public abstract class VListBase extends ViewGroup implements LayoutDirectionAware {

    /**
     * 自定义控件view，关联{@link #widgetType}配置
     */
    public View customWidgetView;
    /**
     * 控件类型：1无、2 arrow、3 switch、4 自定义view
     */
    public int widgetType = 1;
    /**
     * Child views may be null: subclasses create them in initChildViews or in the ensure hooks,
     * and every method here that touches them, except setTitle and setChildAlpha, checks for null
     * first.
     */
    public ClickableSpanTextView titleView;
    public ClickableSpanTextView subtitleView;
    public ClickableSpanTextView summaryView;
    public ImageView iconView;
    public VLoadingMoveBoolButton switchView;
    public ImageView badgeView;
    public ImageView arrowView;
    public VProgressBar progressBar;

    /**
     * 全局主题是否生效
     */
    public boolean mIsApplyGlobalTheme = false;
    /**
     * 是否跟随系统颜色
     */
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * 是否跟随系统圆角
     */
    public boolean followSystemFillet = VThemeIconUtils.getFollowSystemFillet();

    /**
     * icon和title的间隔
     */
    public int iconTitleMargin;

    /**
     * 标识item是否启用child view的透明度修改，默认启用
     */
    public final boolean enableChildAlpha = true;
    // 外边距
    public int mMarginStart;
    /**
     * End margin used for arrow and custom widgets; getWidgetWidth adds it to the widget's
     * measured width.
     */
    public int mMarginEnd;
    /**
     * switch控件的mMargin会比mMarginEnd小一截
     */
    public int mSwitchAdjust;
    /**
     * Always derived as the end margin minus mSwitchAdjust, by the constructor, setMarginEnd and
     * setMarginStartAndEnd; with a 24 px margin and a 4 px adjust it is 20 px.
     */
    public int mSwitchMarginEnd;

    // 标题文字灰度值
    public int mNightGray = -1;

    /**
     * Created in the four-argument constructor with the divider colour; anti-aliasing is then
     * switched off, so the line is drawn with hard edges.
     */
    public Paint dividerPaint;

    /**
     * 上次的夜间模式标记
     */
    public int mLastUiMode;

    /**
     * 需要刷新颜色标识
     */
    public boolean mNeedRefreshColor = true;

    /**
     * Copied as an int into a SelectorDrawable background by applyDrawableParams, so a radius of
     * 12.7 becomes 12.
     */
    public float cornerRadius;

    /**
     * The four corner flags are set together by setCardStyle and handed to the background by
     * applyDrawableParams.
     */
    public boolean isTopLeftRound;
    public boolean isTopRightRound;
    public boolean isBottomLeftRound;
    public boolean isBottomRightRound;

    /**
     * Starts at 0, which setCardStyle handles like any unlisted style; on ROM 15 or later a call
     * with the stored style returns at once.
     */
    public int cardStyle = 0;
    /**
     * Read from a dimension in the constructor; setCardStyle copies it into cardPaddingStart,
     * cardPaddingEnd or both.
     */
    public int cardBleed = 0;
    /**
     * Snapshot of mMarginStart after the pad or phone choice, reused by setCardStyle below ROM 15.
     */
    public int defaultMarginStart = 0;
    /**
     * Makes setCardStyle apply its margin only on the first call that reaches the margin step, so
     * margins set later by a caller are not overwritten by later style changes.
     */
    public boolean isMarginInitialized;

    /**
     * Set false by card styles 1 and 3 and true by style 2 and all other values.
     */
    public boolean showCardBackground = true;
    /**
     * Both read from dimensions in the constructor.
     */
    public int titleBadgeMargin = 0;
    public int badgeSize = 0;
    /**
     * Inflated and added as a child only when the global theme applies and its divider drawable
     * name resolves to a non-zero id.
     */
    public View themeDividerView;
    public Drawable themeDividerDrawable;


    /**
     * Starts true on ROM 15 or later, is then overwritten by setCardStyle, and onDraw draws the
     * line only while it is true and no global theme applies.
     */
    public boolean showDivider = false;
    /**
     * Endpoints in this view's own coordinates, read by onDraw; dividerLineHeight is read from a
     * dimension in the constructor.
     */
    public float dividerStartX;
    public float dividerStartY;
    public float dividerEndX;
    public float dividerEndY;
    public float dividerLineHeight;

    /**
     * Field initialisers run in order and cornerRadius has not been set yet, so this starts at 0.
     */
    public float lastCornerRadius = cornerRadius;

    /**
     * Each id is stored by its setter so onConfigurationChanged can resolve the same id again for
     * the new night mode.
     */
    public int mTitleColorResId;
    public int mSubtitleColorResId;
    public int mSummaryColorResId;
    public int mArrowColorResId;
    public int mArrowDrawableResId;
    /**
     * Replaced by setDividerLineColor; the constructor resolves the default into dividerPaint.
     */
    public int dividerColorResId = R.color.torviria_vlistitem_divider_color;
    /**
     * Assigned only by the four-argument constructor, together with the margins, divider paint and
     * other setup below; the shorter constructors leave these at their Java defaults.
     */
    public ContextBridge contextBridge;
    /**
     * 标记当前是否是原生ID环境
     */
    public boolean isNativeId;

    /**
     * Copied once, when the class is initialised, from VLogUtils.sIsDebugOn.
     */
    public static final boolean sIsDebugOn = VLogUtils.sIsDebugOn;

    /**
     * 将文字固定宽度进行测量
     *
     * @param textView 需要操作的文字View
     * @param width    需要的宽度大小
     */
    public static void measureTextWithWidth(TextView textView, int width) {
        // AT_MOST lets the text be narrower than width but no wider, while UNSPECIFIED height lets
        // it take as many lines as it needs.
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        textView.measure(widthSpec, heightSpec);
    }

    /**
     * 获取TextView展示出来的文字 + 图片所占用的宽度
     */
    public static float getTextWidthWithDrawables(ClickableSpanTextView titleView) {
        // Measures the plain string of the text, so span styling is not taken into account.
        Paint textPaint = titleView.getPaint();
        String titleStr = titleView.getText().toString();
        float textWidth = 0.0f;
        // sUseFLayoutMeasure is set by the constructor for merged ROM version 14 or later;
        // otherwise Paint.measureText is used directly.
        if (sUseFLayoutMeasure) {
            try {
                // On API 33 the Paint method is looked up only after TextView's
                // isSolvedMeasureTextUseFLayoutNE returns true; if it has never been cached, the
                // invoke below throws and the catch falls back to measureText.
                if (Build.VERSION.SDK_INT == 33) {
                    // Both reflected methods are cached in static fields, so the lookup cost is
                    // paid once per process.
                    if (sIsSolvedMeasureTextMethod == null) {
                        sIsSolvedMeasureTextMethod = TextView.class.getDeclaredMethod("isSolvedMeasureTextUseFLayoutNE");
                        sIsSolvedMeasureTextMethod.setAccessible(true);
                    }
                    Object isSolvedMeasureTextUseFLayoutNEObj = sIsSolvedMeasureTextMethod.invoke(titleView);
                    boolean isSolvedMeasureTextUseFLayoutNE = (boolean) isSolvedMeasureTextUseFLayoutNEObj;
                    if (isSolvedMeasureTextUseFLayoutNE && sMeasureTextUseFLayoutMethod == null) {
                        Class<?>[] types = new Class[]{String.class};
                        sMeasureTextUseFLayoutMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", types);
                        sMeasureTextUseFLayoutMethod.setAccessible(true);
                    }
                } else if (sMeasureTextUseFLayoutMethod == null) {
                    Class<?>[] types = new Class[]{String.class};
                    sMeasureTextUseFLayoutMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", types);
                    sMeasureTextUseFLayoutMethod.setAccessible(true);
                }
                // The reflected result is an Object, so it is turned into a String and parsed as a
                // float.
                textWidth = Float.parseFloat(sMeasureTextUseFLayoutMethod.invoke(textPaint, titleStr).toString());
            } catch (Exception e) {
                textWidth = textPaint.measureText(titleStr);
                if (sIsDebugOn) {
                    DebugLog.w(e, new StringBuilder("measureTextUseFLayout error:"), "VListBase");
                }
            }
        } else {
            textWidth = textPaint.measureText(titleStr);
        }
        // Compound drawables come in the order left, top, right, bottom; only left and right add
        // width, each with the padding: 100 px of text with a 24 px left icon and 8 px padding
        // gives 132 px.
        Drawable[] drawables = titleView.getCompoundDrawables();
        int drawablePadding = titleView.getCompoundDrawablePadding();
        if (drawables[0] != null) {
            textWidth += drawables[0].getIntrinsicWidth() + drawablePadding;
        }
        if (drawables[2] != null) {
            textWidth += drawables[2].getIntrinsicWidth() + drawablePadding;
        }
        return textWidth;
    }

    public static boolean isRom15OrLater(Context context) {
        // True when the merged ROM version is 15 or higher; 14.5 gives false and 15.0 gives true.
        return !(VRomVersionUtils.getMergedRomVersion(context) < 15);
    }

    /**
     * A true result is cached in isNativeId and returned without reading the manifest again, while
     * a false result reads the metadata on every call.
     */
    public final boolean isNativeIdEnabled(Context context) {
        if (isNativeId) {
            return isNativeId;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (null != metaData) {
                final String NATIVE_KEY = "torviria.listitem.nativeId";
                // The value is parsed with Boolean.parseBoolean, so only the text true, in any
                // case, turns the flag on; a missing key or empty value leaves it unchanged.
                Object nativeIdObj = metaData.get(NATIVE_KEY);
                if (null != nativeIdObj) {
                    String nativeIdStr = nativeIdObj.toString();
                    if (!TextUtils.isEmpty(nativeIdStr)) {
                        isNativeId = Boolean.parseBoolean(nativeIdStr);
                        VLogUtils.i("getIsNativeID mIsNativeID : " + isNativeId);
                    }
                }
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("vlistitem_5.0.1.1", "getIsNativeID error = ", e);
            }
        }
        return isNativeId;
    }

    /**
     * These statics are shared by every instance; each four-argument construction writes all of
     * them except the two cached Method fields.
     */
    public static int sDefaultMarginStartEnd;
    public static int sPadMarginStartEnd;
    public static Method sMeasureTextUseFLayoutMethod = null;
    public static Method sIsSolvedMeasureTextMethod = null;
    public static boolean sUseFLayoutMeasure = false;
    public static boolean sIsPad = false;

    /**
     * Calls only the superclass constructor; none of the four-argument setup runs here.
     */
    public VListBase(Context context) {
        super(context);
    }

    public VListBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VListBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VListBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Passes 0 as defStyleRes to the superclass whatever value is given.
        super(context, attrs, defStyleAttr, 0);
        // Must come first, because every dimension, colour and layout lookup below goes through
        // contextBridge.
        contextBridge = ResMapManager.byRomVer(context);
        mIsApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(contextBridge);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.1.1");
        iconTitleMargin = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vlistitem_icon_title_margin_rom13_5);
        sDefaultMarginStartEnd = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vlistitem_margin_start_end_rom13_5);
        sPadMarginStartEnd = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vlistitem_margin_start_end_pad_rom13_5);
        // Selects the reflected text measurement path used by getTextWidthWithDrawables.
        sUseFLayoutMeasure = VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;
        sIsPad = VDeviceUtils.isPad();
        int middleMarginId = R.dimen.torviria_vlistitem_middle_margin_rom13_5;
        // Pads use their own middle-margin dimension; phones keep the default id.
        if (sIsPad) {
            middleMarginId = R.dimen.torviria_vlistitem_middle_margin_pad_rom13_5;
        }
        middleMargin = VResUtils.getDimensionPixelSize(contextBridge, middleMarginId);
        summaryMarginEnd = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vlistitem_summary_margin_end_rom13_5);
        mSwitchAdjust = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vlistitem_switch_adjust_rom13_5);
        titleBadgeMargin = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vlistitem_title_badge_margin_rom13_5);
        badgeSize = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vlistitem_badge_size_rom13_5);

        // Start and end margins are equal and the switch end margin is smaller by mSwitchAdjust;
        // with a 24 px dimension and a 4 px adjust the switch gets 20 px.
        if (sIsPad) {
            mMarginStart = sPadMarginStartEnd;
            mMarginEnd = sPadMarginStartEnd;
            mSwitchMarginEnd = sPadMarginStartEnd - mSwitchAdjust;
        } else {
            mMarginStart = sDefaultMarginStartEnd;
            mMarginEnd = sDefaultMarginStartEnd;
            mSwitchMarginEnd = sDefaultMarginStartEnd - mSwitchAdjust;
        }

        defaultMarginStart = mMarginStart;
        // Initial divider visibility before any setCardStyle call: shown from ROM 15.
        showDivider = VRomVersionUtils.getMergedRomVersion(contextBridge) >= 15.0f;
        dividerLineHeight = contextBridge.getResources().getDimension(R.dimen.torviria_vlistitem_divider_line_height_rom13_5);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Under a global theme the divider becomes a child view with a themed background instead
        // of the painted line, which onDraw then skips.
        if (mIsApplyGlobalTheme) {
            String dividerDrawId = "vigour_linear_view_divider_light";
            int dividerId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, dividerDrawId, "drawable", "vivo");
            if (dividerId != 0) {
                themeDividerView = LayoutInflater.from(contextBridge).inflate(R.layout.torviria_card_theme_divider_rom15_0, null);
                addView(themeDividerView);
                // A drawable lookup failure is logged and leaves the inflated divider view in
                // place without that background.
                try {
                    themeDividerDrawable = VResUtils.getDrawable(getContext(), dividerId);
                    if (themeDividerDrawable != null) {
                        themeDividerView.findViewById(R.id.card_divider).setBackground(themeDividerDrawable);
                    }
                } catch (Exception e) {
                    VLogUtils.e("vlistitem_5.0.1.1", "GlobalTheme getDrawable error:", e);
                }
            }
        }
        // Resolved from the default dividerColorResId, as setDividerLineColor may not have been
        // called yet.
        dividerPaint.setColor(VResUtils.getColor(contextBridge, dividerColorResId));
        dividerPaint.setAntiAlias(false);
        cardBleed = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vlistitem_card_style_bleed);
        // Runs after the margins, divider and theme flags are set so a subclass can read them; as
        // with any call from a Java constructor, subclass field initialisers have not run yet at
        // this point.
        initChildViews();
        // A ViewGroup skips onDraw by default; without this the divider line would never be drawn.
        setWillNotDraw(false);
        // Only the night-mode bits are kept, matching the comparison in onConfigurationChanged.
        mLastUiMode = contextBridge.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        VReflectionUtils.setNightMode(this, 0);
        VLogUtils.d("VListBase", "vlistitem_5.0.1.1");
    }

    /**
     * Called once from the four-argument constructor to create the always-present child views.
     */
    public abstract void initChildViews();

    /**
     * 给子view赋予跟随系统的颜色
     */
    public void refreshFollowSystemColor() {

    }

    /**
     * A MATCH_PARENT child takes this view's measured size minus padding, exactly, so this must be
     * called after setMeasuredDimension in onMeasure; Math.max keeps the size at 0 or more when
     * padding exceeds it.
     */
    public final void measureChildView(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int widthMeasureSpec;
        if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        } else {
            // Other sizes go through the standard getChildMeasureSpec with this view's padding
            // subtracted.
            widthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        }
        int heightMeasureSpec;
        if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        }
        child.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean isLayoutRtl() {
        // Compares the resolved layout direction, so RTL inherited from a parent or locale also
        // counts.
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 确保创建一个subtitleView
     */
    public void ensureSubtitleView() {

    }

    public TextView getSubtitleView() {
        // ensureSubtitleView does nothing here, so this returns null unless a subclass creates the
        // view.
        ensureSubtitleView();
        return subtitleView;
    }

    /**
     * 确保创建一个summaryView
     */
    public abstract void ensureSummaryView();

    /**
     * 给外部提供summary的TextView，按需创建
     */
    public TextView getSummaryView() {
        // Creates the summary view on demand, through the subclass's ensureSummaryView, before
        // returning it.
        ensureSummaryView();
        return summaryView;
    }

    /**
     * 确保创建一个IconView
     */
    public void ensureIconView() {

    }

    /**
     * 给外部提供设置图标用的ImageView，按需创建
     */
    public ImageView getIconView() {
        // Same on-demand pattern as the summary; with the empty hook here the result may be null.
        ensureIconView();
        return iconView;
    }

    /**
     * 确保创建一个BadgeView
     */
    public void ensureBadgeView() {

    }

    /**
     * 给外部提供设置角标用的ImageView，按需创建
     */
    public ImageView getBadgeView() {
        ensureBadgeView();
        return badgeView;
    }

    /**
     * 给外部提供设置自定义类型控件的View
     */
    public View getCustomWidget() {
        // Not created on demand: null until a custom widget has been set through
        // setWidgetTypeAndView.
        return customWidgetView;
    }

    /**
     * 给外部提供arrow箭头类型的ImageView
     */
    public ImageView getArrowView() {
        // Not created on demand; it stays null unless a subclass creates it.
        return arrowView;
    }

    public View getSwitchView() {
        // Returns null in this class; the switch created for type 3 is held in switchView.
        return null;
    }

    /**
     * 设置自定义图标
     */
    public void setCustomIconView(ImageView iconView) {

    }

    /**
     * 设置图标
     */
    public void setIcon(Drawable icon) {

    }

    /**
     * 设置图标大小
     *
     * @param pixel
     */
    public void setIconSize(int pixel) {

    }

    /**
     * 设置右侧的颜色
     */
    public void setArrowBlueWidgetColor(ColorStateList color) {
    }

    /**
     * 设置右侧的字符串
     */
    public void setTextWidgetStr(String str) {
    }

    /**
     * 设置右侧的字串颜色
     */
    public void setTextWidgetColor(ColorStateList color) {

    }

    /**
     * 设置自定义的widget的布局，采用自定义View的方式
     *
     * @param resId 布局id
     */
    public void setCustomWidgetView(int resId) {
        LayoutInflater inflater = LayoutInflater.from(contextBridge);
        // With a null root the inflated view carries no LayoutParams, so setWidgetTypeAndView
        // falls back to generateDefaultLayoutParams.
        View inflate = inflater.inflate(resId, null);
        if (null != inflate) {
            setWidgetTypeAndView(4, inflate);
        }
    }

    /**
     * 设置自定义的widget的布局，采用直接传View的方式
     *
     * @param view 控件
     */
    public void setCustomWidgetView(View view) {
        setWidgetTypeAndView(4, view);
    }

    /**
     * 类型：1无、2 arrow、3 switch、4 自定义view
     */
    public void setWidgetTypeAndView(int widgetType, View customView) {
        // Type 4 needs a view; the other types ignore customView.
        if ((widgetType == 4) && (customView == null)) {
            throw new IllegalArgumentException("custom view can't be null");
        }
        // A repeated non-custom type returns before any visibility change, while type 4 always
        // runs again so a new view can replace the old one.
        if (this.widgetType == widgetType) {
            // 相同类型不重复设置，自定义类型除外
            if (widgetType != 4) {
                return;
            }
        }
        this.widgetType = widgetType;

        boolean isSetSwitchVisible = false;
        boolean isSetArrowVisible = false;
        boolean isSetCustomVisible = false;

        // Decides which single widget becomes visible; type 1 and any unlisted value leave all
        // three flags false, hiding every widget.
        switch (widgetType) {
            case 2:
                isSetArrowVisible = true;
                break;
            case 4:
                // The previous custom view is detached from whatever parent holds it before the
                // new one takes its place.
                if (customWidgetView != null && customWidgetView.getParent() instanceof ViewGroup) {
                    ViewGroup oldParent = (ViewGroup) customWidgetView.getParent();
                    oldParent.removeView(customWidgetView);
                }
                customWidgetView = customView;
                // A view added while the item is disabled is dimmed and disabled to match;
                // setCustomWidgetEnable restores it later.
                if (!isEnabled()) {
                    if (enableChildAlpha) {
                        setChildAlpha(customWidgetView, false);
                    }
                    customWidgetView.setEnabled(false);
                }
                int titleViewId;
                // The view keeps its own id if it has one, otherwise it gets R.id.widget.
                if (customWidgetView.getId() != View.NO_ID) {
                    titleViewId = customWidgetView.getId();
                } else {
                    titleViewId = R.id.widget;
                }
                if (customWidgetView != null) {
                    // addView throws IllegalStateException for a view that already has a parent,
                    // so the new view is detached first.
                    if (customWidgetView.getParent() instanceof ViewGroup) {
                        ViewGroup oldParent = (ViewGroup) customWidgetView.getParent();
                        oldParent.removeView(customWidgetView);
                    }
                    customWidgetView.setId(titleViewId);
                    ViewGroup.LayoutParams lp = customWidgetView.getLayoutParams();
                    lp = (lp == null) ? generateDefaultLayoutParams() : lp;
                    addView(customWidgetView, lp);
                }
                isSetCustomVisible = true;
                break;
            case 3:
                // The switch is created once and reused; later type-3 calls only make it visible
                // again.
                if (switchView == null) {
                    switchView = new VLoadingMoveBoolButton(contextBridge);
                    //初始状态禁用状态适配
                    if (!isEnabled()) {
                        switchView.setEnabled(false);
                    }
                    LoadingStateHelper stateHelper = switchView.stateHelper;
                    if (stateHelper != null) {
                        // The new switch takes this item's followSystemColor setting; the loading
                        // bar is recoloured only when its flag differs.
                        stateHelper.setFollowSystemColor(this.followSystemColor);
                    }
                    VProgressBar loadingBar = switchView.progressBar;
                    if (loadingBar != null && loadingBar.followSystemColor != this.followSystemColor) {
                        loadingBar.followSystemColor = this.followSystemColor;
                        loadingBar.refreshColor();
                    }
                    switchView.setId(R.id.switch_btn);
                    // Added hidden; the visibility pass below shows it.
                    switchView.setVisibility(GONE);
                    ViewGroup.LayoutParams lp = generateDefaultLayoutParams();

                    addView(switchView, lp);
                }
                isSetSwitchVisible = true;
                break;
            default:
                break;
        }

        // Final pass: only the widget matching the new type is VISIBLE, the rest are GONE; the
        // arrow is toggled only if it exists.
        if (switchView != null) {
            switchView.setVisibility((isSetSwitchVisible) ? VISIBLE : GONE);
        }

        if (arrowView != null) {
            arrowView.setVisibility((isSetArrowVisible) ? VISIBLE : GONE);
        }

        if (customWidgetView != null) {
            customWidgetView.setVisibility((isSetCustomVisible) ? VISIBLE : GONE);
        }
    }

    /**
     * 关于setWidgetType使用说明：
     * 本方法不能传递自定义类型
     *
     * @param widgetType
     */
    public void setWidgetType(int widgetType) {
        // Custom views must go through setCustomWidgetView or setWidgetTypeAndView, which can
        // supply the view.
        if (widgetType == 4) {
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        setWidgetTypeAndView(widgetType, null);
    }

    /**
     * 设置右侧Progress是否可见
     */
    public void setLoadingVisible(boolean visible) {

    }

    /**
     * 设置顶部角标是否可见
     */
    public void setBadgeVisible(boolean visible) {

    }

    /**
     * 设置是否跟随系统颜色
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        // Works only on a real change: it calls the refresh hook, then forwards the flag to an
        // existing switch's state helper and loading bar.
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            refreshFollowSystemColor();
            if (switchView != null) {
                LoadingStateHelper stateHelper = switchView.stateHelper;
                if (stateHelper != null) {
                    stateHelper.setFollowSystemColor(this.followSystemColor);
                }
                VProgressBar loadingBar = switchView.progressBar;
                if (loadingBar != null && loadingBar.followSystemColor != this.followSystemColor) {
                    loadingBar.followSystemColor = this.followSystemColor;
                    loadingBar.refreshColor();
                }
            }
        }
    }

    /**
     * 设置跟随圆角
     *
     * @param followSystemFillet false:禁用跟随圆角
     */
    public void setFollowFillet(boolean followSystemFillet) {
    }

    /**
     * 设置标题省略方式
     */
    public void setTitleViewEllipsize(TextUtils.TruncateAt where) {

    }

    /**
     * 设置副标题文字
     */
    public void setSubtitle(CharSequence text) {

    }

    /**
     * 设置副标题文字颜色
     */
    public void setSubTitleColorResId(int colorResId) {
        // The id is stored only when the view exists, so onConfigurationChanged re-resolves
        // exactly the colour that was applied.
        if (subtitleView != null) {
            mSubtitleColorResId = colorResId;
            subtitleView.setTextColor(VResUtils.getColorStateList(contextBridge, colorResId));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_5.0.1.1", "setSubTitleColorResId mSubtitleView is null");
            }
        }
    }

    /**
     * 设置内容文字
     */
    public void setTitle(CharSequence text) {
        // titleView must already exist here; null or empty text hides it, then updateTitleLayout
        // lets the subclass adjust layout for the new text.
        titleView.setVisibility((TextUtils.isEmpty(text)) ? View.GONE : View.VISIBLE);
        titleView.setText(text);
        updateTitleLayout();
    }

    public abstract void updateTitleLayout();

    /**
     * 设置内容文字颜色
     */
    public void setTitleColorResId(int colorResId) {
        if (titleView != null) {
            mTitleColorResId = colorResId;
            titleView.setTextColor(VResUtils.getColorStateList(contextBridge, colorResId));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_5.0.1.1", "setTitleColorResId mTitleView is null");
            }
        }
    }

    /**
     * 设置主副文字
     */
    public void setSummary(CharSequence text) {
        // The summary view is created only for non-empty text; empty text with no view does
        // nothing, and with a view hides it.
        if (!TextUtils.isEmpty(text)) {
            ensureSummaryView();
        }
        if (summaryView != null) {
            summaryView.setVisibility((TextUtils.isEmpty(text)) ? View.GONE : View.VISIBLE);
            summaryView.setText(text);
        }
    }

    /**
     * 设置主副文标题文字颜色
     */
    public void setSummaryColorResId(int colorResId) {
        if (summaryView != null) {
            mSummaryColorResId = colorResId;
            summaryView.setTextColor(VResUtils.getColorStateList(contextBridge, colorResId));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_5.0.1.1", "setSummaryColorResId mSummaryView is null");
            }
        }
    }

    /**
     * 设置分割线颜色
     */
    public void setDividerLineColor(int colorResId) {
        // Stores the id for later use and updates the paint; nothing here invalidates the view, so
        // the new colour shows on the next draw.
        dividerColorResId = colorResId;
        dividerPaint.setColor(VResUtils.getColor(contextBridge, colorResId));
    }

    /**
     * 深浅色模式改变时刷新文字和箭头颜色
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the night-mode bits are compared, so changes such as rotation do not recolour
        // anything.
        int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode != mLastUiMode) {
            mLastUiMode = uiMode;
            mNeedRefreshColor = true;
            // Only VISIBLE views are recoloured, each from its stored resource id.
            if (titleView != null && titleView.getVisibility() == VISIBLE) {
                titleView.setTextColor(VResUtils.getColor(contextBridge, mTitleColorResId));
            }
            if (subtitleView != null && subtitleView.getVisibility() == VISIBLE) {
                subtitleView.setTextColor(VResUtils.getColor(contextBridge, mSubtitleColorResId));
            }
            if (summaryView != null && summaryView.getVisibility() == VISIBLE) {
                summaryView.setTextColor(VResUtils.getColor(contextBridge, mSummaryColorResId));
            }
            if (arrowView != null && arrowView.getVisibility() == VISIBLE) {
                Drawable arrowDrawable = VResUtils.getDrawable(contextBridge, mArrowDrawableResId);
                // Without a global theme the arrow drawable is tinted SRC_IN with the stored arrow
                // colour; with one it is shown untinted.
                if (!mIsApplyGlobalTheme) {
                    Drawable tintedDrawable = VViewUtils.tintDrawableColor(arrowDrawable,
                            ColorStateList.valueOf(VResUtils.getColor(contextBridge, mArrowColorResId)), PorterDuff.Mode.SRC_IN);
                    arrowView.setImageDrawable(tintedDrawable);
                } else {
                    arrowView.setImageDrawable(arrowDrawable);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // The line is drawn after this view's own background and before the children, which
        // ViewGroup draws afterwards.
        super.onDraw(canvas);
        if (showDivider && !mIsApplyGlobalTheme) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            canvas.drawLine(dividerStartX, dividerStartY, dividerEndX, dividerEndY, dividerPaint);
        }
    }

    public final void applyDrawableParams(Drawable drawable) {
        // Only SelectorDrawable backgrounds take the corner settings; any other drawable passes
        // through unchanged.
        if (drawable instanceof SelectorDrawable) {
            SelectorDrawable selectorDrawable = (SelectorDrawable) drawable;
            selectorDrawable.cornerRadius = (int) cornerRadius;
            selectorDrawable.topLeftRound = isTopLeftRound;
            selectorDrawable.topRightRound = isTopRightRound;
            selectorDrawable.bottomLeftRound = isBottomLeftRound;
            selectorDrawable.bottomRightRound = isBottomRightRound;
            // Called after all corner fields are set so the drawable rebuilds its shape once.
            selectorDrawable.refreshCorners();
        }
    }

    /**
     * 重写本方法，让水波纹背景能够根据圆角设置而设置
     */
    @Override
    public void setBackground(Drawable background) {
        // Corners are applied before the drawable is attached, so it is first drawn with the
        // item's current card shape.
        applyDrawableParams(background);
        super.setBackground(background);
    }

    /**
     * 重写本方法，让水波纹背景能够根据圆角设置而设置
     */
    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        applyDrawableParams(background);
        super.setBackgroundDrawable(background);
    }

    /**
     * setEnabled函数，对外提供设置的有效性
     *
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The item itself is switched first, then each existing child; setChildEnabled skips null
        // children and sets alpha with the enabled state.
        super.setEnabled(enabled);
        setChildEnabled(titleView, enabled);
        setChildEnabled(subtitleView, enabled);
        setChildEnabled(summaryView, enabled);
        setChildEnabled(iconView, enabled);
        setChildEnabled(badgeView, enabled);
        setChildEnabled(progressBar, enabled);
        setChildEnabled(arrowView, enabled);
        setCustomWidgetEnable(enabled);
        if (switchView != null) {
            switchView.setEnabled(enabled);
        }
    }

    public void setCustomWidgetEnable(boolean enabled) {
        // For a ViewGroup custom widget its direct children are updated, and the group itself is
        // restored on enabling, as it was disabled and dimmed if added while disabled. A custom
        // widget that is a plain View is updated itself.
        if (!(customWidgetView instanceof ViewGroup)) {
            if (customWidgetView != null) {
                customWidgetView.setEnabled(enabled);
                if (enableChildAlpha) {
                    setChildAlpha(customWidgetView, enabled);
                }
            }
            return;
        }
        ViewGroup viewGroup = (ViewGroup) customWidgetView;
        if (enabled) {
            viewGroup.setEnabled(true);
            if (enableChildAlpha) {
                setChildAlpha(viewGroup, true);
            }
        }
        // Only direct children are updated; deeper descendants keep their own state.
        int childCount = viewGroup.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                child.setEnabled(enabled);
                if (enableChildAlpha) {
                    setChildAlpha(child, enabled);
                }
            }
        }
    }

    /**
     * 设置子View是否启用
     */
    public final void setChildEnabled(View view, boolean enable) {
        if (view != null) {
            // Alpha is set before enabled; both follow the same flag.
            setChildAlpha(view, enable);
            view.setEnabled(enable);
        }
    }

    public int getWidgetType() {
        return widgetType;
    }

    /**
     * 根据启用状态设置子view的透明度
     *
     * @param child 需要修改的子view
     * @param alpha 是否启用
     */
    public final void setChildAlpha(View child, boolean alpha) {
        // Enabled views always get alpha 1; a disabled view gets 0.45 under a global theme when
        // the title colour's gray value exceeds 215, otherwise 0.4, and without a theme 0.4 at
        // night and 0.3 by day.
        if (mIsApplyGlobalTheme) {
            if (mNightGray == -1) {
                // Computed once from the title's current text colour and cached; titleView must
                // exist when a global theme applies.
                mNightGray = (int) VColorUtils.getColorGray(titleView.getCurrentTextColor());
            }
            if (mNightGray > 215) {
                child.setAlpha(alpha ? 1f : 0.45f);
            } else {
                child.setAlpha(alpha ? 1f : 0.4f);
            }
        } else {
            boolean isNight = VThemeIconUtils.isNightMode(contextBridge);
            if (isNight) {
                child.setAlpha(alpha ? 1f : 0.4f);
            } else {
                child.setAlpha(alpha ? 1f : 0.3f);
            }
        }
    }

    /**
     * 设置卡片样式：1四角圆角、2顶部圆角、3底部圆角、其它无圆角
     */
    public void setCardStyle(int style) {
        // From ROM 15 each style sets the card paddings, divider, background and corners; for
        // example style 2 gives start padding cardBleed, end padding 0, a divider and only the top
        // corners rounded.
        if (isRom15OrLater(contextBridge)) {
            if (style == cardStyle) {
                return;
            }
            cardStyle = style;
            switch (style) {
                case 1:
                    cardPaddingStart = cardBleed;
                    cardPaddingEnd = cardBleed;
                    showDivider = false;
                    showCardBackground = false;
                    isTopLeftRound = true;
                    isTopRightRound = true;
                    isBottomRightRound = true;
                    isBottomLeftRound = true;
                    break;
                case 2:
                    cardPaddingStart = cardBleed;
                    cardPaddingEnd = 0;
                    showDivider = true;
                    showCardBackground = true;
                    isTopLeftRound = true;
                    isTopRightRound = true;
                    isBottomRightRound = false;
                    isBottomLeftRound = false;
                    break;
                case 3:
                    cardPaddingStart = 0;
                    cardPaddingEnd = cardBleed;
                    showDivider = false;
                    showCardBackground = false;
                    isTopLeftRound = false;
                    isTopRightRound = false;
                    isBottomRightRound = true;
                    isBottomLeftRound = true;
                    break;
                default:
                    cardPaddingStart = 0;
                    cardPaddingEnd = 0;
                    showDivider = true;
                    showCardBackground = true;
                    isTopLeftRound = false;
                    isTopRightRound = false;
                    isBottomRightRound = false;
                    isBottomLeftRound = false;
                    break;
            }
            // The first styled call sets both margins to the card margin dimension; later calls
            // leave the margins alone.
            if (!isMarginInitialized) {
                setMarginStartAndEnd(VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vlistitem_card_margin_start_end_rom15_0));
                isMarginInitialized = true;
            }
            refreshCardStyle();
        } else {
            // Below ROM 15 the style value is ignored: the first call only restores the default
            // margin and legacy style.
            if (!isMarginInitialized) {
                setMarginStartAndEnd(defaultMarginStart);
                refreshLegacyStyle();
                isMarginInitialized = true;
            }
        }
    }

    /**
     * 设置Item的startMargin提供给开发者调用
     *
     * @param start 传入的开始边距，单位作为px进行生效
     */
    public void setMarginStart(int start) {
        // Unlike setMarginEnd, this leaves the switch end margin untouched.
        mMarginStart = start;
        requestLayout();
    }

    /**
     * 设置Item的EndMargin提供给开发者调用
     *
     * @param end 传入的结尾边距，单位作为px进行生效
     */
    public void setMarginEnd(int end) {
        mMarginEnd = end;
        // Keeps the switch offset: an end of 30 px with a 4 px adjust gives 26 px.
        mSwitchMarginEnd = end - mSwitchAdjust;
        requestLayout();
    }

    /**
     * Set by setCardStyle: cardBleed or 0 for each side depending on the style.
     */
    public int cardPaddingStart;
    public int cardPaddingEnd;
    /**
     * middleMargin and summaryMarginEnd are read from dimensions in the constructor, with a
     * separate middle-margin dimension on pads.
     */
    public int middleMargin;
    public int summaryMarginEnd;

    /**
     * 获取widgetview相关的width，可用于跟subtitleview和summaryview做相关的宽度控制
     *
     * @return width 控件不存在或隐藏时为0，否则换算出widget所占具体宽度
     */
    public int getWidgetWidth() {
        // Uses measured widths, so it is meaningful only after the widget has been measured; a
        // missing or GONE widget counts as 0, and an arrow 24 px wide with a 24 px end margin
        // gives 48.
        int widgetwidth = 0;
        switch (widgetType) {
            case 2:
                if (arrowView == null || (arrowView.getVisibility() == GONE)) {
                    break;
                }
                widgetwidth = arrowView.getMeasuredWidth() + mMarginEnd;
                break;

            case 4:
                if (customWidgetView == null || (customWidgetView.getVisibility() == GONE)) {
                    break;
                }
                widgetwidth = customWidgetView.getMeasuredWidth() + mMarginEnd;
                break;

            case 3:
                if (switchView == null || (switchView.getVisibility() == GONE)) {
                    break;
                }
                // The switch pairs its width with the smaller switch end margin instead of
                // mMarginEnd.
                widgetwidth = switchView.getMeasuredWidth() + mSwitchMarginEnd;
                break;
            default:
                break;
        }
        return widgetwidth;
    }

    public void setMarginStartAndEnd(int margin) {
        // Sets both margins at once and derives the switch margin the same way setMarginEnd does.
        mMarginStart = margin;
        mMarginEnd = margin;
        mSwitchMarginEnd = margin - mSwitchAdjust;
        requestLayout();
    }


}
