package listener;

/**
 * The screen that owns a common word list in manage mode (the common word activity).
 */
public interface CommonWordActionListener {
}
