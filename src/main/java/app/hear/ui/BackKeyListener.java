/*
 * Closes the owning popup's window when key code 4, the platform's back key, arrives and consumes
 * that event; any other key returns false so it is passed on.
 */
package app.hear.ui;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener
{
	public final PopupDialog owner;

	public BackKeyListener(PopupDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (keyCode == 4)
		{
			owner.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
