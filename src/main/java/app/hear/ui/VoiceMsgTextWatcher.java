/*
 * Asks the voice-message edit view to refresh its send button after every edit to the input; the
 * before and during callbacks do nothing.
 */
package app.hear.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.accessibility.hear.ui.VoiceMsgEditView;

public final class VoiceMsgTextWatcher implements TextWatcher
{
	public final VoiceMsgEditView editView;

	public VoiceMsgTextWatcher(VoiceMsgEditView editView)
	{
		this.editView = editView;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		editView.updateSendButton();
	}
}
