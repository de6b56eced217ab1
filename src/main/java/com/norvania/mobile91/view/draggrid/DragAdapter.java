/*
 * Backs a draggable grid with a caller-supplied list that it reorders in place. The grid calls
 * moveItem when a shift animation ends, and onDragStart lets a subclass react when a long press
 * lifts an item. Edits through moveItem, addItem and removeSelectedItem set the changed flag,
 * which setItems leaves alone. Each of these edits ends with notifyDataSetChanged so the grid
 * rebinds its cells.
 */
package com.norvania.mobile91.view.draggrid;

import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class DragAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected boolean dragging = false;
    private boolean dataChanged = false;
    protected boolean dragEnabled = true;
    protected int selectedPosition = -1;
    protected boolean orderChanged = false;
    protected int moveTarget;

    public List<T> getItems() {
        return items;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The item is inserted before the old copy is removed, so the removal index allows for the
     * shift. Forward: with [A,B,C,D], moving 1 to 3 adds B at 4, giving [A,B,C,D,B], then removes
     * index 1, giving [A,C,D,B]. Backward: moving 3 to 1 adds D at 1, giving [A,D,B,C,D], then
     * removes index 4.
     */
    void moveItem(int startPosition, int endPosition) {
        this.moveTarget = endPosition;
        T startObject = getItem(startPosition);
        if (startObject != null) {
            if (startPosition < endPosition) {

                items.add(endPosition + 1, startObject);
                items.remove(startPosition);

            } else {
                items.add(endPosition, startObject);
                items.remove(startPosition + 1);
            }
            this.orderChanged = true;
            this.dataChanged = true;
            notifyDataSetChanged();
        }
    }

    public abstract void onDragStart(ViewGroup viewHolder);

    public void addItem(T item) {
        this.items.add(item);
        dataChanged = true;
        notifyDataSetChanged();
    }

    /**
     * The list reference is kept as given, so later edits through the adapter change the caller's
     * list too.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void removeSelectedItem() {
        this.items.remove(selectedPosition);
        selectedPosition = -1;
        dataChanged = true;
        notifyDataSetChanged();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

}
