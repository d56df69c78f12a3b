/*
 * Click listener that finishes the WebViewActivity it was built with, closing that screen
 * whichever view was clicked.
 */
package app.promo;

import android.view.View;

import com.zk.libthirdsdk.utils.WebViewActivity;

public class WebBackListener implements View.OnClickListener {
    public final WebViewActivity activity;
    public WebBackListener(WebViewActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onClick( View view)
    {
    activity.finish();


    }
}
