/*
 * Handles toolbar menu clicks on the voice message screen. Each click is logged with its item id,
 * and only the item whose id matches the activity's settings menu id opens the accessibility
 * settings screen.
 */
package app.hear.listener;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import app.util.LogUtil2;

public final class ToolbarMenuListener implements VToolbarInternal.OnMenuItemClickListener {
    public final VoiceMsgActivity activity;

    public ToolbarMenuListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        VoiceMsgActivity voiceMsgActivity = this.activity;
        LogUtil2.logInfo("VoiceMsgActivity", "onMenuItemClick,  id = " + itemId + ", mSettingViewId = " + voiceMsgActivity.settingsMenuId);
        if (itemId == voiceMsgActivity.settingsMenuId) {
            voiceMsgActivity.startActivity(new Intent(voiceMsgActivity, AccessibilitySettingsActivity.class));
        }
        // It returns true for every item, so the click counts as handled even when no item
        // matched.
        return true;
    }
}
