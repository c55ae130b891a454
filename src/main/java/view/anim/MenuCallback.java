package view.anim;

import com.torviria.widget.vlinearmenu.VTalraLinView;
import com.vivo.accessibility.lib.view.CommonMarkUpView;

import talralin.impl.MenuItem2;

/** Menu listener of the common-word mark-up view: a click on its item is its action click. */
public final class MenuCallback implements VTalraLinView.MenuListener {
    public final CommonMarkUpView markUpView;

    public MenuCallback(CommonMarkUpView markUpView) {
        this.markUpView = markUpView;
    }

    @Override
    public void onItemSelected(MenuItem2 item) {
        // The selected item is ignored, so any selection acts as a click on the mark-up view's
        // button. Without a listener, nothing happens.
        CommonMarkUpView.ActionClickListener listener = markUpView.getActionClickListener();
        if (listener != null) {
            listener.onActionClick(markUpView.getButton());
        }
    }
}
