/*
 * Hosts one of three title-bar widgets, picked from the merged ROM version, and forwards one
 * common title-bar API to whichever widget exists. The two-arg constructor reads the version and
 * sets mOSTitleType. onFinishInflate then builds the matching widget and adds it as a child: a
 * BbkTitleView, a VHoldingLayout whose header supplies the BbkTitleView, or a VToolbar. Almost
 * every method branches on mOSTitleType. The two older types share mBbkTitleView, partly through
 * reflection, while the VToolbar type delegates to mVToolbar, and several setters throw
 * RuntimeException on the older types. Menu clicks from both paths reach onMenuItemClick, which
 * passes them to the listener saved by setMenuItemClickListener.
 */
package com.torviria.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.VMenuItemImpl;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.common.BbkTitleView;
import com.vivo.common.animation.HoldingLayout;

/**
 * This class provides a unified approach to handling the differences between OS 1.0, OS 1.5, and OS 2.0 systems.
 * It encapsulates the specific implementations for each OS version to present a simplified interface.
 * When displaying or hiding the right area of the title bar, this class is suitable for situations that
 * may be compatible with OS 1.0 or OS 1.5 systems.
 *
 */

@Deprecated
@RestrictTo(RestrictTo.Scope.TESTS)
public class VToolBarMergeOSTitleLayout extends LinearLayout implements VToolbarInternal.OnMenuItemClickListener {
    private static final String TAG = "VToolBarMergeOSTitleLayout";
    /**
     * Set once by initOsTitleType during construction to one of the three OS_TITLE_TYPE constants;
     * every branch below compares against it.
     */
    protected int mOSTitleType;
    /**
     * BBKTITLEVIEW and HOLDINGLAYOUT are always handled alike, as the older path backed by
     * mBbkTitleView; only VTOOLBAR uses mVToolbar.
     */
    public static final int OS_TITLE_TYPE_BBKTITLEVIEW = 0x00000ff0;
    public static final int OS_TITLE_TYPE_HOLDINGLAYOUT = 0x00000ff1;
    public static final int OS_TITLE_TYPE_VTOOLBAR = 0x00000ff2;
    /**
     * Merged ROM version read in initOsTitleType; it chooses the title type and is also passed to
     * icon lookup and title centering.
     */
    protected float mRomVersion;
    //标准化id
    /** 屏幕右侧第一个（从右往左数） icon 按钮 */
    public static final int RIGHT_ICON_FIRST;
    /** 屏幕右侧第二个（从右往左数） icon 按钮 */
    public static final int RIGHT_ICON_SEC;
    /** 屏幕右侧第一个（从右往左数） 文本按钮（Index1 ）的左侧兼容 */
    public static final int RIGHT_ICON_ZERO = 0x0000ff51;
    /** Menu 的添加的 用户自定义 View */
    public static final int RIGHT_ICON_CONTAINER = 0x0000ff52;
    private Context mContext;
    private AttributeSet mAttributeSet;
    /**
     * Non-null only for the two older types; for HOLDINGLAYOUT it is taken from the holding
     * layout's header sub-views rather than created here.
     */
    private BbkTitleView mBbkTitleView;
    /**
     * Created only for the VTOOLBAR type; every VToolbar branch below dereferences it without a
     * check.
     */
    private VToolbar mVToolbar;
    private VHoldingLayout mHoldingLayout;
    //menu ，尺寸最小宽度高度的默认值
    private int menuViteMinimumWidth;
    /**
     * Read together with the width in the constructor; both set the minimum size of icon-only menu
     * views.
     */
    private int menuViteMinimunHeight;
    //menu ，icon 尺寸限制
    private int mMaxIconSize;
    /**
     * Target of onMenuItemClick; while null, every menu click reports false (not handled).
     */
    private VToolbarInternal.OnMenuItemClickListener userMenuItemClickListener;
    private VToolbarInternal.OnMenuItemClickListener userMenuItemClickListenerNew;
    /**
     * Last value given to setSubtitle, kept so setSubTitleViewVisible(true) can put it back on the
     * VToolbar, which hides a subtitle only by receiving null.
     */
    private CharSequence subtitleText;
    private boolean isEditMode = false;

