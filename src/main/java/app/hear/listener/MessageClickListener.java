/*
 * Handles taps for two screens, chosen by type. Types 0 and 1 store language mode 0 or 1 in the
 * default preferences, make the language activity refresh and report the choice with open type 5
 * or 6. Any other type treats the target as a text-selection controller and tears down its
 * selection. Then, through the adapter's selection callback, it toggles the tapped message in
 * multi-select mode and tells a double tap, which runs the item click listener, from a single tap,
 * which hands selection to this message and schedules the adapter's delayed task.
 */
package app.hear.listener;

import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.View;

import com.vivo.accessibility.hear.activity.LanguageChooseActivity;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgPlayTask;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter.SelectionCallback;
import com.vivo.accessibility.lib.entity.BaseMessage;

import java.util.ArrayList;

import device.DeviceUtils;
import monitor.MonitorController;
import selection.SelectionListener;
import selection.TextSelectionController;
import app.util.SharedPrefsHelper;

public final class MessageClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MessageClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        // Types 0 and 1 differ only in the stored mode and the reported open type.
        switch (type) {
            case 0:
            {
                final LanguageChooseActivity c = (LanguageChooseActivity) target;
                c.getClass();
                SharedPrefsHelper.setDefaultPreference(0, "sp_language_mode");
                c.refreshLanguageMode();
                // Both modes report settype 5 and pass the accessibility-app check result along
                // with the event.
                java.util.HashMap hashMap = new java.util.HashMap();
                hashMap.put("settype", "5");
                hashMap.put("opentype", "5");
                MonitorController monitorController = MonitorController.getInstance();
                monitorController.reportSingleEvent("A678|10074", hashMap, DeviceUtils.isAccessibilityApp());
                break;
            }
            case 1:
            {
                final LanguageChooseActivity c = (LanguageChooseActivity) target;
                c.getClass();
                SharedPrefsHelper.setDefaultPreference(1, "sp_language_mode");
                c.refreshLanguageMode();
                java.util.HashMap hashMap = new java.util.HashMap();
                hashMap.put("settype", "5");
                hashMap.put("opentype", "6");
                MonitorController monitorController = MonitorController.getInstance();
                monitorController.reportSingleEvent("A678|10074", hashMap, DeviceUtils.isAccessibilityApp());
                break;
            }
            default:
            {
                // Dismisses the current selection: it flags the controller dismissed, closes both
                // popups if they are shown, detaches the touch handler's target and removes the
                // highlight span, so the text no longer shows as selected.
                final TextSelectionController controller = (TextSelectionController) target;
                controller.dismissed = true;
                TextSelectionController.PopupHolder cursorPopup = controller.cursorPopup;
                if (cursorPopup != null) {
                    cursorPopup.popup.dismiss();
                }
                TextSelectionController.PopupHolder menuPopup = controller.menuPopup;
                if (menuPopup != null) {
                    menuPopup.popup.dismiss();
                }
                controller.touchHandler.target = null;
                Spannable spannable = controller.spannable;
                // The span is removed only when both the text and a highlight exist; either may be
                // null if nothing was selected.
                if (spannable != null) {
                    BackgroundColorSpan backgroundColorSpan = controller.highlightSpan;
                    if (backgroundColorSpan != null) {
                        spannable.removeSpan(backgroundColorSpan);
                        controller.highlightSpan = null;
                    }
                }
                SelectionListener selectionListener = controller.selectionListener;
                if (selectionListener != null) {
                    // The listener is taken to be the adapter's SelectionCallback; any other
                    // implementation would fail this cast.
                    final VoiceMsgRecyclerAdapter.SelectionCallback callback = (VoiceMsgRecyclerAdapter.SelectionCallback) selectionListener;
                    final VoiceMsgRecyclerAdapter adapter = callback.adapter;
                    // While the adapter needs a refresh, the tap does nothing beyond the teardown
                    // above.
                    if (!adapter.needsRefresh) {
                        if (adapter.isSelectMode()) {
                            HearMessage hearMessage = callback.message;
                            // Toggles the check state, first on the checkbox and then on the
                            // message; for example, an unchecked message ends up checked with its
                            // box ticked.
                            boolean checked = !hearMessage.isCheck();
                            callback.checkBox.setChecked(checked);
                            boolean check = hearMessage.isCheck();
                            hearMessage.setCheck(!check);
                            if (hearMessage.isCheck()) {
                                ArrayList arraylist = adapter.checkedMessages;
                                // The contains check keeps checkedMessages free of duplicates when
                                // the same message is checked again.
                                if (!arraylist.contains(hearMessage)) {
                                    arraylist.add(hearMessage);
                                }
                            } else if (!hearMessage.isCheck()) {
                                ArrayList arraylist2 = adapter.checkedMessages;
                                arraylist2.remove(hearMessage);
                            }
                            VoiceMsgRecyclerAdapter.ItemListener itemListener = adapter.listener;
                            // The item listener is cast to VoiceMsgActionHandler so that the
                            // toolbar title and bottom menu reflect the new checked count.
                            if (itemListener != null) {
                                ((VoiceMsgActionHandler) itemListener).updateSelectionTitle(adapter.checkedMessages);
                            }
                        }
                        callback.pressed = false;
                        android.view.View view2 = controller.anchorView;
                        Object tag = view2.getTag();
                        // The anchor view's tag holds the tapped message; with no tag the tap ends
                        // here without updating lastClickTime.
                        final BaseMessage message = (HearMessage) tag;
                        if (message != null) {
                            long ms = android.os.SystemClock.elapsedRealtime();
                            boolean lastAsr = message.isLastAsr();
                            android.os.Handler handler = adapter.handler;
                            // A second tap within 300 ms runs the item click listener instead of the delayed task
                            if (lastAsr) {
                                android.view.View.OnClickListener onClickListener = adapter.itemClickListener;
                                if (onClickListener != null && ms - callback.lastClickTime < 300L) {
                                    onClickListener.onClick(view2);
                                    // Example: taps at 1000 ms and 1250 ms are 250 ms apart, so
                                    // the second tap runs the item listener; if a hide task is
                                    // pending, it is cancelled and handling stops here. With no
                                    // pending task, the tap continues into the single-tap path
                                    // below even though the item listener has already run.
                                    Runnable runnable = adapter.hideTask;
                                    if (runnable != null) {
                                        handler.removeCallbacks(runnable);
                                        adapter.hideTask = null;
                                        callback.lastClickTime = ms;
                                        break;
                                    }
                                }
                            }
                            // Clears the selection of whichever message was selected before, using
                            // the same steps as the teardown above, so the earlier message stops
                            // showing its selection.
                            TextSelectionController previous = adapter.textRenderer;
                            if (previous != null) {
                                previous.dismissed = true;
                                TextSelectionController.PopupHolder previousCursorPopup = previous.cursorPopup;
                                if (previousCursorPopup != null) {
                                    previousCursorPopup.popup.dismiss();
                                }
                                TextSelectionController.PopupHolder previousMenuPopup = previous.menuPopup;
                                if (previousMenuPopup != null) {
                                    previousMenuPopup.popup.dismiss();
                                }
                                previous.touchHandler.target = null;
                                Spannable spannable2 = previous.spannable;
                                if (spannable2 != null) {
                                    BackgroundColorSpan backgroundColorSpan2 = previous.highlightSpan;
                                    if (backgroundColorSpan2 != null) {
                                        spannable2.removeSpan(backgroundColorSpan2);
                                        previous.highlightSpan = null;
                                    }
                                }
                            }
                            // The tapped holder's controller becomes the adapter's current
                            // selection, so the next tap on another message can clear it.
                            adapter.textRenderer = ((VoiceMsgRecyclerAdapter.BaseMsgViewHolder) callback.holder).selectionController;
                            if (callback.holder instanceof VoiceMsgRecyclerAdapter.TtsMsgViewHolder) {
                                // Only TTS holders get a new play task; for other holders hideTask
                                // keeps whatever value it already had.
                                adapter.hideTask = new VoiceMsgPlayTask(callback);
                            }
                            // In select mode the task is not posted; otherwise it runs 300 ms
                            // later unless a quick second tap cancels it first.
                            if (!adapter.isSelectMode()) {
                                handler.postDelayed(adapter.hideTask, 300L);
                            }
                            // Recording the time here gives the next tap its 300 ms reference.
                            callback.lastClickTime = ms;
                        }
                    }
                }
                break;
            }
        }
    }
}
