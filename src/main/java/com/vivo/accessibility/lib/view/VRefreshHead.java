/*
 * Header view for VSwipeRefreshLayout's pull-to-refresh. Its constructors chain to the
 * three-argument form, which inflates view_refresh_head into the head and keeps its progress bar
 * and status text in fields for the layout to update. The context is kept so the layout can load
 * its status strings through the head.
 */
package com.vivo.accessibility.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.R;

public class VRefreshHead extends BaseRefreshHead
{
    public final TextView loadingNotifyText;

    public final ProgressBar loadingView;

    public final Context context;

    public VRefreshHead(@NonNull Context context) {
        this(context, null);
    }

    public void setToolbar(VToolbar toolbar){
    }
    public VRefreshHead(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VRefreshHead(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 初始化布局
        View rootView = View.inflate(context, R.layout.view_refresh_head, this);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingNotifyText = rootView.findViewById(R.id.loading_notify);
    }
}
