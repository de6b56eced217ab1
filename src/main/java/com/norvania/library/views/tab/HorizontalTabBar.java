package com.norvania.library.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The tab bar of a FragmentTabGroup: one title per tab and, under them, the underline view one
 * tab wide that marks the current tab.
 */
public class HorizontalTabBar extends LinearLayout {
    public final View view;
    private final FragmentTabGroup group;
    private final LinearLayout titles, track;
    private final View spacer;
    private Drawable animDrawable;
    private boolean nightMode;

    public HorizontalTabBar(Context context, FragmentTabGroup group) {
        super(context);
        this.group = group;
        setOrientation(VERTICAL);
        titles = new LinearLayout(context);
        track = new LinearLayout(context);
        spacer = new View(context);
        view = new View(context);
        addView(titles);
        track.addView(spacer, new LayoutParams(0, 4, 0f));
        track.addView(view, new LayoutParams(0, 4, 1f));
        addView(track, new LayoutParams(LayoutParams.MATCH_PARENT, 4));
    }

    void setTabs(List<TabEntry> tabs) {
        titles.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).title);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 12, 0, 12);
            final int index = i;
            title.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    group.setCurrentTab(index);
                }
            });
            titles.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        track.setWeightSum(Math.max(tabs.size(), 1));
        setNightMode(nightMode);
    }

    public void setCurrentTab(int index) {
        ((LayoutParams) spacer.getLayoutParams()).weight = index;
        spacer.requestLayout();
        for (int i = 0; i < titles.getChildCount(); i++) {
            titles.getChildAt(i).setSelected(i == index);
        }
        setNightMode(nightMode);
    }

    public void setAnimDrawable(Drawable drawable, boolean visible) {
        animDrawable = drawable;
        view.setBackgroundDrawable(drawable);
        view.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public Drawable getAnimDrawable() {
        return animDrawable;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        setBackgroundColor(nightMode ? 0xff1c1c1c : Color.WHITE);
        for (int i = 0; i < titles.getChildCount(); i++) {
            TextView title = (TextView) titles.getChildAt(i);
            int normal = nightMode ? 0xff9e9e9e : 0xff424242;
            title.setTextColor(title.isSelected() ? 0xffc62828 : normal);
        }
    }
}
