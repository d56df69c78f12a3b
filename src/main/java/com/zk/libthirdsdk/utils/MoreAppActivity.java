/*
 * Shows a three-column grid of promoted apps and may start a background refresh of that list.
 * onCreate first parses a JSON list cached in the default shared preferences under
 * "key_moreapp_data". If that yields nothing, it parses the bundled moreapp.json read through
 * ThreadUtil. It then removes the entry for this app's own package and hands the result to
 * AppListAdapter. A MoreAppRefreshTask thread is started only when the stored refresh time is at
 * least 24 hours away and the static ThreadUtil.moreAppRefreshing flag is not already set.
 */
package com.zk.libthirdsdk.utils;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cromepro.browser.easybrowser.R;
import com.zk.libthirdsdk.bean.AppItem;

import common.util.ThreadUtil;

import app.promo.AppListAdapter;
import app.promo.DebugLog;
import app.promo.MoreAppBackListener;
import app.promo.MoreAppCloseListener;
import app.promo.MoreAppRefreshTask;
import app.task.AdsManager;
import app.task.AppItemListToken;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class MoreAppActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public String tag = "MoreAppActivity";
    public AppListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapp);
        // The caller's "from" extra becomes the screen title; when the extra is absent the title
        // is set to null and shows empty.
        String from = null;
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            TextView title = findViewById(R.id.tv_title_middle);
            title.setText(from);
        }
        findViewById(R.id.iv_left_icon).setOnClickListener(new MoreAppCloseListener(this));
        findViewById(R.id.tv_title_middle).setOnClickListener(new MoreAppBackListener(this));
        recyclerView = findViewById(R.id.recyclerView_moreapp);
        // Three columns per row, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        AdsManager adsManager = AdsManager.getInstance();
        Context context = getApplicationContext();
        // Stays null until a source parses; whatever happens below, it is replaced by an empty
        // list before the adapter sees it.
        List<AppItem> apps = null;
        try {
            // 先从缓存中获取资源
            String cached = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("key_moreapp_data", null);
            // A malformed cache is logged and discarded so the bundled file is tried next, the
            // same as an empty cache.
            if (!TextUtils.isEmpty(cached)) {
                try {
                    apps = new Gson().fromJson(cached, new AppItemListToken(adsManager).type);
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                    apps = null;
                }
            }
            // 缓存为空时读取本地 moreapp.json
            if (apps == null || apps.isEmpty()) {
                String local = ThreadUtil.readFileToString(context, "moreapp.json");
                // A missing or empty bundled file gives an empty list, while a parse error here
                // leaves apps null until the null check further down.
                if (!TextUtils.isEmpty(local)) {
                    try {
                        apps = new Gson().fromJson(local, new AppItemListToken(adsManager).type);
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    apps = new ArrayList<>();
                }
            }
            // 获取自身包名
            AppItem item = null;
            // Only the first entry whose pack name equals this package is removed; entries with an
            // empty pack name are skipped in the match.
            if (apps != null && apps.size() > 0) {
                String tmpPackName = context.getPackageName();
                for (AppItem appItem : apps) {
                    if (!TextUtils.isEmpty(appItem.getPack_name()) && tmpPackName.equals(appItem.getPack_name())) {
                        item = appItem;
                        break;
                    }
                }
                if (item != null) {
                    apps.remove(item);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (apps == null) {
            apps = new ArrayList<>();
        }

        // 未在刷新时检查是否需要刷新更多应用
        if (!ThreadUtil.moreAppRefreshing) {
            // 获取当前时间
            long currentTimeMillis = System.currentTimeMillis();
            long moreApp_refresh = PreferenceManager
                    .getDefaultSharedPreferences(context)
                    .getLong("key_moreapp_refresh", 0l);
            // Math.abs makes a stored time in the future, such as after the clock was set back,
            // count as recent too. The default of 0 makes the first launch always refresh, since
            // the elapsed time far exceeds 86,400,000 ms, which is 24 h.
            long timeSpan = Math.abs(currentTimeMillis - moreApp_refresh);
            if (timeSpan < 24 * 60 * 60 * 1000) {
                DebugLog.getInstance().verbose("SysUtils", "yyy=== refreshMoreApp Update time has not arrived");
            } else {
                // 标记正在刷新
                ThreadUtil.moreAppRefreshing = true;
                new Thread(new MoreAppRefreshTask(context, currentTimeMillis)).start();
            }
        }

        DebugLog.getInstance().debug(tag, "===initView apps.size=" + apps.size());
        adapter = new AppListAdapter(this, apps);
        recyclerView.setAdapter(adapter);
    }

}
