// Stand-in for the ad-mediation SDK's cancellable request.
package com.tradplus.ads.network;

public class FSAdRequest {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }
}
