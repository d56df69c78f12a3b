/*
 * Drives SplashActivity through its splash ad paths: no fill, a filled ad, a time-out followed by
 * a late answer from the ad, swallowed keys, and NullCheckTask. reset clears the shared AdsManager
 * and the test fill flag, so no test sees a splash ad or callback left by another.
 * assertGoesOnToMainScreen checks that exactly one activity, the main screen, was started and that
 * the splash is finishing.
 */
package com.brilanix.privacybrowser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.task.AdsManager;
import app.task.NullCheckTask;
import browser.callbacks.AdCallback;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void reset() {
        AdsManager.instance = null;
        TPSplash.setFillForTest(false);
    }

    private SplashActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        return controller.get();
    }

    private static void assertGoesOnToMainScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A second started activity would mean the finish callback acted twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The app's start: the launcher opens the splash, which goes on to the main screen. */
    @Test
    public void launcherShowsSplashThenMainScreenWhenNoAdFills() {
        SplashActivity splash = launch();
        System.out.println("Splash screen shows: " + textOf(splash));
        Intent next = shadowOf(splash).peekNextStartedActivity();
        System.out.println("Next activity: " + (next == null ? "none" : next.getComponent().getClassName()));
        assertTrue(AdsManager.getInstance().initialized);
        assertGoesOnToMainScreen(splash);
    }

    private static String textOf(SplashActivity splash) {
        ViewGroup content = splash.findViewById(android.R.id.content);
        // Assumes the content's first child is a group whose first child is the text view.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void filledAdIsShownThenClosedToMainScreen() {
        TPSplash.setFillForTest(true);
        SplashActivity splash = launch();
        // With fill on, the ad must be shown exactly once before the splash moves on.
        assertEquals(1, AdsManager.getInstance().splash.shownCount);
        assertGoesOnToMainScreen(splash);
    }

    @Test
    public void timeOutGoesOnOnceEvenWhenTheAdAnswersLate() {
        // Created and started without resume; onResume is then called directly.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().get();
        splash.onResume();
        TPSplash splashAd = AdsManager.getInstance().splash;
        SplashAdListener late = splashAd.listener;
        // The listener is kept aside and detached, so the ad cannot answer until the test calls
        // it.
        splashAd.setAdListener(null);
        // One millisecond short of 8000 the splash is still waiting; the next millisecond fires
        // the time-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7999));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        TPSplash.setFillForTest(true);
        splashAd.ready = true;
        // After the time-out the splash is finishing, so onAdLoaded does not show the ad, and
        // AdCallback's done flag makes the late close start nothing more.
        late.onAdLoaded();
        late.onAdClosed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, splashAd.shownCount);
        assertGoesOnToMainScreen(splash);
    }

    @Test
    public void backAndHomeAreSwallowed() {
        SplashActivity splash = launch();
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        // Only back and home are consumed; any other key returns false.
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void nullCheckTaskAcceptsAnAdCallbackAndOnlyPrintsForNull() {
        SplashActivity splash = launch();
        // Only checks that neither call throws, with a real callback or with null.
        new NullCheckTask(AdsManager.getInstance(), new AdCallback(splash)).run();
        new NullCheckTask(AdsManager.getInstance(), null).run();
    }
}
