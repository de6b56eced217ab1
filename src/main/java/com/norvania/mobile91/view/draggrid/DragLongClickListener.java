/*
 * Starts a drag when a grid cell is long-pressed, using the down event the grid recorded just
 * before. It measures the cell, snapshots it into a bitmap for the floating copy, hides the
 * original, and blocks parent views from intercepting touches. Position 0 is refused, so it never
 * moves.
 */
package com.norvania.mobile91.view.draggrid;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class DragLongClickListener implements AdapterView.OnItemLongClickListener {
    final DragGrid grid;
    final MotionEvent ev;

    DragLongClickListener(DragGrid grid, MotionEvent event) {
        this.grid = grid;
        this.ev = event;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        grid.originPosition = position;
        grid.dragPosition = position;
        if (grid.originPosition < 1) {
            return false;
        } else {
            // Adapter positions are converted to child indices by subtracting the first visible
            // position.
            final ViewGroup item = (ViewGroup) grid.getChildAt(grid.dragPosition - grid.getFirstVisiblePosition());
            ((DragAdapter) grid.getAdapter()).onDragStart(item);
            grid.itemHeight = item.getHeight();
            grid.itemWidth = item.getWidth();
            grid.itemCount = grid.getCount();
            // Rounds up: 10 items in 4 columns give 2 full rows plus a remainder of 2, so 3 rows.
            grid.rowCount = grid.itemCount / grid.numColumns;
            grid.remainder = grid.itemCount % grid.numColumns;
            grid.rowCount = grid.remainder != 0 ? grid.rowCount + 1 : grid.rowCount;
            if (grid.dragPosition != AdapterView.INVALID_POSITION) {
                // The press point relative to the cell's corner, taken from the coordinates the
                // grid stored on ACTION_DOWN.
                grid.grabOffsetX = grid.downX - item.getLeft();
                grid.grabOffsetY = grid.downY - item.getTop();
                // The difference between raw and local coordinates is the grid's offset on screen.
                grid.offsetX = (int) (ev.getRawX() - x);
                grid.offsetY = (int) (ev.getRawY() - y);
                grid.dragItem = item;
                // Rebuilding the drawing cache makes the snapshot show the cell's current look.
                // The bitmap is copied out of the cache before the cell is hidden.
                item.destroyDrawingCache();
                item.setDrawingCacheEnabled(true);
                Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
                grid.vibrator.vibrate(50);
                grid.startDrag(bm, (int) ev.getRawX(), (int) ev.getRawY());
                grid.clearDragState();
                item.setVisibility(View.INVISIBLE);
                grid.animating = false;
                // Stops parents such as scroll containers from taking the following moves.
                // Returning true consumes the long press.
                grid.requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return false;
    }
}
