/*
 * Shows one picture atlas in a paged viewer, where the adapter's last page sits outside the image
 * count, together with a title, per-image caption, collect, comment and share controls. onCreate
 * reads the atlas id from the intent, wires the adapter and listener objects, and calls
 * loadPictures. That method uses the cached PictureDetail or requests it from ServiceAPI, and
 * showDetail then fills the adapter and header. The loading flag is shared with loadRecommend, so
 * only one of the two loads runs at a time. Page turns, rotation and the hideMenu flag decide
 * which portrait or landscape menus and masks are shown. The sliding caption panel's offset comes
 * from getMaskHeight.
 */
package com.norvania.mobile91.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.google.gson.Gson;
import com.norvania.library.common.util.CommonUtils;
import com.norvania.library.common.util.DisplayOptions;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.AtlasPagerAdapter;
import com.norvania.mobile91.adapter.RecommendViewHolder;
import com.norvania.mobile91.adapter.ShareItem;
import com.norvania.mobile91.bean.AtlasRecommend;
import com.norvania.mobile91.bean.PictureDetail;
import com.norvania.mobile91.dialog.LoadingDialog;
import com.norvania.mobile91.manager.DetailManager;
import com.norvania.mobile91.provider.CollectionContract;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.ui.HackyViewPager;
import com.norvania.mobile91.ui.SlidingView;
import com.norvania.mobile91.utils.AppCleaner;
import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class AtlasDetailActivity extends MenuActivity
{
    LinearLayout menuLayout;

    ViewGroup bottomLayout;
    SlidingView slidingView;

    /**
     * Set back to true by refreshPageState whenever the first page is shown.
     */
    boolean menuEnabled = true;

    private Button backButton;
    private Button backButtonLand;

    Button shareButtonLand;
    RelativeLayout touchMask;
    ImageButton collectButton;

    View landMask;
    View portraitMask;
    View containMask;
    DisplayMetrics displayMetrics;

    HackyViewPager viewPager;
    AtlasPagerAdapter adapter;
    /**
     * Current 0-based pager position. It is read by updateHeader, isLastPage and
     * isOverSwipeDistance, and reset to 0 in showDetail.
     */
    int index = 0;
    /**
     * Guards loadPictures and loadRecommend together. It is set when either starts and cleared by
     * showDetail or by a cache hit in loadRecommend.
     */
    boolean loading;
    /**
     * When true, rotation and page changes keep the bottom and landscape menus hidden instead of
     * showing them.
     */
    boolean hideMenu;
    TextView titleText;
    private TextView articleInfoText;
    private TextView countText;
    private ImageButton shareButton;
    private ImageButton commentIcon;

    Button commentButton;

    private String channelType;

    private boolean fromPush;
    String infoId = "";
    PictureDetail pictureDetail;

    /**
     * Task handles kept only so onDestroy can cancel the matching requests.
     */
    private String detailTask;
    String recommendTask;
    String recommendCacheTask;
    String detailCacheTask;
    GestureDetector gestureDetector;
    LoadingDialog progressDialog;

    boolean canSlide = true;
    /**
     * A value of 0 is treated as "not recorded" by isOverSwipeDistance.
     */
    float touchDownX = 0;
    float touchUpX = 0;

    final boolean isLandscape()
    {
        // A square screen, with equal width and height, counts as portrait.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels)
        {
            return true;
        }

        return false;
    }

    private void applyLandscapeLayout()
    {
        // Portrait-only views are hidden first. The landscape views are then shown or hidden
        // according to hideMenu and the page.
        bottomLayout.setVisibility(View.GONE);
        portraitMask.setVisibility(View.GONE);
        if (hideMenu)
        {
            setLandscapeMenuVisibility(View.GONE);
        } else
        {
            landMask.setVisibility(View.VISIBLE);
            backButtonLand.setVisibility(View.VISIBLE);
            // On the last page the landscape share button stays in the layout but is not drawn,
            // and the sliding panel is left as it was.
            if (isLastPage())
            {
                shareButtonLand.setVisibility(View.INVISIBLE);
            } else
            {
                shareButtonLand.setVisibility(View.VISIBLE);
                slidingView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void setLandscapeMenuVisibility(int visibility)
    {
        backButtonLand.setVisibility(visibility);
        landMask.setVisibility(visibility);
        shareButtonLand.setVisibility(visibility);
        slidingView.setVisibility(visibility);
    }

    final void setBottomMenuVisibility(int visibility)
    {
        menuLayout.setVisibility(visibility);
        portraitMask.setVisibility(visibility);
        bottomLayout.setVisibility(visibility);
        slidingView.setVisibility(visibility);
    }

    final void updateHeader()
    {
        if (pictureDetail == null)
        {
            return;
        }
        // The last page gets no header update, so the previous page's count, title and caption
        // stay in place.
        if (!isLastPage())
        {
            // The total excludes the last adapter page. With 6 adapter pages and index 2, the
            // format receives 3 and 5.
            String atlasCount = String.format(getString(R.string.atlascount), index + 1, adapter.getCount() - 1);
            SpannableString countSpannable = new SpannableString(atlasCount);

            // Only the text before the last "/" is enlarged to 20dip, so the current number stands
            // out from the total.
            int countIndex = atlasCount.lastIndexOf("/");
            AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(20, true);
            countSpannable.setSpan(spanSize, 0, countIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(countSpannable);

            titleText.setText(pictureDetail.title);
            if (pictureDetail.imgInfosH != null)
            {
                // The caption is only changed when the index falls inside imgInfosH. Otherwise the
                // previous caption remains.
                if (index < pictureDetail.imgInfosH.length)
                {
                    articleInfoText.setText(pictureDetail.imgInfosH[index].imgIntro);
                }
            }
        }
    }

    /**
     * Returns the height, in pixels, to reserve for the title and caption lines plus a padding
     * dimension. Landscape reserves one line fewer than portrait. With a one-line title of line
     * height 30, captions of 20 and landscape mode, the result is 30 + 20×2 + padding. A two-line
     * title uses two title lines and one fewer caption line. Without a visible title, 3 caption
     * lines are reserved in landscape and 4 in portrait, with the no-title padding.
     */
    final int getMaskHeight()
    {
        int infoTextHeight = articleInfoText.getLineHeight();
        int infoTextTitleHeight = titleText.getLineHeight();
        int padding = 0;
        int height = 0;
        if (titleText.getVisibility() == View.VISIBLE)
        {
            padding = getResources().getDimensionPixelSize(R.dimen.atlas_hastitle_mask_padding);
            if (isLandscape())
            {
                if (titleText.getLineCount() > 1)
                {
                    // A left shift by 1 doubles the line height, so this adds two title lines.
                    height += (infoTextTitleHeight << 1);
                    height += infoTextHeight;
                } else
                {
                    height += infoTextTitleHeight;
                    height += (infoTextHeight << 1);
                }
                height += padding;
            } else
            {
                if (titleText.getLineCount() > 1)
                {
                    height += (infoTextTitleHeight << 1);
                    height += (infoTextHeight << 1);
                } else
                {
                    height += infoTextTitleHeight;
                    height += infoTextHeight * 3;
                }
                height += padding;
            }
        } else
        {
            padding = getResources().getDimensionPixelSize(R.dimen.atlas_notitle_mask_padding);
            if (isLandscape())
            {
                height += infoTextHeight * 3;
            } else
            {
                // A left shift by 2 multiplies by four, so this adds four caption lines.
                height += infoTextHeight << 2;
            }
            height += padding;
        }

        return height;
    }

    final boolean isLastPage()
    {
        // True on the final adapter page. This is also the page that updateHeader leaves out of
        // the count.
        return index == adapter.getCount() - 1;
    }

    private void loadPictures()
    {
        // A second call while a load is running is ignored. This covers onCreate and onInit both
        // calling this method.
        if (loading)
        {
            return;
        }
        loading = true;

        showLoading(R.id.atlas_load_rl);
        applyLoadingTheme(R.drawable.day_loading_logo, android.R.color.black, R.color.day_loading_textcolor);

        PictureDetail pictureDetail = CommonUtils.getCachedPictureDetail(this, infoId);
        // A cached detail is only used if it has a horizontal image list. Otherwise the detail is
        // fetched from the network, and the returned handle is kept for cancelling.
        if (pictureDetail != null && pictureDetail.imgInfosH != null)
        {
            showDetail(pictureDetail);
            return;
        }
        detailTask = ServiceAPI.requestPicturesDetail(this, infoId, new DetailCallback(this));
    }

    Handler handler = new DetailHandler(this);

    /**
     * Order matters: the field must be set and index reset before updateHeader, which
     * returns early while pictureDetail is null.
     */
    private void showDetail(PictureDetail pictureDetail)
    {
        // The pager is moved to the first page before the adapter receives the new detail,
        // matching the index reset below.
        viewPager.setCurrentItem(0);
        adapter.setPictureDetail(pictureDetail);
        this.pictureDetail = pictureDetail;

        // 标记是否收藏过
        collectButton.setSelected(CommonUtils.isCollected(this, infoId));

        index = 0;
        updateHeader();

        // The action buttons get their listeners only once a detail exists, because their handlers
        // read pictureDetail.
        shareButton.setOnClickListener(createButtonListener());
        collectButton.setOnClickListener(createButtonListener());
        commentIcon.setOnClickListener(createButtonListener());

        commentButton.setEnabled(true);

        // A new global layout listener is added to the sliding panel's tree on every call.
        LayoutListener objLayoutListener = new LayoutListener(this);
        ViewTreeObserver vto = slidingView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(objLayoutListener);

        // Clears the loading view and the flag, allowing a later loadRecommend.
        resetLoading();
        loading = false;
    }

    // 加载推荐图集，本地缓存不足4条时从网络请求
    final void loadRecommend(RecommendViewHolder viewHolder)
    {
        if (loading)
        {
            return;
        }
        loading = true;
        // Needs pictureDetail to be set, because its typeid selects the recommendations.
        List<AtlasRecommend> recommendations = CommonUtils.getCachedAtlasRecommends(this, pictureDetail.typeid);
        // The cache is only used when it has at least 4 items. A smaller or missing list triggers
        // a network request, and in that case the flag stays set here.
        if (recommendations != null && recommendations.size() > 0 && recommendations.size() >= 4)
        {
            fillRecommendations(recommendations, viewHolder);
            loading = false;
        } else
        {
            recommendTask = ServiceAPI.requestAtlasRecommend(this, pictureDetail.typeid,
                    new RecommendCallback(this, viewHolder));
        }
    }

    /**
     * The number passed to DetailManager is forwarded unchanged. The returned handle is cancelled
     * in onDestroy.
     */
    final void startRecommendTask(List recommendations)
    {
        recommendCacheTask = DetailManager.getInstance().startRecommendTask(this, 14, pictureDetail.typeid,
                recommendations, new RecommendTaskListener(this));
    }

    final void startDetailTask(PictureDetail detail)
    {
        detailCacheTask = DetailManager.getInstance().startDetailTask(this, 13, detail, new DetailTaskListener(this));
    }

    /**
     * Fills every row in every child container of rowContainer, in order, taking one
     * recommendation per row. With two containers of two rows each, items 0 to 3 are read. The
     * list must therefore hold at least as many items as there are rows. Each row is tagged with
     * its AtlasRecommend so its click handler can read it.
     */
    static void fillRecommendations(List<AtlasRecommend> recommendations, RecommendViewHolder viewHolder)
    {
        viewHolder.loadingView.setVisibility(View.GONE);
        viewHolder.contentView.setVisibility(View.VISIBLE);
        DisplayOptions options = AppCleaner.createDisplayOptions(R.drawable.night_articlelist_defaultpic, true, true);
        int index = 0;
        for (int j = 0; j < viewHolder.rowContainer.getChildCount(); j++)
        {
            ViewGroup layout = (ViewGroup)viewHolder.rowContainer.getChildAt(j);
            for (int k = 0; k < layout.getChildCount(); k++)
            {
                ViewGroup row = (ViewGroup)layout.getChildAt(k);
                ImageView imageView = (ImageView)row.findViewById(R.id.recommend_image);
                TextView textView = (TextView)row.findViewById(R.id.recommend_title);
                AtlasRecommend recommend = recommendations.get(index);
                textView.setText(recommend.title);
                AppCleaner.displayImage(recommend.thumbUrl, imageView, options);
                row.setTag(recommend);
                ++index;
            }
        }

    }

    // 翻页后刷新标题、遮罩和底部菜单
    final void refreshPageState()
    {
        // The title is shown only on the first page, and only there is menuEnabled restored.
        if (index != 0)
        {
            titleText.setVisibility(View.GONE);
        } else
        {
            menuEnabled = true;
            titleText.setVisibility(View.VISIBLE);
        }
        // The touch mask is hidden on every page change.
        containMask.setBackgroundResource(R.color.atlas_maskcolor);
        touchMask.setVisibility(View.GONE);
        // The last page hides the menu, the comment button and the sliding panel, and paints the
        // bottom bar black. Other pages restore them only when hideMenu is false. When hideMenu is
        // true on other pages, visibility is left unchanged.
        if (isLastPage())
        {
            if (isLandscape())
            {
                shareButtonLand.setVisibility(View.INVISIBLE);
            }
            menuLayout.setVisibility(View.INVISIBLE);
            commentButton.setVisibility(View.INVISIBLE);
            bottomLayout.setBackgroundResource(android.R.color.black);
            slidingView.setVisibility(View.INVISIBLE);
        } else if (!hideMenu)
        {
            if (isLandscape())
            {
                shareButtonLand.setVisibility(View.VISIBLE);
            }
            menuLayout.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.VISIBLE);
            bottomLayout.setBackgroundResource(R.color.night_article_main_color);
            slidingView.setVisibility(View.VISIBLE);
            // The panel offset is recomputed because the title's visibility, and so the mask
            // height, may have just changed.
            slidingView.setViewOffsetBottomHeight(getMaskHeight());
        }
    }

    // 首页或末页的滑动距离是否超过屏幕宽度的三分之一
    final boolean isOverSwipeDistance()
    {
        float distance = 0;
        // Only a gesture with both ends recorded counts. If either x is still 0, the result is
        // false.
        if (touchUpX != 0 && touchDownX != 0)
        {
            // On the first page a rightward drag counts, and on the last page a leftward drag. On
            // middle pages the distance stays 0, so the result is false. With a width of 1080, the
            // threshold is 360 by integer division, so a first-page drag from 100 to 500 gives 400
            // and returns true.
            if (index == 0)
            {
                distance = touchUpX - touchDownX;
            } else if (isLastPage())
            {
                distance = touchDownX - touchUpX;
            }
            return distance > displayMetrics.widthPixels / 3;
        }
        return false;
    }

    final void openComments()
    {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("MOBILE_EXTRA_INFOR_ID", infoId);
        startActivity(intent);
    }

    @Override
    protected final void onInit(Context context)
    {
        loadPictures();
        super.onInit(context);
    }

    @Override
    final void onCommentEntryClick(View v)
    {
        // Only the Wechat branch uses this icon path, which points into the app's private files
        // directory.
        String iconPath = getFilesDir().getAbsolutePath() + "/ic_launcher.png";
        ShareItem item = (ShareItem)v.getTag();
        String content = pictureDetail.title + pictureDetail.url;
        // The conditional covers the whole concatenation. An empty description gives just the URL,
        // and otherwise the description followed by the URL.
        String otherTitle = TextUtils.isEmpty(pictureDetail.description) ? pictureDetail.url : pictureDetail.description
                + pictureDetail.url;
        // Selects the target by the share item's title resource. Every platform branch uses the
        // first horizontal image, so imgInfosH must be non-empty.
        switch (item.titleResId)
        {
        case R.string.share_sina:
            CommonUtils.share(pictureDetail.title, pictureDetail.url, pictureDetail.imgInfosH[0].imgUrl, this,
                    otherTitle, createShareListener(), SinaWeibo.NAME);
            break;
        case R.string.share_tencent:
            CommonUtils.share(pictureDetail.title, pictureDetail.url, pictureDetail.imgInfosH[0].imgUrl, this,
                    otherTitle, createShareListener(), TencentWeibo.NAME);
            break;
        case R.string.share_zone:
            // Only the QZone and Wechat branches open the progress dialog. onPause dismisses it.
            progressDialog = CommonUtils.showLoadingDialog(this, getString(R.string.wait));
            CommonUtils.share(pictureDetail.title, pictureDetail.url, pictureDetail.imgInfosH[0].imgUrl, this,
                    pictureDetail.description, createShareListener(), QZone.NAME);
            break;
        case R.string.share_renren:
            CommonUtils.share(pictureDetail.title, pictureDetail.url, pictureDetail.imgInfosH[0].imgUrl, this,
                    pictureDetail.description, createShareListener(), Renren.NAME);
            break;
        case R.string.share_wechat:
            if (isWechatInstalled())
            {
                progressDialog = CommonUtils.showLoadingDialog(this, getString(R.string.wait));
                CommonUtils.shareToWechat(pictureDetail.url, pictureDetail.title, this, iconPath,
                        pictureDetail.description, createShareListener());
            } else
            {
                CommonUtils.showToast(this, getString(R.string.notinstallwechat));
            }
            break;
        case R.string.share_wechatmoments:
            if (isWechatInstalled())
            {
                progressDialog = CommonUtils.showLoadingDialog(this, getString(R.string.wait));
                CommonUtils.shareToWechatMoments(pictureDetail.title, pictureDetail.url,
                        "http://img1.portal.example/uploads/allimg/140409/19-140409154919.png", this,
                        pictureDetail.description, createShareListener());
            } else
            {
                CommonUtils.showToast(this, getString(R.string.notinstallwechat));
            }
            break;
        case R.string.share_email:
            shareByEmail(content);
            break;
        case R.string.share_shortmessage:
            shareBySms(content);
            break;
        }
        // The share popup is closed after any item, including ids that match no case.
        dismissSharePopWindow();
    }

    private View.OnClickListener createButtonListener()
    {
        // Each call returns a new listener object bound to this activity.
        return new ButtonClickListener2(this);
    }

    // 分享回调监听
    private PlatformActionListener createShareListener()
    {
        return new ShareListener2(this);
    }

    @Override
    protected final void addCommentToList(Comment comment)
    {
    }

    private static boolean isWechatInstalled()
    {
        // 判断是否安装了微信
        Platform wechat = ShareSDK.getPlatform("Wechat");
        // Returns the ShareSDK platform's isValid result for the "Wechat" platform.
        return wechat.isValid();
    }

    final void exitDetail()
    {
        // When the screen was opened from a push, MainActivity is started after finishing, so
        // leaving lands in the app's main screen.
        finish();
        if (fromPush)
        {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    protected final void setCollected(boolean collected)
    {
        // Adding checks existence by detail.id, while removing deletes by infoId. The success
        // toast is shown even when the row already existed.
        if (collected)
        {
            PictureDetail detail = pictureDetail;
            String type = channelType;
            if (!CommonUtils.isCollected(this, detail.id))
            {
                // The horizontal image list is stored as one JSON string in the content column.
                String json = new Gson().toJson(detail.imgInfosH);
                ContentValues values = new ContentValues();
                values.put("id", detail.id);
                values.put("title", detail.title);
                values.put("publish_date", detail.pubdate);
                values.put("source", detail.source);
                values.put("content", json);
                values.put("collect_channelType", type);

                getContentResolver().insert(CollectionContract.CONTENT_URI, values);
            }
            CommonUtils.showToast(this, getString(R.string.collect_succeed));
        } else
        {
            CommonUtils.deleteCollections(this, new String[] { infoId });
            CommonUtils.showToast(this, getString(R.string.cancel_collect));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // All masks are reset first. The branches below then show only what the new orientation
        // and hideMenu allow.
        touchMask.setVisibility(View.GONE);
        landMask.setVisibility(View.GONE);
        portraitMask.setVisibility(View.GONE);
        if (isLandscape())
        {
            applyLandscapeLayout();
        } else
        {
            backButtonLand.setVisibility(View.GONE);
            shareButtonLand.setVisibility(View.GONE);
            if (hideMenu)
            {
                portraitMask.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                slidingView.setVisibility(View.GONE);
            } else
            {
                bottomLayout.setVisibility(View.VISIBLE);
                slidingView.setVisibility(View.VISIBLE);
            }
        }

        // The mask height depends on orientation, so the panel offset is recalculated after every
        // rotation.
        slidingView.setViewOffsetBottomHeight(getMaskHeight());
        slidingView.recalculateOffset();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atlas_detail);

        displayMetrics = new DisplayMetrics();
        displayMetrics = this.getResources().getDisplayMetrics();

        // 从push过来的
        fromPush = getIntent().getBooleanExtra("PUSH_KEY", false);
        channelType = getIntent().getStringExtra("MOBILE_EXTRA_CHANNEL_TYPE");
        infoId = getIntent().getStringExtra("MOBILE_EXTRA_INFOR_ID");
        // infoId may be null if the extra is missing. It is used for the topic, the cache lookup
        // and the detail request.
        setTopicId(infoId);
        viewPager = (HackyViewPager)findViewById(R.id.atlas_viewpager);
        menuLayout = (LinearLayout)findViewById(R.id.atlas_menu_ll);

        DetailAdapterListener detailAdapterListener = new DetailAdapterListener(this);
        DetailPageListener pageListener = new DetailPageListener(this);
        DetailItemListener itemListener = new DetailItemListener(this);
        View.OnClickListener clickListener = createButtonListener();
        // One adapter receives all four listener objects. clickListener is the same kind of button
        // listener used for the other controls.
        adapter = new AtlasPagerAdapter(detailAdapterListener, pageListener, itemListener, clickListener);

        viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
        viewPager.setAdapter(adapter);

        containMask = findViewById(R.id.atlas_contain_mask);
        landMask = findViewById(R.id.atlasdetail_land_mask);
        portraitMask = findViewById(R.id.atlasdetail_portrait_mask);
        touchMask = (RelativeLayout)findViewById(R.id.atlas_touchmask);
        bottomLayout = (ViewGroup)findViewById(R.id.article_bottom_ll);
        slidingView = (SlidingView)findViewById(R.id.atlas_bottom_ll);
        articleInfoText = (TextView)findViewById(R.id.atlas_articleinfo_tv);

        shareButton = (ImageButton)findViewById(R.id.share);
        shareButtonLand = (Button)findViewById(R.id.share_land);
        titleText = (TextView)findViewById(R.id.atlas_title);
        countText = (TextView)findViewById(R.id.atlas_imagecount);
        backButton = (Button)findViewById(R.id.atlas_back);
        backButtonLand = (Button)findViewById(R.id.atlas_back_land);
        commentIcon = (ImageButton)findViewById(R.id.atlas_comment);
        collectButton = (ImageButton)findViewById(R.id.atlas_collect);
        commentButton = (Button)findViewById(R.id.comment);

        boolean isNightMode = AppSettings.getInstance(this).isNightMode();// 是否为夜间模式
        // Night mode only swaps the comment, share and back controls' colors and drawables. Day
        // mode keeps the layout's resources.
        if (isNightMode)
        {
            commentButton.setTextColor(getResources().getColor(R.color.night_brief_item_description));
            commentButton.setBackgroundResource(R.drawable.comment_night_edittext_bg);
            commentIcon.setImageResource(R.drawable.night_btn_addcomment_selector);
            shareButton.setImageResource(R.drawable.night_btn_share_selector);
            shareButtonLand.setBackgroundResource(R.drawable.night_btn_share_selector);
            backButton.setBackgroundResource(R.drawable.night_btn_article_back_selector);
            backButtonLand.setBackgroundResource(R.drawable.night_btn_article_back_selector);
        }

        commentButton.setOnClickListener(createButtonListener());
        backButton.setOnClickListener(createButtonListener());
        backButtonLand.setOnClickListener(createButtonListener());
        shareButtonLand.setOnClickListener(createButtonListener());

        slidingView.setOnSlidingTouchListener(new SlidingListener(this));

        // Portrait is the layout's default, so only landscape needs adjusting at startup.
        if (isLandscape())
        {
            applyLandscapeLayout();
        }

        adapter.setImageClickListener(new ImageClickListener(this));

        DetailGestureListener gestureListener = new DetailGestureListener(this);
        gestureDetector = new GestureDetector(gestureListener);

        DetailTouchListener touchListener = new DetailTouchListener(this);
        viewPager.setOnTouchListener(touchListener);
        // Starts the first load. A later onInit call is ignored while this load is still running.
        loadPictures();

    };

    @Override
    protected void onDestroy()
    {
        // Cancels every network and cache task whose handle was stored. Handles that are still
        // null are passed as they are.
        ServiceAPI.cancelTask(detailTask, recommendTask);
        DetailManager.cancelTask(recommendCacheTask);

        DetailManager manager = DetailManager.getInstance();
        manager.cancelRequest(detailCacheTask, null);

        // AppCleaner's image cache is cleared before the activity is torn down.
        AppCleaner.clearCache();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed so it goes through exitDetail and its push-return handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            exitDetail();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Closes any progress dialog left open by a share action.
        CommonUtils.dismissDialog(progressDialog);
    }

}
