/*
 * Adapts a list of AppBean entries to list rows, stamping each incoming entry with its current
 * install or download state before it is stored. Items entering through replaceItems or
 * appendItems pass through applyDownloadStatus, which checks installed packages first, then the
 * downloaded-APK cache, then the download manager. getView inflates or reuses a row, binds it
 * through AppViewHolder and tags the view with its AppBean so AppItemClickListener can open the
 * detail screen. updateItem lets event handlers push new progress and status into an entry matched
 * by id.
 */
package com.norvania.mobile91.coolplay.games;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.multithreaddownload.DownloadInfo;
import com.aspsine.multithreaddownload.DownloadManager;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.ArrayListAdapter;
import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.view.StarBar;

import java.util.ArrayList;

public class AppAdapter extends ArrayListAdapter<AppBean> {
    private Context context;

    public AppAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies only progress and status onto the first stored entry with the same id, then writes it
     * back with setItem; a null bean or an empty id is ignored, and an id not in the list changes
     * nothing.
     */
    public void updateItem(AppBean appBean) {
        if (appBean != null && !TextUtils.isEmpty(appBean.id)) {
            for (int i = 0; i < getCount(); ++i) {
                AppBean app = getItem(i);
                if (app != null && TextUtils.equals(appBean.id, app.id)) {
                    app.setProgress(appBean.getProgress());
                    app.setStatus(appBean.getStatus());
                    setItem(i, app);
                    break;
                }
            }
        }
    }

    @Override
    public void replaceItems(ArrayList<AppBean> items) {
        super.replaceItems(applyDownloadStatus(items));
    }

    @Override
    public void appendItems(ArrayList<AppBean> items) {
        super.appendItems(applyDownloadStatus(items));
    }

    /**
     * Mutates the given beans and returns them in a new list in the same order. Installed wins
     * over a cached APK, which wins over a download the manager knows of; a bean that matches none
     * keeps the status and progress it arrived with.
     */
    public ArrayList<AppBean> applyDownloadStatus(ArrayList<AppBean> items) {
        ArrayList<AppBean> al = new ArrayList<>();
        for (AppBean app : items) {
            if (AppInstallChecker.isAppInstalled(context, app.packageName)) {
                app.setStatus(DownloadStatus.INSTALLED);
                app.setProgress(100);
            } else {
                if (DownloadedApkCache.getInstance().hasApk(app.downloadUrl)) {
                    app.setStatus(DownloadStatus.COMPLETE);
                    app.setProgress(100);
                } else {
                    DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(app.downloadUrl);
                    if (downloadInfo != null) {
                        app.setProgress(downloadInfo.getProgress());
                        // A download the manager knows of but whose file is not in the cache is
                        // shown as paused at the manager's recorded progress.
                        app.setStatus(DownloadStatus.PAUSED);
                    }
                }
            }

            al.add(app);
        }

        return al;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AppViewHolder holder;
        if (view == null) {
            holder = new AppViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cool_item_app, viewGroup, false);
            holder.icon = (ImageView) view.findViewById(R.id.app_icon);
            holder.name = (TextView) view.findViewById(R.id.app_name);
            holder.rating = (StarBar) view.findViewById(R.id.app_rating);
            holder.size = (TextView) view.findViewById(R.id.app_size);
            holder.type = (TextView) view.findViewById(R.id.app_type);
            holder.brief = (TextView) view.findViewById(R.id.app_brief);
            holder.downloadButton = (CoolDownloadButton) view.findViewById(R.id.downloader);

            // The holder is stored under a keyed tag because the plain tag slot is overwritten
            // with the AppBean on every bind.
            view.setTag(R.id.tag_holder, holder);

            // One listener is attached per inflated row; it reads the bean from the view's tag at
            // click time, so a reused row opens whichever item it currently shows.
            view.setOnClickListener(new AppItemClickListener(this));
        } else {
            holder = (AppViewHolder) view.getTag(R.id.tag_holder);
        }

        AppBean app = getItem(position);
        holder.bind(app);
        view.setTag(app);
        return view;
    }
}
