package com.norvania.mobile91.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.mobile91.R;

/**
 * A text that shows at most MAX_COLLAPSED_LINES lines; its @id/expand_collapse child toggles the
 * full text with a height animation. Children: TextView @id/expandable_text, View @id/expand_collapse.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 4;

    TextView textView;
    int bottomOffset;
    float alpha = 0.7F;
    int animDuration = 300;
    boolean animating;
    boolean expanded;
    ExpandStateListener listener;
    private View toggleView;
    private boolean relayout;
    private int collapsedHeight;
    private int textHeightWithMaxLines;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    static void applyAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.expandable_text);
        toggleView = findViewById(R.id.expand_collapse);
        toggleView.setOnClickListener(this);
    }

    public void setText(CharSequence text) {
        relayout = true;
        expanded = false;
        textView.setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        if (toggleView.getVisibility() != VISIBLE || animating) {
            return;
        }
        expanded = !expanded;
        animating = true;
        int end = expanded ? getHeight() + textHeightWithMaxLines - textView.getHeight() : collapsedHeight;
        ExpandAnimation animation = new ExpandAnimation(this, this, getHeight(), end);
        animation.setFillAfter(true);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        toggleView.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        textHeightWithMaxLines = textView.getMeasuredHeight();
        if (!expanded) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!expanded) {
            post(new OffsetRunnable(this));
            collapsedHeight = getMeasuredHeight();
        }
    }
}
