package app.text;

import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Holds the text selection state of one message bubble, set up from {@link Params}. */
public class TextRenderer {
    public final Params params;
    public RenderCallback callback;
    public boolean isHidden;
    public Handle startHandle;
    public Handle endHandle;
    public final SelectionInfo selectionInfo = new SelectionInfo();
    public Spannable spannable;
    public BackgroundColorSpan selectionSpan;

    public TextRenderer(Params params) {
        this.params = params;
    }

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

    /** A selection end's drag handle, shown in its own popup. */
    public static class Handle {
        public PopupWindow popup;
    }

    public static class SelectionInfo {
        public CharSequence selectedText;
    }
}
