/*
 * Callback that takes one boxed Integer, marked for use on the UI thread.
 */
package app.callback;

import androidx.annotation.UiThread;

public interface IntegerConsumer {
    @UiThread
    void accept(Integer value);
}
