/*
 * Lets the user long-press a grid cell and drag a floating, enlarged copy of it across the screen.
 * Each ACTION_DOWN installs a long-click listener that snapshots the cell and calls startDrag to
 * add the copy to the window manager. Later moves reposition that copy and, while no shift is
 * animating, call shiftItems to slide the cells between the drag and target positions. The
 * animation at the target ends in DragAnimationListener, which commits the reorder to the adapter
 * and clears the animating flag so the next shift can start. Release or cancel removes the copy
 * and rebinds the cells.
 */
package com.norvania.mobile91.view.draggrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

public class DragGrid extends GridView {
    private View dragView = null;
    ViewGroup dragItem = null;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    /**
     * The cell the dragged item currently stands for; INVALID_POSITION here makes touch handling
     * fall back to plain grid behaviour.
     */
    public int dragPosition;
    int originPosition;
    int targetPosition;
    private int animPosition;
    public int downX;
    public int downY;
    int offsetX;
    int offsetY;
    public int touchX;
    public int touchY;
    int numColumns = 4;
    Vibrator vibrator;
    /**
     * Distance from the cell's top-left corner to the press point, so the floating copy keeps the
     * same point under the finger.
     */
    int grabOffsetX;
    int grabOffsetY;
    /**
     * True from the moment a shift tags its target animation until that animation ends, and it
     * blocks further shifts meanwhile.
     */
    boolean animating = false;
    private double scale = 1.2;
    int itemCount;
    int itemHeight;
    int itemWidth;
    int remainder;
    int rowCount;
    /**
     * String form of the one animation whose end should commit the move.
     */
    String animationTag;
    private int spacingX = 15; // dp
    private int spacingY = 15;

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGrid(Context context) {
        super(context);
        init(context);
    }

