/*
 * Holds toolbar menu item views in a vertically centered row, keeps them sorted by menu order, and
 * sends their clicks to one listener. addCustomView and creatMenuItem each build a VMenuItemImpl,
 * insert its view through addMenuViewByOrder and return the item. onClick maps the clicked view
 * back to its VMenuItemImpl through VToolbarBaseUtils.getMenuItemImpl and forwards it to the
 * listener. removeMenuItem removes a child found by id, and loadVToolbarColorFromAttrs pushes
 * theme colors down to VMenuItemView children.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.view.VMenuItemImpl;
import androidx.appcompat.widget.view.VMenuItemView;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarBaseUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VActionMenuViewInternal extends LinearLayout implements View.OnClickListener {

    /**
     * Set by setOnMenuItemClickListener; while it is null, onClick drops every click.
     */
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Handed to every item this view creates; it is null when the view is built through the
     * AttributeSet constructors.
     */
    private final VToolbarInternal mVToolbarInternal;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public VActionMenuViewInternal(Context context, VToolbarInternal vToolbarInternal) {
        this(context, null, -1, -1, vToolbarInternal);
        // Only this constructor gives the container a fixed view id.
        setId(R.id.torviria_vtoolbar_vtoolbarinternal_menulayout_container_rom14_0);
    }

    public VActionMenuViewInternal(Context context, AttributeSet attrs) {
        this(context, attrs, -1, -1, null);
    }

    public VActionMenuViewInternal(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1, null);
    }

    /**
     * The other three constructors all delegate here, so init runs exactly once per instance.
     */
    public VActionMenuViewInternal(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbarInternal vToolbarInternal) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mVToolbarInternal = vToolbarInternal;
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * add custom view to VToolbar
     *
     * @param id     menu id
     * @param order  menu order
     * @param action ActionView
     * @return vMenuItemImpl
     */
    public VMenuItemImpl addCustomView(int id, int order, View action) {
        VMenuItemImpl vMenuItemImpl = new VMenuItemImpl(getContext());
        vMenuItemImpl.initActionView(id, order, action, null, mVToolbarInternal);
        vMenuItemImpl.setGravity(Gravity.CENTER);
        vMenuItemImpl.setMenuViewUIMode(-1);
        if (!action.hasOnClickListeners()) {// action没有单独设置点击监听则点击监听就是vMenuItemImpl
            vMenuItemImpl.setOnClickListener(this);
        }
        // The press animation goes on the caller's view, which is also the view inserted into the
        // row.
        VViewUtils.setClickAnimByTouchListener(action);
        // The custom view fills the row's height, while text menu views only wrap their content.
        addMenuViewByOrder(action, order, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return vMenuItemImpl;
    }

    /**
     * creat vtoolbar MenuItemImpl
     *
     * @param id    menu id
     * @param order menu order
     * @param title menu title
     * @return vMenuItemImpl
     */
    public VMenuItemImpl creatMenuItem(int id, int order, CharSequence title, @VToolbar.MenuViewUIMode int uiMode) {
        VMenuItemImpl vMenuItemImpl = new VMenuItemImpl(getContext());
        vMenuItemImpl.initVMenuView(id, order, title, mVToolbarInternal);
        vMenuItemImpl.setGravity(Gravity.CENTER);
        vMenuItemImpl.setMenuViewUIMode(uiMode);
        vMenuItemImpl.setOnClickListener(this);
        // The press animation and the inserted child are both the item's menu view, not the
        // VMenuItemImpl itself.
        VViewUtils.setClickAnimByTouchListener(vMenuItemImpl.getVMenuView());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addMenuViewByOrder(vMenuItemImpl.getVMenuView(), order, layoutParams);
        return vMenuItemImpl;
    }

    /**
     * remove vtoolbar MenuItem
     */
    public boolean removeMenuItem(int id) {
        // Returns false without changing anything when no child matches the id.
        View vMenuItemImplView = VToolbarBaseUtils.getMenuItemView(this, id);
        if (vMenuItemImplView == null) {
            return false;
        }
        removeView(vMenuItemImplView);
        return true;
    }

    // inserts the view after the last child whose menu order is not greater than the given order
    private void addMenuViewByOrder(View view, int order, LayoutParams params) {
        // Stays 0 when no child qualifies, so the new view goes to the front; an empty row also
        // gives 0.
        int index = 0;
        // Scans from the end. At i == 0, getChildAt(-1) returns null and the loop ends. For
        // example, with child orders 1, 3, 5 and a new order of 3, i == 3 sees 5 and skips it,
        // then i == 2 sees 3 and sets index 2, so an equal order lands after the existing item.
        for (int i = getChildCount(); i >= 0; i--) {
            View v = getChildAt(i - 1);
            if (v == null) {
                break;
            }
            VMenuItemImpl vMenuItemImpl = VToolbarBaseUtils.getMenuItemImpl(v);
            // Children with no VMenuItemImpl are skipped and cannot anchor the insertion point.
            if (vMenuItemImpl != null && vMenuItemImpl.getOrder() <= order) {
                index = i;
                break;
            }
        }
        addView(view, index, params);
    }

    /**
     * load toolbar colors of the menu item views from attrs
     *
     * @param a typeArray
     * @param isDarkTheme isDarkTheme
     */
    public void loadVToolbarColorFromAttrs(TypedArray a, boolean isDarkTheme) {
        // Only VMenuItemView children are recolored; custom action views are left as they are.
        for (int i = 0; i < getChildCount(); i++) {
            View menuItemView = getChildAt(i);
            if (menuItemView instanceof VMenuItemView) {
                VMenuItemView v = (VMenuItemView) menuItemView;
                v.loadVToolbarColorFromAttrs(a, isDarkTheme);
            }
        }
    }

    @Override
    public void onClick(View v) {
        VMenuItemImpl vMenuItemImpl = VToolbarBaseUtils.getMenuItemImpl(v);
        // The listener's boolean result is ignored, and clicks on views with no menu item are
        // dropped.
        if (mOnMenuItemClickListener != null && vMenuItemImpl != null) {
            mOnMenuItemClickListener.onMenuItemClick(vMenuItemImpl);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }
}
