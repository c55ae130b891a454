package androidx.preference;

import util.DebugLog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.listitem.VListBase;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.listitem.VListHeading;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class VPreference {
    private static final String TAG = "vandroidxpreference_5.1.0.4_VPreference";
    /**
     * Attribute array from the internal Preference styleable, filled once by the static block. It
     * stays null if that lookup fails, which turns setUpVivoAttrs into a no-op.
     */
    private static int[] sAttrPreferenceID = null;
    /**
     * Index into sAttrPreferenceID for the summaryEx attribute. It stays 0 if the reflective
     * lookup fails.
     */
    private static int sAttrPreferenceSummaryExID;
    private static int sAttrPreferenceShowDividerID;
    /**
     * Threshold compared with the merged ROM version in the loader; a version of 15.0 or higher
     * sets mIsOverOS5.
     */
    public static final float OS5 = 15.0f;
    protected CharSequence mSubtitle;
    protected boolean mShowWidget;
    /**
     * Starts true. The internal showDivider attribute overwrites it first, and vshowDivider
     * overwrites it again only when that attribute is present.
     */
    protected boolean mShowDivider = true;
    protected boolean mShowIcon;
    protected boolean mIsNeedSelectedBackground;
    /**
     * mListContentSAEMargin listItem的Margin
     */
    protected int mListContentSAEMargin = -1;
    /**
     * mListContentEndMargin listItem的EndMargin
     */
    protected int mListContentEndMargin = -1;
    /**
     * mListHeadingSAEMargin listItem的Margin
     */
    protected int mListHeadingSAEMargin = -1;
    /**
     * 是否显示箭头样式
     */
    protected boolean mShowArrow;
    /**
     * item是否可以被点击
     */
    protected boolean mIsItemClick;

    /**
     * Starts true. getAccessClickable returns at once while it is true, so the manifest is read
     * only after the layout attribute has set it to false.
     */
    protected boolean mAccessClickable = true;
    /**
     * mIsEditTextCache 默认可以缓存 默认为true
     */
    protected boolean mIsEditTextCache;
    /**
     * 是否应用跟随系统变色
     */
    protected boolean mFollowSystemColor;
    /**
     * Extra top padding in pixels, set by setCardType to DEFAULT_CARD_PADDING or 0 according to
     * the card position code.
     */
    protected int mItemIncreasePaddingTop;
    protected int mItemIncreasePaddingBottom;

    protected int mItemClickBackground = 0;
    private boolean mIsCardGroup;
    protected int mCardBackground = 0;
    protected int mCardDividerColor = 0;
    /**
     * Spacing used above cards that have a title: 12dp on a pad, 8dp otherwise. It is computed
     * once when the class loads.
     */
    private static final int DEFAULT_TITLE_CARD_PADDING = VDeviceUtils.isPad() ? VPixelUtils.dp2Px(12) : VPixelUtils.dp2Px(8);
    private static final int DEFAULT_NO_TITLE_CARD_PADDING = VPixelUtils.dp2Px(16);
    /**
     * 4dp of extra padding that setCardType adds at the top and/or bottom of a card for codes 1, 2
     * and 3.
     */
    protected static final int DEFAULT_CARD_PADDING =  VPixelUtils.dp2Px(4);
    /**
     * 12dp default corner radius. While mDefaultCardRadius still equals this value, updateRadius
     * is allowed to replace mCardRadius.
     */
    protected static final int DEFAULT_CARD_RADIUS =  VPixelUtils.dp2Px(12);
    /**
     * -1 means no vAppIconSize attribute was given and setIconSize was not called.
     */
    protected int mAppIconSize = -1;
    protected boolean mHasCustomWidget;
    protected int mCustomWidgetLayout;
    protected Drawable mCustomDrawable;
    /**
     * Card position code. -1 means none, and setCardType then takes its default branch: no extra
     * padding and no divider.
     */
    private int mCardType = -1;
    protected int mLastCardType = -1;
    protected int mCardMargin = -1;
    protected int mTitleCardSpacing;
    protected int mCardSpacing;
    protected int mCardRadius;
    /**
     * The chained assignment starts both fields at DEFAULT_CARD_RADIUS. Keeping them equal is what
     * lets updateRadius recognise an untouched radius.
     */
    protected int mDefaultCardRadius = mCardRadius = DEFAULT_CARD_RADIUS;
    /**
     * Changed both by setCardType and by showDividerLine, so whichever runs last wins.
     */
    protected boolean mShowDividerLine = true;
    protected boolean mHalfDividerLine = true;
    /**
     * listItem是否收起
     */
    protected boolean mIsCollapsed;
    protected boolean vIsAlertDialog;
    protected boolean isLoadFragment;
    /**
     * True only when the system property holds exactly "1". A missing property falls back to "0",
     * which gives false.
     */
    protected boolean isSupportAmplitudeMotor = "1".equals(VSystemPropertiesUtils.get("persist.vivo.support.lra", "0"));
    protected String vLocaleLanguage;
    /**
     * Set at the end of the loader. It selects which subtitle colour resource PreferenceResUtils
     * returns.
     */
    protected boolean mIsVos60;
    protected boolean vDisFocusDivider;
    protected boolean vIsGearSeekbar;
    protected boolean mShowBadge;
    /**
     * Evaluated once per instance. It changes the arrow default, blocks card groups and enables
     * prefrenceFollowSystemColor.
     */
    protected boolean isOverSeas = VReflectionUtils.isOverSeas();
    protected boolean mFrequentRefresh;
    /**
     * Manifest item-click flag shared by all instances. sManifestItemClickTAG stays -1 until a
     * lookup finds no usable value, after which the cached flag is returned without asking
     * PackageManager again.
     */
    protected static boolean sIsManifestItemClick;
    protected static int sManifestItemClickTAG = -1;
    /**
     * Corner levels read by updateRadius. Any other level, including 1, takes its default branch
     * of 12dp.
     */
    protected static final int CORNER_RADIUS_SMALL_LEVEL = 0;
    protected static final int CORNER_RADIUS_MEDIUM_LEVEL = 2;
    protected static final int CORNER_RADIUS_LARGE_LEVEL = 3;
    protected boolean mIsOverOS5;
    /**
     * mDisableReuse 默认 可以 默认为false
     */
    protected boolean mDisableReuse;
    /**
     * mShowLoading是否显示loading
     */
    protected boolean mShowLoading;

    public static final int ICON_SIZE_24 = 24;
    public static final int ICON_SIZE_28 = 28;
    public static final int ICON_SIZE_30 = 30;
    public static final int ICON_SIZE_36 = 36;
    public static final int ICON_SIZE_48 = 48;
    public static final int ICON_SIZE_64 = 64;
    static {
        // The array is still null at class load, so this lookup runs exactly once. A missing class
        // or field is only logged, which leaves the array null and both indices 0.
        if (sAttrPreferenceID == null || (sAttrPreferenceID != null && sAttrPreferenceID.length == 0)) {
            try {
                Field field;
                Class<?> clz = Class.forName("com.vivo.internal.R$styleable");
                field = clz.getDeclaredField("Preference");
                field.setAccessible(true);
                // field.get(null) reads a static field, so no instance of the styleable class is
                // needed.
                sAttrPreferenceID = (int[]) field.get(null);
                field = clz.getDeclaredField("Preference_summaryEx");
                field.setAccessible(true);
                sAttrPreferenceSummaryExID = (Integer) field.get(null);
                field = clz.getDeclaredField("Preference_showDivider");
                field.setAccessible(true);
                sAttrPreferenceShowDividerID = (Integer) field.get(null);
            } catch (Exception e) {
                VLogUtils.d(TAG, "setUpVivoAttrs Exception:" + e);
            }
        }
    }

    protected CharSequence mSummaryEx;
    protected TextView mTitleView;
    protected TextView mSubtitleView;
    protected View mWidgetView;
    /**
     * These two stay null until a view is bound. setMarginStartAndEnd stores margins in fields
     * instead of applying them while both are null.
     */
    protected VListContent mListContent;
    protected VListHeading mListHeading;
    protected Object mMoveButtonWaitListener;
    protected ViewListener mViewListener;
    /**
     * 0 means no override; the default title colour then comes from
     * PreferenceResUtils.getTitleColorResID.
     */
    protected int mDefaultTitleResId;

    public void setTitleColorResId(int titleColorRes) {
        mDefaultTitleResId = titleColorRes;
    }

    public interface ViewListener {
        void viewInit(View view);
    }

    public void setViewListener(ViewListener viewListener) {
        this.mViewListener = viewListener;
    }

    /**
     * Empty in this class. As a public non-final method it can be overridden to redraw texts.
     */
    public void refreshText() {
    }

    /**
     * Returns the cached static flag once the tag is set. Otherwise it reads the manifest
     * meta-data and parses it with Boolean.parseBoolean, so any text other than "true" (in any
     * case) yields false. The tag is set only when meta-data or the key is missing or empty. On an
     * exception it returns the current value without setting the tag.
     */
    private boolean getIsItemClick(Context context) {
        if (sManifestItemClickTAG != -1) {
            return sIsManifestItemClick;
        }
        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled at all.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null || appInfo.metaData == null) {
                sManifestItemClickTAG = 1;
                return sIsManifestItemClick;
            }
            Object data = null;
            // Bundle.get returns an Object, so a boolean or a string value both work through
            // toString. For example, a manifest boolean true becomes "true", which parses to true.
            data = appInfo.metaData.get("torviria.checkboxPreference.itemClick");
            if (null != data) {
                String itemClickStr = data.toString();
                if (!TextUtils.isEmpty(itemClickStr)) {
                    sIsManifestItemClick = Boolean.parseBoolean(itemClickStr);
                    VLogUtils.i("getIsItemClick mIsItemClick : " + sIsManifestItemClick);
                    return sIsManifestItemClick;
                }
            }
            sManifestItemClickTAG = 1;
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "getIsItemClick error = ", e);
            }
        }
        return sIsManifestItemClick;
    }

    /**
     * Reads the manifest only while the instance flag is false. A parsed value is stored in
     * mAccessClickable, and if no usable value is found the current false is returned.
     */
    private boolean getAccessClickable(Context context) {
        if (mAccessClickable) {
            return mAccessClickable;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null || appInfo.metaData == null) {
                return mAccessClickable;
            }
            Object data = null;
            data = appInfo.metaData.get("torviria.checkboxPreference.accessClickable");
            if (null != data) {
                String itemClickStr = data.toString();
                if (!TextUtils.isEmpty(itemClickStr)) {
                    mAccessClickable = Boolean.parseBoolean(itemClickStr);
                    VLogUtils.i("getAccessClickable mAccessClickable : " + mAccessClickable);
                    return mAccessClickable;
                }
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "getAccessClickable error = ", e);
            }
        }
        return mAccessClickable;
    }

    public void increasePaddingTop(int itemIncreasePaddingTop) {
        mItemIncreasePaddingTop = itemIncreasePaddingTop;
    }

    public void increasePaddingBottom(int itemIncreasePaddingBottom) {
        mItemIncreasePaddingBottom = itemIncreasePaddingBottom;
    }

    public boolean isGearSeekbar() {
        return vIsGearSeekbar;
    }

    public boolean isAlertDialog() {
        return vIsAlertDialog;
    }

    public boolean isCardGroup() {
        return mIsCardGroup;
    }

    public void setCardGroup(boolean isGroup) {
        // Ignored unless card style is switched on globally.
        if (PreferenceGroupAdapter.isCardStyle)
            mIsCardGroup = isGroup;
    }

    public boolean isDisableReuse() {
        return mDisableReuse;
    }

    public void loadVivoStyleRes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The internal attributes are read first, so mSummaryEx is ready as a subtitle fallback
        // and the vshowDivider check below can override their showDivider value.
        setUpVivoAttrs(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VPreference, defStyleAttr, defStyleRes);
        // vsubtitle wins whenever it is present, even if empty. Otherwise a non-empty summaryEx is
        // used, and if neither applies mSubtitle keeps its previous value.
        if (a.hasValue(R.styleable.VPreference_vsubtitle)) {
            mSubtitle = a.getText(R.styleable.VPreference_vsubtitle);
        } else if (!TextUtils.isEmpty(mSummaryEx)) {
            mSubtitle = mSummaryEx;
        }
        mShowWidget = a.getBoolean(R.styleable.VPreference_vshowWidget, true);
        mShowBadge = a.getBoolean(R.styleable.VPreference_vshowBadge, false);
        if (a.hasValue(R.styleable.VPreference_vshowDivider)) {
            mShowDivider = a.getBoolean(R.styleable.VPreference_vshowDivider, true);
        }
        mAppIconSize = a.getInt(R.styleable.VPreference_vAppIconSize, -1);
        mShowLoading = a.getBoolean(R.styleable.VPreference_vshowLoading, false);
        isLoadFragment = a.getBoolean(R.styleable.VPreference_vloadFragment, false);
        mShowIcon = a.getBoolean(R.styleable.VPreference_vshowIcon, true);
        // The arrow is shown by default except when isOverSeas is true.
        mShowArrow = a.getBoolean(R.styleable.VPreference_vshowArrow, !isOverSeas);
        mIsItemClick = a.getBoolean(R.styleable.VPreference_vIsItemClick, false);
        // The manifest flag is ORed in, so either source can enable item clicks. For example,
        // attribute false and manifest "true" give mIsItemClick true.
        sIsManifestItemClick = getIsItemClick(context);
        mIsItemClick |= sIsManifestItemClick;
        mAccessClickable = a.getBoolean(R.styleable.VPreference_vAccessClickable, true);
        // If the attribute gave true, getAccessClickable returns true at once. If it gave false,
        // the manifest value decides.
        mAccessClickable |= getAccessClickable(context);
        DebugLog.appendAndLog(new StringBuilder("mIsItemClick=").append(mIsItemClick).append(",mAccessClickable="), mAccessClickable, TAG);
        mIsEditTextCache= a.getBoolean(R.styleable.VPreference_vIsEditTextCache,true);
        mIsNeedSelectedBackground = a.getBoolean(R.styleable.VPreference_vIsNeedSelectedBackground, true);
        mDisableReuse = a.getBoolean(R.styleable.VPreference_vDisableReuse, false);
        vDisFocusDivider = a.getBoolean(R.styleable.VPreference_vDisFocusDivider, false);
        vIsAlertDialog = a.getBoolean(R.styleable.VPreference_vIsAlertDialog, false);
        vIsGearSeekbar = a.getBoolean(R.styleable.VPreference_vIsGearSeekbar, false);
        mFrequentRefresh = a.getBoolean(R.styleable.VPreference_vFrequentRefresh, false);
        mIsOverOS5 = VRomVersionUtils.getMergedRomVersion(context) >= OS5;
        // A card group needs four things together: the attribute (which defaults to the global
        // card style), ROM version 15 or higher, a non-overseas build and
        // VListBase.isRom15OrLater. Setting the attribute alone is not enough.
        mIsCardGroup = a.getBoolean(R.styleable.VPreference_vIsCardGroup, PreferenceGroupAdapter.isCardStyle) && mIsOverOS5 && !isOverSeas && VListBase.isRom15OrLater(context);
        // Defaults to 14dp only inside a card group. Otherwise -1 marks the margin as unset.
        mListContentSAEMargin =  a.getDimensionPixelOffset(R.styleable.VPreference_vCardPadding, mIsCardGroup ? VPixelUtils.dp2Px(14) : -1);
        if (mIsCardGroup) {
            mCardMargin = a.getDimensionPixelOffset(R.styleable.VPreference_vCardMargin, -1);
            mCardType = a.getInt(R.styleable.VPreference_vCardType, -1);
            // Both spacings read the same vCardSpacing attribute. When it is set they are equal;
            // when it is not, they default to 16dp and to the 8dp/12dp title spacing.
            mCardSpacing =  a.getDimensionPixelOffset(R.styleable.VPreference_vCardSpacing,  DEFAULT_NO_TITLE_CARD_PADDING);
            mTitleCardSpacing = a.getDimensionPixelOffset(R.styleable.VPreference_vCardSpacing, DEFAULT_TITLE_CARD_PADDING);
            // A radius attribute other than 12dp also moves mDefaultCardRadius away from the
            // default, so updateRadius will leave that radius alone.
            mDefaultCardRadius  = mCardRadius = a.getDimensionPixelOffset(R.styleable.VPreference_vCardRadius, mCardRadius);
            // Applies the padding and divider rules for the type just read. A missing vCardType
            // (-1) takes the default branch.
            setCardType(mCardType);
        }
        // The TypedArray is returned to the pool here and must not be read after this call.
        a.recycle();
        vLocaleLanguage = context.getResources().getConfiguration().locale.getLanguage();
        final float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        String os = VRomVersionUtils.getCurrentOsName();
        // True only when the merged version is above 5.0 and the OS name equals "vos", ignoring
        // case.
        mIsVos60 = mergedRomVersion > 5.0f && "vos".equalsIgnoreCase(os);
    }

    /**
     * Runs only when isOverSeas is true. It registers three colour callbacks with the theme
     * utilities and then dims both texts when mShowWidget is false. The mShowWidget parameter
     * hides the field of the same name.
     */
    public void prefrenceFollowSystemColor(final Context context, final TextView titleView, final TextView subtitleView, final boolean mShowWidget) {
        if (!VReflectionUtils.isOverSeas())
            return;
        VThemeIconUtils.setSystemColorOS4(context, VThemeIconUtils.getFollowSystemColor(), new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                if (titleView != null)
                    titleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
                if (subtitleView != null)
                    subtitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
            }

            @Override
            public void setMyDynamicColorNightMode() {
                if (titleView != null)
                    titleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
                if (subtitleView != null)
                    subtitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
            }

            @Override
            public void setViewDefaultColor() {
                if (titleView != null) {
                    try {
                        if (VLogUtils.sIsDebugOn) {
                            // getResourceName is called only for non-zero IDs, since 0 does not
                            // name a resource.
                            if (PreferenceResUtils.getTitleColorResID() != 0)
                                VLogUtils.d(TAG, titleView.getText() + " setViewDefaultColor getTitleColorResID:" + context.getResources().getResourceName(PreferenceResUtils.getTitleColorResID()));
                            if (mDefaultTitleResId != 0)
                                VLogUtils.d(TAG, titleView.getText() + " setViewDefaultColor mDefaultTitleResId:" + context.getResources().getResourceName(mDefaultTitleResId));
                        }
                        // A non-zero mDefaultTitleResId takes priority over the shared default.
                        // Any failure to resolve the colour is logged and leaves the text colour
                        // unchanged.
                        titleView.setTextColor(context.getResources().getColor((mDefaultTitleResId == 0) ? PreferenceResUtils.getTitleColorResID() : mDefaultTitleResId));
                    } catch (Exception e) {
                        VLogUtils.e(TAG, titleView.getText() + " setViewDefaultColor title error:", e);
                    }
                }
                if (subtitleView != null) {
                    try {
                        if (VLogUtils.sIsDebugOn && PreferenceResUtils.getSubTitleColorResID(mIsVos60) != 0)
                            VLogUtils.d(TAG, "setViewDefaultColor getSubTitleColorResID:" + context.getResources().getResourceName(PreferenceResUtils.getSubTitleColorResID(mIsVos60)));
                        // The subtitle colour resource depends on mIsVos60.
                        subtitleView.setTextColor(context.getResources().getColor(PreferenceResUtils.getSubTitleColorResID(mIsVos60)));
                    } catch (Exception e) {
                        VLogUtils.e(TAG, "setViewDefaultColor subtitleView error:", e);
                    }
                }
            }
        });
        // Disabled rows fade to 0.4 alpha at night and 0.3 by day. Rows with mShowWidget true stay
        // fully opaque.
        boolean isNight = VThemeIconUtils.isNightMode(context);
        if (isNight) {
            if (titleView != null) {
                titleView.setAlpha(mShowWidget ? 1f : 0.4f);
            }
            if (subtitleView != null) {
                subtitleView.setAlpha(mShowWidget ? 1f : 0.4f);
            }
        } else {
            if (titleView != null) {
                titleView.setAlpha(mShowWidget ? 1f : 0.3f);
            }
            if (subtitleView != null) {
                subtitleView.setAlpha(mShowWidget ? 1f : 0.3f);
            }
        }
    }

    public int getCardType() {
        return mCardType;
    }

    public int getLastCardType() {
        return mLastCardType;
    }

    public void setCardMargin(int margin) {
        if (PreferenceGroupAdapter.isCardStyle)
            mCardMargin = margin;
    }

    /**
     * Does nothing when card style is off. Codes map as follows: 1 pads top and bottom with no
     * divider; 2 pads the top only and shows a divider; 3 pads the bottom only with no divider; 4
     * adds no padding and shows a divider; any other code adds nothing and hides the divider. For
     * example, type 2 gives 4dp top, 0 bottom and a divider.
     */
    public void setCardType(int cardType) {
        if (PreferenceGroupAdapter.isCardStyle) {
            mCardType = cardType;
            switch (mCardType) {
                case 1: {
                    increasePaddingTop(DEFAULT_CARD_PADDING);
                    increasePaddingBottom(DEFAULT_CARD_PADDING);
                    setCardCardDividerShow(false);
                    break;
                }
                case 2: {
                    increasePaddingTop(DEFAULT_CARD_PADDING);
                    increasePaddingBottom(0);
                    setCardCardDividerShow(true);
                    break;
                }
                case 4: {
                    increasePaddingTop(0);
                    increasePaddingBottom(0);
                    setCardCardDividerShow(true);
                    break;
                }
                case 3: {
                    increasePaddingTop(0);
                    increasePaddingBottom(DEFAULT_CARD_PADDING);
                    setCardCardDividerShow(false);
                    break;
                }
                default: {
                    increasePaddingTop(0);
                    increasePaddingBottom(0);
                    setCardCardDividerShow(false);
                    break;
                }
            }
        }
    }

    public void setCardCardDividerShow(boolean show) {
        mShowDividerLine = show;
    }

    public void setCardRadius(int radius) {
        // Setting both fields means a later updateRadius changes this radius only when it equals
        // the 12dp default.
        mDefaultCardRadius = mCardRadius = radius;
    }

    public void setCardSpacing(int spacing) {
        // Gives items with and without a title the same spacing.
        mTitleCardSpacing = mCardSpacing = spacing;
    }

    public void setNeedSelectedBackground(boolean needSelectedBackground) {
        mIsNeedSelectedBackground = needSelectedBackground;
    }

    public void setItemClick(boolean itemClick) {
        mIsItemClick = itemClick;
    }

    /**
     * With no bound view, the margin is stored for both list types, -1 included. Otherwise it
     * reflectively calls the VListBase method on each bound view, skips -1, and leaves the stored
     * fields unchanged. Failures are logged only in debug builds.
     */
    public void setMarginStartAndEnd(int margin) {
        DebugLog.logValue("setMarginStartAndEnd margin=", margin, TAG);
        if (mListContent == null && mListHeading == null) {
            mListContentSAEMargin = margin;
            mListHeadingSAEMargin = margin;
            return;
        }
        try {
            // getDeclaredMethod finds only methods declared on VListBase itself, and setAccessible
            // lets the call reach one that is not public.
            Method method = VListBase.class.getDeclaredMethod("setMarginStartAndEnd", new Class[]{int.class});
            method.setAccessible(true);
            if (mListContent != null) {
                if (margin != -1)
                    method.invoke(mListContent, margin);
            }
            if (mListHeading != null) {
                if (margin != -1)
                    method.invoke(mListHeading, margin);
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "setMarginStartAndEnd :", e);
            }
        }
    }

    /**
     * Empty in this class, so the value passed is ignored.
     */
    public void setMarginEndDiff(int marginEndDiff) {
    }

    public void setItemClickBackground(int itemClickBackground) {
        this.mItemClickBackground = itemClickBackground;
    }

    public void setCardBackground(int cardBackground) {
        this.mCardBackground = cardBackground;
    }

    public void setDividerLineColor(int lineColor) {
        this.mCardDividerColor = lineColor;
    }

    public void showDividerLine(boolean show, boolean isFixBottom) {
        // Besides the divider flag, this also records isFixBottom in mHalfDividerLine.
        mShowDividerLine = show;
        mHalfDividerLine = isFixBottom;
    }

    /**
     * radius 全局
     **/
    public void updateRadius(int level) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, DebugLog.buildMessage("updateRadius level=", level, ",VPixelUtils.dp2Px(12)=").append(VPixelUtils.dp2Px(12)).toString());
        }
        // Acts only while no custom radius was set. Level 0 gives 4dp, 2 gives 17dp, 3 gives 24dp,
        // and any other level gives 12dp. For example, level 3 on an untouched item sets
        // mCardRadius to 24dp; after setCardRadius(20dp) the same call changes nothing.
        if (mDefaultCardRadius == DEFAULT_CARD_RADIUS) {
            switch (level) {
                case CORNER_RADIUS_SMALL_LEVEL: {
                    mCardRadius = VPixelUtils.dp2Px(4);
                    break;
                }
                case CORNER_RADIUS_MEDIUM_LEVEL: {
                    mCardRadius = VPixelUtils.dp2Px(17);
                    break;
                }
                case CORNER_RADIUS_LARGE_LEVEL: {
                    mCardRadius = VPixelUtils.dp2Px(24);
                    break;
                }
                default: {
                    mCardRadius = VPixelUtils.dp2Px(12);
                    break;
                }
            }
        }
    }

    public boolean isAllowNotify() {
        // Always true in this class.
        return true;
    }

    public void showCardListItemSelector() {
        // Does nothing until a VListContent is bound.
        if (mListContent != null)
            mListContent.refreshSelector();
    }

    public void setFollowSystemColor(boolean follow) {
        mFollowSystemColor = follow;
    }

    /**
     * 跟随系统变色分组标题
     */
    public void categoryFollowSystemColor(final Context context, final TextView titleView) {
        // A null titleView registers no callbacks. Otherwise the title uses neutral index 70 by
        // day and 50 at night, or the category title colour resource as its default.
        if (titleView != null)
            VThemeIconUtils.setSystemColorOS4(context, VThemeIconUtils.getFollowSystemColor(), new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public void setMyDynamicColor() {
                    titleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
                }

                @Override
                public void setMyDynamicColorNightMode() {
                    titleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
                }

                @Override
                public void setViewDefaultColor() {
                    try {
                        titleView.setTextColor(context.getResources().getColor(PreferenceResUtils.getCategoryTitleColorResID()));
                    } catch (Exception e) {
                        VLogUtils.e(TAG, titleView.getText() + " categoryFollowSystemColor title error:", e);
                    }
                }

            });
    }

    public VListContent getListContent() {
        return mListContent;
    }

    public VListHeading getListHeading() {
        return mListHeading;
    }

    public View getCustomWidgetView() {
        return mWidgetView;
    }

    public boolean getCustomWidget() {
        return mHasCustomWidget;
    }


    public Object getWaitListener() {
        return mMoveButtonWaitListener;
    }

    public void setCustomWidget(boolean hasCustomWidget) {
        mHasCustomWidget = hasCustomWidget;
    }

    public void setIconSize(int iconSize) {
        mAppIconSize = iconSize;
    }

    public boolean isCardDividerShow() {
        return mShowDividerLine;
    }

    public void enableCustomWidgetAlpha(View customWidget, boolean isEnable) {
        // Only VListContent views are handled. Other views, and null, return without change.
        if (!(customWidget instanceof VListContent)) {
            return;
        }
        try {
            // The method is looked up on VListBase and invoked on the VListContent, so it must be
            // declared on the base class.
            Method method = VListBase.class.getDeclaredMethod("enableCustomWidgetAlpha", new Class[]{boolean.class});
            method.setAccessible(true);
            method.invoke(((VListContent) customWidget), isEnable);
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "enableCustomWidgetAlpha :", e);
            }
        }
    }

    public void setUpVivoAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        try {
            // Returns when the static lookup failed, leaving mSummaryEx and mShowDivider as they
            // were. Any exception below is ignored in the same way.
            if (sAttrPreferenceID == null || sAttrPreferenceID.length <= 0) {
                return;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, sAttrPreferenceID, defStyleAttr, defStyleRes);
            mSummaryEx = a.getText(sAttrPreferenceSummaryExID);
            // A missing showDivider attribute resets the divider to shown.
            mShowDivider = a.getBoolean(sAttrPreferenceShowDividerID, true);
            a.recycle();
        } catch (Exception e) {
        }
    }

    public void setDisableReuse(boolean disableReuse) {
        this.mDisableReuse = disableReuse;
    }
}
