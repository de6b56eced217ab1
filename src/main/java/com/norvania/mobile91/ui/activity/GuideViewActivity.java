package com.norvania.mobile91.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * The guide shown over the main screen on the first start: three pages with dots, the last page
 * with a button that closes it.
 */
public class GuideViewActivity extends Activity {
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_layout);
        ArrayList<View> pageViews = new ArrayList<View>();
        ArrayList<ImageView> pointViews = new ArrayList<ImageView>();
        ViewGroup pointGroup = (ViewGroup) findViewById(R.id.pointGroup);
        for (int i = 0; i < PAGES.length; i++) {
            View page = getLayoutInflater().inflate(R.layout.guide_page, null);
            page.setBackgroundResource(PAGES[i]);
            Button skip = (Button) page.findViewById(R.id.guide_skip);
            skip.setVisibility(i == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            skip.setOnClickListener(new GuideSkipClickListener(this));
            pageViews.add(page);
            ImageView point = new ImageView(this);
            point.setBackgroundResource(i == 0 ? R.drawable.guide_point_selected : R.drawable.guide_point_normal);
            pointGroup.addView(point, new ViewGroup.MarginLayoutParams(24, 24));
            pointViews.add(point);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.guide_viewpager);
        pager.setAdapter(new ViewPagerAdapter(pageViews));
        pager.setOnPageChangeListener(new GuidePageChangeListener(this, pageViews, pointViews));
    }
}
