/*
 * Each public method packs its arguments into TaskManager's execute params: operation at 0,
 * context at 1, callback at 2, then its own values from 3 on. doInBackground unpacks them by
 * position and returns {callback, result}, or {callback, ResultCode.DATABASE_ERROR} on any
 * exception. onPostExecute then calls onError or onSucceed. onAsyncTaskInterrupt records a task id
 * so that task's later result is dropped.
 */
package com.norvania.mobile91.cache;

import android.content.Context;

import com.norvania.library.task.TaskManager;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.bean.AtlasRecommend;
import com.norvania.mobile91.bean.PictureDetail;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Runs ArticleDao work off the main thread. The int each caller passes names the operation (9
 * clear, with the image loader's caches, 11 save briefs, 12 article, 13 gallery, 14 recommendations, 15 query briefs). Each call
 * returns a task id for cancelTasks; a cancelled task's callback is dropped.
 */
public class ArticleCacheManager extends TaskManager {
    private static ArticleCacheManager instance;
    /**
     * Each id is removed when its result arrives, so a mark drops exactly one result.
     */
    private final HashSet<String> interruptedTaskIds = new HashSet<>();

    public static synchronized ArticleCacheManager getInstance() {
        if (instance == null)
            instance = new ArticleCacheManager();
        return instance;
    }

    public String clearCache(Context context, int operation, CacheCallback<Void> callback) {
        return execute(null, operation, context, callback);
    }

    public String saveArticleBriefs(Context context, int operation, String index, ArrayList<ArticleBrief> briefs, boolean isRefresh, CacheCallback<Void> callback) {
        return execute(null, operation, context, callback, index, briefs, isRefresh);
    }

    public String cacheArticleDetail(Context context, int operation, ArticleDetail article) {
        // There is no callback, so failures from this method and the next two are only printed,
        // never reported.
        return execute(null, operation, context, null, article);
    }

    public String cachePictureDetail(Context context, int operation, PictureDetail pictureDetail) {
        return execute(null, operation, context, null, pictureDetail);
    }

    public String saveAtlasRecommends(Context context, int operation, String typeId, List<AtlasRecommend> recommends) {
        // typeId goes in at params[3] and recommends at params[4]; doInBackground passes them to
        // ArticleDao.insertRecommends in the opposite order.
        return execute(null, operation, context, null, typeId, recommends);
    }

    public String queryIndex(Context context, int operation, String index, CacheCallback<ArrayList<ArticleBrief>> callback) {
        return execute(null, operation, context, callback, index);
    }

    public void cancelTasks(String... taskIds) {
        cancelTask(taskIds);
    }

    @Override
    public Object doInBackground(Object... params) {
        Context context = (Context) params[1];
        Object result = null;
        try {
            // The operation must match the caller's argument layout, because each case casts by
            // position. A mismatched number ends in a ClassCastException, reported as
            // DATABASE_ERROR. An unknown number does nothing and succeeds with null.
            switch ((Integer) params[0]) {
                // Image caches are cleared first; if that throws, the articles stay and
                // DATABASE_ERROR is reported.
                case 9: ImageLoaderUtils.clearAllCache(); ArticleDao.clearArticles(context); break;
                case 11: ArticleDao.saveArticleBriefs(context, (String) params[3], (ArrayList<ArticleBrief>) params[4], (Boolean) params[5]); break;
                case 12: ArticleDao.updateArticle(context, (ArticleDetail) params[3]); break;
                case 13: ArticleDao.updatePicture(context, (PictureDetail) params[3]); break;
                case 14: ArticleDao.insertRecommends(context, (List<AtlasRecommend>) params[4], (String) params[3]); break;
                // Only this operation yields a result; the others pass null to onSucceed.
                case 15: result = ArticleDao.queryArticleBriefs(context, (String) params[3]); break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, a failed cast included, becomes DATABASE_ERROR.
            return new Object[]{params[2], ResultCode.DATABASE_ERROR};
        }
        return new Object[]{params[2], result};
    }

    @Override
    public void onAsyncTaskInterrupt(String taskId) {
        interruptedTaskIds.add(taskId);
    }

    @Override
    public void onPostExecute(Object result, String taskId) {
        Object[] outcome = (Object[]) result;
        CacheCallback callback = (CacheCallback) outcome[0];
        // remove both checks the cancel mark and clears it, so a reused id is not dropped later. A
        // null callback means nobody is waiting for the result.
        if (interruptedTaskIds.remove(taskId) || callback == null)
            return;
        if (outcome[1] instanceof ResultCode)
            callback.onError((ResultCode) outcome[1]);
        else
            callback.onSucceed(outcome[1]);
    }
}
