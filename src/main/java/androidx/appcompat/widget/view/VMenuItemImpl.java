/*
 * Holds a menu item's state and mirrors each change onto the view that shows it, once there is
 * one. One of the init methods binds the view and stores the id, order and toolbar. setView then
 * copies the enabled and visible flags already set, so those two may be set before binding. Title,
 * icon, tints and the Lottie file reach the view only when it is a VMenuItemView. Enabled,
 * visible, content description and click listener reach any bound view. Shortcuts, action
 * providers, submenus and expansion are accepted and ignored.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;

/**
 * One item of a toolbar's menu: its data (id, order, title, icon, tints) and the view that shows
 * it, either a {@link VMenuItemView} or a caller's action view. The view carries the item in its
 * tag torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0.
 */
public class VMenuItemImpl implements MenuItem {
    /**
     * Resolves the resource ids given to setTitle(int) and setIcon(int).
     */
    private final Context mContext;
    private int mId;
    private int mOrder;
    private CharSequence mTitle;
    private CharSequence mTitleCondensed;
    private CharSequence mContentDescription;
    private CharSequence mTooltipText;
    private Drawable mIcon;
    /**
     * The value given to setIcon(int); set back to 0 by setIcon(Drawable).
     */
    private int mIconResId;
    private ColorStateList mIconTintList;
    private PorterDuff.Mode mIconTintMode;
    private ColorStateList mTextTintList;
    private String mLottieDrawableFileName;
    private boolean mEnabled = true;
    private boolean mVisible = true;
    private boolean mCheckable;
    private boolean mChecked;
    private Intent mIntent;
    /**
     * Null until an init method runs, so each setter checks it before touching the view.
     */
    private View mView;
    /**
     * Stays null when the four-argument initActionView binds the item. That makes
     * isCanUseLandStyle false and makes setIcon(int) look up icons for ROM version 0.
     */
    private VToolbarInternal mVToolbarInternal;
    private OnMenuItemClickListener mClickListener;

    public VMenuItemImpl(Context context) {
        mContext = context;
    }

    /** Shows the item as a text (or icon) button of the toolbar. */
    public void initVMenuView(int id, int order, CharSequence title, VToolbarInternal vToolbarInternal) {
        mId = id;
        mOrder = order;
        mTitle = title;
        mVToolbarInternal = vToolbarInternal;
        VMenuItemView view = new VMenuItemView(mContext, vToolbarInternal, this);
        // The title is both stored and shown. Icons and tints set later reach this view through
        // menuItemView().
        view.setText(title);
        setView(view);
    }

    /** Shows the item as the caller's own view. */
    public void initActionView(int id, int order, View action, String contentDescription, VToolbarInternal vToolbarInternal) {
        mVToolbarInternal = vToolbarInternal;
        initActionView(id, order, action, contentDescription);
    }

    public void initActionView(int id, int order, View action, String contentDescription) {
        mId = id;
        mOrder = order;
        mContentDescription = contentDescription;
        // A null description leaves the caller's view untouched, while the stored field still
        // becomes null.
        if (contentDescription != null) {
            action.setContentDescription(contentDescription);
        }
        setView(action);
    }

    private void setView(View view) {
        mView = view;
        // The tag lets code that holds only the view find this item.
        view.setTag(R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, this);
        // Copies flags set before binding, so a setEnabled(false) made first still disables the
        // new view.
        view.setEnabled(mEnabled);
        view.setVisibility(mVisible ? View.VISIBLE : View.GONE);
    }

    public View getVMenuView() {
        return mView;
    }

    private VMenuItemView menuItemView() {
        // Null for a caller's action view, so title, icon, tint and Lottie updates skip such
        // views.
        return mView instanceof VMenuItemView ? (VMenuItemView) mView : null;
    }

    public void setGravity(int gravity) {
        // Only text views take a gravity; other action views ignore it.
        if (mView instanceof TextView) {
            ((TextView) mView).setGravity(gravity);
        }
    }

