/*
 * Runs the adapter reset first and the earlier callback second, so that callback sees the adapter
 * already cleared.
 */
package app.util;

import android.content.DialogInterface;

import com.vivo.accessibility.lib.adapter.SpeechAdapter;

import hear.ui.SpeechDialogManager;

/**
 * 包装 SpeechDialogManager.dismissCallback：
 * 对话框关闭时清除适配器的选中状态并刷新，然后转发给原回调。
 */
public final class SpeechDismissListener implements DialogInterface.OnDismissListener {
  public final DialogInterface.OnDismissListener previousDismissListener;
  public final SpeechAdapter speechAdapter;

  public SpeechDismissListener(SpeechAdapter adapter) {
    // Read once at construction, so later changes to SpeechDialogManager.dismissCallback are not
    // picked up. If it is null, nothing is forwarded.
    this.previousDismissListener = SpeechDialogManager.dismissCallback;
    this.speechAdapter = adapter;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    speechAdapter.selectionListener = null;
    speechAdapter.playingPosition = -1;
    speechAdapter.notifyDataSetChanged();

    if (previousDismissListener != null) {
      previousDismissListener.onDismiss(dialog);
    }
  }
}
