/*
 * Click listener that finishes the MoreAppActivity it was built with, closing that screen
 * whichever view was clicked.
 */
package app.promo;

import android.view.View;

import com.zk.libthirdsdk.utils.MoreAppActivity;

public class MoreAppBackListener implements View.OnClickListener {
    public final MoreAppActivity activity;
    public MoreAppBackListener(MoreAppActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onClick(View view)
    {
        activity.finish();


    }
}
