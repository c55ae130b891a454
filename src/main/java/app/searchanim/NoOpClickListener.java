/*
 * Click listener whose onClick does nothing; installed with setOnClickListener, it makes a view
 * clickable and absorbs its clicks.
 */
package app.searchanim;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
