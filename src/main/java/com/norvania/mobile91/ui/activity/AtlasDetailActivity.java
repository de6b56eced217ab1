/*
 * Shows an image gallery for one article as swipeable pages and keeps the header, caption and
 * bottom sliding panel in step with the page shown. On create, initViews reads the article id from
 * the intent, wires listener helpers that each take this activity, then calls loadPictureDetail.
 * That method uses the local database when it holds image data and otherwise asks the server;
 * either way the data reaches showPictureDetail. The shared fields currentIndex, fullScreen and
 * loading are read and written both here and by those listeners. The final adapter page is outside
 * the picture numbering and can be filled with recommendations through loadRecommendations and
 * bindRecommendations.
 */
package com.norvania.mobile91.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.AtlasPageViewHolder;
import com.norvania.mobile91.adapter.PictureDetailPagerAdapter;
import com.norvania.mobile91.bean.AtlasRecommend;
import com.norvania.mobile91.bean.PictureDetail;
import com.norvania.mobile91.cache.ArticleCacheManager;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.dialog.NoticeDialog;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.utils.DialogUtils;
import com.norvania.mobile91.utils.ImageLoaderUtils;
import com.norvania.mobile91.utils.ToastUtils;
import com.norvania.mobile91.view.AtlasPhotoView;
import com.norvania.mobile91.view.HackyViewPager;
import com.norvania.mobile91.view.SlidingListener;
import com.norvania.mobile91.view.SlidingView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class AtlasDetailActivity extends BaseFragmentActivity {
    private String articleId = "";
    boolean fullScreen;
    private ViewGroup articleBottomLayout;
    View containMask;
    SlidingView bottomSlidingView;
    private HackyViewPager viewPager;
    ImageButton downloadButton;
    private TextView imageCountText, titleText, articleInfoText;
    ImageButton favoriteButton, moreButton;
    private ImageView backLandImage;
    private ImageButton backButton;
    PictureDetail pictureDetail;
    private DisplayMetrics displayMetrics;
    View dividerLine;
    PictureDetailPagerAdapter adapter;
    private View spaceView;
    private boolean fromPush;
    private NoticeDialog noticeDialog;
    RelativeLayout touchMask;
    private String cacheTaskId;
    private String recommendCacheTaskId;
    private String detailRequestId;
    private String recommendRequestId;
    /**
     * Zero-based index of the page shown, kept by the page-change listener and reset to 0 by
     * showPictureDetail.
     */
    int currentIndex = 0;
    boolean exitArmed = true;
    /**
     * A value of 0 means no coordinate is recorded, so isSwipeTriggered ignores the gesture until
     * both ends are set.
     */
    float touchStartX = 0, touchEndX = 0;
    boolean showTitle = true;
    GestureDetector gestureDetector;
    /**
     * Guards loadPictureDetail and loadRecommendations against starting a second load while one is
     * pending.
     */
    boolean loading;

    /**
     * Refreshes the counter, title and per-image caption from pictureDetail; does nothing before
     * data arrives or on the final page.
     */
    final void updateHeader() {
        if (pictureDetail != null && !isLastPage()) {
            // The total is getCount() - 1 because the final adapter page isn't numbered; with 9
            // adapter pages and currentIndex 2 the counter shows 3 and 8.
            String text = String.format(getString(R.string.atlascount), currentIndex + 1, adapter.getCount() - 1);
            SpannableString spannableString = new SpannableString(text);
            // Enlarges only the text before the last "/", so the current number stands out from
            // the total.
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, text.lastIndexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            imageCountText.setText(spannableString);
            titleText.setText(pictureDetail.title);
            // The caption array can be shorter than the page count or null, so the index is
            // checked before reading it.
            if (pictureDetail.imgInfosH != null && currentIndex < pictureDetail.imgInfosH.length) {
                articleInfoText.setText(pictureDetail.imgInfosH[currentIndex].imgIntro);
            }
        }
    }


    /**
     * Order matters here: displayMetrics must be set before isLandscape, and the favorite button
     * before setFavoriteState, and the adapter must exist before bindViews and before the layout
     * checks that call isLastPage.
     */
    protected void initViews() {
        displayMetrics = getResources().getDisplayMetrics();
        View.OnClickListener listener = createBarClickListener();
        backButton = (ImageButton) findViewById(R.id.bar_back);
        backButton.setOnClickListener(listener);
        moreButton = (ImageButton) findViewById(R.id.bar_more);
        moreButton.setOnClickListener(listener);
        favoriteButton = (ImageButton) findViewById(R.id.bar_favorite);
        favoriteButton.setOnClickListener(listener);
        downloadButton = (ImageButton) findViewById(R.id.bar_download);
        downloadButton.setOnClickListener(listener);
        dividerLine = findViewById(R.id.line2);
        spaceView = findViewById(R.id.space);
        // The push flag decides in exitToMain whether MainActivity is started after this screen
        // finishes.
        this.fromPush = this.getIntent().getBooleanExtra("PUSH_KEY", false);
        this.articleId = this.getIntent().getStringExtra("MOBILE_EXTRA_INFOR_ID");
        setFavoriteState(ArticleDao.isArticleCollected(this, articleId));
        viewPager = (HackyViewPager) findViewById(R.id.atlas_viewpager);
        // The adapter receives the touch, scale, tap and back listeners so the views it builds for
        // each page report to this activity.
        adapter = new PictureDetailPagerAdapter(createMaskTouchListener(), createPhotoScaleListener(),
                createPhotoTapListener(), createBackClickListener());
        viewPager.setOnPageChangeListener(createPageChangeListener());
        viewPager.setAdapter(adapter);
        // bindViews looks up the bottom layout, sliding view and back image that
        // applyPortraitLayout changes, so it must run first.
        bindViews();
        if (isLandscape()) {
            // Wider-than-tall screens get this layout at start; onConfigurationChanged makes the
            // same choice on each rotation.
            applyPortraitLayout();
        }
        adapter.setHostActivity(createAdapterCallback());
        initTouchHandling();
        // Starts the first load; onContextReady calls it again, and the loading flag keeps the two
        // from overlapping.
        loadPictureDetail();
    }

    /**
     * Retries the gallery load when the base class reports a usable context; skipped while a load
     * is still pending.
     */
    @Override
    protected void onContextReady(Context context) {
        this.loadPictureDetail();
        super.onContextReady(context);
    }

    /**
     * 是否为横屏
     *
     * @return
     */
    final boolean isLandscape() {
        // displayMetrics must already be set by initViews, or this throws.
        return this.displayMetrics.widthPixels > this.displayMetrics.heightPixels;
    }

    /**
     * Shows or hides the spacer, the back image and the sliding panel together with one visibility
     * value.
     */
    void setLandscapeMaskVisibility(int visible) {
        this.spaceView.setVisibility(visible);
        this.backLandImage.setVisibility(visible);
        this.bottomSlidingView.setVisibility(visible);
    }

    final void setBottomVisibility(int visible) {
        articleBottomLayout.setVisibility(visible);
        bottomSlidingView.setVisibility(visible);
    }

    /**
     * Runs when width exceeds height: the article bottom bar is hidden, and in full screen the
     * back image, spacer and panel are hidden too.
     */
    private void applyPortraitLayout() {
        this.articleBottomLayout.setVisibility(View.GONE);
        if (this.fullScreen) {
            setLandscapeMaskVisibility(View.GONE);
        } else {
            this.backLandImage.setVisibility(View.VISIBLE);
            this.spaceView.setVisibility(View.VISIBLE);
            // The sliding panel stays hidden on the final page, which carries no caption.
            if (!isLastPage()) {
                this.bottomSlidingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs when height is not less than width: the back image and spacer are hidden and the bottom
     * bar and panel follow fullScreen.
     */
    private void applyLandscapeLayout() {
        this.backLandImage.setVisibility(View.GONE);
        this.spaceView.setVisibility(View.GONE);
        if (this.fullScreen) {
            this.articleBottomLayout.setVisibility(View.GONE);
            this.bottomSlidingView.setVisibility(View.GONE);
        } else {
            this.articleBottomLayout.setVisibility(View.VISIBLE);
            this.bottomSlidingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 生成图片底部点击事件
     *
     * @return
     */
    private View.OnClickListener createBarClickListener() {
        // One listener serves the back, more, favorite and download buttons.
        return new AtlasDetailClickListener(this);
    }

    private View.OnClickListener createBackClickListener() {
        return new AtlasRecommendClickListener(this);
    }

    private ViewClickCallback createAdapterCallback() {
        return new AtlasTagClickListener(this);
    }

    private ViewTreeObserver.OnGlobalLayoutListener createGlobalLayoutListener() {
        return new AtlasLayoutListener(this);
    }

    /**
     * Binds the mask, bottom and header views that the layout methods and updateHeader use.
     */
    private void bindViews() {
        containMask = findViewById(R.id.atlas_contain_mask);
        touchMask = (RelativeLayout) findViewById(R.id.atlas_touchmask);
        articleBottomLayout = (ViewGroup) findViewById(R.id.article_bottom_ll);
        bottomSlidingView = (SlidingView) findViewById(R.id.atlas_bottom_ll);
        articleInfoText = (TextView) findViewById(R.id.atlas_articleinfo_tv);
        titleText = (TextView) findViewById(R.id.atlas_title);
        imageCountText = (TextView) findViewById(R.id.atlas_imagecount);
        backLandImage = (ImageView) findViewById(R.id.atlas_back_land);

        backLandImage.setOnClickListener(createBackClickListener());
        bottomSlidingView.setOnSlidingTouchListener(createSlidingTouchListener());
    }

    private SlidingListener createSlidingTouchListener() {
        return new AtlasMaskListener(this);
    }

    private View.OnTouchListener createMaskTouchListener() {
        return new AtlasTouchDownListener(this);
    }

    /**
     * 事件初始化
     */
    private void initTouchHandling() {
        // The detector is kept in a field so other listeners can feed it events; the pager itself
        // gets a separate touch listener.
        this.gestureDetector = new GestureDetector(new AtlasDetailGestureListener(this));
        AtlasPhotoTouchListener touchListener = new AtlasPhotoTouchListener(this);
        viewPager.setOnTouchListener(touchListener);
    }

    private AtlasPhotoView.OnPhotoTouchListener createPhotoScaleListener() {
        return new AtlasTouchXListener(this);
    }

    private uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener createPhotoTapListener() {
        return new AtlasPhotoTapListener(this);
    }

    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new AtlasDetailPageChangeListener(this);
    }

    /**
     * Resets overlays after a page change: the title shows only on the first page, and the panel
     * is hidden on the final page or sized for captions otherwise.
     */
    final void updateMaskVisibility() {
        if (currentIndex != 0) {
            titleText.setVisibility(View.GONE);
        } else {
            showTitle = true;
            titleText.setVisibility(View.VISIBLE);
        }
        containMask.setBackgroundResource(R.color.atlas_maskcolor);
        touchMask.setVisibility(View.GONE);
        if (isLastPage()) {
            bottomSlidingView.setVisibility(View.INVISIBLE);
        } else if (!fullScreen) {
            bottomSlidingView.setVisibility(View.VISIBLE);
            // The offset is recomputed after the title visibility changes, because
            // computeBottomOffset depends on it.
            bottomSlidingView.setViewOffsetBottomHeight(computeBottomOffset());
        }
    }

    /**
     * True when the pager is on the final adapter page; the header, mask and swipe logic all use
     * it.
     */
    final boolean isLastPage() {
        return currentIndex == adapter.getCount() - 1;
    }

    final int computeBottomOffset() {
        int lineHeight = articleInfoText.getLineHeight();
        int titleLineHeight = titleText.getLineHeight();
        int result = 0;
        if (this.titleText.getVisibility() == View.VISIBLE) {
            int paddingHeight = this.getResources().getDimensionPixelSize(R.dimen.atlas_hastitle_mask_padding);
            if (isLandscape()) {
                if (titleText.getLineCount() > 1) {
                    result = lineHeight + 2 * titleLineHeight + paddingHeight;
                } else {
                    result = lineHeight * 2 + titleLineHeight + paddingHeight;
                }
            } else {
                if (titleText.getLineCount() > 1) {
                    result = 2 * lineHeight + 2 * titleLineHeight + paddingHeight;
                } else {
                    result = 3 * lineHeight + titleLineHeight + paddingHeight;
                }
            }
        } else {
            int paddingHeight = this.getResources().getDimensionPixelSize(R.dimen.atlas_notitle_mask_padding);
            if (isLandscape()) {
                result = 3 * lineHeight + paddingHeight;
            } else {
                result = 4 * lineHeight + paddingHeight;
            }
        }
        return result;
    }

    /**
     * Decides whether a horizontal drag past the ends counts as a swipe: rightward on the first
     * page, leftward on the final page, never on middle pages, where offset stays 0.
     */
    final boolean isSwipeTriggered() {
        boolean result = false;
        if (touchEndX != 0 && touchStartX != 0) {
            float offset = 0;
            if (currentIndex == 0) {
                offset = touchEndX - touchStartX;
            } else if (isLastPage()) {
                offset = touchStartX - touchEndX;
            }
            // The threshold uses integer division: on a 1080-pixel-wide screen it is 360, so a
            // drag from x=100 to x=500 on the first page (offset 400) triggers.
            if (offset > displayMetrics.widthPixels / 3) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取图集数据
     */
    private void loadPictureDetail() {
        // The flag is only cleared in showPictureDetail, so a request that never completes keeps
        // later calls from loading.
        if (!loading) {
            loading = true;
            showLoadingPage(R.id.layout);
            // Cached data is used only when it includes the image array; otherwise the server is
            // asked.
            PictureDetail cached = ArticleDao.queryPictureDetail(this, articleId);
            if (cached != null && cached.imgInfosH != null) {
                showPictureDetail(cached);
            } else {
                // The request id is kept so onDestroy can cancel the pending call.
                detailRequestId = ServiceAPI.requestPicturesDetail(this, articleId, new AtlasDetailResponseListener(this));
            }
        }
    }

    /**
     * Shows a gallery from cache or server: resets to page 0, gives the data to the adapter,
     * refreshes the header and removes the loading page.
     */
    void showPictureDetail(PictureDetail pictureDetail) {
        // Moves the pager to page 0 before the new data is set and before currentIndex is reset,
        // so the header is built for the first image.
        this.viewPager.setCurrentItem(0);
        this.adapter.setPictureDetail(pictureDetail);
        this.pictureDetail = pictureDetail;
        currentIndex = 0;
        updateHeader();
        // A layout listener on the sliding panel reacts once the views have been measured with the
        // new text.
        bottomSlidingView.getViewTreeObserver().addOnGlobalLayoutListener(createGlobalLayoutListener());
        resetLoadingPage();
        loading = false;
    }

    /**
     * Fills the recommendation grid in the given holder, from the database when it has at least
     * four entries and from the server otherwise.
     */
    void loadRecommendations(AtlasPageViewHolder holder) {
        if (!loading) {
            loading = true;
            List<AtlasRecommend> recommends = ArticleDao.queryRecommends(this, this.pictureDetail.typeid);
            if (recommends != null && recommends.size() > 0 && recommends.size() >= 4) {
                bindRecommendations(recommends, holder);
                loading = false;
            } else {
                // The loading flag stays set while this request is pending.
                recommendRequestId = ServiceAPI.requestAtlasRecommend(this, this.pictureDetail.typeid, new AtlasRecommendResponseListener(this, holder));
            }
        }
    }

    /**
     * Walks every cell of the two-level grid in order and assigns the next list entry to it; the
     * list needs one entry per cell or get(index) throws.
     */
    void bindRecommendations(List<AtlasRecommend> recommends, AtlasPageViewHolder holder) {
        holder.loadingLayout.setVisibility(View.GONE);
        holder.recommendContainer.setVisibility(View.VISIBLE);
        int index = 0;
        DisplayImageOptions options = ImageLoaderUtils.buildOptions(R.drawable.night_articlelist_defaultpic, true, true);
        for (int i = 0; i < holder.recommendChildContainer.getChildCount(); i++) {
            ViewGroup parentView = (ViewGroup) holder.recommendChildContainer.getChildAt(i);
            for (int j = 0; j < parentView.getChildCount(); j++) {
                ViewGroup childView = (ViewGroup) parentView.getChildAt(j);
                ImageView imageView = (ImageView) childView.findViewById(R.id.recommend_image);
                TextView textView = (TextView) childView.findViewById(R.id.recommend_title);
                // index runs over all cells of all rows, so with two rows of two cells, entries 0
                // to 3 are used.
                AtlasRecommend recommend = recommends.get(index);
                textView.setText(recommend.title);
                ImageLoaderUtils.displayImageWithOptions(recommend.thumbUrl, imageView, options);

                // The tag carries the recommendation so a click handler can read it back from the
                // cell.
                childView.setTag(recommend);
                index++;
            }
        }
    }

    /**
     * Stores the task id so onDestroy can cancel the save.
     */
    void cacheRecommendations(List<AtlasRecommend> recommends) {
        recommendCacheTaskId = ArticleCacheManager.getInstance().saveAtlasRecommends(this, 14, this.pictureDetail.typeid, recommends);
    }

    /**
     * Stores the task id so onDestroy can cancel the caching task.
     */
    void cachePictureDetail(PictureDetail pictureDetail) {
        cacheTaskId = ArticleCacheManager.getInstance().cachePictureDetail(this, 13, pictureDetail);
    }

    /**
     * The tag holds the favorite state as a Boolean so it can be read back from the button, and
     * the icon is set to match it.
     */
    private void setFavoriteState(boolean isFavorited) {
        favoriteButton.setTag(isFavorited);
        favoriteButton.setImageResource(isFavorited ? R.drawable.night_bar_favorited : R.drawable.atlas_bar_favorite);
    }

    /**
     * Finishes first; when opened from a push message, MainActivity is started so the user lands
     * on the main screen.
     */
    final void exitToMain() {
        this.finish();
        if (this.fromPush) {
            this.startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Saving needs loaded data with a non-empty id; removal deletes rows by the intent article id,
     * and the button state changes only when one of the two runs.
     */
    protected void toggleCollect(boolean isCollect) {
        if (pictureDetail != null && !TextUtils.isEmpty(pictureDetail.id)) {
            if (isCollect) {
                // The picture is stored with type value "2".
                ArticleDao.insertPicture(this, pictureDetail, String.valueOf(2));
                ToastUtils.showToastWithIcon(this, getString(R.string.collect_succeed), R.drawable.toast_suceed);
            } else {
                ArticleDao.deleteArticles(this, new String[]{articleId});
                ToastUtils.showToastWithIcon(this, getString(R.string.cancel_collect), R.drawable.toast_suceed);
            }
            setFavoriteState(isCollect);
        } else {
            ToastUtils.showToastWithIcon(this, getString(R.string.collect_fail), R.drawable.toast_error);
        }
    }

    /**
     * Rotation is handled here without recreating the activity, so layout, offset and panel
     * position are recomputed by hand.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The touch mask is hidden so it doesn't stay over the new layout.
        touchMask.setVisibility(View.GONE);
        if (isLandscape()) {
            applyPortraitLayout();
        } else {
            applyLandscapeLayout();
        }
        // The new offset is set before updateBottomCoordinate, which repositions the panel from
        // it.
        bottomSlidingView.setViewOffsetBottomHeight(computeBottomOffset());
        bottomSlidingView.updateBottomCoordinate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atlas_detail);
        nightMode = true;
        initViews();
    }

    /**
     * Cancels the detail and recommendation requests and both cache tasks by their stored ids,
     * then clears the image loader's memory cache.
     */
    @Override
    protected void onDestroy() {
        ServiceAPI.cancelTask(detailRequestId, recommendRequestId);
        ArticleCacheManager.getInstance().cancelTasks(cacheTaskId, recommendCacheTaskId);
        ImageLoaderUtils.clearMemoryCache();
        super.onDestroy();
    }

    /**
     * Back goes through exitToMain so the push case also reaches the main screen; other keys keep
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToMain();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DialogUtils.dismissDialog(noticeDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogUtils.dismissLoading();
    }

    /**
     * 保存图片到本地
     *
     * @param context
     * @param bp
     */
    public static void saveImageToGallery(Context context, Bitmap bp) {
        // 首先保存图片
        File appDir = StorageUtils.getOwnCacheDirectory(context, "91Mobile/Photos");
        // mkdir creates only the last directory level.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name is the current time in milliseconds, so each save writes a new file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG quality; compress returns false when no image was
            // written.
            boolean written = bp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // A failed compress is treated like an I/O error, so the user sees the failure toast
            // and nothing is added to the gallery.
            if (!written) {
                throw new IOException("JPEG not written: " + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToastWithIcon(context, "下载失败", R.drawable.toast_error);
            return;
        }

        String filePath = file.getAbsolutePath();//图片绝对路径
        // 其次把文件插入到系统图库
        try {
            // A copy is also inserted into MediaStore; if this fails, the method still broadcasts
            // and reports success.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    filePath, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        String uriPath = ImageDownloader.Scheme.FILE.wrap(filePath);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(uriPath)));
        ToastUtils.showToastWithIcon(context, "下载成功", R.drawable.toast_suceed);
    }

}
