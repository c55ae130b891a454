/*
 * Serves as the voice-message screen's item listener, consumer and mapper, with type choosing
 * which behavior accept and apply run; the same number means different things in the two methods.
 * accept reacts to results: storing the guide flag and reloading history, starting recognition or
 * toasting an error, clearing an empty history, copying text or saving it to the Notes app, and
 * handling playback changes. apply produces values: the current text, whether freeform windows are
 * allowed, and playback info from audio configurations. updateSelectionTitle keeps the
 * multi-select toolbar and bottom menu in step with the checked messages.
 */
package app.hear.listener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import device.DeviceUtils;
import hear.ui.DialogUtils;
import rx.func.Mapper;
import rx.func.ValueConsumer;
import app.sdk.SdkStatusHolder;
import monitor.MonitorController;
import app.util.CopyAndNoteUtil;
import app.util.LogUtil2;
import app.util.SharedPrefsHelper;
import app.util.ToastUtils;

public final class VoiceMsgActionHandler implements VoiceMsgRecyclerAdapter.ItemListener, ValueConsumer, Mapper {
    public final int type;
    public final VoiceMsgActivity activity;

    public VoiceMsgActionHandler(VoiceMsgActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Called with the adapter's checked list, for example after a tap toggles a message. It
     * enables the bottom menu only when something is checked and shows the count in the centre
     * title; the plural resource is looked up with quantity 1 every time, while the count fills
     * its format argument.
     */
    public final void updateSelectionTitle(ArrayList list) {
        final VoiceMsgActivity activity = this.activity;
        activity.bottomMsgManagerView.setMenuItemsEnabled(!DeviceUtils.isEmpty(list));
        Resources resources = activity.getResources();
        int size = list.size();
        activity.toolbar.setCenterTitleText(resources.getQuantityString(R.plurals.hear_msg_centre_title, 1, Integer.valueOf(size)));
        // With nothing checked, the right button text and allSelected stay as they were.
        if (!list.isEmpty()) {
            int size2 = list.size();
            VoiceMsgRecyclerAdapter voiceMsgRecyclerAdapter = activity.adapter;
            List messages = voiceMsgRecyclerAdapter.messages;
            int size3 = messages.size();
            // Example: 5 checked out of 5 messages switches the button to cancel-select and sets
            // allSelected; 3 of 5 switches it back to select-all and clears the flag. With no
            // toolbar, allSelected is not changed.
            if (size2 == size3) {
                VToolbar vToolbar = activity.toolbar;
                if (vToolbar != null) {
                    activity.allSelected = true;
                    vToolbar.setRightButtonText(activity.getString(R.string.hear_cancel_select_call));
                    return;
                }
                return;
            }
            VToolbar toolbar = activity.toolbar;
            if (toolbar != null) {
                activity.allSelected = false;
                toolbar.setRightButtonText(activity.getString(R.string.hear_select_call));
            }
        }
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        final VoiceMsgActivity activity = this.activity;
        switch (type) {
            case 1: {
                activity.getClass();
                // Stores the guide flag in the default preferences, then reloads history.
                SharedPrefsHelper.setDefaultPreference(Boolean.TRUE, "sp_fresh_guid");
                activity.loadHistory(null, false);
                break;
            }
            case 3: {
                String str = (String) obj;
                activity.getClass();
                // A non-empty string is an error message: the last talk time is reset, an
                // automatic interrupt exit is recorded and the message is toasted once. An empty
                // or null string starts recognition and marks recording as resumed.
                if (!TextUtils.isEmpty(str)) {
                    activity.lastTalkTime = 0L;
                    activity.setExitInfo(1, "auto", "interrupt", "");
                    ToastUtils.showToastOnce(str);
                } else {
                    activity.startRecognize();
                    activity.recordingResumed = true;
                }
                break;
            }
            case 5: {
                List list = (List) obj;
                activity.getClass();
                // Only an empty or null result clears the adapter's messages and redraws the list;
                // a non-empty list is ignored here.
                if (DeviceUtils.isEmpty(list)) {
                    VoiceMsgRecyclerAdapter voiceMsgRecyclerAdapter = activity.adapter;
                    List messages = voiceMsgRecyclerAdapter.messages;
                    messages.clear();
                    voiceMsgRecyclerAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 7: {
                String str = (String) obj;
                activity.getClass();
                // Non-empty text is copied to the clipboard, multi-select is left, a copy trace
                // event is reported and a success toast is shown; empty text does nothing.
                if (!TextUtils.isEmpty(str)) {
                    LogUtil2.logDebug("VoiceMsgActivity", "copy mul");
                    CopyAndNoteUtil.copyToClipboard(str);
                    activity.exitMultiSelect();
                    MonitorController monitorController = MonitorController.getInstance();
                    monitorController.reportTraceEvent("A678|1|8|10", VoiceMsgActivity.buildMsgActionParams("copy", true), DeviceUtils.isAccessibilityApp());
                    ToastUtils.showToastOnce(activity.getString(R.string.hear_msg_copy_success));
                }
                break;
            }
            case 9: {
                Map map = (Map) obj;
                // Type 9 and any unlisted type both pass the map to handlePlaybackChange.
                activity.handlePlaybackChange(map);
                break;
            }
            case 10: {
                String content = (String) obj;
                activity.getClass();
                if (!TextUtils.isEmpty(content)) {
                    LogUtil2.logDebug("VoiceMsgActivity", "copy mul");
                    // Stays 0 when the Notes app is not installed or its version name cannot be
                    // parsed, which later gives result 1.
                    long noteVersion = 0L;
                    try {
                        String versionName = BaseApplication.appContext.getPackageManager()
                                .getPackageInfo("com.android.notes", 0).versionName;
                        if (!TextUtils.isEmpty(versionName)) {
                            noteVersion = Long.parseLong(versionName.replaceAll("\\.", ""));
                            LogUtil2.logDebug("CopyAndNoteUtil", "note version is " + noteVersion);
                        } else {
                            noteVersion = 0L;
                        }
                    } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
                        LogUtil2.logError("CopyAndNoteUtil", "exception is " + e);
                    }
                    // 0 sent, 1 Notes version unknown, 2 Notes too old, 3 broadcast failed
                    int result;
                    if (noteVersion == 0L) {
                        result = 1;
                    } else if (noteVersion < 4200L) {
                        result = 2;
                    } else {
                        try {
                            // The note is sent as a broadcast restricted to the Notes package,
                            // carrying the text and this app's package as extras; any exception
                            // while sending gives result 3.
                            Intent intent = new Intent("vivo.intent.action.INSERT_NEW_NOTE");
                            Bundle extras = new Bundle();
                            extras.putString("note_content", content);
                            extras.putString("from_package", "com.vivo.accessibility");
                            intent.putExtras(extras);
                            intent.setPackage("com.android.notes");
                            BaseApplication.appContext.sendBroadcast(intent);
                            result = 0;
                        } catch (Exception e) {
                            LogUtil2.logDebugWithException("CopyAndNoteUtil", "send to note error ", e);
                            result = 3;
                        }
                    }
                    LogUtil2.logDebug("VoiceMsgActivity", "copy to note " + result);
                    String outcome;
                    if (result == 0) {
                        ToastUtils.showToastOnce(activity.getString(R.string.hear_note_save_success, CopyAndNoteUtil.getNotesAppName()));
                        outcome = "succ";
                    } else {
                        // The failure dialog is built once and kept on the activity, then shown
                        // again on later failures; its message text depends on the ROM version.
                        if (activity.noteVersionDialog == null) {
                            int contentRes;
                            if (DeviceUtils.isRom14OrLater()) {
                                contentRes = R.string.hear_note_low_version_content_rom14;
                            } else {
                                Double romVersion = DeviceUtils.getRomVersion();
                                // Below ROM 14, a version of 13.5 or higher picks the 13.5 text
                                // and anything lower picks the generic text.
                                contentRes = Double.valueOf(13.5).compareTo(romVersion) <= 0
                                        ? R.string.hear_note_low_version_content_rom13_5
                                        : R.string.hear_note_low_version_content;
                            }
                            String message = activity.getString(contentRes, CopyAndNoteUtil.getNotesAppName());
                            String positive = activity.getString(R.string.hear_note_low_version_positive);
                            DeviceUtils.isAccessibilityApp();
                            activity.noteVersionDialog = DialogUtils.showDeleteDialog(activity, message, positive, new SettingsDialogClickListener(activity), null);
                        }
                        activity.noteVersionDialog.show();
                        outcome = "fail";
                    }
                    // The reported length counts characters after all whitespace is removed, so
                    // "ab c" followed by a newline reports 3 and whitespace-only text reports 0.
                    String length = TextUtils.isEmpty(content.replaceAll("\\s", "")) ? "0"
                            : String.valueOf(content.replaceAll("\\s", "").length());
                    MonitorController monitorController = MonitorController.getInstance();
                    // The trace event carries the outcome, the numeric result code and the length.
                    monitorController.reportTraceEvent("A678|1|8|10",
                            VoiceMsgActivity.buildReportParams("note", outcome, String.valueOf(result), length, true),
                            DeviceUtils.isAccessibilityApp());
                    // Multi-select is left whether saving succeeded or failed.
                    activity.exitMultiSelect();
                }
                break;
            }
            default: {
                Map map = (Map) obj;
                activity.handlePlaybackChange(map);
                break;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        final VoiceMsgActivity activity = this.activity;
        switch (type) {
            case 2: {
                activity.getClass();
                SdkStatusHolder.getInstance().getClass();
                // Returns the empty string while the activity reports busy or the text is locked.
                if (!VoiceMsgActivity.isBusy() && !activity.textLocked) {
                    return activity.getCurrentText();
                }
                return "";
            }
            case 4: {
                Integer num = (Integer) obj;
                activity.getClass();
                // With the SDK-29 freeform flag, SDK 29 and above read the setting; without it,
                // only SDK 30 and above do. Example: SDK 29 without the flag gives false without
                // reading the setting.
                boolean z = DeviceUtils.supportsFreeformOnSdk29();
                int sdkInt = num.intValue();
                if (z) {
                    if (sdkInt < 29) {
                        activity.freeformSupported = false;
                        return activity.freeformSupported;
                    }
                    // The setting counts as on when its value is above 0; a missing setting reads
                    // as 0.
                    boolean supported = Settings.System.getInt(activity.getContentResolver(), "freeform_support_accessibility", 0) > 0;
                    activity.freeformSupported = supported;
                    // When the setting is off, one content observer is registered on the app
                    // context so that a later change to the setting can be seen; an existing
                    // observer prevents a second registration.
                    if (supported || activity.freeformObserver != null) {
                        return activity.freeformSupported;
                    }
                    activity.freeformObserver = new ActivityContentObserver(activity);
                    Uri uriFor = Settings.System.getUriFor("freeform_support_accessibility");
                    android.database.ContentObserver contentObserver = activity.freeformObserver;
                    android.content.Context context = BaseApplication.appContext;
                    context.getContentResolver().registerContentObserver(uriFor, true, contentObserver);
                    return activity.freeformSupported;
                }
                if (sdkInt > 29) {
                    boolean supported = Settings.System.getInt(activity.getContentResolver(), "freeform_support_accessibility", 0) > 0;
                    activity.freeformSupported = supported;
                    if (supported || activity.freeformObserver != null) {
                        return activity.freeformSupported;
                    }
                    activity.freeformObserver = new ActivityContentObserver(activity);
                    Uri uriFor = Settings.System.getUriFor("freeform_support_accessibility");
                    android.database.ContentObserver contentObserver = activity.freeformObserver;
                    android.content.Context context = BaseApplication.appContext;
                    context.getContentResolver().registerContentObserver(uriFor, true, contentObserver);
                    return activity.freeformSupported;
                }
                activity.freeformSupported = false;
                return activity.freeformSupported;
            }
            case 8: {
                Integer i = (Integer) obj;
                // Reads the audio manager's current active playback configurations instead of a
                // passed list.
                return activity.getPlaybackInfo(activity.getAudioManagerWrapper().audioManager.getActivePlaybackConfigurations());
            }
            default: {
                List list = (List) obj;
                // Any other type maps the given list of playback configurations to playback info.
                return activity.getPlaybackInfo(list);
            }
        }
    }
}
