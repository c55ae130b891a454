package listener;

/**
 * Told by the common word list when a drag of a row has ended.
 */
public interface DragCallback {
    /**
     * Called when the drag has ended; it passes no position or result.
     */
    void onDragEnd();
}
