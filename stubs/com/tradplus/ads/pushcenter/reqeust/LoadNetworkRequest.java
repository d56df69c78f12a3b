// Stand-in for the ad-mediation SDK's report event of one ad source's load.
package com.tradplus.ads.pushcenter.reqeust;

import android.content.Context;

public class LoadNetworkRequest extends BaseRequest {
    public LoadNetworkRequest(Context context, int event) {
        super(context, event);
    }
}
