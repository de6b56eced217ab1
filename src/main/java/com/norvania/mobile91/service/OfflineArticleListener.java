/*
 * Handles the server reply for one offline column. On success it stores the articles, broadcasts
 * progress, then asks the service for the next column or stops it if a stop was requested. On
 * error it shows a network-error toast, sends progress 400 and stops the service.
 */
package com.norvania.mobile91.service;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.Column;
import com.norvania.mobile91.bean.OfflineArticle;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.utils.ToastUtils;

import java.util.ArrayList;

class OfflineArticleListener extends OnResponseListener<ArrayList<OfflineArticle>>{
    final OfflineDownloadService service;
    final Column column;

    OfflineArticleListener(OfflineDownloadService service, Column column) {
        this.service = service;
        this.column = column;
    }

    @Override
    public void onSucceed(ArrayList<OfflineArticle> result) {
        this.onArticlesLoaded(result);
    }

    public void onArticlesLoaded(ArrayList<OfflineArticle> articles) {
        synchronized (articles) {
            ArticleDao.insertOfflineArticles(service, column.index, articles);
            // The count is the number of columns already taken off the queue; downloadNext removes
            // a column before requesting it, so with 5 columns and 4 still pending the broadcast
            // value is 1 and the title reads "<title> 1/5".
            service.sendProgress(service.totalColumns - service.pendingColumns.size(), column.title + " " +
                    (service.totalColumns - service.pendingColumns.size()) + "/" + service.totalColumns);

            // download the next column unless a stop was requested
            if(!service.stopRequested){
                service.downloadNext();
            } else {
                service.stopSelf();
            }
        }
    }

    @Override
    public void onError(ResultCode errorCode) {
        // 显示提示
        ToastUtils.showToastWithIcon(service, service.getString(R.string.net_error), R.drawable.toast_error);
        service.sendProgress(400 ,"");
        service.stopSelf();
    }
}
