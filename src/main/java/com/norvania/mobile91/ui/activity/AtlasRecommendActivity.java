/*
 * Shows four recommended galleries for the type id passed in the intent, each as a title and
 * thumbnail, and opens the tapped one in AtlasDetailActivity. initViews binds the four cells,
 * builds shared image options and loads the list, which comes from the local database when it has
 * at least four entries and from the server otherwise. The shown data is stored in each cell's
 * tag, and onClick reads it back from there. Pending server and cache tasks are cancelled by id in
 * onDestroy.
 */
package com.norvania.mobile91.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.AtlasRecommend;
import com.norvania.mobile91.cache.ArticleCacheManager;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.utils.ImageLoaderUtils;
import com.norvania.mobile91.utils.NetworkUtils;

import java.util.List;

public class AtlasRecommendActivity extends BaseActivity implements View.OnClickListener {

    private TextView firstTitle, secondTitle, thirdTitle, fourthTitle;
    private ViewGroup firstItem, secondItem, thirdItem, fourthItem;
    private ImageView firstImage, secondImage, thirdImage, fourthImage;
    /**
     * Recommendation type read from the intent and used for both the cache lookup and the server
     * request.
     */
    String typeId;
    private String requestTaskId;
    String cacheTaskKey;
    private DisplayImageOptions.Builder imageLoaderBuilder;
    private DisplayImageOptions imageOptions;
    /**
     * Passed through unchanged to the detail screen when a cell is clicked.
     */
    private String extraKey;

