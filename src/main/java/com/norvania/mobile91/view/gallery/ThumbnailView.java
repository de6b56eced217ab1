/*
 * Builds one screenshot thumbnail: a frame with a fixed width and the screen's aspect ratio,
 * holding a placeholder image until the real picture loads. loadImage fetches the URL through
 * Universal Image Loader and rotates landscape bitmaps by 90 degrees. It then fades the result in
 * from transparent. The screen size is read once in the constructor, before the layout parameters
 * that depend on it are built.
 */
package com.norvania.mobile91.view.gallery;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.DisplayUtils;

@SuppressWarnings("deprecation")
class ThumbnailView extends RelativeLayout {

    ImageView imageView;
    private Point screenSize;

    private void initLayout(Context context) {
    }

    /**
     * Rotates about the bitmap's centre with filtering. It returns the input unchanged for a 0
     * angle, a null bitmap, or when memory runs out during the copy.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotationAngleDegree) {
        if (rotationAngleDegree == 0 || bitmap == null)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.setRotate(rotationAngleDegree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        Bitmap rotatedBitmap;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap != rotatedBitmap) {
                bitmap = rotatedBitmap;
            }
        } catch (OutOfMemoryError ignored) {
        }
        return bitmap;
    }

    /**
     * Fades from a transparent layer to the bitmap over 200 ms.
     */
    private void setImageWithFade(ImageView imageView, Bitmap bitmap) {
        final TransitionDrawable td =
                new TransitionDrawable(new Drawable[]{
                        new ColorDrawable(Color.TRANSPARENT),
                        new BitmapDrawable(imageView.getContext().getResources(), bitmap)
                });
        imageView.setImageDrawable(td);
        td.startTransition(200);
    }

    /**
     * FIT_XY stretches both the placeholder and the loaded image to the frame's fixed size.
     */
    public static ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(context
                .getResources().getDrawable(
                        R.drawable.day_articlelist_defaultpic));
        return imageView;
    }

    public ThumbnailView(Context context) {
        super(context);
        initLayout(context);
        screenSize = getScreenSize(context);
        imageView = createImageView(context);
        addView(imageView, createThumbParams(context));
    }

    /**
     * Width is 150 dp and height follows the screen's height-to-width ratio. For a 1080 x 1920
     * screen, 1920 * 150 / 1080 is 266 dp after integer division.
     */
    private RelativeLayout.LayoutParams createThumbParams(Context context) {
        int width = DisplayUtils.dp2px(context, 150);
        int height = screenSize.x;
        height = DisplayUtils.dp2px(context, (screenSize.y * 150) / height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.rightMargin = DisplayUtils.dp2px(context, 10);
        layoutParams.leftMargin = DisplayUtils.dp2px(context, 10);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        try {
            display.getSize(size);
        } catch (Exception e) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    public void loadImage(String url) {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String uri, View v, Bitmap bitmap) {
                // A null bitmap leaves the placeholder in place.
                if (bitmap != null) {
                    Bitmap newBitmap = bitmap;
                    // landscape images are shown rotated to portrait
                    if (newBitmap.getWidth() > newBitmap.getHeight()) {
                        newBitmap = rotateBitmap(newBitmap, 90);
                    }
                    setImageWithFade(imageView, newBitmap);
                }
            }
        });
    }

}
