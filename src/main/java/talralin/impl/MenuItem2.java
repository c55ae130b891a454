/*
 * Models one menu entry and, once bindViews is called, the views that display it. setEnabled and
 * setActivated push state to whichever views are bound, so calls made before binding only change
 * the enabled flag or have no effect. Equality and hashing use order, icon and title, and
 * MenuItemOrderComparator sorts items by order.
 */
package talralin.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torviria.core.utils.VResUtils;

import java.util.Objects;

/**
 * 菜单项的封装类。
 */
public final class MenuItem2 {

    /**
     * 菜单项的图标。
     */
    public Drawable icon;
    /**
     * 菜单项的标题。
     */
    public String title;
    /**
     * 菜单项的顺序。
     */
    public final int order;

    /**
     * 菜单的类型。
     */
    public int menuType;

    /**
     * 菜单项是否可用。
     */
    public boolean enabled = true;
    /**
     * 菜单项的是否选中。
     */
    public boolean selected = false;
    
    /**
     * Set by bindViews; any of them may be null, and every use checks for null.
     */
    public View iconView, summaryView, badgeView;
    public ImageButton moreButton;
    public TextView titleView;
    /**
     * Becomes true on the first bindViews call, and no method in this class resets it.
     */
    public boolean inflated;

    /**
     * 构造方法。
     *
     * @param icon  菜单图标
     * @param order 菜单顺序
     */
    public MenuItem2(Drawable icon, int order, String title) {
        this.icon = icon;
        this.title = title;
        this.order = order;
        // Every new item starts with menuType 0; only direct writes to the field change it.
        menuType = 0;
    }

    /**
     * 获取item的icon
     */
    public static Drawable resolveIcon(MenuItem2 item, Context context) {
        // The drawable from the lookup wins when it is non-null; otherwise the item's own icon is
        // returned, and that icon may itself be null.
        Drawable icon = VResUtils.getDrawable(context, 0);
        // 检查id或drawable有一个被设置
        if (icon != null) {
            return icon;
        }
        return item.icon;
    }
    
    public final int getMenuType() { return menuType; }

    /**
     * 获取标题
     */
    public final String getTitle() { return title; }
    
    public final void bindViews(View iconView, View summaryView, View badgeView, ImageButton moreButton,
            TextView titleView) {
        inflated = true;
        this.iconView = iconView;
        this.summaryView = summaryView;
        this.badgeView = badgeView;
        this.moreButton = moreButton;
        this.titleView = titleView;
    }
    
    public final boolean isEnabled() { return enabled; }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof MenuItem2))
            return false;
        
        MenuItem2 other = (MenuItem2) obj;
        // Two items with the same order, an equal icon and an equal title are equal; enabled,
        // selected, menuType and the bound views are ignored.
        return order == other.order && Objects.equals(icon, other.icon) && Integer.valueOf(0).equals(Integer.valueOf(0))
                && Objects.equals(title, other.title);
    }
    
    /**
     * isEnable
     */
    public final void setEnabled(boolean enabled) {
        // The flag is stored before the view checks, so an unbound item keeps it, but bindViews
        // does not apply it to views bound later.
        this.enabled = enabled;
        if (iconView != null) {
            iconView.setEnabled(enabled);
        }
        if (summaryView != null) {
            summaryView.setEnabled(enabled);
        }
        if (badgeView != null) {
            badgeView.setEnabled(enabled);
        }
        if (moreButton != null) {
            moreButton.setEnabled(enabled);
        }
        if (titleView != null) {
            titleView.setEnabled(enabled);
        }
    }
    
    /**
     * Sets both the activated and the selected state of every bound view; the selected field is
     * left unchanged.
     */
    public final void setActivated(boolean active) {
        if (iconView != null) {
            iconView.setActivated(active);
            iconView.setSelected(active);
        }
        if (summaryView != null) {
            summaryView.setActivated(active);
            summaryView.setSelected(active);
        }
        if (badgeView != null) {
            badgeView.setActivated(active);
            badgeView.setSelected(active);
        }
        if (moreButton != null) {
            moreButton.setActivated(active);
            moreButton.setSelected(active);
        }
        if (titleView != null) {
            titleView.setActivated(active);
            titleView.setSelected(active);
        }
    }
    
    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, so equal items hash alike; icon and title
        // are mutable, so keep them unchanged while an item is a key in a hash-based collection.
        return Objects.hash(icon, 0, title, order, 0);
    }
    
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Menu{");
        // Reports only whether an icon is set, not the drawable itself.
        builder.append("icon.isNotNull=").append(icon != null);
        builder.append(", title='").append(title).append('\'');
        builder.append(", order=").append(order);
        builder.append(", menuType=").append(getMenuType());
        builder.append(", isEnable=").append(enabled);
        builder.append(", isItemSelected=").append(selected);
        builder.append(", isInflated=").append(inflated);
        builder.append('}');
        return builder.toString();
    }
}
