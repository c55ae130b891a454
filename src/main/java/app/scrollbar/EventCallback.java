/*
 * Empty marker interface typed by event; TouchEventHandler implements it for MotionEvent.
 */
package app.scrollbar;

public interface EventCallback<T> {
}
