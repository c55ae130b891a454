/*
 * Declares one method that returns a non-null ViewGroup, the layout container a caller receives.
 */
package app.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface LayoutProvider {
    @NonNull
    ViewGroup getLayout();
}
