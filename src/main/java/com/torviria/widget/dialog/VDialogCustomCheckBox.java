package com.torviria.widget.dialog;

import android.content.Context;

import com.torviria.widget.selection.VCheckBox;

/**
 * The check box a dialog shows under its message.
 */
public class VDialogCustomCheckBox extends VCheckBox {
    /**
     * The type id goes to VCheckBox unchanged.
     */
    public VDialogCustomCheckBox(Context context, int typeId) {
        super(context, typeId);
    }
}
