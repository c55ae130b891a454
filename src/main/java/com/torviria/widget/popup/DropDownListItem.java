/*
 * Data for one drop-down list row: a title, optional left and right icons, flags for divider, dot,
 * enabled and selected state, and an id and position. Equality and hashing use the title, both
 * icons and the id, so two items are equal only when their generated ids also match.
 */
package com.torviria.widget.popup;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Objects;
import java.util.UUID;

public final class DropDownListItem {

    public String title;

    public Drawable leftIcon;

    public Drawable rightIcon;

    public int itemId;

    public int itemPos;

    public boolean showDivider;

    public boolean showDot;

    public boolean itemEnable;

    public boolean itemSelected;

    public ImageView menuLeftIcon;

    public DropDownListItem() {
        // Hashes the current time joined with a random UUID into an int, so separately built items
        // get different ids in practice, although int hash collisions can still occur.
        this.itemId = (System.currentTimeMillis() + "-" + UUID.randomUUID()).hashCode();
        this.itemEnable = true;
        this.itemSelected = false;
        // -1 marks a position that has not been assigned.
        this.itemPos = -1;
    }

    public DropDownListItem(String str) {
        this();
        this.title = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DropDownListItem)) {
            return false;
        }

        DropDownListItem dropDownListItem2 = (DropDownListItem) obj;
        // Icons are compared with Drawable.equals, which is identity unless a subclass overrides
        // it.
        return Objects.equals(this.title, dropDownListItem2.title)
                && Objects.equals(this.leftIcon, dropDownListItem2.leftIcon)
                && Objects.equals(this.rightIcon, dropDownListItem2.rightIcon) && this.itemId == dropDownListItem2.itemId;
    }

    @Override
    public int hashCode() {
        // The leading null is a constant element, so the hash stays consistent with equals over
        // the same four fields.
        return Objects.hash(null, this.title, this.leftIcon, this.rightIcon,

                Integer.valueOf(this.itemId));
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("VDropDownListItem{");

        // The itemTag entry prints true on every call.
        boolean z = true;
        stringBuffer.append("itemTag.isNull = " + z + ";");

        stringBuffer.append("title = " + this.title + ";");

        stringBuffer.append("itemId = " + this.itemId + ";");

        stringBuffer.append("itemPos = " + this.itemPos + ";");

        z = this.leftIcon == null;
        stringBuffer.append("leftIcon.isNull = " + z + ";");

        stringBuffer.append("showDot = " + this.showDot + ";");

        stringBuffer.append("showDivider = " + this.showDivider + ";");

        stringBuffer.append("itemEnable = " + this.itemEnable + ";");

        stringBuffer.append("itemSelected = " + this.itemSelected + ";");

        z = this.menuLeftIcon == null;
        stringBuffer.append("menuLefticon.isNull = " + z + ";");

        stringBuffer.append("'}'");
        return stringBuffer.toString();
    }
}
