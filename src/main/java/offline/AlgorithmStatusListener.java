/*
 * Callback delivering an integer result code with a message, as OfflineCheckCallback implements.
 */
package offline;

public interface AlgorithmStatusListener {
    void onResult(int code, String message);
}
