package longclick;

import android.app.Activity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torviria.widget.toolbar.VToolbar;

import app.hear.ui.PopupDialog;

/** The long-press menu over a chat message: its popup, where it sits, and who handles its buttons. */
public class MsgLongClickPopup implements View.OnClickListener {
    public PopupDialog popup;
    public int containerWidth;
    public int containerTop;
    public Activity activity;
    public ConstraintLayout bottomLayout;
    public VToolbar toolbar;
    public View.OnClickListener callback;

    public boolean isShowing() {
        // Checks the popup and its window for null first, so this is false before the menu is
        // built.
        return popup != null && popup.popupWindow != null && popup.popupWindow.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /** A menu button closes the menu and goes to the screen (copy, mark, ask, delete, select). */
    @Override
    public void onClick(View view) {
        // dismiss is called before the callback, so the handler runs after the close is requested.
        dismiss();
        if (callback != null) {
            callback.onClick(view);
        }
    }
}
