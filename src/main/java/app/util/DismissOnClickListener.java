/*
 * Dialog button listener that dismisses the dialog whichever button was clicked.
 */
package app.util;

import android.content.DialogInterface;

/**
 * 点击后关闭对话框
 */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
