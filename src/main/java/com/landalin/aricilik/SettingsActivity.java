package com.landalin.aricilik;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Edits the default shared preferences; temp_scale_pref ("C" or "F") sets the unit of the visit
 * form's weather.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
