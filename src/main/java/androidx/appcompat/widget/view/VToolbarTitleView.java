/*
 * A TextView subclass with only a context constructor that adds no behavior.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.widget.TextView;

public class VToolbarTitleView extends TextView {
    private static final String TAG = "VToolbarTitleView";
    public VToolbarTitleView(Context context) {
        super(context);
    }
}
