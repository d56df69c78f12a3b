package com.brilanix.privacybrowser.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cromepro.browser.easybrowser.R;

import browser.fragments.SettingsFragment;

/**
 * Hosts the settings fragment as the activity's main content.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences globalSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Block screenshots of this activity if screenshots have not been explicitly allowed in the preferences.
        if (!globalSharedPreferences.getBoolean("allow_screenshots", false)) {
            // With this flag the window's content is kept out of screenshots and the recent-apps
            // thumbnail.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Set the theme.
        setTheme(R.style.PrivacyBrowserSettings);

        // The theme is set before super.onCreate so the fragment's views are created with it in
        // place.
        super.onCreate(savedInstanceState);

        // Display the settings fragment as the main content.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
