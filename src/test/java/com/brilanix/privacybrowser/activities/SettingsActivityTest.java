/*
 * Checks that SettingsActivity sets FLAG_SECURE on its window unless the allow_screenshots
 * preference is true. It also checks that the activity hosts SettingsFragment in
 * android.R.id.content with a switch for that preference, titled and unchecked by default.
 */
package com.brilanix.privacybrowser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import browser.fragments.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static boolean isSecure(SettingsActivity activity) {
        // Non-zero only when the FLAG_SECURE bit is among the window's flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @Test
    public void screenshotsBlockedByDefaultAndTheSwitchIsShown() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(isSecure(activity));
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment instanceof SettingsFragment);
        // The same key the second test writes into the default shared preferences.
        SwitchPreferenceCompat allow = fragment.findPreference("allow_screenshots");
        assertEquals("Allow screenshots", allow.getTitle().toString());
        assertFalse(allow.isChecked());
    }

    @Test
    public void screenshotsAllowedWhenTheSettingIsOn() {
        // Written with commit, so the value is stored before the activity is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("allow_screenshots", true).commit();
        assertFalse(isSecure(Robolectric.setupActivity(SettingsActivity.class)));
    }
}
