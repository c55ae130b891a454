/*
 * A ConstraintLayout that holds the bottom message management menu and a slot for the click
 * listener that BottomMenuClickListener reads on every tap. setMenuItemsEnabled switches the
 * menu's first three items together, setSelect has no effect, and OnItemClickListener declares no
 * methods, so it serves only as the type of the listener slot.
 */
package com.vivo.accessibility.hear.ui.msg;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torviria.widget.vlinearmenu.VTalraLinView;

public class BottomMsgManagerView extends ConstraintLayout {

    /**
     * Public and not assigned by any constructor, so the owner must set it before
     * setMenuItemsEnabled or getTalraLinView are used.
     */
    public VTalraLinView talraLinView;
    public BottomMsgManagerView(@NonNull Context context) {
        super(context);
    }

    public BottomMsgManagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomMsgManagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The body is empty, so callers get no change in state from this call.
     */
    public void setSelect(boolean status) {
    }

    /**
     * 设置菜单item是否可点击
     */
    public final void setMenuItemsEnabled(boolean enabled) {
        // Enables or disables menu items 0, 1 and 2 together; talraLinView must be set first,
        // since nothing here assigns it and a null field throws.
        talraLinView.setItemEnabled(0, enabled);
        talraLinView.setItemEnabled(1, enabled);
        talraLinView.setItemEnabled(2, enabled);
    }

    public VTalraLinView getTalraLinView() {
        return talraLinView;
    }

    /**
     * Has no methods; BottomMenuClickListener casts the registered instance to MsgManagerCallback
     * to reach the activity.
     */
    public interface OnItemClickListener {

    }

    /**
     * While null, every menu tap is ignored.
     */
    public OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
