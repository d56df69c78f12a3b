/*
 * Wraps one ad network adapter, chosen by class name, so that a TradPlusView can load it under a
 * timeout, get its callbacks and report the outcome of each load to PushCenter. The constructor
 * builds the adapter and fills localExtras with view, size and privacy values. loadAd then starts
 * the timeout, creates fresh report objects and hands those values to the adapter. The adapter
 * answers through onAdViewLoaded or onAdViewFailed, and each of them cancels the timeout and sends
 * the report, so loadAd has to run before those callbacks. One Handler holds both the timeout and
 * the refresh reload posted on expansion, and destroy clears both before the guarded callbacks
 * start returning early.
 */
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tradplus.ads.common.FSAdReport;
import com.tradplus.ads.common.Preconditions;
import com.tradplus.ads.common.util.CustomLogUtils;
import com.tradplus.ads.common.util.DeviceUtils;
import com.tradplus.ads.common.util.FrequencyUtils;
import com.tradplus.ads.common.util.LogUtil;
import com.tradplus.ads.common.util.ReflectionTarget;
import com.tradplus.ads.mobileads.factories.CustomEventAdViewFactory;
import com.tradplus.ads.mobileads.util.TradPlusDataConstants;
import com.tradplus.ads.pushcenter.PushCenter;
import com.tradplus.ads.pushcenter.reqeust.LoadFirstNetworkAd;
import com.tradplus.ads.pushcenter.reqeust.LoadNetworkRequest;
import com.tradplus.ads.pushcenter.utils.PushMessageUtils;
import com.tradplus.ads.pushcenter.utils.RequestUtils;
import com.tradplus.ads.pushcenter.utils.SendMessageUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the listener given to the adapter in loadAdView, so every adapter event passes through
 * here before it reaches the owning view.
 */
public class CustomEventBannerAdapter implements CustomEventAdView.CustomEventAdViewListenerImpl {
    /**
     * Built on the constructing thread's Looper. It holds the load timeout and the delayed reload
     * from onAdViewExpanded.
     */
    @NonNull
    private final Handler handler;
    @Nullable
    private Context context;
    @Nullable
    private CustomEventAdView adapter;
    @Nullable
    private Map<String, Object> localExtras;
    @Nullable
    private Map<String, String> requestParams;
    @Nullable
    private TradPlusView tradPlusView;
    @Nullable
    private VisibilityTracker visibilityTracker;
    /**
     * destroyed is set only by destroy and stops the load, click, expand and collapse callbacks.
     * autorefreshEnabled keeps the view's autorefresh setting from expansion so that collapse can
     * restore it.
     */
    private boolean destroyed, expanded = false, autorefreshEnabled;
   /**
    * A new object is made on each loadAd. The success, failure and no-connection paths fill in its
    * fields before it is sent.
    */
   private LoadNetworkRequest loadNetworkRequest;
   /**
    * Sent only from onAdViewLoaded, and only while the view still flags its first network ad.
    */
   private LoadFirstNetworkAd firstNetworkRequest;
   /**
    * Delay in milliseconds before the reload that follows expansion. Zero or a negative value
    * turns that reload off.
    */
   private long refreshTime;
   /**
    * Passed unchanged to each VisibilityTracker. Nothing shown in this class changes them from
    * Integer.MIN_VALUE.
    */
   private int trackerWidth = Integer.MIN_VALUE, trackerHeight = Integer.MIN_VALUE;
    /**
     * Calls onAdViewFailed before destroy because onAdViewFailed returns early once destroyed is
     * set. In the other order the timeout would never be reported.
     */
    @NonNull
    private final Runnable timeoutRunnable;


