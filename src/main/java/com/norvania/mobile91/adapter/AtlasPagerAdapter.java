/*
 * Pages through a list of image URLs, one zoomable photo per page. instantiateItem inflates a
 * fresh page, and bindPage puts a holder, a tap listener and a load listener on it and starts the
 * image load. The inflated view itself is the page key that isViewFromObject and destroyItem use.
 * Views and holders are not reused between pages.
 */
package com.norvania.mobile91.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.ImageLoaderUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AtlasPagerAdapter extends PagerAdapter
{
    private ArrayList<String> urls;
    private PhotoViewAttacher.OnViewTapListener photoListener;

    public AtlasPagerAdapter(PhotoViewAttacher.OnViewTapListener listener)
    {
        this.photoListener = listener;
    }

    public void setUrls(ArrayList<String> urls)
    {
        // The caller's list is kept by reference, not copied.
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // Until setUrls supplies a list, the null list reports zero pages, so instantiateItem and
        // its urls.get call do not run.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inflating with a null parent leaves the layout params unset; bindPage then adds the view
        // with MATCH_PARENT in both dimensions.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.atlas_pageadapter, null);
        bindPage(container, position, view);
        return view;
    }

    private View bindPage(ViewGroup container, int position, View view)
    {
        AtlasPageHolder holder = createHolder(view);
        // AtlasImageListener reads this plain tag to reach the loading and failed views, while the
        // page view gets the holder under a keyed tag.
        holder.photoView.setTag(holder);
        holder.photoView.setOnViewTapListener(photoListener);

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setTag(R.string.viewholder_tag, holder);

        DisplayImageOptions options = ImageLoaderUtils.buildOptions(R.drawable.transparent, true, true);
        ImageLoaderUtils.displayImageWithListener(urls.get(position), holder.photoView, options, createLoadListener());

        return view;
    }

    private ImageLoadingListener createLoadListener()
    {
        return new AtlasImageListener(this);
    }

    private AtlasPageHolder createHolder(View view)
    {
        AtlasPageHolder holder = new AtlasPageHolder(this);
        holder.loadingView = (RelativeLayout) view.findViewById(R.id.atlas_loading_rl);
        holder.failedView = (RelativeLayout) view.findViewById(R.id.atlas_loadfailed_rl);
        holder.photoView = (PhotoView) view.findViewById(R.id.atlas_detail_image);
        return holder;
    }
}
