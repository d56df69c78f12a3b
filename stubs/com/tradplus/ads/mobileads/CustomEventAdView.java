// Stand-in for the ad-mediation SDK's adapter base: an ad network's adapter loads an ad view and
// tells its listener what happens to it.
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Map;

public abstract class CustomEventAdView {
    private boolean automaticImpressionAndClickTracking;
    private TradPlusView tradPlusView;
    private TradPlusView.DrawNativeListVideoViewListener drawNativeListVideoViewListener;

    public abstract void loadAdView(Context context, CustomEventAdViewListener listener,
                                    Map<String, Object> localExtras, Map<String, String> serverExtras);

    public abstract void onInvalidate();

    public void setTradPlusView(TradPlusView tradPlusView) {
        this.tradPlusView = tradPlusView;
    }

    public void setDrawNativeListVideoView(TradPlusView.DrawNativeListVideoViewListener listener) {
        drawNativeListVideoViewListener = listener;
    }

    /**
     * Off unless an adapter turns it on: then the host reports the impression once the view shows.
     */
    public boolean isAutomaticImpressionAndClickTrackingEnabled() {
        return automaticImpressionAndClickTracking;
    }

    public void setAutomaticImpressionAndClickTracking(boolean enabled) {
        automaticImpressionAndClickTracking = enabled;
    }

    public void trackMpxAndThirdPartyImpressions() {
        Log.i("CustomEventAdView", "impression tracked for " + getClass().getSimpleName());
    }

    public interface CustomEventAdViewListener {
        void onAdViewLoaded(View view);

        void onAdViewFailed(TradPlusErrorCode errorCode);

        void onAdViewClicked();

        void onAdViewExpanded();

        void onAdViewCollapsed();

        void onLeaveApplication();

        void onAdsSourceLoaded(Object ad);

        void onADDismissed();

        void onADTick(long millisUntilFinished);
    }

    public interface CustomEventAdViewListenerImpl extends CustomEventAdViewListener {
    }
}
