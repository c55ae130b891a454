// Stand-in for the vendor framework's title bar com.vivo.common.BbkTitleView (not served by any
// Maven registry): the app only names the type and reaches its methods by reflection.
package com.vivo.common;

import android.content.Context;
import android.widget.LinearLayout;

public class BbkTitleView extends LinearLayout {
    public BbkTitleView(Context context) {
        super(context);
    }
}
