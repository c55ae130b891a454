/*
 * A FrameLayout that can be plugged in wherever a load-more footer and a scroll component are
 * expected, with every callback left empty. The footer therefore shows its child views and does
 * not react to start, move, release, reset, complete or finish events. Each constructor ends in
 * the three-argument one.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import refresh.LoadMoreFooter;
import refresh.ScrollComponent;

public class LoadMoreFooterLayoutAdapter extends FrameLayout implements LoadMoreFooter, ScrollComponent {
    public LoadMoreFooterLayoutAdapter(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    /**
     * The offset and the three flags are ignored.
     */
    @Override
    public final void onMove(int offset, boolean z, boolean z2, boolean z3) {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onComplete() {
    }

    public LoadMoreFooterLayoutAdapter(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Passes the default style attribute through to FrameLayout unchanged.
     */
    public LoadMoreFooterLayoutAdapter(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
