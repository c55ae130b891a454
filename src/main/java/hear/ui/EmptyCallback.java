package hear.ui;

import app.callback.Callback;

/**
 * 默认空实现的回调
 */
public final class EmptyCallback implements Callback {
}