    /**
     * Builds display options with the same default picture for loading, empty-URI and failed
     * states and with memory and disk caching. It also turns network downloads on or off for the
     * shared ImageLoader instance, which affects every screen using it.
     */
    private DisplayImageOptions createImageOptions(ImageView... views) {
        // True only when the Wi-Fi download preference is on and the network is not Wi-Fi.
        boolean isDeferred = (AppPreferences.getInstance(this).isWifiDownload() && NetworkUtils.getNetworkType(this) != ConnectivityManager.TYPE_WIFI);
        int imageId = R.drawable.day_articlelist_defaultpic;
        imageLoaderBuilder.showImageOnLoading(imageId)
                .showImageForEmptyUri(imageId)
                .showImageOnFail(imageId)
                .showStubImage(imageId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The chained build() result above is discarded; this second build supplies the options
        // that are returned.
        DisplayImageOptions result = this.imageLoaderBuilder.build();
        ImageLoader.getInstance().denyNetworkDownloads(isDeferred);
        return result;
    }

    /**
     * Needs at least four entries, since indexes 0 to 3 are read directly; any extra entries are
     * ignored.
     */
    void showRecommendations(List<AtlasRecommend> recommends){
        // The loading page is removed before the content is filled in.
        resetLoading();
        AtlasRecommend recommend1 = recommends.get(0);
        AtlasRecommend recommend2 = recommends.get(1);
        AtlasRecommend recommend3 = recommends.get(2);
        AtlasRecommend recommend4 = recommends.get(3);

        this.firstTitle.setText(recommend1.title);
        ImageLoaderUtils.displayImageWithOptions(recommend1.thumbUrl, this.firstImage, this.imageOptions);
        this.secondTitle.setText(recommend2.title);
        ImageLoaderUtils.displayImageWithOptions(recommend2.thumbUrl, this.secondImage, this.imageOptions);
        this.thirdTitle.setText(recommend3.title);
        ImageLoaderUtils.displayImageWithOptions(recommend3.thumbUrl, this.thirdImage, this.imageOptions);
        this.fourthTitle.setText(recommend4.title);
        ImageLoaderUtils.displayImageWithOptions(recommend4.thumbUrl, this.fourthImage, this.imageOptions);

        // The tags let onClick find the recommendation for the tapped cell; until then getTag
        // returns null and clicks are ignored.
        this.firstItem.setTag(recommend1);
        this.secondItem.setTag(recommend2);
        this.thirdItem.setTag(recommend3);
        this.fourthItem.setTag(recommend4);
    }

    private void setClickListeners(View... views){
        for (View view : views){
            view.setOnClickListener(this);
        }
    }

    /**
     * Shows the loading page in the root layout before the cache lookup, so it covers the content
     * until showRecommendations calls resetLoading.
     */
    private void loadRecommendations() {
        showLoading(R.id.atlas_rl);
        setLoadingLogo(R.drawable.day_loading_logo, android.R.color.black, R.color.day_loading_textcolor);
        List<AtlasRecommend> recommends = ArticleDao.queryRecommends(this, typeId);
        // Cached entries are used when they fill the four slots. Otherwise the server is queried.
        if (recommends != null && recommends.size() >= 4) {
            showRecommendations(recommends);
        } else {
            // The task id is kept so onDestroy can cancel the request.
            requestTaskId = ServiceAPI.requestAtlasRecommend(this, typeId, new AtlasRecommendActivityResponseListener(this));
        }
    }

    /**
     * The image options are built before loadRecommendations, because showRecommendations uses
     * them for all four thumbnails.
     */
    protected void initViews() {
        // The result is OK whichever way the screen is left.
        this.setResult(RESULT_OK);
        this.typeId = getIntent().getStringExtra("MOBILE_EXTRA_INFOR_TYPE_ID");
        this.extraKey = getIntent().getStringExtra("MOBILE_EXTRA_KEY");
        Button backButton = (Button) findViewById(R.id.atlas_back);
        this.firstItem = (ViewGroup) findViewById(R.id.atlas_rl_0);
        this.secondItem = (ViewGroup) findViewById(R.id.atlas_rl_1);
        this.thirdItem = (ViewGroup) findViewById(R.id.atlas_rl_2);
        this.fourthItem = (ViewGroup) findViewById(R.id.atlas_rl_3);
        this.firstTitle = (TextView) firstItem.findViewById(R.id.tv_title_0);
        this.firstImage = (ImageView) firstItem.findViewById(R.id.image0);
        this.secondTitle = (TextView) secondItem.findViewById(R.id.tv_title_1);
        this.secondImage = (ImageView) secondItem.findViewById(R.id.image1);
        this.thirdTitle = (TextView) thirdItem.findViewById(R.id.tv_title_2);
        this.thirdImage = (ImageView) thirdItem.findViewById(R.id.image2);
        this.fourthTitle = (TextView) fourthItem.findViewById(R.id.tv_title_3);
        this.fourthImage = (ImageView) fourthItem.findViewById(R.id.image3);
        this.imageLoaderBuilder = new DisplayImageOptions.Builder();
        this.imageOptions = createImageOptions(this.firstImage, this.secondImage, this.thirdImage, this.fourthImage);
        setClickListeners(backButton, firstItem, secondItem, thirdItem, fourthItem);
        this.loadRecommendations();
    }

    @Override
    protected void onContextReady(Context context) {
        // Reloads the list when the base class signals a usable context.
        super.onContextReady(context);
        this.loadRecommendations();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        AtlasRecommend recommend = null;
        switch (viewId){
            case R.id.atlas_back:
                finish();
                break;
            case R.id.atlas_rl_0:
            case R.id.atlas_rl_1:
            case R.id.atlas_rl_2:
            case R.id.atlas_rl_3:
                recommend = (AtlasRecommend) view.getTag();
                if (recommend != null) {
                    this.finish();
                    Intent intent = new Intent(this, AtlasDetailActivity.class);
                    intent.putExtra("MOBILE_EXTRA_INFOR_ID", recommend.id);
                    intent.putExtra("MOBILE_EXTRA_KEY" , this.extraKey);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atlas_recommend);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Both ids can be unset when nothing was started; they are passed as they are.
        ServiceAPI.cancelTask(this.requestTaskId);
        ArticleCacheManager.getInstance().cancelTasks(cacheTaskKey);
        super.onDestroy();
    }
}
