/*
 * A download button that paints its own progress: a rounded outline filled from the left in
 * proportion to the download percentage. It holds the AppBean it represents, and while attached it
 * receives AppEvent messages through the event bus. Matching events update the progress and status
 * and refresh the label. Clicks are handled by DownloadButtonClickListener, which can call
 * download, install or pause.
 */
package com.norvania.mobile91.coolplay.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.utils.EventBusUtils;

import java.io.File;

public class CoolDownloadButton extends Button {
    Paint mBackgroundPaint;
    Paint mFramePaint;

    /**
     * 背景主色
     */
    int mBackgroundColor;
    /**
     * 背景次色 leftColor
     */
    int mBackgroundSecondColor;
    /**
     * A value of 0 makes onDraw use half the height, giving a pill shape.
     */
    int mButtonRadius = 10;
    RectF mBackgroundBounds;

    /**
     * 进度百分比
     */
    private int mProgress;
    private LinearGradient mProgressBgGradient;

    /**
     * Required by notifyText and by event matching; setAppInfo must be called before the button
     * can show a status.
     */
    AppBean mAppInfo;

    public CoolDownloadButton(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets the click listener and calls init, which creates the paints
     * onDraw uses.
     */
    public CoolDownloadButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new DownloadButtonClickListener(this));
        init();
    }

    /**
     * The URL is passed as the download tag, so a later pause for the same URL reaches the same
     * task.
     */
    final void download(AppBean app) {
        DownloadService.requestDownload(getContext(), app.downloadUrl, app);
    }

    private void init() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mFramePaint = new Paint();
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4f);
        // The frame colour is captured once, so later text colour changes do not reach the
        // outline.
        mFramePaint.setColor(getCurrentTextColor());

        //todo 读主题色
        mBackgroundColor = Color.parseColor("#cecece");
        mBackgroundSecondColor = Color.TRANSPARENT;
    }

    /**
     * baseName is expected to be the URL hash, matching the file name DownloadService writes.
     */
    final void install(String baseName) {
        AppInstallChecker.installApk(getContext(), new File(AppInstallChecker.APK_DIR, baseName + ".apk"));
    }

    final void pause(String url) {
        DownloadService.pauseDownload(getContext(), url);
    }

    private void unInstall(String packageName) {
        AppInstallChecker.uninstallApp(getContext(), packageName);
    }

    public void notifyText() {
        setText(mAppInfo.getStatusHint());
    }

    /**
     * Registers only while on screen, so a detached button receives no events and is not kept by
     * the bus.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.registerEvent(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregisterEvent(this);
    }

    /**
     * The bounds are inset 2px because the 4px stroke is centred on the rect edge, so its outer
     * half stays inside the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mBackgroundBounds = new RectF();
        if (mButtonRadius == 0) {
            mButtonRadius = getMeasuredHeight() / 2;
        }
        mBackgroundBounds.left = 2;
        mBackgroundBounds.top = 2;
        mBackgroundBounds.right = getMeasuredWidth() - 2;
        mBackgroundBounds.bottom = getMeasuredHeight() - 2;
        // Both gradient stops sit at the same fraction, so the colour changes sharply there: for
        // progress 40 on a 200px-wide button, x from 0 to 80 is grey and the rest is transparent.
        // CLAMP keeps each colour to the edges.
        float fraction = Math.min(mProgress / 100F, 1.0F);
        mProgressBgGradient = new LinearGradient(0, 0, getMeasuredWidth(), 0,
                new int[]{mBackgroundColor, mBackgroundSecondColor},
                new float[]{fraction, fraction}, Shader.TileMode.CLAMP);
        mBackgroundPaint.setColor(mBackgroundColor);
        mBackgroundPaint.setShader(mProgressBgGradient);
        canvas.drawRoundRect(mBackgroundBounds, mButtonRadius, mButtonRadius, mBackgroundPaint);
        canvas.drawRoundRect(mBackgroundBounds, mButtonRadius, mButtonRadius, mFramePaint);
        // The label is drawn last, on top of the fill and the frame.
        super.onDraw(canvas);
    }

    /**
     * 根据app.id来更新界面
     */
    @SuppressWarnings("unused")
    public void onEvent(AppEvent appEvent) {
        // An event is applied only when both ids are non-empty and equal, so events for other apps
        // are ignored.
        if (appEvent != null) {
            AppBean app = appEvent.app;
            if (app != null) {
                if (mAppInfo != null && !TextUtils.isEmpty(mAppInfo.id) && !TextUtils.isEmpty(app.id)) {
                    if (TextUtils.equals(app.id, mAppInfo.id)) {
                        // A completed download always shows a full bar, whatever progress the
                        // event carries.
                        if (app.equalsStatus(DownloadStatus.COMPLETE)) {
                            mProgress = 100;
                        } else {
                            mProgress = app.getProgress();
                        }
                        // The button's own AppBean is updated, not replaced, so other references
                        // to it see the new progress and status.
                        mAppInfo.setProgress(mProgress);
                        mAppInfo.setStatus(app.getStatus());
                        notifyText();
                    }
                }
            }
        }
    }

    /**
     * A null app is ignored and the previous one is kept.
     */
    public void setAppInfo(AppBean app) {
        if (app != null) {
            mAppInfo = app;
            mProgress = mAppInfo.getProgress();
            notifyText();
        }
    }
}
