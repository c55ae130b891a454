package widget.refresh;

import app.common.LayoutProvider;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.torviria.widget.smartrefresh.constant.RefreshState;

/**
 * A listener to monitor the page status, for example to change the UI of the content
 * according to the refresh state.
 */
public interface RefreshStateListener {

  /**
   * The state listening while the page State state has changed
   *
   * @param layout      RefreshLayout
   * @param oldState    Last state
   * @param newState    New state
   * @hide
   */
  @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
  void onStateChanged(@NonNull LayoutProvider layout,
                      @NonNull RefreshState oldState,
                      @NonNull RefreshState newState);
}
