/*
 * Abstract FrameLayout base for a navigation bar that hands item styling and selection to a
 * VMenuViewLayout held in menuLayout. Nearly every getter and setter forwards to that layout, so
 * menuLayout must be assigned, for example by a subclass, before any of them run; the constructor
 * here leaves it null. The bar itself keeps only the ripple color and the selected text color, and
 * the ripple and background setters also change or clear the layout's item backgrounds. Subclasses
 * supply getMaxItemCount.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;

import com.torviria.widget.navigation.navigation.VNavMenuItem;

public abstract class VNavigationBarViewInternal extends FrameLayout {
	/**
	 * Color for the selected state, taken from the last non-null list given to setItemTextColor; 0
	 * until then.
	 */
	public int selectedTextColor;
	/**
	 * Context from the constructor, used to read the fallback color resource in setItemTextColor.
	 */
	public Context context;
	public VMenuViewLayout menuLayout;
	@Nullable
	public ColorStateList itemRippleColor;
	public int pendingItemCount;

	public VNavigationBarViewInternal(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
	}

	/**
	 * Throws when the layout has no children: with 0 children, 0 - 1 = -1 < 0. Otherwise returns
	 * child 0, cast to VNavMenuItem.
	 */
	public final VNavMenuItem getFirstItemView() {
		ViewGroup layout = this.menuLayout;
		if (layout.getChildCount() - 1 < 0) {
			throw new IllegalArgumentException("out of the button's size");
		}
		return (VNavMenuItem) layout.getChildAt(0);
	}

	@Nullable
	public ColorStateList getItemActiveIndicatorColor() {
		return this.menuLayout.getItemActiveIndicatorColor();
	}

	@Px
	public int getItemActiveIndicatorHeight() {
		return this.menuLayout.getItemActiveIndicatorHeight();
	}

	@Px
	public int getItemActiveIndicatorMarginHorizontal() {
		return this.menuLayout.getItemActiveIndicatorMarginHorizontal();
	}

	@Px
	public int getItemActiveIndicatorWidth() {
		return this.menuLayout.getItemActiveIndicatorWidth();
	}

	@Nullable
	public Drawable getItemBackground() {
		return this.menuLayout.getItemBackground();
	}

	@Deprecated
	@DrawableRes
	public int getItemBackgroundResource() {
		return this.menuLayout.getItemBackgroundRes();
	}

	@Dimension
	public int getItemIconSize() {
		return this.menuLayout.getItemIconSize();
	}

	@Nullable
	public ColorStateList getItemIconTintList() {
		return this.menuLayout.getIconTintList();
	}

	@Px
	public int getItemPaddingBottom() {
		return this.menuLayout.getItemPaddingBottom();
	}

	@Px
	public int getItemPaddingTop() {
		return this.menuLayout.getItemPaddingTop();
	}

	public int getLabelVisibilityMode() {
		return this.menuLayout.getLabelVisibilityMode();
	}

	public VMenuViewLayout getMenuLayout() {
		return this.menuLayout;
	}

	@IdRes
	public int getSelectedItemId() {
		return this.menuLayout.getSelectedItemId();
	}

	public int getSelectedItemPosition() {
		return this.menuLayout.getSelectedItemPosition();
	}


	@Nullable
	public ColorStateList getItemTextColor() {
		return this.menuLayout.getItemTextColor();
	}

	@StyleRes
	public int getItemTextAppearanceInactive() {
		return this.menuLayout.getItemTextAppearanceInactive();
	}

	@StyleRes
	public int getItemTextAppearanceActive() {
		return this.menuLayout.getItemTextAppearanceActive();
	}

	@Nullable
	public ColorStateList getItemRippleColor() {
		return this.itemRippleColor;
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void setElevation(float elevation) {
		super.setElevation(elevation);
	}

	public void setIconTopMargin(int iconTopMargin) {
		this.menuLayout.setIconTopMargin(iconTopMargin);
	}

	public void setLabelTopMargin(int labelTopMargin) {
		this.menuLayout.setLabelTopMargin(labelTopMargin);
	}

	public void setItemIconSize(@Dimension int iconSize) {
		this.menuLayout.setItemIconSize(iconSize);
	}

	/**
	 * Converts the dimension resource to whole pixels before forwarding.
	 */
	public void setItemIconSizeRes(@DimenRes int iconSizeRes) {
		this.setItemIconSize(this.getResources().getDimensionPixelSize(iconSizeRes));
	}

	public void setItemIconTintList(@Nullable ColorStateList tint) {
		this.menuLayout.setIconTintList(tint);
	}

	public void setItemOrientation(int orientation) {
		this.menuLayout.setItemOrientation(orientation);
	}

	public void setItemTextColor(@Nullable ColorStateList textColor) {
		this.menuLayout.setItemTextColor(textColor);
		// A null textColor leaves selectedTextColor as it was, as the items keep their colors.
		// 16842913 is android.R.attr.state_selected, and the resource color is used when the
		// list has no selected state.
		if (textColor != null) {
			this.selectedTextColor = textColor.getColorForState(new int[]{16842913}, this.context.getResources().getColor(R.color.torviria_bottomnavigationview_item_select_text_color_rom13));
		}
	}

	/**
	 * Unlike setItemTextColor, leaves selectedTextColor unchanged.
	 */
	public void setCurrentItemTextColor(@Nullable ColorStateList textColor) {
		this.menuLayout.setItemTextColor(textColor);
	}

	public void setItemPaddingTop(@Px int paddingTop) {
		this.menuLayout.setItemPaddingTop(paddingTop);
	}

	public void setItemPaddingBottom(@Px int paddingBottom) {
		this.menuLayout.setItemPaddingBottom(paddingBottom);
	}

	/**
	 * Forwards only when the mode differs, so setting the current mode again does nothing.
	 */
	public void setLabelVisibilityMode(int labelVisibilityMode) {
		VMenuViewLayout layout = this.menuLayout;
		if (layout.getLabelVisibilityMode() != labelVisibilityMode) {
			layout.setLabelVisibilityMode(labelVisibilityMode);
		}
	}

	public void setItemTextAppearanceInactive(@StyleRes int textAppearanceRes) {
		this.menuLayout.setItemTextAppearanceInactive(textAppearanceRes);
	}

	public void setItemTextAppearanceActive(@StyleRes int textAppearanceRes) {
		this.menuLayout.setItemTextAppearanceActive(textAppearanceRes);
	}

	/**
	 * Two cases, by reference. Same reference: only when both are null and the layout has a
	 * background is that background cleared. Different reference: the new color is stored, and a
	 * null color clears the layout background while a non-null color leaves it as it is. For
	 * example, after setItemBackground the stored color is null, so a later call with null clears
	 * the background through the first case.
	 */
	public void setItemRippleColor(@Nullable ColorStateList itemRippleColor) {
		ColorStateList color = this.itemRippleColor;
		VMenuViewLayout layout = this.menuLayout;
		if (color == itemRippleColor) {
			if (itemRippleColor == null && layout.getItemBackground() != null) {
				layout.setItemBackground((Drawable) null);
			}

		} else {
			this.itemRippleColor = itemRippleColor;
			if (itemRippleColor == null) {
				layout.setItemBackground((Drawable) null);
			}

		}
	}


	/**
	 * Clears the stored ripple color after forwarding, so getItemRippleColor then returns null.
	 */
	public void setItemBackgroundResource(@DrawableRes int background) {
		this.menuLayout.setItemBackgroundRes(background);
		this.itemRippleColor = null;
	}

	/**
	 * As with the resource form, the stored ripple color is cleared, so a later
	 * setItemRippleColor(null) takes the same-reference path.
	 */
	public void setItemBackground(@Nullable Drawable background) {
		this.menuLayout.setItemBackground(background);
		this.itemRippleColor = null;
	}

	public void setItemActiveIndicatorEnabled(boolean enabled) {
		this.menuLayout.setItemActiveIndicatorEnabled(enabled);
	}


	public void setItemActiveIndicatorWidth(@Px int width) {
		this.menuLayout.setItemActiveIndicatorWidth(width);
	}

	public void setItemActiveIndicatorHeight(@Px int height) {
		this.menuLayout.setItemActiveIndicatorHeight(height);
	}

	public void setItemActiveIndicatorMarginHorizontal(@Px int marginHorizontal) {
		this.menuLayout.setItemActiveIndicatorMarginHorizontal(marginHorizontal);
	}

	public void setItemActiveIndicatorColor(@Nullable ColorStateList color) {
		this.menuLayout.setItemActiveIndicatorColor(color);
	}

	@Deprecated
	public void setOnItemSelectedListener(@Nullable OnItemSelectedListener listener) {
	}

	@Deprecated
	public void setOnItemReselectedListener(@Nullable OnItemReselectedListener listener) {
	}


	/**
	 * Selection is resolved by the layout's setItemSelected; an id that matches no child view id
	 * leaves the selection unchanged.
	 */
	public void setSelectedItemId(@IdRes int itemId) {
		this.menuLayout.setItemSelected(itemId);
	}

	/**
	 * Each subclass defines its own item limit.
	 */
	public abstract int getMaxItemCount();

	public abstract interface OnMenuItemClickListener {
	}

	public interface OnItemReselectedListener {
	}

	public interface OnItemSelectedListener {
	}
}
