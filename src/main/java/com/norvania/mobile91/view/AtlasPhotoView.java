package com.norvania.mobile91.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import uk.co.senab.photoview.PhotoView;

/**
 * PhotoView that reports where each touch goes down, for the album's edge-swipe exit.
 */
public class AtlasPhotoView extends PhotoView {

    public interface OnPhotoTouchListener {
        void onPhotoTouch(MotionEvent event);
    }

    private OnPhotoTouchListener photoTouchListener;

    public AtlasPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTouchListener(OnPhotoTouchListener listener) {
        this.photoTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (photoTouchListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            photoTouchListener.onPhotoTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
