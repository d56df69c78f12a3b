/*
 * Shows a list of promoted apps in a RecyclerView. Each row is inflated from one layout and gets
 * the item's title, button text, star count and icon. A tap on a row goes to an AppClickListener
 * that shares this adapter's context and lastClickTime. The list is kept as the reference passed
 * in, and a null list is shown as empty.
 */
package app.promo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cromepro.browser.easybrowser.R;
import com.zk.libthirdsdk.bean.AppItem;
import com.zk.libthirdsdk.view.StarCountView;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {
    
    public Context context;

    public List<AppItem> items;

    /**
     * Time in ms of the last tap on any row. AppClickListener reads it and resets it to drop taps
     * closer together than 500 ms.
     */
    public long lastClickTime = 0;

    public AppListAdapter(Context context, List<AppItem> games) {
        this.context = context;
        this.items = games;
    }
    /**
     * Looks up the row's views once per inflation so binding does no findViewById calls. Each
     * field comes from an id in the row layout.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout buttonBg;
        public ImageView icon;
        public TextView button;
        public TextView name;
        public StarCountView starCount;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
          
            buttonBg = itemView.findViewById(R.id.game_but_bg);
            icon = itemView.findViewById(R.id.game_icon_iv);
            button = itemView.findViewById(R.id.game_but);
            name = itemView.findViewById(R.id.name_tv);
            starCount = itemView.findViewById(R.id.star_count_view);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppViewHolder instances.
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        AppItem item = items.get(position);

        // The button background is always shown in its selected state, whatever the item.
        appViewHolder.buttonBg.setSelected(true);
        appViewHolder.button.setText(item.getBtn_text());
        // setCount appends stars, so a recycled holder drops its earlier item's stars first.
        if (appViewHolder.starCount.addStar) {
            appViewHolder.starCount.starContainer.removeAllViews();
        }
        appViewHolder.starCount.setCount(item.getStar_count());
        appViewHolder.starCount.setAddStar(true);
        appViewHolder.name.setText(item.getTitle());
        String iconStr = item.getIcon();
        // With an empty icon nothing is loaded, and a recycled holder's previous image is cleared.
        if (!TextUtils.isEmpty(iconStr)) {
            Glide.with(appViewHolder.itemView.getContext())
                    .load(iconStr)
                    .centerCrop()
                    .into(appViewHolder.icon);
        } else {
            Glide.with(appViewHolder.itemView.getContext()).clear(appViewHolder.icon);
        }
        // A fresh listener on each bind replaces the one a recycled row held, so a tap opens the
        // item now shown rather than an earlier one.
        appViewHolder.itemView.setOnClickListener(new AppClickListener(this,item));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the layout's own params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.libtcl_wall_app, parent, false);
        return new AppViewHolder(view);
    }
}
