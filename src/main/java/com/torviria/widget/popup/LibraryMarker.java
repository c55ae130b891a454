/*
 * Empty final class, restricted to use within the library group.
 */
package com.torviria.widget.popup;

import androidx.annotation.RestrictTo;

@RestrictTo(value = {RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public final class LibraryMarker {
}
