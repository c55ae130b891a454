/*
 * Empty base class restricted to the library group, extended by GroupDividerColors.
 */
package com.torviria.widget.popup;

import androidx.annotation.RestrictTo;

@RestrictTo(value = {RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class LibraryBase {
}
