package com.brilanix.privacybrowser.activities;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.common.base.ResourceHost;

/**
 * The browser's main screen, opened once the splash screen is done.
 */
public class MainWebViewActivity extends AppCompatActivity implements ResourceHost {
}
