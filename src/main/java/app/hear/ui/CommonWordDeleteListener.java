/*
 * Deletes every selected common word when the dialog button is clicked. It records a tracking
 * event, then starts one asynchronous delete per selected entry by id. Finally it clears the
 * selection, dismisses the adapter's dialog and toggles manage mode through the activity.
 */
package app.hear.ui;

import android.content.DialogInterface;

import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.entity.CommonWord;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;

import hear.model.CommonWordsModel;
import hear.ui.CommonWordContract;
import listener.CommonWordActionListener;

import java.util.Iterator;

public final class CommonWordDeleteListener implements DialogInterface.OnClickListener
{
	public final CommonWordAdapter adapter;
	
	public CommonWordDeleteListener(CommonWordAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The value is words.size() minus one, computed before any delete starts: 5 words send
		// "4".
		CommonWordAdapter.track("5", String.valueOf(adapter.words.size() - 1));
		Iterator<CommonWord> iterator = adapter.selectedWords.iterator();
		while (iterator.hasNext())
		{
			CommonWord entity = iterator.next();
			CommonWordsModel model = adapter.model;
			// The id fills the single placeholder in the selection, and the adapter is passed as
			// the target of the async result.
			model.deleteAsync(model.context, CommonWordContract.Columns.CONTENT_URI, "_id = ?",
					new String[] { String.valueOf(entity.getId()) }, adapter);
		}
		
		// The selection is cleared only after the loop, because the iterator walks this same
		// collection.
		adapter.selectedWords.clear();
		adapter.dialog.dismiss();
		CommonWordActionListener actionListener = adapter.actionListener;
		if (actionListener != null)
		{
			((CommonWordActivity) actionListener).toggleManageMode();
		}
	}
}
