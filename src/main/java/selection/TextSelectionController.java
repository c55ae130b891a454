package selection;

import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.hear.listener.MessageClickListener;

/**
 * The text selection of one message bubble, set up from {@link Params}: the message's marks are
 * drawn over its text, a long press selects the text, highlights it, shows a cursor handle at its
 * end and tells the {@link SelectionListener}; a tap goes to {@link MessageClickListener}, which
 * closes the selection.
 */
public class TextSelectionController implements View.OnLongClickListener {
    public final Params params;
    public final TextView anchorView;
    public SelectionListener selectionListener;
    // True while no selection shows.
    public boolean dismissed = true;
    public PopupHolder cursorPopup;
    public PopupHolder menuPopup;
    public final TouchHandler touchHandler = new TouchHandler();
    public final SelectionInfo selectionInfo = new SelectionInfo();
    public Spannable spannable;
    public BackgroundColorSpan highlightSpan;

    public TextSelectionController(Params params, SelectionListener listener) {
        this.params = params;
        this.selectionListener = listener;
        anchorView = params.view;
        // Setting the text again as SPANNABLE makes getText return a Spannable, which the cast
        // below needs.
        anchorView.setText(anchorView.getText(), TextView.BufferType.SPANNABLE);
        spannable = (Spannable) anchorView.getText();
        int[][] marks = params.markList;
        if (marks != null) {
            // A mark is drawn in the cursor colour at a quarter strength.
            for (int[] mark : marks) {
                // A mark is clamped into the text, and end is never before start. With length 10,
                // mark {8, 15} spans 8..10 and mark {5, 2} spans nothing.
                int start = Math.max(0, Math.min(mark[0], spannable.length()));
                int end = Math.max(start, Math.min(mark[1], spannable.length()));
                spannable.setSpan(new BackgroundColorSpan((params.cursorColor & 0xFFFFFF) | 0x40000000), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The 2 is passed as it stands.
        anchorView.setOnClickListener(new MessageClickListener(2, this));
        anchorView.setOnLongClickListener(this);
    }

    /** A long press on a selectable bubble selects all its text. */
    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so empty or unselectable text falls
        // through to the default handling.
        if (!params.selectable || spannable.length() == 0) {
            return false;
        }
        select(0, spannable.length());
        return true;
    }

    public void select(int start, int end) {
        dismissed = false;
        touchHandler.target = anchorView;
        // Only one highlight exists at a time. The old one is removed so that selecting again does
        // not stack colours.
        if (highlightSpan != null) {
            spannable.removeSpan(highlightSpan);
        }
        // The alpha is 0x66, i.e. 102 of 255 (about 40%), over the select colour's RGB.
        highlightSpan = new BackgroundColorSpan((params.selectColor & 0xFFFFFF) | 0x66000000);
        spannable.setSpan(highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectionInfo.start = start;
        selectionInfo.end = end;
        selectionInfo.selectedText = spannable.subSequence(start, end);
        // The handle popup is built on the first selection and reused after that.
        if (cursorPopup == null) {
            View handle = new View(anchorView.getContext());
            handle.setBackground(new ColorDrawable(params.cursorColor));
            // The handle is densityDpi / 80 pixels wide, at least 1: 480 dpi gives 6, and 120 dpi
            // or less gives 1.
            int width = Math.max(1, anchorView.getResources().getDisplayMetrics().densityDpi / 80);
            cursorPopup = new PopupHolder(new PopupWindow(handle, width, anchorView.getLineHeight()));
        }
        Layout layout = anchorView.getLayout();
        // With no layout yet, the handle goes to the left padding and a vertical position of 0.
        int x = anchorView.getTotalPaddingLeft() + (layout == null ? 0 : (int) layout.getPrimaryHorizontal(end));
        int y = layout == null ? 0 : layout.getLineBottom(layout.getLineForOffset(end)) + anchorView.getTotalPaddingTop();
        // Drop-down offsets count from the anchor's bottom. Subtracting the view height and one
        // line height puts the handle, which is one line tall, over the line holding end.
        cursorPopup.popup.showAsDropDown(anchorView, x, y - anchorView.getHeight() - anchorView.getLineHeight());
        if (selectionListener != null) {
            selectionListener.onTextSelected(this, start, end);
        }
    }

    /**
     * Settings for one bubble's selection. Each markList entry is {start, end} in the view's text.
     */
    public static class Params {
        public final TextView view;
        public int cursorColor;
        public int selectColor;
        public boolean isBold;
        public boolean selectable;
        public boolean isTts;
        public int[][] markList;
        public int textSize;

        public Params(TextView view) {
            this.view = view;
        }
    }

    /** A popup the selection shows: its cursor handle, or the message menu over it. */
    public static class PopupHolder {
        public final PopupWindow popup;

        public PopupHolder(PopupWindow popup) {
            this.popup = popup;
        }
    }

    /** The view the selection's touches act on; null once the selection is closed. */
    public static class TouchHandler {
        public View target;
    }

    /**
     * The most recent selection's bounds and text.
     */
    public static class SelectionInfo {
        public int start;
        public int end;
        public CharSequence selectedText;
    }
}
