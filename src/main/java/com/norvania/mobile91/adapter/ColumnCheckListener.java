/*
 * Writes a switch's checked state into the isNeedDownload flag of the Column it was created for,
 * which edits that shared bean directly.
 */
package com.norvania.mobile91.adapter;

import android.widget.CompoundButton;

import com.norvania.mobile91.bean.Column;

class ColumnCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ColumnChildViewHolder owner;
    final Column column;

    ColumnCheckListener(ColumnChildViewHolder owner, Column column) {
        this.owner = owner;
        this.column = column;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        column.isNeedDownload = isChecked;
    }
}
