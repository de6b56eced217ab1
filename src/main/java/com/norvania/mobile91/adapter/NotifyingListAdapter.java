/*
 * Makes a RecyclerView adapter that is also a java.util.List, backed by the items ArrayList. Each
 * mutating List method changes items and then sends the matching fine-grained notification, and it
 * holds the private lock around both steps. Read methods pass straight to items without taking the
 * lock. updateAll uses these methods to turn the current list into a new one through removes,
 * moves, inserts and changes instead of a full refresh.
 */
package com.norvania.mobile91.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class NotifyingListAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements List<E> {
    private final Object lock = new Object();

    protected final List<E> items = new ArrayList<>();

    public NotifyingListAdapter() {
    }

    /**
     * Worked example: old [A, B, C], new [C, A, D]. retainAll drops B (removed 1), leaving [A, C].
     * At i = 0, C is at 1, so it moves to 0 (moved 1 to 0), giving [C, A]. At i = 1, A is already
     * at 1, so set sends changed 1. At i = 2, D is absent, so add sends inserted 2, ending with
     * [C, A, D].
     */
    public void updateAll(List<E> newItems) {
        // The shortcut branches skip per-item work. Lists that are both empty or equal element by
        // element change nothing, and an empty side becomes a single range insert or clear.
        if (items.isEmpty() && newItems.isEmpty()) {
            //do nothing
        } else if (items.isEmpty()) {
            addAll(newItems);
        } else if (newItems.isEmpty()) {
            clear();
        } else if (items.equals(newItems)) {
            //do nothing
        } else {
            // After retainAll, every remaining old element appears in newItems, so the loop below
            // only has to insert absent elements and place present ones at index i.
            retainAll(newItems);
            if (items.isEmpty()) {
                addAll(newItems);
            } else {
                for (int i = 0; i < newItems.size(); i++) {
                    E item = newItems.get(i);
                    int index = indexOf(item);
                    if (index == -1) {
                        //新列表中该元素不在旧列表中则插入新列表中该元素的位置
                        add(i, item);
                    } else if (index == i) {
                        //元素在旧列表中且不需要移动则更新
                        set(i, item);
                    } else {
                        //删除元素在旧列表中的位置，移动到新列表该元素应该的位置
                        items.remove(index);
                        // The move edits items directly instead of going through remove and add,
                        // so one notifyItemMoved takes the place of separate removal and insertion
                        // notices.
                        items.add(i, item);
                        notifyItemMoved(index, i);
                    }
                }
            }
        }
    }

    @Override
    public void add(int location, E object) {
        synchronized (lock) {
            items.add(location, object);
            notifyItemInserted(location);
        }
    }

    @Override
    public boolean add(E object) {
        synchronized (lock) {
            int location = items.size();
            if (items.add(object)) {
                notifyItemInserted(location);
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean addAll(int location, @NonNull Collection<? extends E> collection) {
        synchronized (lock) {
            if (items.addAll(location, collection)) {
                notifyItemRangeInserted(location, collection.size());
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> collection) {
        synchronized (lock) {
            int location = items.size();
            // With size 3 and a 2-element collection, this notifies range (3, 2). An empty
            // collection makes addAll return false, and no notification is sent.
            if (items.addAll(collection)) {
                notifyItemRangeInserted(location, collection.size());
                return true;
            }
            return false;
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            int size = items.size();
            if (size > 0) {
                items.clear();
                notifyItemRangeRemoved(0, size);
            }
        }
    }

    @Override
    public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> collection) {
        return items.containsAll(collection);
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int getItemCount() {
        return size();
    }

    @Override
    public int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @NonNull
    @Override
    public ListIterator<E> listIterator() {
        return items.listIterator();
    }

    @NonNull
    @Override
    public ListIterator<E> listIterator(int location) {
        return items.listIterator(location);
    }

    @Override
    public E remove(int location) {
        synchronized (lock) {
            E result = items.remove(location);
            notifyItemRemoved(location);
            return result;
        }
    }

    @Override
    public boolean remove(Object object) {
        synchronized (lock) {
            // The index is taken before removal because the object is gone afterwards.
            // remove(Object) drops its first match, which is the same element indexOf finds.
            int index = indexOf(object);
            if (items.remove(object)) {
                notifyItemRemoved(index);
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> collection) {
        boolean result = false;

        // Removes through the iterator and notifies each removal at the index indexOf reports just
        // before it. The lock is taken for each removal, not for the whole pass.
        Iterator<E> itemIterator = items.iterator();
        while (itemIterator.hasNext()) {
            E item = itemIterator.next();
            if (collection.contains(item)) {
                synchronized (lock) {
                    int index = indexOf(item);
                    itemIterator.remove();
                    notifyItemRemoved(index);
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> collection) {
        boolean result = false;

        // Follows the same pattern as removeAll with the test inverted: elements absent from
        // collection are removed one at a time.
        Iterator<E> itemIterator = items.iterator();
        while (itemIterator.hasNext()) {
            E item = itemIterator.next();
            if (!collection.contains(item)) {
                synchronized (lock) {
                    int index = indexOf(item);
                    itemIterator.remove();
                    notifyItemRemoved(index);
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public E set(int location, E object) {
        synchronized (lock) {
            E result = items.set(location, object);
            notifyItemChanged(location);
            return result;
        }
    }

    @Override
    public int size() {
        return items.size();
    }

    @NonNull
    @Override
    public List<E> subList(int start, int end) {
        // The result is a view over items, so changes made through it, like changes made through
        // the iterators, send no notification.
        return items.subList(start, end);
    }

    @Override
    @NonNull
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    @NonNull
    public <T> T[] toArray(@NonNull T[] array) {
        return items.toArray(array);
    }

}
