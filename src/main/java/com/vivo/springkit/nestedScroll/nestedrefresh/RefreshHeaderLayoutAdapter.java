/*
 * A FrameLayout that can be plugged in wherever a refresh header and a scroll component are
 * expected, with every callback left empty. The header shows only its child views and does nothing
 * on start, move, release, refresh, reset or complete. The one- and two-argument constructors both
 * chain to the three-argument one with defStyleAttr 0.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import refresh.RefreshHeader;
import refresh.ScrollComponent;

public class RefreshHeaderLayoutAdapter extends FrameLayout implements RefreshHeader, ScrollComponent {
    public RefreshHeaderLayoutAdapter(Context context) {
        this(context, null);
    }

    @Override
    public final void onStart() {
    }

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

    public RefreshHeaderLayoutAdapter(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    public final void onRefresh() {
    }

    public RefreshHeaderLayoutAdapter(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
