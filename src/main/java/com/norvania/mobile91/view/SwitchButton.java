package com.norvania.mobile91.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

/**
 * A slide switch: a rounded track with a thumb that slides to the right when checked. Day and
 * night colours are swapped by change(boolean).
 */
public class SwitchButton extends CheckBox
{
    boolean mAnimating;

    private float position;

    private boolean night;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    public SwitchButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        position = isChecked() ? 1f : 0f;
    }

    @Override
    public void setChecked(boolean checked)
    {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && getWidth() > 0)
        {
            if (!mAnimating)
            {
                mAnimating = true;
                MainHandler.post(new AnimationRunnable(this));
            }
        }
        else
        {
            position = checked ? 1f : 0f;
            invalidate();
        }
    }

    /** Sets the state after one frame, so a restored state slides into place. */
    public void setCheckedDelayed(boolean checked)
    {
        MainHandler.post(new CheckedRunnable(this, checked));
    }

    /** Swaps between the day and the night look. */
    public void change(boolean night)
    {
        this.night = night;
        invalidate();
    }

    /** One animation step: moves the thumb towards the checked side, and stops there. */
    void doAnimation()
    {
        float target = isChecked() ? 1f : 0f;
        position += target > position ? 0.2f : -0.2f;
        if (Math.abs(target - position) < 0.2f)
        {
            position = target;
            mAnimating = false;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled())
        {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            post(new ClickRunnable(this));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (50 * density), (int) (28 * density));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float h = getHeight(), w = getWidth(), r = h / 2;
        int on = night ? Color.parseColor("#2a6f8a") : Color.parseColor("#45d0fc");
        int off = night ? Color.parseColor("#3a3f45") : Color.parseColor("#d6d6d6");
        paint.setColor(position > 0.5f ? on : off);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(night ? Color.parseColor("#8a9099") : Color.WHITE);
        canvas.drawCircle(r + position * (w - h), r, r - 2, paint);
    }
}
