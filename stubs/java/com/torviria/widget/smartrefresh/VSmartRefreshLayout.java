// Stand-in for com.torviria.widget.smartrefresh.VSmartRefreshLayout of the closed Torviria widget
// library (pull-to-refresh container). Only the members the app calls, under the library's
// shrunk names: o0 header inset start, I0 classic style, z0/A0 header and footer views,
// d0 refresh listener, E0 header offset, k() finish refresh.
package com.torviria.widget.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VSmartRefreshLayout extends FrameLayout {
    public int o0;
    public int I0;
    public Classics z0;
    public Classics A0;
    public Object d0;
    public final Offset E0 = new Offset();

    public VSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends a running refresh; this stand-in never starts one. */
    public void k() {
    }

    /** Header or footer view of the classic style. */
    public static class Classics {
        public void setClassicsStyle(int style) {
        }
    }

    /** Moves the header by an offset. */
    public final class Offset {
        public void b(int offset, boolean animate) {
            setTranslationY(offset);
        }
    }
}
