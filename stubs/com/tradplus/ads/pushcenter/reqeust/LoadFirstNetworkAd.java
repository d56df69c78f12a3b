// Stand-in for the ad-mediation SDK's report event of the first ad source load of an ad view.
package com.tradplus.ads.pushcenter.reqeust;

import android.content.Context;

public class LoadFirstNetworkAd extends BaseRequest {
    public LoadFirstNetworkAd(Context context, int event) {
        super(context, event);
    }
}
