/*
 * An empty implementation of the menu item click listener interface, with no behaviour of its own.
 */
package com.torviria.widget.navigation;

public final class NoOpMenuItemClickListener implements VNavigationBarViewInternal.OnMenuItemClickListener {
}
