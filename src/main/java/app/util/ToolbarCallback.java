package app.util;

/**
 * Implemented by the screens that carry a toolbar; told when the screen has finished setting up.
 */
public interface ToolbarCallback {
    /**
     * An empty default, so screens override it only when they need it.
     */
    default void onSetupComplete() {
    }
}
