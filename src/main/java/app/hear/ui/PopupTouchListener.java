package app.hear.ui;

import android.view.MotionEvent;
import android.view.View;

public final class PopupTouchListener implements View.OnTouchListener
{
	public final PopupDialog owner;
	
	public PopupTouchListener(PopupDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		// A press outside the popup bounds is swallowed so the popup stays open.
		if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= owner.width || y < 0 || y >= owner.height))
		{
			return true;
		}
		else return event.getAction() == MotionEvent.ACTION_OUTSIDE;
	}
}
