/*
 * Shows a preference screen inflated from the preferences XML resource; choices made there are
 * saved to the default shared preferences.
 */
package com.mitevan.timetoduel;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Holds the pref_YugiSprite list that MainActivity.setup reads from the default shared preferences.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
