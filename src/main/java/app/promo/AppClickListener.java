/*
 * Opens an app item's click link in whatever activity handles it when its row is tapped. Taps that
 * come within 500 ms of the previous tap on any row of the same adapter are dropped; the adapter's
 * shared lastClickTime is read and written here.
 */
package app.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zk.libthirdsdk.bean.AppItem;

public class AppClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppItem item;
    public AppClickListener(AppListAdapter adapter,AppItem item)
    {
        this.adapter=adapter;
        this.item=item;
    }

    @Override
    public void onClick(View view)
    {

        // lastClickTime starts at 0, so the first tap always passes. Every tap, opened or not,
        // resets it below, so taps 300 ms apart never open anything.
        long timeElapsed = System.currentTimeMillis() - adapter.lastClickTime;
        if (timeElapsed > 500) {
            Context context = adapter.context;
            String item_url = item.getClick_url();

            try {
                Uri uri = Uri.parse(item_url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                // NEW_TASK lets the start succeed from the adapter's context even when that
                // context is not an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } catch (Throwable t) {
                // Problems such as no app able to handle the link end here. The null tag makes the
                // message start with "toGp error:".
                DebugLog.getInstance().error(null, new StringBuilder("toGp error:").append(t.toString()).toString());
            }

        }
        adapter.lastClickTime = System.currentTimeMillis();

    }
}
