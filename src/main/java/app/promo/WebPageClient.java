/*
 * Keeps link navigation inside the WebViewActivity's own WebView and dismisses that activity's
 * loading dialog once a page finishes. The start and error callbacks add nothing to the default
 * handling.
 */
package app.promo;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zk.libthirdsdk.utils.WebViewActivity;

public class WebPageClient extends WebViewClient {
    public final WebViewActivity activity;
    public WebPageClient(WebViewActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url)
    {
        // Loading the link into the same view and returning true keeps the system from handing it
        // to another app.
        view.loadUrl(url);
        return true;
    }
    @Override
    public void onPageStarted( WebView view,  String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
    }
    @Override
    public void onPageFinished( WebView view,  String url)
    {
        super.onPageFinished(view, url);
        // The dialog may be null or already dismissed, for example when a second page finishes, so
        // both are checked before dismissing.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onReceivedError( WebView view, WebResourceRequest request, WebResourceError error)
    {
        super.onReceivedError(view, request, error);
    }
}
