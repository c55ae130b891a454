package app.widget.selection;

import android.widget.CompoundButton;

/**
 * Receives a button together with an int status; the meaning of each status value is set by
 * whoever calls it.
 */
public interface OnStatusChangedListener {
    void onStatusChanged(CompoundButton compoundButton, int status);
}