    /**
     * Rounds to the nearest pixel: with density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
     */
    private int dp2px(Context context, float val) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (val * scale + 0.5f);
    }

    /**
     * Clearing the field also returns onTouchEvent to default handling.
     */
    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * Uses raw screen coordinates minus the grab offset, because the floating view is placed in
     * window coordinates rather than grid coordinates.
     */
    private void updateDragView(int x, int y, int screenX, int screenY) {
        if (dragView != null) {
            windowParams.alpha = 0.6f;
            windowParams.x = screenX - grabOffsetX;
            windowParams.y = screenY - grabOffsetY;
            windowManager.updateViewLayout(dragView, windowParams);

        }
    }

    final void clearDragState() {
        ((DragAdapter) getAdapter()).setDragging(false);
    }

    /**
     * Records the cell under the release point and rebinds every item through the adapter. While a
     * shift is still animating, its target stays for the pending move.
     */
    private void onDragRelease(int x, int y) {
        if (!animating) {
            targetPosition = pointToPosition(x, y);
        }
        DragAdapter adapter = (DragAdapter) getAdapter();
        adapter.setDragging(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Offsets are fractions of the view's own size, so x = -1.1 moves it left by 1.1 widths.
     * Fill-after keeps the view at its end point until the adapter rebinds it.
     */
    public Animation createMoveAnimation(float x, float y) {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, y);
        anim.setFillAfter(true);
        anim.setDuration(300);
        return anim;
    }

    /**
     * Only positions above 0 start a shift, so the first cell never moves.
     */
    public void shiftItems(int posX, int posY) {
        int p = pointToPosition(posX, posY);
        if (p > 0 && p != GridView.INVALID_POSITION && p != dragPosition) {
            Animation animation;
            ViewGroup view;
            targetPosition = p;

            // If the drag position has drifted from the origin, it is reset, so the step count is
            // always measured from the origin.
            if (dragPosition == originPosition) {

            } else {
                dragPosition = originPosition;
            }
            int newPosition;
            if (dragPosition != originPosition && dragPosition == targetPosition) {
                newPosition = 0;
            } else {
                newPosition = targetPosition - dragPosition;
            }

            if (newPosition != 0) {
                // Every cell from the one after the drag position up to the target slides one slot
                // toward the drag position.
                int moveCount = Math.abs(newPosition);
                if (p == dragPosition) {
                } else {
                    // The dragged cell stays hidden while the floating copy stands in for it.
                    ViewGroup itemView = (ViewGroup) getChildAt(dragPosition);
                    itemView.setVisibility(View.INVISIBLE);
                    // offsets relative to the item's own size: one cell plus the spacing
                    float xStep = spacingX / (float) itemWidth + 1.0f;
                    float yStep = spacingY / (float) itemHeight + 1.0f;
                    Log.d("x_vlaue", "x_vlaue = " + xStep);
                    for (int d = 0; d < moveCount; d++) {
                        float x = 0;
                        float y = 0;
                        if (newPosition > 0) {
                            animPosition = dragPosition + d + 1;
                            // Forward example with four columns, dragging from 2 to 5. Cell 3 is
                            // in the same row and moves left. Cell 4 starts a row (4 % 4 == 0), so
                            // it moves up one row and right three columns to the end of the row
                            // above. Cell 5 moves left.
                            if (dragPosition / numColumns == animPosition / numColumns) {
                                x = -1 * xStep;
                                y = 0;
                            } else {
                                if ((animPosition % 4) == 0) {
                                    y = -1 * yStep;
                                    x = 3 * xStep;
                                } else {
                                    x = -1 * xStep;
                                    y = 0;
                                }
                            }
                        } else {
                            // Backward example, dragging from 5 to 2. Cell 4 moves right. Cell 3
                            // ends a row ((3 + 1) % 4 == 0), so it moves down one row and left
                            // three columns. Cell 2 moves right.
                            animPosition = dragPosition - d - 1;
                            if (dragPosition / numColumns == animPosition / numColumns) {
                                x = xStep;
                                y = 0;
                            } else {
                                if ((animPosition + 1) % 4 == 0) {
                                    y = 1 * yStep;
                                    x = -3 * xStep;
                                } else {
                                    x = xStep;
                                    y = 0;
                                }
                            }
                        }

                        view = (ViewGroup) getChildAt(animPosition);
                        animation = createMoveAnimation(x, y);
                        view.startAnimation(animation);
                        // Only the target item's animation is tagged, so the listener commits the
                        // move once per shift; the shift counts as running from here until then.
                        if (animPosition == targetPosition) {
                            animationTag = animation.toString();
                            animating = true;
                        }
                        // Every shifted cell gets a listener, but only the tagged animation
                        // triggers the move.
                        animation.setAnimationListener(new DragAnimationListener(this));
                    }

                }
            }
        }
    }

    /**
     * Converts spacingX from dp to pixels in place, so it must run only once per instance, as each
     * constructor does.
     */
    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        spacingX = dp2px(context, spacingX);
    }

    /**
     * Any earlier floating view is removed first, so only one exists at a time.
     */
    public void startDrag(Bitmap bm, int x, int y) {
        this.removeDragView();
        this.windowParams = new WindowManager.LayoutParams();
        this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.windowParams.x = x - grabOffsetX;
        this.windowParams.y = y - grabOffsetY;
        // Scales the copy by 1.2, so a 200 px cell shows at 240 px.
        this.windowParams.width = (int) (scale * bm.getWidth());
        this.windowParams.height = (int) (scale * bm.getHeight());
        // Not focusable and not touchable, so touches keep reaching the grid underneath while the
        // copy follows them.
        this.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // A translucent format lets the 0.6 alpha set during moves take effect.
        this.windowParams.format = PixelFormat.TRANSLUCENT;
        this.windowParams.windowAnimations = 0;

        ImageView iv = new ImageView(this.getContext());
        iv.setImageBitmap(bm);
        this.windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        this.windowManager.addView(iv, this.windowParams);
        dragView = iv;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and interception otherwise stays with the base class.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) ev.getX();
                touchY = (int) ev.getY();
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // A fresh listener per press carries a copy of this down event, because the
                // long-click callback itself has no coordinates.
                setDragLongClickListener(ev);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
     * size it can carry.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with an unbounded height so that every item is laid out
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null || dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        super.onTouchEvent(ev);

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) ev.getX();
                downX = (int) ev.getX();
                touchY = (int) ev.getY();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateDragView(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                // Moves that arrive while a shift is animating only move the floating copy; they
                // do not start another shift.
                if (!animating) {
                    shiftItems(x, y);
                }
                int p = pointToPosition(x, y);

                if (p != INVALID_POSITION) {
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Release and cancel are handled alike. The copy is removed, the release cell is
                // recorded, and parents may intercept touches again, undoing the block set when
                // the drag began.
                removeDragView();
                onDragRelease(x, y);
                requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setDragLongClickListener(MotionEvent ev) {
        setOnItemLongClickListener(new DragLongClickListener(this, MotionEvent.obtain(ev)));
    }

}
