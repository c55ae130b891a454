/*
 * Send-button handler that disables the button and then checks the input. Empty or whitespace-only
 * text is dropped, and text without any Latin letter, digit or CJK ideograph is rejected with a
 * toast. In both cases the button is enabled again; valid text is posted to the view's handler.
 */
package app.hear.ui;

import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtils;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgEditView;
import sysinfo.DeviceUtils;

public final class VoiceMsgSendListener implements View.OnClickListener
{
	public final VoiceMsgEditView editView;
	
	public VoiceMsgSendListener(VoiceMsgEditView editView)
	{
		this.editView = editView;
	}
	
	@Override
	public final void onClick(View v)
	{
		VoiceMsgEditView editView = this.editView;
		// Disabled first so repeated taps don't send twice; this path only re-enables it when the
		// input is rejected.
		editView.sendButton.setEnabled(false);
		String text = editView.inputEditText.getText().toString();
		// Whitespace is stripped only for the checks, while the posted message keeps the text as
		// typed. For example, " a b" becomes "ab", which passes.
		String msgTrim = text.replaceAll("\\s", "");
		if (TextUtils.isEmpty(msgTrim))
		{
			editView.sendButton.setEnabled(true);
		}
		else if (DeviceUtils.matches(".*[a-zA-Z0-9\\u4e00-\\u9fa5].*", msgTrim))
		{
			// Posted to the view's handler with the original text, which becomes a spoken (type 2)
			// message: shown in the list (which plays it), stored, and the input cleared.
			editView.handler.post(() -> {
				VoiceMsgActivity activity = (VoiceMsgActivity) editView.activity;
				HearMessage message = new HearMessage(text, 2, 0, System.currentTimeMillis(), "");
				activity.adapter.addMessage(message);
				activity.insertMessage(message);
				editView.inputEditText.setText("");
				activity.scrollToBottom(true);
			});
		}
		else
		{
			// Text such as "!!!" has no matching character, so a one-time toast is shown and the
			// button is enabled again.
			ToastUtils.showToastOnce(editView.getContext().getString(R.string.hear_none_support_character));
			editView.sendButton.setEnabled(true);
		}
	}
}