    /**
     * On success, leaves the adapter ready and localExtras and requestParams filled. If the
     * adapter can't be built, it reports the failure to the view and returns with both maps left
     * null.
     */
    public CustomEventBannerAdapter(@NonNull final TradPlusView tradPlusView,
                               @NonNull final String className,
                               @NonNull final Map<String, String> extras,
                               final long broadcastIdentifier, @Nullable final FSAdReport fsAdReport) {
        // Changes only in the adapter-not-found path, which returns. It is still read later for
        // the CCPA value.
        int aPid = 0;
        // Runs before any extras.get, so a null map fails here.
        Preconditions.checkNotNull(extras);

        // The no-argument Handler binds to the current thread's Looper, so the constructor must
        // run on a thread that has one.
        handler = new Handler();
        this.tradPlusView = tradPlusView;
        context = tradPlusView.getContext();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                CustomLogUtils.getInstance().log(className, CustomLogUtils.TradPlusLog.LOAD_TIMEOUT);
                onAdViewFailed(TradPlusErrorCode.NETWORK_TIMEOUT);
                CustomEventBannerAdapter.this.destroy();
            }
        };

        // The string is parsed as milliseconds, so "30000" gives 30000. The parse sits outside the
        // try, so a non-numeric value throws out of the constructor.
        refreshTime = extras.get("refreshTime") != null ?  Integer.parseInt(extras.get("refreshTime")) :TradPlusDataConstants.DEFAULT_REFRESHTIME;
        CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.LOAD_ADAPTER, className);
        try {
            Log.i("drawview", "CustomEventBannerAdapter: "+className);
            // Any exception here, from the factory or from the setters below, lands in the
            // adapter-not-found path.
            adapter = CustomEventAdViewFactory.create(className);

            // Only these three adapter classes get the view's draw-list video listener.
            if (className.equals("com.tradplus.ads.kwad_ads.KwadDrawNativeVideoList") || className.equals("com.tradplus.ads.toutiao.DrawNativeListVideo") || className.equals("com.tradplus.joomob.JoomobDrawVideoList")) {
                adapter.setDrawNativeListVideoView(tradPlusView.getDrawNativeListVideoViewListener());
            }
            adapter.setTradPlusView(tradPlusView);
        } catch (Exception e) {
            CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.NOTFOUNT_ADAPTER, className);
            String adUnitId = this.tradPlusView.getAdUnitId();
            String aType ="";
            String aSu= "";
            // With no controller the waterfall ids stay empty strings and aPid stays 0.
            if (this.tradPlusView.getAdViewController()!=null){
                aType = this.tradPlusView.getAdViewController().getFirstWaterfallId();
                aSu= this.tradPlusView.getAdViewController().getFirstWaterfallPlacementId();
                aPid=this.tradPlusView.getAdViewController().getAdSourceId();

            }
            SendMessageUtil.getInstance().sendLoadAdNetworkStart(context, adUnitId,aType, aSu,aPid, tradPlusView.getRequestId());
            loadNetworkRequest = new LoadNetworkRequest(context, PushMessageUtils.PushStatus.EV_LOAD_NETWORK_AD.getValue());
            loadNetworkRequest.setLuid(adUnitId);
            loadNetworkRequest.setAs(aType);
            loadNetworkRequest.setAsu(aSu);
            loadNetworkRequest.setApid(aPid);
            loadNetworkRequest.setRequestId(tradPlusView.getRequestId());
            // lt is the time elapsed since this request object was created, sent as a string.
            loadNetworkRequest.setLt(RequestUtils.getInstance().countRuntime(loadNetworkRequest.getCreateTime())+"");
            loadNetworkRequest.setEc("13");
            loadNetworkRequest.setFill("1");
            PushCenter.getInstance().sendMessageToCenter(context, loadNetworkRequest, TradPlusDataConstants.CACHETRADPLUSTYPE);
            this.tradPlusView.loadFailUrl(TradPlusErrorCode.ADAPTER_NOT_FOUND);
            return;
        }

        // TreeMap gives the adapter a key-sorted copy of the server extras.
        requestParams = new TreeMap<>(extras);
        // The entries below go into whatever map the view returns here, and that map reaches the
        // adapter through loadAdView.
        localExtras = tradPlusView.getLocalExtras();

        if (tradPlusView.getLocation() != null) {
            localExtras.put("location", tradPlusView.getLocation());
        }

        localExtras.put("broadcastIdentifier", broadcastIdentifier);
        localExtras.put("tp-intent-ad-report", fsAdReport);

        localExtras.put("com_tp_ad_width", tradPlusView.getAdWidth());
        localExtras.put("com_tp_ad_height", tradPlusView.getAdHeight());

        Log.i("CustomEvent", "CustomEventBannerAdapter: "+this.tradPlusView.getAdLayoutName()+"::"+this.tradPlusView.getAdLayoutNameEx()+"::"+this.tradPlusView.getAdLayoutNativeBannerName());
        // A value of -1 from either call leaves its key out of localExtras, as the checks below
        // show.
        int ccpa = TradPlus.isCCPADoNotSell(context);
        int coppa = TradPlus.isCOPPAAgeRestrictedUser(context);
        Log.i("privacy", "CustomEventBannerAdapter coppa: "+coppa+":ccpa:"+ccpa);
        localExtras.put("com_tp_ad_unit_id", this.tradPlusView.getAdUnitId());
        localExtras.put("com_tp_ad_layout_name", tradPlusView.getAdLayoutName());
        localExtras.put("com_tp_ad_layout_name_ex", tradPlusView.getAdLayoutNameEx());
        localExtras.put("com_ad_layout_banner_name", tradPlusView.getAdLayoutNativeBannerName());

        localExtras.put("isue", TradPlus.isEUTraffic(context));
        localExtras.put("gdpr_consent", TradPlus.getGDPRDataCollection(context));
        if (coppa != -1) {
            // Only a value of 1 gives true. Any other value except -1 gives false.
            localExtras.put("COPPA", 1 == coppa);
        }
        if (ccpa != -1) {
            // aPid is still 0 here, so CCPA is true only when ccpa is 1. For example, ccpa 0 gives
            // false.
            localExtras.put("CCPA", 1 == ccpa ? true : (aPid == 0 ? false : true));
        }
        localExtras.put("gdpr_child", TradPlus.getGDPRChild(context));
    }

    /**
     * Fills the shared request with ec "7" and the waterfall ids. onAdViewFailed then stamps them
     * again and sends the request with the NO_CONNECTION code. It must run after loadAd has
     * created loadNetworkRequest.
     */
    private void checkNetworkConnection() {
        if (!DeviceUtils.isNetworkAvailable(context) && tradPlusView != null) {
            loadNetworkRequest.setEc("7");
            loadNetworkRequest.setLuid(tradPlusView.getAdUnitId());
            loadNetworkRequest.setAs(tradPlusView.getAdViewController().getFirstWaterfallId());
            loadNetworkRequest.setFill("1");
            loadNetworkRequest.setRequestId(tradPlusView.getRequestId());
            loadNetworkRequest.setApid(tradPlusView.getAdViewController().getAdSourceId());
            loadNetworkRequest.setAsu(tradPlusView.getAdViewController().getFirstWaterfallPlacementId());
            loadNetworkRequest.setLt(RequestUtils.getInstance().countRuntime(loadNetworkRequest.getCreateTime())+"");
            onAdViewFailed(TradPlusErrorCode.NO_CONNECTION);
        }
    }

    /**
     * Removes only timeoutRunnable. Reloads posted with the this token stay queued.
     */
    private void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Turns the view's delay in seconds into milliseconds, so 5 gives 5000. A null or negative
     * value falls back to 10000, and 0 gives an immediate timeout.
     */
    private int getTimeoutDelay() {
        if (tradPlusView != null && tradPlusView.getAdTimeoutDelay() != null && tradPlusView.getAdTimeoutDelay() >= 0) {
            return tradPlusView.getAdTimeoutDelay() * 1000;
        } else {
            return 10000;
        }
    }

    /**
     * Does nothing once destroyed or without an adapter. The timeout is posted before the adapter
     * is called, so a synchronous callback from loadAdView can still cancel it.
     */
    @ReflectionTarget
    public void loadAd() {
        if (!isDestroyed() && adapter != null) {
            handler.postDelayed(timeoutRunnable, getTimeoutDelay());
            try {
                SendMessageUtil.getInstance().sendLoadAdNetworkStart(context, tradPlusView.getAdUnitId(), tradPlusView.getAdViewController().getFirstWaterfallId(), tradPlusView.getAdViewController().getFirstWaterfallPlacementId(), tradPlusView.getAdViewController().getAdSourceId(), tradPlusView.getRequestId());
                // Fresh report objects make each load's elapsed time start from this call.
                loadNetworkRequest = new LoadNetworkRequest(context, PushMessageUtils.PushStatus.EV_LOAD_NETWORK_AD.getValue());
                firstNetworkRequest = new LoadFirstNetworkAd(context, PushMessageUtils.PushStatus.EV_LOAD_FIRST_NETWORK_AD.getValue());
                checkNetworkConnection();
                adapter.loadAdView(context, this, localExtras, requestParams);
            } catch (Exception e) {
                e.printStackTrace();
                CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.LOAD_ADAPTER_EXCEPTION, e.toString());
                // Any exception thrown while starting the load is reported as INTERNAL_ERROR,
                // which also cancels the timeout.
                onAdViewFailed(TradPlusErrorCode.INTERNAL_ERROR);
            }
        }
    }

    /**
     * Returns false for a fixed set of channel names, with one of them matched only when the ad
     * type is not splash. Every other channel returns true. The matching is exact and
     * case-sensitive, and getChannelName must not be null.
     */
    private boolean isChannelAllowed() {
        CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.SHOW_NETWORK, tradPlusView.getChannelName() + "  " + tradPlusView.getAdUnitId());
        boolean isShowPopup = true;
        if (tradPlusView.getChannelName().equals("unityads")) {
            isShowPopup = false;
        }
        if (tradPlusView.getChannelName().equals("admob") && !tradPlusView.getAdType().equals("splash")) {
            isShowPopup = false;
        }
        if (tradPlusView.getChannelName().equals("mopub")) {
            isShowPopup = false;
        }
        if (tradPlusView.getChannelName().equals("adcolony")) {
            isShowPopup = false;
        }

        if (tradPlusView.getChannelName().equals("Mytarget")) {
            isShowPopup = false;
        }
        if (tradPlusView.getChannelName().equals("Criteo")) {
            isShowPopup = false;
        }
        if (tradPlusView.getChannelName().equals("applovin")) {
            isShowPopup = false;
        }
        return isShowPopup;
    }


    /**
     * Builds "errCode:<code>,errMsg:<message>", where an empty part becomes an empty string. If
     * both parts are empty the result is "errCode:0,errMsg:unknown error".
     */
    public String buildErrorMessage(TradPlusErrorCode adErrorCode) {
        String errorCodeString = "";
        String errorMessage = "";
        if (!TextUtils.isEmpty(adErrorCode.getCode())) {
            errorCodeString = adErrorCode.getCode();
            Log.i("TradPlusErrorCode", "code : " + errorCodeString);
        }
        if (!TextUtils.isEmpty(adErrorCode.getErrormessage())) {
            errorMessage = adErrorCode.getErrormessage();
            Log.i("TradPlusErrorCode", "message : " + errorMessage);
        }
        if (TextUtils.isEmpty(errorMessage) && TextUtils.isEmpty(errorCodeString)) {
            return "errCode:" + 0 + ",errMsg:" + "unknown error";
        } else {
            return "errCode:" + errorCodeString + ",errMsg:" + errorMessage;
        }
    }


    /**
     * Not forwarded to the view.
     */
    @Override
    public void onLeaveApplication() {

    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Invalidates the adapter and tracker, each guarded so that a throw does not stop the cleanup.
     * It then drops handler work and releases its references. tradPlusView is kept, so the static
     * accessors still return it.
     */
    @ReflectionTarget
    public void destroy() {

        if (adapter != null) {
            try {
                adapter.onInvalidate();
            } catch (Exception e) {
                LogUtil.show("Invalidating a custom event banner threw an exception", e);
            }
        }

        if (visibilityTracker != null) {
            try {
                visibilityTracker.destroy();
            } catch (Exception e) {
                Log.i("mraid", "invalidate: Destroying a banner visibility tracker threw an exception", e);
            }
            visibilityTracker = null;
        }
        // Drops a pending timeout and the reloads scheduled by onAdViewExpanded.
        handler.removeCallbacksAndMessages(null);
        context = null;
        adapter = null;
        localExtras = null;
        requestParams = null;
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Static accessors used by the anonymous listener and reload runnable to reach this instance's
     * fields.
     */
    public static TradPlusView getTradPlusView(CustomEventBannerAdapter adapter) {
        return adapter.tradPlusView;
    }

    public static CustomEventAdView getAdapter(CustomEventBannerAdapter adapter) {
        return adapter.adapter;
    }

    /**
     * Returns the lt of the last load report, or "1000" if none has been stamped yet.
     */
    public String getLoadTime() {
        if (loadNetworkRequest != null && loadNetworkRequest.getLt() != null) {
            return loadNetworkRequest.getLt();
        } else {
            return "1000";
        }
    }

    public boolean isExpanded() {
        return expanded;
    }


    /**
     * Splash callbacks are forwarded to the view's splash listener even after destroy, and only if
     * a listener is set.
     */
    @Override
    public void onADDismissed() {
        Log.i("splash test", "onADDismissed: ");
        if (tradPlusView != null) {
            TradPlusView.SplashAdViewListener splashAdViewListener = tradPlusView.getSplashAdViewListener();
            if (splashAdViewListener != null) {
                splashAdViewListener.onADDismissed();
            }
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("splash test", "onADTick: " + millisUntilFinished);
        if (tradPlusView != null) {
            TradPlusView.SplashAdViewListener splashAdViewListener = tradPlusView.getSplashAdViewListener();
            if (splashAdViewListener != null) {
                splashAdViewListener.onADTick(millisUntilFinished);
            }
        }
    }

    /**
     * Ignored after destroy. It cancels the timeout first, then reports success with ec "1" and
     * fill "2", and then hands the view to the TradPlusView and sets up impression tracking.
     */
    @Override
    public void onAdViewLoaded(View bannerView) {
        if (isDestroyed()) {
            return;
        }
        cancelTimeout();
        if (tradPlusView != null) {
            if (tradPlusView.getAdViewController() != null) {
                loadNetworkRequest.setLuid(tradPlusView.getAdUnitId());
                loadNetworkRequest.setAs(tradPlusView.getAdViewController().getFirstWaterfallId());
                loadNetworkRequest.setApid(tradPlusView.getAdViewController().getAdSourceId());
                loadNetworkRequest.setAsu(tradPlusView.getAdViewController().getFirstWaterfallPlacementId());
                loadNetworkRequest.setRequestId(tradPlusView.getRequestId());
                loadNetworkRequest.setLt(RequestUtils.getInstance().countRuntime(loadNetworkRequest.getCreateTime())+"");
                loadNetworkRequest.setEc("1");
                loadNetworkRequest.setFill("2");
                PushCenter.getInstance().sendMessageToCenter(context, loadNetworkRequest, TradPlusDataConstants.CACHETRADPLUSTYPE);
                if (tradPlusView.isLoadFirstNetworkAd()) {
                    firstNetworkRequest.setLuid(tradPlusView.getAdUnitId());
                    firstNetworkRequest.setLt(RequestUtils.getInstance().countRuntime(firstNetworkRequest.getCreateTime())+"");
                    firstNetworkRequest.setAs(tradPlusView.getAdViewController().getFirstWaterfallId());
                    firstNetworkRequest.setAsu(tradPlusView.getAdViewController().getFirstWaterfallPlacementId());
                    firstNetworkRequest.setRequestId(tradPlusView.getRequestId());
                    firstNetworkRequest.setApid(tradPlusView.getAdViewController().getAdSourceId());
                    PushCenter.getInstance().sendMessageToCenter(context, firstNetworkRequest, TradPlusDataConstants.CACHETRADPLUSTYPE);
                    // Clearing the flag means only the first successful load sends
                    // firstNetworkRequest.
                    tradPlusView.setLoadFirstNetworkAd(false);
                }
                if (!tradPlusView.isReady()) {
                    // Sent only while the view is not yet ready.
                    SendMessageUtil.getInstance().sendAllLoadNetworkAdEnd(context, tradPlusView.getAdUnitId(), "1",tradPlusView.getRequestId());
                }
            }
            // Adds one to the stored show count for this ad unit, so a stored 4 becomes 5.
            FrequencyUtils.getInstance().saveFrequencyShowCount(context, FrequencyUtils.getInstance().getFrequencyShowCount(context, tradPlusView.getAdUnitId(), TradPlusDataConstants.CACHETRADPLUSTYPE) + 1, tradPlusView.getAdUnitId(), TradPlusDataConstants.CACHETRADPLUSTYPE);
            tradPlusView.nativeAdLoaded();
            // The view is attached in every case except a splash ad from one specific channel.
            if (!"splash".equals(tradPlusView.getAdType()) || !"Tencent Ads".equals(tradPlusView.getChannelName())) {
                tradPlusView.setAdContentView(bannerView);
            }
            tradPlusView.trackReq();
            tradPlusView.trackNativeImpression();
            // The listener fires impressions once and then turns automatic tracking off on the
            // adapter.
            if (adapter != null && adapter.isAutomaticImpressionAndClickTrackingEnabled()) {
                this.visibilityTracker = new VisibilityTracker(this.context, this.tradPlusView, bannerView, trackerWidth, trackerHeight);
                this.visibilityTracker.setVisibilityTrackerListener(new VisibilityTracker.OnVisibilityChangedListener() {
                    @Override
                    public void onVisibilityChanged() {
                        Log.i("mraid=====", "onVisibilityChanged: ");
                        CustomEventBannerAdapter.getAdapter(CustomEventBannerAdapter.this).trackMpxAndThirdPartyImpressions();
                        CustomEventBannerAdapter.getAdapter(CustomEventBannerAdapter.this).setAutomaticImpressionAndClickTracking(false);
                    }
                });
            }
        }
    }

    @Override
    public void onAdViewFailed(@Nullable TradPlusErrorCode errorCode) {
        if (isDestroyed()) {
            return;
        }
        if (tradPlusView != null) {
            if (errorCode == null) {
                errorCode = TradPlusErrorCode.UNSPECIFIED;
            }
            cancelTimeout();
            if (tradPlusView.getAdViewController() != null) {
                loadNetworkRequest.setLuid(tradPlusView.getAdUnitId());
                loadNetworkRequest.setAs(tradPlusView.getAdViewController().getFirstWaterfallId());
                loadNetworkRequest.setRequestId(tradPlusView.getRequestId());
                loadNetworkRequest.setApid(tradPlusView.getAdViewController().getAdSourceId());
                loadNetworkRequest.setAsu(tradPlusView.getAdViewController().getFirstWaterfallPlacementId());
                loadNetworkRequest.setLt(RequestUtils.getInstance().countRuntime(loadNetworkRequest.getCreateTime())+"");
                // A timeout gets "3", no connection "7" and every other failure "2". Fill is "1"
                // here, while a successful load sends "2".
                loadNetworkRequest.setEc((errorCode == TradPlusErrorCode.NETWORK_TIMEOUT) ? "3"
                        : (errorCode == TradPlusErrorCode.NO_CONNECTION) ? "7" : "2");
                loadNetworkRequest.setFill("1");
                loadNetworkRequest.setEmsg(buildErrorMessage(errorCode));
                PushCenter.getInstance().sendMessageToCenter(context, loadNetworkRequest, TradPlusDataConstants.CACHETRADPLUSTYPE);
            }
            // The view is told about the failure even when there is no controller and so no report
            // is sent.
            tradPlusView.loadFailUrl(errorCode);
        }
    }

    @Override
    public void onAdViewClicked() {
        if (isDestroyed()) {
            return;
        }
        if (tradPlusView != null) {
            tradPlusView.registerClick();
        }
    }

    @Override
    public void onAdViewExpanded() {
        if (isDestroyed()) {
            return;
        }
        autorefreshEnabled = tradPlusView.getAutorefreshEnabled();
        tradPlusView.setAutorefreshEnabled(false);
        if (!isExpanded()) {
            // Native ads always get the overlay callback. Other types get it only when
            // isChannelAllowed returns true.
            if (tradPlusView.getAdType().equals("native") || isChannelAllowed()) {
                tradPlusView.adPresentedOverlay();
            }
            setExpanded(true);
        }

        // A reload is scheduled on expansion, replacing one still pending, and destroy() drops
        // it. For example, a refreshTime of 30000 reloads the view after 30 seconds.
        if (refreshTime > 0&& tradPlusView!=null) {
            Log.d("refreshTime","onAdViewExpanded , refresh time start :"+refreshTime);
            CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.REFRESH_TIME,tradPlusView.getAdUnitId()+",Time:"+refreshTime);
            // Removes only runnables posted with the this token, so a pending load timeout, posted
            // without a token, is kept.
            handler.removeCallbacksAndMessages(this);
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (null != getTradPlusView(CustomEventBannerAdapter.this)) {
                        getTradPlusView(CustomEventBannerAdapter.this).loadAd();
                    }
                }
            }, this, SystemClock.uptimeMillis() + refreshTime);
        }
    }

    /**
     * Forwarded without a destroyed check.
     */
    @Override
    public void onAdsSourceLoaded(Object ad) {
        tradPlusView.onAdsSourceLoaded(ad);
    }

    /**
     * Restores the autorefresh setting saved in onAdViewExpanded before telling the view that the
     * ad closed.
     */
    @Override
    public void onAdViewCollapsed() {
        if (isDestroyed()) {
            return;
        }
        tradPlusView.setAutorefreshEnabled(autorefreshEnabled);
        tradPlusView.adClosed();
    }
}