    public void setMenuViewUIMode(@VToolbar.MenuViewUIMode int mode) {
        if (menuItemView() != null) {
            menuItemView().setCurMenuViewUIMode(mode);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (mView != null) {
            mView.setOnClickListener(listener);
        }
    }

    /** Whether the toolbar shows its landscape ("land") style. */
    public boolean isCanUseLandStyle() {
        // True only when the item is bound with a toolbar whose parent is a VToolbar that reports
        // it can use the landscape style.
        return mVToolbarInternal != null && mVToolbarInternal.getParent() instanceof VToolbar
                && ((VToolbar) mVToolbarInternal.getParent()).canUseLandStyle();
    }

    public int getIconResId() {
        return mIconResId;
    }

    public CharSequence getContentDescriptionCompat() {
        return mContentDescription;
    }

    public ColorStateList getTextTintListCompat() {
        return mTextTintList;
    }

    public void setTextTintListCompat(ColorStateList tint) {
        mTextTintList = tint;
        if (menuItemView() != null) {
            menuItemView().setDefaultTextColor();
        }
    }

    public String getLottieDrawableFileName() {
        return mLottieDrawableFileName;
    }

    public void setLottieDrawableFileName(String fileName, boolean startAnimator) {
        mLottieDrawableFileName = fileName;
        if (menuItemView() != null) {
            menuItemView().setIconLottieDrawable(fileName, startAnimator);
        }
    }

    /** Runs the item's own click listener; true when it handled the click. */
    public boolean invoke() {
        // False when no listener is set or the listener returns false.
        return mClickListener != null && mClickListener.onMenuItemClick(this);
    }

    @Override
    public int getItemId() {
        return mId;
    }

    @Override
    public int getGroupId() {
        // Items have no groups, so each item reports group 0.
        return 0;
    }

    @Override
    public int getOrder() {
        return mOrder;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        mTitle = title;
        if (menuItemView() != null) {
            menuItemView().setText(title);
            // A new title can change the item's width, so the view is laid out again.
            menuItemView().requestLayout();
        }
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        // getText keeps any styling in the string resource.
        return setTitle(mContext.getText(title));
    }

    @Override
    public CharSequence getTitle() {
        return mTitle;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        mTitleCondensed = title;
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        // Falls back to the full title. For example, title "Settings" with no condensed title
        // returns "Settings".
        return mTitleCondensed != null ? mTitleCondensed : mTitle;
    }

    /** Takes a drawable id or a default icon type (VToolBarDefaultIcon). */
    @Override
    public MenuItem setIcon(int iconRes) {
        mIconResId = iconRes;
        // Asks for a default-icon resource matching the given value and the toolbar's ROM version.
        // A result of 0 means none, and the given value itself is then loaded as a drawable.
        int res = com.torviria.widget.toolbar.VToolbarDefaultIconUtils.get().getDefaultIconInfos(iconRes, mContext,
                mVToolbarInternal != null ? mVToolbarInternal.getRomVersion() : 0f);
        return setIconInternal(VResUtils.getDrawable(mContext, res != 0 ? res : iconRes));
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        // Cleared so that getIconResId does not report an icon that has been replaced.
        mIconResId = 0;
        return setIconInternal(icon);
    }

    private MenuItem setIconInternal(Drawable icon) {
        mIcon = icon;
        if (menuItemView() != null) {
            // The icon is set first, then the view reapplies its default tint to it. An action
            // view only keeps the drawable in the field.
            menuItemView().setIcon(icon);
            menuItemView().seteDefaultIconTint();
        }
        return this;
    }

    @Override
    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public MenuItem setIconTintList(ColorStateList tint) {
        mIconTintList = tint;
        if (menuItemView() != null) {
            // Only a VMenuItemView is asked to reapply its tint; action views just keep the stored
            // value.
            menuItemView().seteDefaultIconTint();
        }
        return this;
    }

    @Override
    public ColorStateList getIconTintList() {
        return mIconTintList;
    }

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode tintMode) {
        mIconTintMode = tintMode;
        if (menuItemView() != null) {
            menuItemView().seteDefaultIconTint();
        }
        return this;
    }

    @Override
    public PorterDuff.Mode getIconTintMode() {
        return mIconTintMode;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        // Shortcuts are not supported: the setters return this without storing anything, and the
        // getters report 0.
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return 0;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return 0;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        // Stored only; the bound view's checked state is not changed here.
        mCheckable = checkable;
        return this;
    }

    @Override
    public boolean isCheckable() {
        return mCheckable;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        mChecked = checked;
        return this;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        mVisible = visible;
        if (mView != null) {
            // Hidden items use GONE, so they free their space in the menu row.
            mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (mView != null) {
            mView.setEnabled(enabled);
        }
        return this;
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        mClickListener = menuItemClickListener;
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        return this;
    }

    @Override
    public View getActionView() {
        // A VMenuItemView counts as no action view; a caller's view bound by initActionView is
        // returned.
        return mView instanceof VMenuItemView ? null : mView;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public boolean expandActionView() {
        // There are no collapsible action views, so expand and collapse do nothing and report
        // false.
        return false;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return this;
    }

    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {
        mContentDescription = contentDescription;
        if (mView != null) {
            // Unlike initActionView, a null description here is also passed to the view, which
            // clears it.
            mView.setContentDescription(contentDescription);
        }
        return this;
    }

    @Override
    public CharSequence getContentDescription() {
        return mContentDescription;
    }

    @Override
    public MenuItem setTooltipText(CharSequence tooltipText) {
        // Stored only; it is not set on the view.
        mTooltipText = tooltipText;
        return this;
    }

    @Override
    public CharSequence getTooltipText() {
        return mTooltipText;
    }
}
