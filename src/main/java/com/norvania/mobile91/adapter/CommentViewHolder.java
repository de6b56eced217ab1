/*
 * Holds the five views of a comment row; CommentAdapter.getView fills them once and reuses them
 * through the row's tag.
 */
package com.norvania.mobile91.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {

    TextView userNameView;
    TextView contentView;
    TextView timeView;
    ImageView avatarView;
    View dividerView;
}
