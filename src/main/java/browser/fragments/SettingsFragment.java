/*
 * Fills the settings screen from the preferences XML resource, starting at rootKey, or at the top
 * when rootKey is null.
 */
package browser.fragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.cromepro.browser.easybrowser.R;

/**
 * The settings screen's list of preferences.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
