/*
 * Finishes the MoreAppActivity it holds on any click, exactly as MoreAppBackListener does.
 */
package app.promo;

import android.view.View;

import com.zk.libthirdsdk.utils.MoreAppActivity;

public class MoreAppCloseListener implements View.OnClickListener {
    public final MoreAppActivity activity;
    public MoreAppCloseListener(MoreAppActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onClick(View view)
    {
        activity.finish();

    }
}
