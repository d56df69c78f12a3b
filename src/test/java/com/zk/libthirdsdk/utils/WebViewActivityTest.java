/*
 * Opens the web page screen with a title extra and a loadUrl extra. Through Robolectric's WebView
 * shadow it checks that the page loads in the activity's own WebView and that a loading dialog
 * shows until a page finishes. It also checks that an empty URL loads nothing and that the back
 * icon and the title both finish the activity.
 */
package com.zk.libthirdsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cromepro.browser.easybrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("from", "Privacy policy").putExtra("loadUrl", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageInsideAndTheDialogGoesWhenItFinishes() {
        WebViewActivity activity = open("https://example.com/privacy");
        assertEquals("Privacy policy", ((TextView) activity.findViewById(R.id.tv_title_middle)).getText().toString());
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("https://example.com/privacy", web.getLastLoadedUrl());
        assertTrue(activity.loadingDialog.isShowing());

        // Returning true, with the link loaded in the same WebView, keeps navigation inside the
        // screen.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://example.com/terms"));
        assertEquals("https://example.com/terms", web.getLastLoadedUrl());
        // Finishing a page is expected to dismiss the loading dialog.
        web.getWebViewClient().onPageFinished(activity.webView, "https://example.com/terms");
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void emptyUrlLoadsNothing() {
        assertNull(shadowOf(open("").webView).getLastLoadedUrl());
    }

    @Test
    public void backAndCloseFinish() {
        WebViewActivity activity = open("https://example.com/");
        activity.findViewById(R.id.iv_left_icon).performClick();
        assertTrue(activity.isFinishing());
        activity = open("https://example.com/");
        activity.findViewById(R.id.tv_title_middle).performClick();
        assertTrue(activity.isFinishing());
    }
}
