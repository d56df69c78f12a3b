// Stand-in for the ad-mediation SDK's visibility tracker: tells its listener once the ad view is
// shown in a window.
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.view.View;

public class VisibilityTracker {
    private final View adView;
    private OnVisibilityChangedListener listener;
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            adView.removeOnAttachStateChangeListener(this);
            if (listener != null) {
                listener.onVisibilityChanged();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };

    public VisibilityTracker(Context context, View rootView, View adView, int minWidth, int minHeight) {
        this.adView = adView;
        adView.addOnAttachStateChangeListener(attachListener);
    }

    public void setVisibilityTrackerListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        adView.removeOnAttachStateChangeListener(attachListener);
        listener = null;
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged();
    }
}
