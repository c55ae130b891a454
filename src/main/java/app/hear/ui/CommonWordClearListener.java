/*
 * Empties the adapter's selected words without deleting any of them. If an action listener is
 * attached, it is cast to the common-word activity and manage mode is toggled.
 */
package app.hear.ui;

import android.content.DialogInterface;

import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;

import listener.CommonWordActionListener;

public final class CommonWordClearListener implements DialogInterface.OnClickListener
{
	public final CommonWordAdapter adapter;
	
	public CommonWordClearListener(CommonWordAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		adapter.selectedWords.clear();
		CommonWordActionListener actionListener = adapter.actionListener;
		// If the listener is some other implementation, the cast throws ClassCastException.
		if (actionListener != null)
		{
			((CommonWordActivity) actionListener).toggleManageMode();
		}
	}
}
