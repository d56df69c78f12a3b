// Stand-in for the ad-mediation SDK's report event of an ad unit's load.
package com.tradplus.ads.pushcenter.reqeust;

import android.content.Context;

public class LoadRequest extends BaseRequest {
    public LoadRequest(Context context, int event) {
        super(context, event);
    }
}