    static {
        // 先加载 BbkTitleView
        int bbkIconId = BbkTitleView.a;
        // These two ids are assigned in the static block rather than inline, so they are not
        // compile-time constants: other classes read them at run time and cannot use them as
        // switch case labels.
        RIGHT_ICON_FIRST = 0x0000ff4f;
        RIGHT_ICON_SEC = 0x0000ff50;
    }

    public VToolBarMergeOSTitleLayout(Context context) {
        // Passes null attributes, so each widget created later in onFinishInflate also gets a null
        // AttributeSet.
        this(context, null);
        // Built in code, so no inflation calls onFinishInflate; it is called here to create the
        // title widget.
        onFinishInflate();
    }

    /**
     * Inflation path; it does not create the title widget, which happens when inflation calls
     * onFinishInflate. initOsTitleType must run here first because onFinishInflate branches on the
     * type it sets.
     */
    public VToolBarMergeOSTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mAttributeSet = attrs;
        menuViteMinimumWidth = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
        menuViteMinimunHeight = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_menu_item_height_rom13_5);
        // The icon size cap equals the minimum menu width, so the scaling in
        // resetMenuViewMiniWidthHeight_IconOffset never makes an icon wider than its minimum slot.
        mMaxIconSize = menuViteMinimumWidth;
        initOsTitleType();
        setOrientation(VERTICAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The title widget spans the full width and wraps its height; only the HOLDINGLAYOUT
        // branch overrides the height, because that widget also takes in this layout's other
        // children.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW) {
            mBbkTitleView = new BbkTitleView(mContext, mAttributeSet);
            // Inserted at index 0 so the title sits above any children already inflated into this
            // vertical layout.
            addView(mBbkTitleView, 0, layoutParams);
        } else if (mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mHoldingLayout = new VHoldingLayout(mContext, mAttributeSet);
            layoutParams.height = LayoutParams.MATCH_PARENT;
            // Moves each inflated child into the holding layout. Removing a child from this layout
            // shifts later children down one index, so i-- revisits the same index: with children
            // A and B, i=0 moves A, i drops to -1 and returns to 0, and B is moved next.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != null && child != mHoldingLayout) {
                    if (child.getParent() != null) {
                        ((ViewGroup) child.getParent()).removeView(child);
                        i--;
                    }
                    ((ViewGroup) mHoldingLayout).addView(child);
                }
            }
            // Added only after the loop, so the loop never meets the holding layout itself.
            addView(mHoldingLayout, layoutParams);
            // Called by hand because the holding layout was built in code; the BbkTitleView is
            // then read from its header sub-views under the key "BbkTitleView".
            mHoldingLayout.onFinishInflate();
            mBbkTitleView = (BbkTitleView) mHoldingLayout.getHeaderSubViews().get("BbkTitleView");
        } else {
            mVToolbar = new VToolbar(mContext, mAttributeSet);
            addView(mVToolbar, 0, layoutParams);
            // Built in code like the holding layout, so its onFinishInflate is also called
            // explicitly.
            mVToolbar.onFinishInflate();
        }
    }

    /**
     * Version 14.0 and above gives VTOOLBAR, 11.0 to 11.5 inclusive gives HOLDINGLAYOUT, and
     * everything else gives BBKTITLEVIEW (e.g. 11.5 is HOLDINGLAYOUT, 12.0 and 13.0 are
     * BBKTITLEVIEW). The type must stay fixed after onFinishInflate, which builds only the widget
     * for the type in force then.
     */
    public void initOsTitleType() {
        mRomVersion = VRomVersionUtils.getMergedRomVersion(mContext);
        if (mRomVersion >= 14.0f) {
            mOSTitleType = OS_TITLE_TYPE_VTOOLBAR;
        } else if (mRomVersion >= 11.0f && mRomVersion <= 11.5f) {
            mOSTitleType = OS_TITLE_TYPE_HOLDINGLAYOUT;
        } else {
            mOSTitleType = OS_TITLE_TYPE_BBKTITLEVIEW;
        }
    }

    public float getRomVersion() {
        return mRomVersion;
    }

    /**
     * 获取系统标题类型
     * @return mOSTitleType 内部自动识别的OS 版本类型
     */
    public int getOSTitleType() {
        return mOSTitleType;
    }

    public BbkTitleView getBbkTitleView() {
        return mBbkTitleView;
    }

    public VToolbar getVToolbar() {
        return mVToolbar;
    }

    public HoldingLayout getHoldingLayout() {
        return mHoldingLayout;
    }

    /**
     * 获取左侧按钮
     * @return View
     */
    @SuppressLint("RestrictedApi")
    public View getLeftButton() {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return mBbkTitleView.getLeftButton();
        }
        return mVToolbar.getLeftButton();
    }

    /**
     * 获取导航按钮
     * @return View
     */
    @SuppressLint("RestrictedApi")
    public View getNavigationView() {
        // On the older path this returns the same left button as getLeftButton; only VToolbar has
        // a distinct navigation button view.
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return mBbkTitleView.getLeftButton();
        }
        return mVToolbar.getNavButtonView();
    }

    /**
     * 获取内置菜单第一个button
     * @return View
     */
    public View getMenuIndex0View() {
        // Index 0 means the BbkTitleView right button on the older path, and the menu item with id
        // RIGHT_ICON_ZERO on VToolbar.
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return mBbkTitleView.getRightButton();
        }
        return mVToolbar.getMenuItemView(RIGHT_ICON_ZERO);
    }

    /**
     * 获取内置菜单第二个button，
     * OS1.0和OS1.5： 通过 getIconViewById 获取
     * OS2.0： VToolbar 中 id 为 RIGHT_ICON_FIRST 的item
     * @return View
     */
    public View getMenuIndex1View() {
        // On the older path the lookup goes through reflection and yields null when the reflected
        // call does not return a View.
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return getBBKIconViewById(RIGHT_ICON_FIRST);
        }
        return mVToolbar.getMenuItemView(RIGHT_ICON_FIRST);
    }

    /**
     * 添加或更新右侧第一个图标菜单项，OS1.0和OS1.5不支持
     */
    public int addMenuIndex0Icon(int res_id) {
        // The older types reject this with a RuntimeException rather than ignoring it. On
        // VToolbar, an existing item is updated instead of added again, so repeated calls keep one
        // item; the returned id lets click handlers match it with isMenuIndex0.
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            throw new RuntimeException("This is a RuntimeException");
        }
        if (mVToolbar.containsMenuItem(RIGHT_ICON_ZERO)) {
            mVToolbar.updateMenuItem(RIGHT_ICON_ZERO, decodeDefaultResId(res_id));
        } else {
            mVToolbar.addMenuItem(decodeDefaultResId(res_id), RIGHT_ICON_ZERO);
        }
        return RIGHT_ICON_ZERO;
    }

    public int addMenuIndex0Text(CharSequence title) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            throw new RuntimeException("This is a RuntimeException");
        }
        // Returns whatever VToolbar returns for the new text item, unlike the icon variant, which
        // always returns RIGHT_ICON_ZERO.
        return mVToolbar.addMenuTextItem(title, RIGHT_ICON_ZERO, 0);
    }

    public int addMenuIndex1Icon(int res_id) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            throw new RuntimeException("This is a RuntimeException");
        }
        if (mVToolbar.containsMenuItem(RIGHT_ICON_FIRST)) {
            mVToolbar.updateMenuItem(RIGHT_ICON_FIRST, decodeDefaultResId(res_id));
        } else {
            // Same update-or-add rule as addMenuIndex0Icon, keyed by RIGHT_ICON_FIRST; the icon id
            // is passed through decodeDefaultResId on both branches.
            mVToolbar.addMenuItem(decodeDefaultResId(res_id), RIGHT_ICON_FIRST, 1);
        }
        return RIGHT_ICON_FIRST;
    }

    public int addMenuIndex1Text(CharSequence title) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            throw new RuntimeException("This is a RuntimeException");
        }
        return mVToolbar.addMenuTextItem(title, RIGHT_ICON_FIRST, 1);
    }

    /**
     * 【说明】OS1.0和OS1.5不支持添加PopupView
     * 获取内置菜单Popup按钮view
     * @return View
     */
    public View getMenuPopupView() {
        // The older path looks the popup up by RIGHT_ICON_SEC through reflection; isMenuPopView
        // accepts that id too.
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return getBBKIconViewById(RIGHT_ICON_SEC);
        } else {
            return mVToolbar.getMenuItemView(RIGHT_ICON_SEC);
        }
    }

    public int setPopupViewDrawable(int res_id) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            throw new RuntimeException("This is a RuntimeException");
        } else {
            // The popup is made visible before its drawable is set. The returned 0x0000fff1 is the
            // same id getPopupView queries and isMenuPopView accepts.
            mVToolbar.setPopupViewVisibility(true);
            mVToolbar.setPopupViewDrawable(decodeDefaultResId(res_id));
        }
        return 0x0000fff1;
    }

    /**
     * 添加用户自定义菜单View，返回菜单项id
     */
    public int addMenuView(View customView) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            // The reflected call's result is not checked, and the error is logged every time;
            // RIGHT_ICON_CONTAINER is still returned below.
            VReflectionUtils.invokeMethod(mBbkTitleView, "addContainerView", new Class[]{View.class}, new Object[]{customView});
            VLogUtils.e(TAG, "addMenuView: you romversion is low; not support mBbkTitleView.addContainerView(view)");
        } else {
            // On VToolbar the id comes from addMenuView itself, which is given
            // RIGHT_ICON_CONTAINER and 3.
            return mVToolbar.addMenuView(customView, RIGHT_ICON_CONTAINER, 3);
        }
        return RIGHT_ICON_CONTAINER;
    }

    /**
     * 获取内置菜单Popup按钮view，OS1.0和OS1.5系统上返回标题栏最后一个子View
     * @return View
     */
    public View getPopupView() {
        View target = null;
        // The older path takes the last child of the BbkTitleView, descending one level when that
        // child is a ViewGroup. For children [left, center, group(a, b)] the result is b; with no
        // children the result stays null, and an empty group gives getChildAt(-1), which returns
        // null.
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            int count = mBbkTitleView.getChildCount();
            if (count > 0) {
                View tem = mBbkTitleView.getChildAt(count - 1);
                if (tem instanceof ViewGroup) {
                    target = ((ViewGroup) tem).getChildAt(((ViewGroup) tem).getChildCount() - 1);
                } else {
                    target = tem;
                }
            }
        } else {
            target = mVToolbar.getMenuItemView(0x0000fff1);
        }
        return target;
    }

    public int setPopupViewVisibility(boolean visibility) {
        // Only VToolbar can show or hide the popup; the return value is the popup id used by
        // getPopupView.
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            throw new RuntimeException("This is a RuntimeException");
        } else {
            mVToolbar.setPopupViewVisibility(visibility);
        }
        return 0x0000fff1;
    }

    /**
     * 获取右侧按钮
     *
     * @return View
     */
    @SuppressLint("RestrictedApi")
    public View getRightButton() {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return mBbkTitleView.getRightButton();
        }
        return mVToolbar.getRightButton();
    }

    /**
     * 获取中间标题View
     *
     * @return TextView
     */
    @SuppressLint("RestrictedApi")
    public TextView getCenterTitleView() {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return mBbkTitleView.getCenterView();
        }
        return mVToolbar.getCenterTitleView();
    }

    /**
     * 获取主标题View
     *
     * @return TextView
     */
    @SuppressLint("RestrictedApi")
    public TextView getTitleView() {
        // On the older path the title and center title are the same view, so getTitleView and
        // getCenterTitleView return one object.
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            return mBbkTitleView.getCenterView();
        }
        return mVToolbar.getTitleTextView();
    }

    /**
     * 设置中间标题的文本
     *
     * @param text The text to set to the title view
     */
    public void setCenterTitleText(CharSequence text) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.setCenterText(text);
        } else {
            mVToolbar.setCenterTitleText(text);
        }
    }

    /**
     * Sets text to be displayed in the subtitle view.
     *
     * @param subtitle Subtitle to set
     */
    public void setSubtitle(CharSequence subtitle) {
        // Stored before branching, so setSubTitleViewVisible can restore it later on either path.
        this.subtitleText = subtitle;
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            // Null or empty text hides the sub view instead of showing an empty line; non-empty
            // text shows it before setting the text.
            if (TextUtils.isEmpty(subtitle)) {
                mBbkTitleView.setCenterSubViewVisible(false);
            } else {
                mBbkTitleView.setCenterSubViewVisible(true);
                mBbkTitleView.setCenterSubText(subtitle);
            }
        } else {
            mVToolbar.setSubtitle(subtitle);
        }
    }

    /**
     * 子标题的显示和隐藏
     */
    public void setSubTitleViewVisible(boolean setSubTitleViewVisible) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            mBbkTitleView.setCenterSubViewVisible(setSubTitleViewVisible);
        } else {
            // Hiding passes null; showing re-sends the saved subtitle, so if setSubtitle was never
            // called, showing still displays nothing.
            mVToolbar.setSubtitle(setSubTitleViewVisible ? subtitleText : null);
        }
    }

    public void setLeftButtonText(CharSequence text) {
        // Button texts, the navigation icon and the navigation listener are supported only on
        // VToolbar; the older types throw RuntimeException.
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            throw new RuntimeException("This is a RuntimeException");
        }
        mVToolbar.setLeftButtonText(text);
    }

    public void setRightButtonText(CharSequence text) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            throw new RuntimeException("This is a RuntimeException");
        }
        mVToolbar.setRightButtonText(text);
    }

    public void setNavigationIcon(int res_id) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            throw new RuntimeException("This is a RuntimeException");
        }
        mVToolbar.setNavigationIcon(decodeDefaultResId(res_id));
    }

    /**
     * 转换默认图标资源id
     */
    private int decodeDefaultResId(int res_id) {
        // 先加载 BbkTitleView
        int bbkIconId = BbkTitleView.a;
        // On the older path the three listed ids are cleared to 0, so no icon is set for them
        // there.
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            switch (res_id) {
                case 3859:
                case 3857:
                case 3874:
                    res_id = 0;
                    break;
                default:
                    // A zero id passes through unchanged. Any other id is swapped for the result
                    // of getInternalResourceStatic when isAvailableResId accepts that result, and
                    // kept otherwise.
                    if (0 != res_id
                            && 0 != res_id
                            && 0 != res_id
                            && 0 != res_id
                            && 0 != res_id) {
                        int temp = VToolBarDefaultIcon.getInternalResourceStatic(res_id, mContext, mRomVersion);
                        if (VResUtils.isAvailableResId(temp)) {
                            res_id = temp;
                        }
                    }
                    break;
            }
        } else {
            // On the VToolbar path a zero id becomes 3859, so the caller's 0 selects that id; any
            // non-zero id is returned unchanged.
            if (0 == res_id) {
                res_id = 3859;
            } else if (0 == res_id) {
                res_id = 3857;
            } else if (0 == res_id) {
                res_id = 3874;
            }
        }
        return res_id;
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            throw new RuntimeException("This is a RuntimeException");
        }
        mVToolbar.setNavigationOnClickListener(listener);
    }

    @SuppressLint("RestrictedApi")
    public void setMenuItemClickListener(VToolbarInternal.OnMenuItemClickListener listener) {
        // Stored before branching, so onMenuItemClick reaches the same listener on both paths.
        userMenuItemClickListener = listener;
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            // The older path wraps each right-button click in a new VMenuItemImpl with id
            // RIGHT_ICON_ZERO and the button text as its title. The user listener therefore sees
            // the same id as the VToolbar index-0 item, and isMenuIndex0 returns true for it.
            mBbkTitleView.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VMenuItemImpl vMenuItem = new VMenuItemImpl(mContext);
                    onMenuItemClick(vMenuItem.initActionView(RIGHT_ICON_ZERO, 0, v, getBBKTitleViewBtnStr(v)));
                }
            });
        } else {
            // VToolbar clicks are routed through this object's onMenuItemClick, not straight to
            // the user listener.
            mVToolbar.setMenuItemClickListener(this);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (userMenuItemClickListener == null) {
            return false;
        }
        return userMenuItemClickListener.onMenuItemClick(item);
    }

    private String getBBKTitleViewBtnStr(View v) {
        String id = null;
        // Returns the button text as a String, and null for a non-TextView or null text;
        // concatenating with "" turns the CharSequence into a String.
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            if (textView.getText() != null) {
                id = textView.getText() + "";
            }
        }
        return id;
    }

    private void resetMenuViewMiniWidthHeight_IconOffset(View view) {
        if (view == null) {
            return;
        }
        // Acts only on a TextView with empty text, i.e. an icon-only menu view; anything else is
        // left as it is.
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (!TextUtils.isEmpty(textView.getText())) {
            return;
        }
        VViewUtils.setMinimumWidth(view, menuViteMinimumWidth);
        VViewUtils.setMinimumHeight(view, menuViteMinimunHeight);
        // The background is moved into the left compound drawable, scaled to fit mMaxIconSize and
        // centered horizontally. With a cap of 48 and a 96x60 background: scale 0.5 gives 48x30 at
        // offset 0.
        Drawable background = textView.getBackground();
        textView.setBackground(null);
        int width = background.getIntrinsicWidth();
        int height = background.getIntrinsicHeight();
        // 按最小宽度和最大图标尺寸等比缩放
        if (width > menuViteMinimumWidth) {
            float scale = (float) menuViteMinimumWidth / width;
            width = mMaxIconSize;
            height = (int) (height * scale);
        }
        // A background that is still too tall is scaled by height. With a 24x72 background and a
        // cap of 48, it becomes 16x48, offset (48-16)/2=8, giving bounds 8..24.
        if (height > mMaxIconSize) {
            width = (int) (width * ((float) mMaxIconSize / height));
            height = mMaxIconSize;
        }
        Rect rect = new Rect(0, 0, width, height);
        rect.offset((mMaxIconSize - width) / 2, 0);
        background.setBounds(rect);
        textView.setCompoundDrawables(background, null, null, null);
    }

    /**
     * Each isMenu* check is null-safe and compares only the item id with a fixed id, so it works
     * for items from either path.
     */
    public static boolean isMenuIndex0(MenuItem menuItem) {
        if (menuItem == null) {
            return false;
        }
        return menuItem.getItemId() == RIGHT_ICON_ZERO;
    }

    public static boolean isMenuIndex1(MenuItem menuItem) {
        if (menuItem == null) {
            return false;
        }
        return menuItem.getItemId() == RIGHT_ICON_FIRST;
    }

    public static boolean isMenuPopView(MenuItem menuItem) {
        if (menuItem == null) {
            return false;
        }
        // Both popup ids count: RIGHT_ICON_SEC from the older path and 0x0000fff1 from
        // setPopupViewDrawable and setPopupViewVisibility.
        return menuItem.getItemId() == RIGHT_ICON_SEC || menuItem.getItemId() == 0x0000fff1;
    }

    public static boolean isMenuAddView(MenuItem menuItem) {
        if (menuItem == null) {
            return false;
        }
        return menuItem.getItemId() == RIGHT_ICON_CONTAINER;
    }

    public void setHighLightColor(boolean highlightMode, int defaultColor) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            // On the older path the flag picks the reflected method: true calls setHighlightColor
            // and false calls setTextLineColor, both with the same color.
            if (highlightMode == true) {
                VReflectionUtils.invokeMethod(mBbkTitleView, "setHighlightColor", new Class[]{int.class}, new Object[]{defaultColor});
            } else {
                VReflectionUtils.invokeMethod(mBbkTitleView, "setTextLineColor", new Class[]{int.class}, new Object[]{defaultColor});
            }
        } else {
            mVToolbar.setHighlightColor(highlightMode, defaultColor);
        }
    }

    private View getBBKIconViewById(int id) {
        // A null result also gives null here, since instanceof is false for null.
        Object obj = VReflectionUtils.invokeMethod(mBbkTitleView, "getIconViewById", new Class[]{int.class}, new Object[]{id});
        if (obj instanceof View) {
            return (View) obj;
        } else {
            return null;
        }
    }

    public void setHeadingLevel(int level, boolean isEnable) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            // The older path turns the level into a boolean (level 1 is true, level 2 is false)
            // and ignores isEnable.
            VReflectionUtils.invokeMethod(mBbkTitleView, "setHeadingLevel", new Class[]{boolean.class}, new Object[]{level == 1});
        } else {
            mVToolbar.setHeadingLevel(level, isEnable);
        }
    }

    public void setTitle(CharSequence title) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            // On the older path setTitle and setCenterTitleText write the same center text.
            mBbkTitleView.setCenterText(title);
        } else {
            mVToolbar.setTitle(title);
        }
    }

    public void setEditMode(boolean isEditMode) {
        // Stored before branching so isEditMode reports it on both paths.
        this.isEditMode = isEditMode;
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            if (isEditMode) {
                // Edit mode forces the main title to the center; leaving it restores the centering
                // chosen by VToolbarUtils.romMergeTitleCenter for this ROM version.
                VReflectionUtils.invokeMethod(mBbkTitleView, "setMainTitleViewCenter", new Class[]{boolean.class}, new Object[]{Boolean.TRUE});
            } else {
                VReflectionUtils.invokeMethod(mBbkTitleView, "setMainTitleViewCenter", new Class[]{boolean.class},
                        new Object[]{VToolbarUtils.romMergeTitleCenter(mRomVersion, 2, false, null)});
            }
        } else {
            mVToolbar.setEditMode(isEditMode);
        }
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setTitleDividerVisibility(boolean visible) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            throw new RuntimeException("This is a RuntimeException");
        } else {
            mVToolbar.setTitleDividerVisibility(visible);
        }
    }

    public void setVerHighLightVisiable(boolean visibility, boolean isScrollChangHByH) {
        if (mOSTitleType == OS_TITLE_TYPE_BBKTITLEVIEW || mOSTitleType == OS_TITLE_TYPE_HOLDINGLAYOUT) {
            // The older path acts only when visibility is false and then passes isScrollChangHByH;
            // a true visibility does nothing. VToolbar ignores visibility and uses
            // isScrollChangHByH alone.
            if (!visibility) {
                VReflectionUtils.invokeMethod(mBbkTitleView, "setTextLineVisibility", new Class[]{boolean.class}, new Object[]{isScrollChangHByH});
            }
        } else {
            mVToolbar.setHighlightVisibility(isScrollChangHByH);
        }
    }

    public void setHoldingLayoutInterceptEnabled(boolean interceptEnabled) {
        // Only the HOLDINGLAYOUT type has a holding layout; the other types ignore the call.
        if (getOSTitleType() == VToolBarMergeOSTitleLayout.OS_TITLE_TYPE_HOLDINGLAYOUT) {
            getHoldingLayout().setInterceptEnabled(interceptEnabled);
        }
    }
}
