/*
 * Holds a FrameLayout with the row of titles and, pinned to its bottom, a slider view one tab
 * wide. setTabs rebuilds the titles from the group's list and tags each with its index; a tap
 * hands that index to group.setCurrentTab. setCurrentTab here selects the matching title, moves
 * the slider and scrolls the row.
 */
package com.norvania.library.views.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.mobile91.R;

import java.util.List;

/**
 * A scrolling row of equal-width tab titles with a sliding indicator view under the current one.
 * A tapped title selects its tab in the group.
 */
public class HorizontalTabBar extends HorizontalScrollView implements View.OnClickListener {
    final View slider;
    private final FragmentTabGroup group;
    private final LinearLayout titles;
    private final int tabWidth;
    private Drawable animDrawable;
    private boolean nightMode;

    HorizontalTabBar(FragmentTabGroup group, Context context) {
        super(context);
        this.group = group;
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // Every tab is 72 dp wide, which is 144 px at density 2. All slider offsets are multiples
        // of this width.
        tabWidth = (int) (72 * density);
        FrameLayout frame = new FrameLayout(context);
        titles = new LinearLayout(context);
        frame.addView(titles, LayoutParams.WRAP_CONTENT, (int) (40 * density));
        slider = new View(context);
        frame.addView(slider, new FrameLayout.LayoutParams(tabWidth, (int) (3 * density), Gravity.BOTTOM));
        addView(frame);
        setNightMode(false);
    }

    void setTabs(List<TabEntry> tabs) {
        titles.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).title);
            title.setGravity(Gravity.CENTER);
            title.setTag(i);
            title.setOnClickListener(this);
            titles.addView(title, tabWidth, LayoutParams.MATCH_PARENT);
        }
        // New TextViews start with default colors, so the current mode's text color is applied
        // again.
        setNightMode(nightMode);
    }

    /** With animate the indicator also follows the pager while it scrolls. */
    public void setAnimDrawable(Drawable drawable, boolean animate) {
        slider.setBackgroundDrawable(drawable);
        // Only a drawable passed with animate is returned by getAnimDrawable, but the slider shows
        // it either way.
        animDrawable = animate ? drawable : null;
    }

    public Drawable getAnimDrawable() {
        return animDrawable;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        setBackgroundResource(nightMode ? R.color.night_top_tab_bg : R.color.day_top_tab_bg);
        int color = getResources().getColor(nightMode ? R.color.night_brief_title_selector : R.color.day_title_selector);
        for (int i = 0; i < titles.getChildCount(); i++) {
            ((TextView) titles.getChildAt(i)).setTextColor(color);
        }
    }

    public void setCurrentTab(int index) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            titles.getChildAt(i).setSelected(i == index);
        }
        // The tag records the slider's target left edge so that onLayout can restore it.
        slider.setTag(index * tabWidth);
        // offsetLeftAndRight moves by a delta: for index 2 with 144 px tabs and the slider at 0,
        // it moves 288 px.
        slider.offsetLeftAndRight(index * tabWidth - slider.getLeft());
        // Keeps the tab before the current one in view; index 0 and index 1 both scroll to 0.
        smoothScrollTo(Math.max(0, (index - 1) * tabWidth), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // a new layout puts the indicator back at 0; the tag keeps its offset
        if (slider.getTag() != null) {
            slider.offsetLeftAndRight((Integer) slider.getTag() - slider.getLeft());
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in setTabs is the tab's index.
        group.setCurrentTab((Integer) v.getTag());
    }
}
