package seekbar.gear;

/**
 * Listener type taken by the seek bars' set...Listener/Callback setters, which store nothing; it
 * declares no callback.
 */
public interface ToastChangeListener {
}
