/*
 * Pages through a picture set in a ViewPager: one page per entry of imgInfosH, plus one final
 * extra page. instantiateItem inflates every page fresh. bindPage then builds an
 * AtlasPageViewHolder, starts the image load on picture pages, wires the recommend views to the
 * click listener and adds the page to the container. The final page instead reports its root to
 * the host activity, so setHostActivity must be called before that page is created.
 * setPictureDetail replaces the data, and since getItemPosition returns POSITION_NONE, all
 * existing pages are rebuilt.
 */
package com.norvania.mobile91.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.PictureDetail;
import com.norvania.mobile91.ui.activity.ViewClickCallback;
import com.norvania.mobile91.utils.ImageLoaderUtils;

import com.norvania.mobile91.view.AtlasPhotoView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureDetailPagerAdapter extends PagerAdapter {


    private ViewClickCallback hostActivity;

    /**
     * Starts non-null, so getCount can run before setPictureDetail; the page count then depends on
     * this object's imgInfosH.
     */
    private PictureDetail pictureDetail = new PictureDetail();

    private AtlasPhotoView.OnPhotoTouchListener photoTouchListener;
    private View.OnTouchListener touchListener;
    private PhotoViewAttacher.OnViewTapListener tapListener;
    private View.OnClickListener clickListener;

    public PictureDetailPagerAdapter(View.OnTouchListener baseTouchListener,
                                     AtlasPhotoView.OnPhotoTouchListener photoTouchListener,
                                     PhotoViewAttacher.OnViewTapListener tapListener,
                                     View.OnClickListener clickListener) {
        this.photoTouchListener = photoTouchListener;
        this.touchListener = baseTouchListener;
        this.tapListener = tapListener;
        this.clickListener = clickListener;
    }

    /**
     * Position p below getCount() minus one shows imgInfosH[p]. For example, with 4 images the
     * count is 5, and position 4 is the extra page.
     */
    private View bindPage(ViewGroup container, int position, View rootView) {

        AtlasPageViewHolder pageHolder = createPageHolder(container, rootView);

        // Touches on the loading overlay go to the base touch listener.
        pageHolder.loadingLayout.setOnTouchListener(touchListener);

        //Bind the viewHolder to the root view.
        rootView.setTag(R.string.viewholder_tag, pageHolder);

        if (position != getCount() - 1) {

            pageHolder.photoView.setOnViewTapListener(tapListener);
            pageHolder.photoView.setOnPhotoTouchListener(photoTouchListener);
            // AtlasImageLoadListener reads this plain tag from the loaded view to reach the page's
            // overlays.
            pageHolder.photoView.setTag(pageHolder);

            DisplayImageOptions options = ImageLoaderUtils
                .buildOptions(R.drawable.transparent,true,true);

            ImageLoaderUtils.displayImageWithListener(
                pictureDetail.imgInfosH[position].imgUrl,
                pageHolder.photoView,
                options,
                createLoadListener()
            );

            Log.d("mobile", "imageUrl:" + pictureDetail.imgInfosH[position].imgUrl);

        } else {

            // hostActivity must already be set, or this throws NullPointerException.
            hostActivity.onViewClick(rootView);
        }

        // Every grandchild of recommendChildContainer is cast to ViewGroup and given the click
        // listener; a child of another type at either level would throw ClassCastException.
        bindRecommendClicks(pageHolder);

        // The page was inflated with a null parent, so its XML layout params are dropped.
        container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return rootView;
    }

    private ImageLoadingListener createLoadListener() {

        return new AtlasImageLoadListener(this);
    }

    private AtlasPageViewHolder createPageHolder(ViewGroup container, View rootView) {

        AtlasPageViewHolder pageHolder = new AtlasPageViewHolder(this);

        pageHolder.recommendContainer = (ViewGroup) rootView.findViewById(R.id.atlas_recommend_contain_rl);
        pageHolder.recommendChildContainer = (ViewGroup) rootView.findViewById(R.id.atlas_recommend_childcontain_rl);
        pageHolder.loadingLayout = (RelativeLayout) rootView.findViewById(R.id.atlas_loading_rl);
        pageHolder.loadFailedLayout = (RelativeLayout) rootView.findViewById(R.id.atlas_loadfailed_rl);
        pageHolder.photoView = (AtlasPhotoView) rootView.findViewById(R.id.atlas_detail_image);

        return pageHolder;
    }

    private void bindRecommendClicks(AtlasPageViewHolder pageHolder) {

        for (int i = 0; i < pageHolder.recommendChildContainer.getChildCount(); i++) {

            ViewGroup childRow = (ViewGroup) pageHolder.recommendChildContainer.getChildAt(i);

            for (int j = 0; j < childRow.getChildCount(); j++) {

                ViewGroup row = (ViewGroup) childRow.getChildAt(j);
                row.setOnClickListener(clickListener);
            }
        }
    }

    public void setPictureDetail(PictureDetail pictureDetail) {
        this.pictureDetail = pictureDetail;
        notifyDataSetChanged();
    }

    public void setHostActivity(ViewClickCallback hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        View rootView = (View) object;
        // The page is only removed. Nothing is kept for reuse, because instantiateItem inflates a
        // new page each time.
        container.removeView(rootView);
    }

    @Override
    public int getCount() {
        // A null image array gives no pages, not even the extra one; 3 images give 4 pages.
        return pictureDetail.imgInfosH == null ? 0 : pictureDetail.imgInfosH.length + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        // Inflating with a null parent is why bindPage adds the page with explicit MATCH_PARENT
        // sizes.
        View rootView = inflater.inflate(R.layout.atlas_pageadapter, null);

        return bindPage(container, position, rootView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page root itself as the key, so comparing identity is
        // enough.
        return view == object;
    }

}
