/*
 * Builds one RequestBean per remote call and hands it to a single shared RequestTask. There are
 * two styles of call. Calls with a nonzero request code set a JSON key and named parameters and go
 * straight to postAsync. Calls built with code 0 put a complete query URL in mUrl and go through
 * requestCool, which appends device and time parameters and switches the method to GET. Every
 * public request method returns the string that RequestTask.start gives back, or null when the
 * context is null and nothing was started, and cancelTask forwards ids to that same task instance.
 */
package com.norvania.mobile91.server.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.bean.AtlasRecommend;
import com.norvania.mobile91.bean.BannerBean;
import com.norvania.mobile91.bean.NewVersionInfo;
import com.norvania.mobile91.bean.OfflineArticle;
import com.norvania.mobile91.bean.PictureDetail;
import com.norvania.mobile91.coolplay.DeviceId;
import com.norvania.mobile91.coolplay.gifts.ObtainGiftResult;
import com.norvania.mobile91.server.api.request.RequestBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceAPI {

    /**
     * Created once for the class, so every start and every cancelTask call works on this same
     * instance.
     */
    private static RequestTask<?> sRequestTask = new RequestTask();

    public static void cancelTask(String... taskIds) {
        sRequestTask.cancelTask(taskIds);
    }

    /**
     * The channel name comes from manifest meta-data and versionCode from the installed package;
     * if the package lookup throws, the stack trace is printed and the request is still sent, only
     * without versionCode.
     */
    public static String checkUpdate(Context context, OnResponseListener<NewVersionInfo> listener) {
        RequestBean bean = new RequestBean(700);
        bean.putParam("channelName", getChannelName(context));
        bean.setJsonKey("updateInfo");
        try {
            PackageManager pm = context.getPackageManager();
            bean.putParam("versionCode", pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode);
        }

        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return postAsync(context, bean, listener);
    }

    /**
     * Returns the meta-data value whose key equals the text of R.string.channel, ignoring case; it
     * stays empty when the package is not found, the application has no meta-data bundle, or no
     * key matches.
     */
    private static String getChannelName(Context context) {
        String channelName = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelName = getStringFromMeta(applicationInfo.metaData, context.getString(R.string.channel));
        }

        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channelName;
    }

    private static String getStringFromMeta(Bundle bundle, String key) {
        String result = "";
        if (bundle == null) return result;
        // Every key is visited rather than stopping at the first match, so when two keys differ
        // only in case the one iterated last wins; String.valueOf turns a non-text value such as
        // an integer into its text form.
        for (String k : bundle.keySet()) {
            result = (k.equalsIgnoreCase(key)) ? String.valueOf(bundle.get(k)) : result;
        }
        return result;
    }

    /**
     * A null context starts no task and yields null instead of a result from start.
     */
    private static <T> String postAsync(Context context, RequestBean bean, OnResponseListener<T> listener) {
        return (context != null) ? sRequestTask.start(context, bean, listener) : null;
    }

    public static String postFeedback(Context context, String content, OnResponseListener<Void> listener) {
        RequestBean bean = new RequestBean(500);
        bean.putParam("content", content);
        // email is always sent as an empty string.
        bean.putParam("email", "");
        return postAsync(context, bean, listener);
    }

    public static String requestAppBanners(Context context, OnResponseListener<ArrayList<AppBean>> listener) {
        RequestBean bean = new RequestBean(0);
        bean.mUrl = "http://games.portal.example/api.php/Api/index?action=50001";

        return requestCool(context, bean, listener);
    }

    public static String requestAppDetail(Context context, String id, OnResponseListener<AppBean> listener) {
        RequestBean bean = new RequestBean(0);
        bean.mUrl = String.format("http://games.portal.example/api.php/Api/index?action=%d&id=%s", 50010, id);

        return requestCool(context, bean, listener);
    }

    /**
     * ranking is used as the action value itself, page becomes index and the page size is fixed at
     * 20; for example ranking "game" and page 2 give action=game&index=2&size=20 before
     * requestCool appends its parameters.
     */
    public static String requestApps(Context context, String ranking, int page, OnResponseListener<ArrayList<AppBean>> listener) {
        RequestBean bean = new RequestBean(0);
        bean.mUrl = String.format("http://games.portal.example/api.php/Api/index?action=%s&index=%d&size=%d", ranking, page, 20);

        return requestCool(context, bean, listener);
    }

    public static String requestArticleDetail(Context context, String id, OnResponseListener<ArticleDetail> listener) {
        RequestBean bean = new RequestBean(200);
        bean.setJsonKey("article");
        bean.putParam("id", id);
        bean.putParam("isExtractImage", 1);

        return postAsync(context, bean, listener);
    }

    public static String requestBannerList(Context context, String typeId, OnResponseListener<ArrayList<BannerBean>> listener) {
        RequestBean bean = new RequestBean(1100);
        bean.setJsonKey("images");
        bean.putParam("index", typeId);

        return postAsync(context, bean, listener);
    }

    /**
     * Each extra parameter is added with a leading '&', so bean.mUrl must already contain a query
     * string, and every caller here passes a URL with '?'. The bean's URL is changed in place, so
     * running the same bean through twice would add the parameters a second time. time is the
     * current epoch milliseconds, which makes each built URL different. The listener is raw so any
     * response type can be passed.
     */
    public static String requestCool(Context context, RequestBean bean, OnResponseListener listener) {
        bean.mUrl = new StringBuffer(bean.mUrl)
                .append("&action_version=").append(5)
                .append("&device=").append(1)
                .append("&firmware=").append(Build.VERSION.SDK_INT)
                .append("&mac=").append(DeviceId.getInstance().getId())
                .append("&time=").append(System.currentTimeMillis())
                .append("&debug=").append(0)
                .toString();
        // Set after the URL is built so these portal calls go out as GET, while the coded requests
        // keep the method RequestBean gives them.
        bean.mMethodName = "GET";

        return postAsync(context, bean, listener);
    }

    public static String requestGiftBanners(Context context, OnResponseListener<ArrayList<GiftBean>> listener) {
        RequestBean bean = new RequestBean(0);
        bean.mUrl = "http://games.portal.example/api.php/Api/index?action=50007";

        return requestCool(context, bean, listener);
    }

    public static String requestGiftDetail(Context context, String id, OnResponseListener<GiftBean> listener) {
        RequestBean bean = new RequestBean(0);
        bean.mUrl = String.format("http://games.portal.example/api.php/Api/index?action=%d&id=%s", 50009, id);

        return requestCool(context, bean, listener);
    }

    public static String requestGifts(Context context, int page, OnResponseListener<ArrayList<GiftBean>> listener) {
        RequestBean bean = new RequestBean(0);
        bean.mUrl = String.format("http://games.portal.example/api.php/Api/index?action=%d&index=%d&size=%d", 50008, page, 20);

        return requestCool(context, bean, listener);
    }

    public static String requestLatestGifts(Context context, OnResponseListener<ArrayList<GiftBean>> listener) {
        RequestBean bean = new RequestBean(0);
        // Unlike the paged calls, index, size and type are fixed here, always asking for six items
        // starting at index 0.
        bean.mUrl = "http://games.portal.example/api.php/Api/index?action=30015&index=0&size=6&type=1";

        return requestCool(context, bean, listener);
    }

    public static String requestObtainGift(Context context, String id, OnResponseListener<ObtainGiftResult> listener) {
        RequestBean bean = new RequestBean(0);
        bean.mUrl = String.format("http://games.portal.example/api.php/Api/index?action=4003&id=%s", id);

        return requestCool(context, bean, listener);
    }

    public static String requestOfflineArticle(Context context, String typeId, int length, OnResponseListener<ArrayList<OfflineArticle>> listener) {
        RequestBean bean = new RequestBean(1600);
        bean.setJsonKey("articles");
        bean.putParam("index", typeId);
        bean.putParam("length", length);

        return postAsync(context, bean, listener);
    }

    public static String requestPicturesDetail(Context context, String id, OnResponseListener<PictureDetail> listener) {
        RequestBean requestBean = new RequestBean(1700);
        requestBean.setJsonKey("article");
        requestBean.putParam("id", id);

        return postAsync(context, requestBean, listener);
    }

    public static String requestRecommends(Context context, int page, OnResponseListener<ArrayList<AppBean>> listener) {
        RequestBean bean = new RequestBean(0);
        bean.mUrl = String.format("http://games.portal.example/api.php/Api/index?action=%d&index=%d&size=%d", 50002, page, 20);

        return requestCool(context, bean, listener);
    }

    public static String requestYouLikes(Context context, String id, OnResponseListener<ArrayList<AppBean>> listener) {
        RequestBean bean = new RequestBean(0);
        bean.mUrl = String.format("http://games.portal.example/api.php/Api/index?action=30008&size=6&id=%s", id);

        return requestCool(context, bean, listener);
    }

    /**
     * page is an Integer so a null leaves the page parameter out entirely, unlike length, which is
     * always sent.
     */
    public static String requestArticleList(Context context, String typeId, int length, Integer page, int sortType, String lastId, int order, OnResponseListener<ArrayList<ArticleBrief>> listener) {
        RequestBean bean = new RequestBean(1500);
        bean.setJsonKey("articles");
        bean.putParam("index", typeId);
        bean.putParam("length", length);
        if (page != null) {
            bean.putParam("page", page);
        }

        // lastId and the type parameter, which carries sortType, are sent only together and only
        // when lastId is neither null nor empty.
        if (!TextUtils.isEmpty(lastId)) {
            bean.putParam("lastId", lastId);
            bean.putParam("type", sortType);
        }
        // order is sent as sortType and kept only within 0 to 4: order 3 sends 3, while -1 or 5
        // send 0.
        bean.putParam("sortType", (order < 0 || order > 4) ? 0 : order);

        return postAsync(context, bean, listener);
    }

    public static String requestAtlasRecommend(Context context, String typeId, OnResponseListener<List<AtlasRecommend>> listener) {
        RequestBean requestBean = new RequestBean(1800);
        requestBean.setJsonKey("article");
        requestBean.putParam("typeid", typeId);

        return postAsync(context, requestBean, listener);
    }
}
