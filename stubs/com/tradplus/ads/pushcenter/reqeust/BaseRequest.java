// Stand-in for the ad-mediation SDK's report event: the fields an ad event is reported with.
package com.tradplus.ads.pushcenter.reqeust;

import android.content.Context;

public class BaseRequest {
    private final int event;
    private final long createTime = System.currentTimeMillis();
    private String luid, requestId, ec, as, asu, lt, fill, emsg;
    private int apid;

    public BaseRequest(Context context, int event) {
        this.event = event;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getLt() {
        return lt;
    }

    public void setLuid(String luid) {
        this.luid = luid;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public void setAs(String as) {
        this.as = as;
    }

    public void setAsu(String asu) {
        this.asu = asu;
    }

    public void setApid(int apid) {
        this.apid = apid;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public void setFill(String fill) {
        this.fill = fill;
    }

    public void setEmsg(String emsg) {
        this.emsg = emsg;
    }

    @Override
    public String toString() {
        return "event=" + event + " luid=" + luid + " requestId=" + requestId + " ec=" + ec + " as=" + as
                + " asu=" + asu + " apid=" + apid + " lt=" + lt + " fill=" + fill + " emsg=" + emsg;
    }
}
