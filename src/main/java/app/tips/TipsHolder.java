package app.tips;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one tip's content, handed to VTipsContainer.setViewWrap and read by TipsPopupWindow.
 */
public final class TipsHolder {
    /** The popup's root view; accessibility announcements are dispatched from it. */
    public View popupView;
    /** The content whose height is limited to the room beside the anchor. */
    public View contentView;
    /**
     * These fields stay null, and horizontalPadding stays 0, until the holder is filled in.
     */
    public View scrollView;
    public TextView textView;
    public ImageView closeView;
    /** Horizontal padding around the text, taken off the text's maximum width. */
    public int horizontalPadding;
}
