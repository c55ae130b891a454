package app.callback;

import offline.OfflineStatusCallback;

/** A callback told of an offline status check; EmptyCallback is its default, empty one. */
public interface Callback extends OfflineStatusCallback {
}
