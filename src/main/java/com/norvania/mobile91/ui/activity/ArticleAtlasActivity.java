/*
 * Shows a swipeable gallery of image URLs passed in the intent. initViews sets up a HackyViewPager
 * with an AtlasPagerAdapter and opens it at the requested position. A "current of total" label is
 * kept in step through showImageCount. Tap, page-change, gesture and touch handling live in
 * separate listener classes, each of which receives this activity.
 */
package com.norvania.mobile91.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.AtlasPagerAdapter;
import com.norvania.mobile91.view.HackyViewPager;

import java.util.ArrayList;

public class ArticleAtlasActivity extends BaseActivity{
    private HackyViewPager viewPager;
    private TextView countView;
    /**
     * Updated in dispatchTouchEvent on every ACTION_DOWN, before any child view gets the event.
     */
    float lastTouchX = 0f;
    DisplayMetrics displayMetrics;
    GestureDetector gestureDetector;

    ArrayList<String> imageUrls;
    int currentPosition;

    private void setupTouchListener(){
        gestureDetector = new GestureDetector(new ArticleAtlasGestureListener(this));
        viewPager.setOnTouchListener(new ArticleAtlasTouchListener(this));
    }

    /**
     * show the number of the current image in the count label
     * @param position
     */
    final void showImageCount(int position) {
        String tips = getString(R.string.atlascount);
        // Position is zero-based, so position 0 of 8 images is shown as 1 and 8 in the atlascount
        // format.
        countView.setText(String.format(tips, position+1, imageUrls.size()));
    }

    /**
     * provide the listener handed to the pager adapter
     * @return
     */
    private uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener createTapListener(){
        return new ArticleAtlasTapListener(this);
    }

    /**
     * provide page listener
     * @return
     */
    private ViewPager.OnPageChangeListener createPageChangeListener(){
        return new ArticleAtlasPageChangeListener(this);
    }

    /**
     * read the image list from the intent and set up the pager
     */
    protected void initViews() {
        displayMetrics = getResources().getDisplayMetrics();

        imageUrls = getIntent().getStringArrayListExtra("IMAGE_URL_KEY");
        // Without this extra the pager opens at index 1, the second image.
        int position = getIntent().getIntExtra("EXTRA_CURRENT_POSITION_KEY", 1);
        currentPosition = position;

        countView = (TextView)findViewById(R.id.articleatlas_imagecount);
        viewPager = (HackyViewPager)findViewById(R.id.articleatlas_viewpager);
        viewPager.setOnPageChangeListener(createPageChangeListener());

        AtlasPagerAdapter adapter = new AtlasPagerAdapter(createTapListener());
        adapter.setUrls(imageUrls);
        viewPager.setAdapter(adapter);

        // The label is filled directly for the starting page, after the adapter is attached and
        // the pager is moved there.
        viewPager.setCurrentItem(position);
        showImageCount(position);
        // setupTouchListener needs viewPager, so it runs only after the pager has been found.
        setupTouchListener();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            lastTouchX = ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // The fade animations replace the default transition for every path that closes this
        // activity through finish.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.articleatlas_page);
        // Must follow setContentView, because initViews looks up views by id.
        initViews();

    }
}
