package com.vivo.accessibility.hear.activity;

import android.os.Bundle;

import com.vivo.accessibility.R;
import com.vivo.accessibility.lib.activity.BaseVigourCompactActivity;

import app.hear.ui.SettingsFragment;

/**
 * The settings screen, opened from the main screen's toolbar: its rows are in SettingsFragment,
 * which reads this activity's toolbar.
 */
public class AccessibilitySettingsActivity extends BaseVigourCompactActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyCompactWindowStyle();
        setToolbarTitle(getString(R.string.hear_settings_title));
        // Only on a fresh start: after recreation the fragment manager restores SettingsFragment
        // itself, and replacing it again would lose that restored state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContent, new SettingsFragment())
                    .commit();
        }
    }
}
