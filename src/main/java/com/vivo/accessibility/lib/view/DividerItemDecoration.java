/*
 * Gives every RecyclerView item the same offsets from dividerBounds, and adds firstItemOffset to
 * the top offset of adapter position 0 only.
 */
package com.vivo.accessibility.lib.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description: 分割线的样式。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Must be assigned before the first layout, because getItemOffsets dereferences it.
     */
    public Rect dividerBounds;
    public int firstItemOffset;

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view with no adapter position gets -1 and receives the ordinary bounds.
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.set(dividerBounds.left, dividerBounds.top + firstItemOffset,
                dividerBounds.right, dividerBounds.bottom);
        } else {
            outRect.set(dividerBounds.left, dividerBounds.top,
                dividerBounds.right, dividerBounds.bottom);
        }
    }
}
