package selection;

/** Told by a {@link TextSelectionController} when a long press has selected text in its view. */
public interface SelectionListener {
    /**
     * start and end bound the selected text, with end exclusive, as in subSequence.
     */
    void onTextSelected(TextSelectionController controller, int start, int end);
}
