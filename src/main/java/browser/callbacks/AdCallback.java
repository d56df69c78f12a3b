package browser.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.brilanix.privacybrowser.activities.MainWebViewActivity;

import app.task.AdCallbackRef;

/**
 * Leaves the splash screen for the main screen, the first time it is told to.
 */
public class AdCallback implements AdCallbackRef {
    public final Activity activity;
    public boolean done;

    public AdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFinished() {
        if (done) {
            return;
        }
        done = true;
        activity.startActivity(new Intent(activity, MainWebViewActivity.class));
        activity.finish();
    }
}
