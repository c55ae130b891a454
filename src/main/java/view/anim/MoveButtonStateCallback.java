/*
 * Single-method callback that receives a checked state as a boolean.
 */
package view.anim;

public interface MoveButtonStateCallback {
    void notifyStateChanged(boolean checked);
}
