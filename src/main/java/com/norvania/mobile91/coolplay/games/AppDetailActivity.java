/*
 * Detail screen for one app passed in the "BUNDLE_APP" intent extra. The header fields and
 * download button are filled from that object at once. Then the full detail and the related "you
 * may like" apps are requested, and the response listeners get this activity to update it. Related
 * apps go into a horizontal RecyclerView.
 */
package com.norvania.mobile91.coolplay.games;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.ui.activity.BaseActivity;
import com.norvania.mobile91.utils.ImageLoaderUtils;
import com.norvania.mobile91.utils.ToastUtils;
import com.norvania.mobile91.view.ExpandableTextView;
import com.norvania.mobile91.view.StarBar;

public class AppDetailActivity extends BaseActivity {
    /**
     * Package-visible so that the response listeners can reach the adapter for related apps.
     */
    RecycleAppAdapter adapter;

    /**
     * Binds the app's fields to the header views. The download button keeps the same AppBean, so
     * its label and progress follow that app's status.
     */
    private void bindApp(AppBean app) {
        ImageLoaderUtils.displayImage(app.iconUrl, (ImageView) findViewById(R.id.app_icon));
        ((StarBar) findViewById(R.id.app_rating)).setRating(app.star);
        ((TextView) findViewById(R.id.app_name)).setText(app.getName());
        ((TextView) findViewById(R.id.app_size)).setText(app.getAppSize());
        ((TextView) findViewById(R.id.app_type)).setText(app.typeName);
        ((ExpandableTextView) findViewById(R.id.expand_text_view)).setText(app.description);
        ((CoolDownloadButton) findViewById(R.id.downloader)).setAppInfo(app);
    }

    /**
     * Starts both requests with this activity as context; each listener receives the activity to
     * apply its response.
     */
    public void loadData(String appId) {
        ServiceAPI.requestAppDetail(this, appId, new AppDetailResponseListener(this));
        ServiceAPI.requestYouLikes(this, appId, new RelatedAppsResponseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cool_app_detail);
        findViewById(R.id.toolbar_back).setOnClickListener(new FinishClickListener(this));
        Intent intent = getIntent();
        AppBean app = (AppBean) intent.getSerializableExtra("BUNDLE_APP");
        // Without the app extra there is no id to load, so the user gets a toast and the screen
        // closes.
        if (app != null) {
            bindApp(app);
            loadData(app.id);
        } else {
            ToastUtils.showToastWithIcon(this, "数据异常!", -1);
            // finish does not end this method, so the RecyclerView setup below still runs before
            // the activity closes.
            finish();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // 设置适配器
        adapter = new RecycleAppAdapter();
        recyclerView.setAdapter(adapter);
    }
}
