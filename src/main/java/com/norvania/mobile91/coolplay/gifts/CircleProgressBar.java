/*
 * Draws a filled circle inside a ring whose coloured arc shows progress from 0 to 1, with optional
 * centred text, and keeps the gift that a tap tries to claim. Attributes are read before the
 * paints are built because the paints take their colours, stroke width and text size from those
 * fields. setProgress and setText store a value and request a redraw, and onDraw recomputes the
 * centre from the current size on every pass. The static copy helper puts text on the clipboard
 * for the obtain-result listeners.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.GiftBean;

public class CircleProgressBar extends View {

    private float radius;
    /**
     * Radius of the ring's centre line, half a stroke beyond the fill, so the stroke's inner edge
     * meets the circle; with the defaults of 80 and 10 it is 85.
     */
    private float arcRadius;
    private float strokeWidth;
    private int circleColor;
    private int progressColor;
    private int strokeColor;
    private int textColor;

    /**
     * Fraction of the gift already claimed; the click listener treats 1 or more as sold out.
     */
    float progress;

    private Paint fillPaint;
    private Paint strokePaint;
    private Paint textPaint;

    private int centerX;
    private int centerY;
    private String text;
    private float textWidth;
    private float textHeight;

    GiftBean giftBean;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
        this.setOnClickListener(new GiftProgressClickListener(this));
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(circleColor);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        // Text size scales with the radius: 0.75 of 80 gives 60.
        textPaint.setTextSize(radius * 0.75f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full line height from ascent to descent, rounded up; onDraw offsets the baseline by a
        // quarter of it to roughly centre the text vertically.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CircleProgressBar, 0, 0);
        // Defaults are a radius of 80, a stroke of 10 and white colours.
        radius = a.getDimension(R.styleable.CircleProgressBar_coolRadius, 80.0f);
        strokeWidth = a.getDimension(R.styleable.CircleProgressBar_coolStrokeWidth, 10.0f);
        circleColor = a.getColor(R.styleable.CircleProgressBar_coolCircleColor, Color.WHITE);
        progressColor = a.getColor(R.styleable.CircleProgressBar_coolProgressColor, Color.WHITE);
        strokeColor = a.getColor(R.styleable.CircleProgressBar_coolStrokeColor, Color.WHITE);
        textColor = a.getColor(R.styleable.CircleProgressBar_coolTextColor, Color.WHITE);
        text = a.getString(R.styleable.CircleProgressBar_coolText);
        a.recycle();
        // Computed after the reads because it depends on both the radius and the stroke width.
        arcRadius = radius + strokeWidth / 2;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copy(Context context, String text) {
        // The content clipboard is used above API level 11 and the older text clipboard otherwise;
        // because the test is strictly greater, level 11 itself takes the older path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("CoolPlayLable", text);
            clipboardManager.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        RectF rectF = new RectF();
        rectF.left = centerX - arcRadius;
        rectF.top = centerY - arcRadius;
        // right is left plus the diameter, so the oval is a square of side 2 × arcRadius centred
        // on the view.
        rectF.right = centerX - arcRadius + arcRadius * 2;
        rectF.bottom = centerY - arcRadius + arcRadius * 2;
        strokePaint.setColor(strokeColor);
        // The full background ring is drawn first, then the progress arc over it, starting at the
        // top (-90 degrees) and going clockwise; a progress of 0.25 sweeps 90 degrees.
        canvas.drawArc(rectF, 0f, 360, false, strokePaint);
        if (progress > 0) {
            strokePaint.setColor(progressColor);
            canvas.drawArc(rectF, -90f, 360f * progress, false, strokePaint);
        }
        if (!TextUtils.isEmpty(text)) {
            textWidth = textPaint.measureText(text, 0, text.length());
            // Moving x left by half the measured width centres the text horizontally.
            canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate lets progress be set from any thread.
        postInvalidate();
    }

    public void setGiftBean(GiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }
}
