/*
 * Binds rows of the collects cursor to list items that show the title, a month-day date and a
 * checkbox visible only in edit mode. The selection is kept as collect id strings in selectedIds,
 * which CollectCheckListener updates on each toggle before reporting to OnCollectSelectListener.
 * Every holder seen in bindView is remembered so that selectAll can flip the boxes directly.
 * setSelectListener must be called before any box changes or selectAll runs, because both call the
 * listener without a null check.
 */
package com.norvania.mobile91.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.activity.OnCollectSelectListener;
import com.norvania.mobile91.utils.TimeUtils;

import java.util.ArrayList;

public class CollectAdapter extends CursorAdapter {

    /**
     * Package-private so CollectCheckListener can change it. It holds column-0 ids, and contains()
     * is a linear scan.
     */
    ArrayList<String> selectedIds = new ArrayList<>();

    /** 是否处于编辑模式 */
    private boolean editMode;

    /**
     * Grows by each distinct holder bound and is emptied only by clearSelection.
     */
    private ArrayList<CollectViewHolder> holders = new ArrayList<>();

    OnCollectSelectListener selectListener;


    public CollectAdapter(Context context, Cursor c) {
        // No auto-requery: the loader's cursor follows changes to the collects table.
        super(context, c, 0);
    }

    private CollectViewHolder createHolder(View convertView) {
        final CollectViewHolder holder = new CollectViewHolder();
        holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.collect_itemmain_rl);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.collect_iv);
        holder.titleView = (TextView) convertView.findViewById(R.id.collect_title);
        holder.timeView = (TextView) convertView.findViewById(R.id.collect_publishtime);
        return holder;
    }

    private void bindHolder(Cursor cursor, CollectViewHolder holder) {
        // The theme is read from preferences on every bind, so a theme change shows on the next
        // refresh.
        applyTheme(holder, holder.titleView.getContext());
        holder.titleView.setText(cursor.getString(1).trim());

        // Column 4 is read as a long time value and shown as month and day.
        long date = cursor.getLong(4);
        String monthDay = TimeUtils.formatMonthDay(date);
        holder.timeView.setText(monthDay);
        String collectId = cursor.getString(0);
        // The listener is replaced before setChecked below. setChecked then fires it with this
        // row's id, not with the id of the row the recycled box showed before. The call can also
        // reach selectListener.
        holder.checkBox.setOnCheckedChangeListener(new CollectCheckListener(this, collectId));
        if (selectedIds.contains(cursor.getString(0))) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

    }

    private void applyTheme(CollectViewHolder holder, Context context) {
        // A true value takes the night colours and backgrounds.
        boolean night = AppPreferences.getInstance(context).isThemeMode();
        if (night) {
            holder.timeView.setTextColor(context.getResources().getColor(R.color.night_brief_item_description));
            holder.itemLayout.setBackgroundResource(R.drawable.night_item_bg_selector);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.night_brief_title_selector));
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.day_item_bg_selector);
            holder.timeView.setTextColor(context.getResources().getColor(R.color.day_brief_item_description));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.day_title_selector));
        }
    }

    public void setSelectListener(OnCollectSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 设置所有view的选中状态
     */
    public void selectAll(boolean selectAll) {
        // The bound rows' boxes first, then the ids from every cursor row, bound or not, so a
        // holder left over from a deleted row adds no id.
        for (CollectViewHolder holder : holders) {
            // Each setChecked fires that holder's CollectCheckListener and changes selectedIds.
            // The clear that follows throws those changes away, and the ids are rebuilt from the
            // cursor.
            holder.checkBox.setChecked(selectAll);
        }
        selectedIds.clear();
        Cursor cursor = getCursor();
        // An empty or null cursor adds nothing, and getCount() is then 0, so selectAll(true)
        // reports a count of 0 and select-all true.
        if (selectAll && cursor != null && cursor.moveToFirst()) {
            do {
                selectedIds.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        selectListener.onCountChanged(selectedIds.size());
        // Example: with 3 rows, selectAll(true) gives onCountChanged(3) and
        // onSelectAllChanged(true). selectAll(false) gives 0 and false.
        selectListener.onSelectAllChanged(selectAll && selectedIds.size() == getCount());
        notifyDataSetChanged();
    }

    public String[] getSelectedIds() {
        // The array is sized exactly to the list, so toArray fills it and returns it as a
        // snapshot.
        String[] array = new String[selectedIds.size()];
        return selectedIds.toArray(array);
    }

    /**
     * 清空选择的item
     */
    public void clearSelection() {
        selectedIds.clear();
        // Holders are dropped as well, and bindView registers them again on the next draw.
        holders.clear();
        notifyDataSetChanged();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CollectViewHolder holder = (CollectViewHolder) view.getTag();
        // CollectViewHolder does not override equals, so this is an identity check and each
        // recycled holder is stored once.
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
        bindHolder(cursor, holder);
    }

    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        editMode = false;
        // The selection is dropped without calling the listener, so its last reported count is not
        // updated here.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.collect_list_item, parent, false);
        CollectViewHolder holder = createHolder(view);
        // The tag carries the holder to bindView, which reads it back without another
        // findViewById.
        view.setTag(holder);
        return view;
    }

}
