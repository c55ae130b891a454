package com.torviria.widget.smartrefresh.constant;

/** Where a pull-to-refresh gesture stands. */
public enum RefreshState {
    /**
     * The rest state. moveSpinner to 0 always returns here.
     */
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing
}
