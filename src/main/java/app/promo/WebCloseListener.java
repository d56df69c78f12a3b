/*
 * Finishes the WebViewActivity it holds on any click, exactly as WebBackListener does.
 */
package app.promo;

import android.view.View;

import com.zk.libthirdsdk.utils.WebViewActivity;

public class WebCloseListener implements View.OnClickListener {
    public final WebViewActivity activity;
    public WebCloseListener(WebViewActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onClick(View view)
    {
        activity.finish();

    }
}
