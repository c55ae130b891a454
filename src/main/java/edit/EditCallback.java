package edit;

/** What the common-words list holds of the edit view it types into (the view itself is cast back). */
public interface EditCallback {
}
