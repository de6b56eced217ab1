/*
 * Runs the offline download as a started service. onStartCommand builds a queue of the columns
 * flagged for download, and downloadNext requests them one at a time. Each request's listener
 * stores the result and calls back into downloadNext until the queue is empty or stopRequested is
 * set. pendingColumns, totalColumns and stopRequested are package-visible state shared with that
 * listener, and sendProgress broadcasts a percent and title for the UI.
 */
package com.norvania.mobile91.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.norvania.mobile91.bean.Channel;
import com.norvania.mobile91.bean.Column;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.utils.ChannelConfigStore;

import java.util.ArrayList;

public class OfflineDownloadService extends Service {
    ArrayList<Column> pendingColumns;
    int totalColumns;
    private boolean downloading;
    boolean stopRequested;

    public OfflineDownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent, stopRequested keeps its previous value.
        if(intent != null)
            stopRequested = intent.getBooleanExtra("IS_STOP_OFFLINEDOWNLOAD", false);
        // first request
        if(!downloading && !stopRequested) {
            pendingColumns = getNeedDownloadColumns(this);
            totalColumns = pendingColumns.size();
            downloadNext();
        } else if(!downloading) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    final void downloadNext(){
        if(!pendingColumns.isEmpty()) {
            downloading = true;
            requestColumn(pendingColumns.remove(0));
        } else {
            downloading = false;
            // An empty queue, including an empty list at start, clears downloading and ends the
            // service, so a later start builds a fresh queue.
            stopSelf();
        }
    }

    final void sendProgress(int index, String title){
        // 400 marks a failed download and is sent unchanged
        float progress = index;
        if (index != 400)
            progress = index * 100 / totalColumns;

        Intent intent = new Intent("com.norvania.mobile91.offline.precent.action");
        intent.putExtra("OFFLINEDOWNLOAD_PRECENT" , progress);
        intent.putExtra("OFFLINEDOWNLOAD_TITLE" , title);
        sendBroadcast(intent);
    }

    private void requestColumn(Column column) {
        ServiceAPI.requestOfflineArticle(this, column.index, 20, new OfflineArticleListener(this,column));
    }

    public static ArrayList<Column> getNeedDownloadColumns(Context context) {
        ArrayList<Column> downloadColumns = new ArrayList<Column>();

        for (Channel channel : ChannelConfigStore.readDownloadChannels(context)) {
            for (Column column : channel.columns) {
                if (column.isNeedDownload)
                    downloadColumns.add(column);
            }
        }
        return downloadColumns;
    }

    public static String getProgressTitle(Context context) {
        ArrayList<Column> columns = getNeedDownloadColumns(context);
        return columns.get(0).title.concat(" 0/").concat(String.valueOf(columns.size()));
    }
}
