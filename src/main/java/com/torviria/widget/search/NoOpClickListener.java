/*
 * Click listener whose onClick does nothing; VSearchView2 installs one on itself.
 */
package com.torviria.widget.search;

import android.view.View;

/**
 * 空点击监听器
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
