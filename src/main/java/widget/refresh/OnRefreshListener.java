package widget.refresh;

import androidx.annotation.NonNull;

import app.common.LayoutProvider;

/** Called when the user pulls the list down far enough and lets go. */
public interface OnRefreshListener {
    void onRefresh(@NonNull LayoutProvider layout);
}
