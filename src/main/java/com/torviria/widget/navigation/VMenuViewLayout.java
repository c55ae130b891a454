/*
 * Lays out navigation menu items in a vertically centred LinearLayout and keeps one copy of each
 * item style setting. Each style setter stores its value in a public field and then pushes it to
 * every current child, casting each child to VNavMenuItem, so every child must be that type.
 * Getters return the stored field, not a value read back from a child. Selection lives in
 * selectedItemId and selectedItemPosition, which setItemSelected updates, and badges sit in a
 * sparse array keyed by view id.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Dimension;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public class VMenuViewLayout extends LinearLayout {
	/**
	 * Badges keyed by item view id; setBadgeIfNeeded looks them up by that key.
	 */
	public final SparseArray<VBadgeDrawable> badges;
	public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
	/**
	 * The minus sign makes this set match views whose enabled state is off, so it selects the
	 * disabled color in a ColorStateList.
	 */
	public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
	public Drawable itemBackground;
	public ColorStateList itemTextColor;
	public int itemBackgroundRes;
	/**
	 * Item id of the child last checked by setItemSelected; 0 until a matching child is found.
	 */
	public int selectedItemId;
    public int selectedItemPosition;
    public int itemPaddingTop;
    public int itemPaddingBottom;
    public int labelVisibilityMode;
    public boolean itemActiveIndicatorEnabled;
    public ColorStateList itemActiveIndicatorColor;
    public int itemActiveIndicatorWidth;
    public int itemActiveIndicatorHeight;
    public int itemActiveIndicatorMarginHorizontal;
    public int itemIconSize;
	public int itemTextAppearanceActive;
	public int itemTextAppearanceInactive;
	public ColorStateList iconTintList;

	/**
	 * Delegates to the two-argument form with null attributes, which in turn passes -1 as the
	 * default style attribute.
	 */
	public VMenuViewLayout(Context context) {
		this(context, null);
	}

	public VMenuViewLayout(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public VMenuViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr, -1);
		// Initial capacity 5; the array grows past that if more badges are stored.
		badges = new SparseArray<>(5);
        // Both paddings start at -1 rather than 0 until a setter supplies a value.
        itemPaddingTop = -1;
        itemPaddingBottom = -1;
		setGravity(Gravity.CENTER_VERTICAL);
		createTextColorSecondaryList();
		// Marks the layout as important for accessibility so accessibility services include it in
		// the view tree.
		ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
		selectedItemId = 0;
		selectedItemPosition = 0;
		VRomVersionUtils.getMergedRomVersion(context);
		VRomVersionUtils.getCurrentOsName();
	}

	public void setOnMenuItemClickListener(VNavigationBarViewInternal.OnMenuItemClickListener listener) {
	}

	/**
	 * Derives a three-state list from the theme's textColorSecondary: disabled uses the base
	 * list's disabled color, checked uses the resolved attribute's raw data, and every other state
	 * uses the base default. Returns null when the theme does not define the attribute.
	 */
	public final ColorStateList createTextColorSecondaryList() {
		TypedValue value = new TypedValue();
		Context context = getContext();
		// Passing true follows references, so resourceId names the final resource that the next
		// line loads.
		if (!context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, value, true)) {
			return null;
		} else {
			ColorStateList base = getContext().getResources().getColorStateList(value.resourceId);
			int standardIntValue = value.data;
			int secondarDefaultColor = base.getDefaultColor();
			// Order matters: ColorStateList returns the color of the first set that matches, and
			// the empty set matches any state, so it must stay last. A view that is both checked
			// and disabled gets the disabled color because that set is tried first.
			int[][] colorStateLists = new int[][]{DISABLED_STATE_SET, CHECKED_STATE_SET, LinearLayout.EMPTY_STATE_SET};
			// If the base list has no disabled entry, getColorForState falls back to the base
			// default color.
			int[] intColors = new int[]{base.getColorForState(DISABLED_STATE_SET, secondarDefaultColor), standardIntValue, secondarDefaultColor};
			ColorStateList secondaryColor = new ColorStateList(colorStateLists, intColors);
			return secondaryColor;
		}
	}

	public void setIsNeedEqual(boolean isNeedEqual) {
	}

	/**
	 * Pattern shared by the setters below: store the value, then apply it to the children attached
	 * at call time; a child that is not a VNavMenuItem throws ClassCastException.
	 */
	public void setItemIconSize(@Dimension int iconSize) {
		this.itemIconSize = iconSize;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setIconSize(iconSize);
		}

	}

	public int getItemIconSize() {
		return this.itemIconSize;
	}

	@Nullable
	public Drawable getItemBackground() {
		return this.itemBackground;
	}

	public int getItemBackgroundRes() {
		return this.itemBackgroundRes;
	}

	public void setItemBackground(@Nullable Drawable background) {
		this.itemBackground = background;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setItemBackground(background);
		}

	}

	/**
	 * Keeps the resource id in its own field, separate from itemBackground, and passes the id to
	 * each item's int overload.
	 */
	public void setItemBackgroundRes(int background) {
		this.itemBackgroundRes = background;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setItemBackground(background);
		}

	}

	public int getItemPaddingTop() {
		return this.itemPaddingTop;
	}

	public void setItemPaddingTop(@Px int paddingTop) {
		this.itemPaddingTop = paddingTop;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setItemPaddingTop(paddingTop);
		}

	}

	public int getItemPaddingBottom() {
		return this.itemPaddingBottom;
	}

	public void setItemPaddingBottom(@Px int paddingBottom) {
		this.itemPaddingBottom = paddingBottom;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setItemPaddingBottom(paddingBottom);
		}

	}

	public int getLabelVisibilityMode() {
		return this.labelVisibilityMode;
	}

	/**
	 * Only records the mode; unlike the other setters, no child is updated here.
	 */
	public void setLabelVisibilityMode(int newMode) {
		this.labelVisibilityMode = newMode;
	}

	public ColorStateList getIconTintList() {
		return this.iconTintList;
	}

	public void setIconTintList(@Nullable ColorStateList tintList) {
		this.iconTintList = tintList;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setIconTintList(this.iconTintList);
		}

	}

	@Nullable
	public ColorStateList getItemTextColor() {
		return this.itemTextColor;
	}

	public void setItemTextColor(@Nullable ColorStateList textColor) {
		this.itemTextColor = textColor;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setTextColor(this.itemTextColor);
		}

	}

	@StyleRes
	public int getItemTextAppearanceInactive() {
		return this.itemTextAppearanceInactive;
	}

	/**
	 * When a text color is stored, it is set again on each item right after the appearance, so the
	 * stored color is the last one applied; with no stored color the appearance stands alone.
	 */
	public void setItemTextAppearanceInactive(@StyleRes int textAppearanceInactive) {
		this.itemTextAppearanceInactive = textAppearanceInactive;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setTextAppearanceInactive(textAppearanceInactive);
			if (this.itemTextColor != null) {
				item.setTextColor(this.itemTextColor);
			}
		}

	}

	@StyleRes
	public int getItemTextAppearanceActive() {
		return this.itemTextAppearanceActive;
	}

	public void setItemTextAppearanceActive(@StyleRes int textAppearanceActive) {
		this.itemTextAppearanceActive = textAppearanceActive;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setTextAppearanceActive(textAppearanceActive);
			if (this.itemTextColor != null) {
				item.setTextColor(this.itemTextColor);
			}
		}
	}

	/**
	 * An orientation of 0 gives every item HORIZONTAL layout; any other value, such as 1 or -1,
	 * gives VERTICAL. The value is not stored.
	 */
	public void setItemOrientation(int orientation) {
		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			if (orientation == 0) {
				item.setOrientation(LinearLayout.HORIZONTAL);
			} else {
				item.setOrientation(LinearLayout.VERTICAL);
			}
		}

	}

	public boolean getItemActiveIndicatorEnabled() {
		return this.itemActiveIndicatorEnabled;
	}

	public void setItemActiveIndicatorEnabled(boolean itemActiveIndicatorEnabled) {
		this.itemActiveIndicatorEnabled = itemActiveIndicatorEnabled;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setActiveIndicatorEnabled(itemActiveIndicatorEnabled);
		}

	}

	/**
	 * Not stored; only the children present now receive the flag.
	 */
	public void setItemActiveIndicatorResizeable(boolean resizeable) {
		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setActiveIndicatorResizeable(resizeable);
		}
	}

	@Px
	public int getItemActiveIndicatorWidth() {
		return this.itemActiveIndicatorWidth;
	}

	public void setItemActiveIndicatorWidth(@Px int activeIndicatorWidth) {
		this.itemActiveIndicatorWidth = activeIndicatorWidth;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setActiveIndicatorWidth(activeIndicatorWidth);
		}

	}

	@Px
	public int getItemActiveIndicatorHeight() {
		return this.itemActiveIndicatorHeight;
	}

	public void setItemActiveIndicatorHeight(@Px int activeIndicatorHeight) {
		this.itemActiveIndicatorHeight = activeIndicatorHeight;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setActiveIndicatorHeight(activeIndicatorHeight);
		}

	}

	@Px
	public int getItemActiveIndicatorMarginHorizontal() {
		return this.itemActiveIndicatorMarginHorizontal;
	}

	public void setItemActiveIndicatorMarginHorizontal(@Px int activeIndicatorMarginHorizontal) {
		this.itemActiveIndicatorMarginHorizontal = activeIndicatorMarginHorizontal;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setActiveIndicatorMarginHorizontal(activeIndicatorMarginHorizontal);
		}

	}

	@Nullable
	public ColorStateList getItemActiveIndicatorColor() {
		return this.itemActiveIndicatorColor;
	}

	/**
	 * Stores the color and gives each item an indicator drawable filled with it; a null color
	 * clears each item's indicator drawable.
	 */
	public void setItemActiveIndicatorColor(@Nullable ColorStateList activeIndicatorColor) {
		this.itemActiveIndicatorColor = activeIndicatorColor;

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			// A new drawable is made for each item so no two items share one drawable's state.
			GradientDrawable indicator = null;
			if (activeIndicatorColor != null) {
				indicator = new GradientDrawable();
				indicator.setColor(activeIndicatorColor);
			}
			item.setActiveIndicatorDrawable(indicator);
		}

	}

	public int getSelectedItemId() {
		return selectedItemId;
	}

	public int getSelectedItemPosition() {
		return selectedItemPosition;
	}

	/**
	 * Runs two passes. The first unchecks each child whose item id differs from id. The second
	 * takes the first child whose view id equals id; when one is found, its position and item id
	 * become the selection and it is checked. If no view id matches, the stored selection stays as
	 * it was.
	 */
	public void setItemSelected(@IdRes int id) {

		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			if (id != item.getItemId()) {
				item.setChecked(false);
			}
		}
		VNavMenuItem itemU = null;
		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem candidate = (VNavMenuItem)this.getChildAt(i);
			if (id == candidate.getId()) {
				itemU = candidate;
				break;
			}
		}
		if (itemU != null) {
			selectedItemPosition = itemU.getItemPosition();
			itemU.setChecked(true);
			selectedItemId = itemU.getItemId();
		}
	}

	/**
	 * Attaches the badge stored under the item's view id; with none stored the item is left
	 * unchanged.
	 */
	private void setBadgeIfNeeded(VNavMenuItem item) {
		int itemId = item.getId();
		Drawable vbad = this.badges.get(itemId);
		if (vbad != null) {
			item.setBadge((VBadgeDrawable)vbad);
		}

	}

	/**
	 * Forwards the margin to each item as the gap between icon and label; nothing is stored.
	 */
	public void setLabelTopMargin(int labelTopMargin) {
		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setIconLabelGap(labelTopMargin);
		}
	}

	/**
	 * Applies only to current children; nothing is stored.
	 */
	public void setIconTopMargin(int iconTopMargin) {
		for(int i = 0; i < this.getChildCount(); ++i) {
			VNavMenuItem item = (VNavMenuItem)this.getChildAt(i);
			item.setIconTopMargin(iconTopMargin);
		}
	}
}
