/*
 * Lists comment entities, each row showing a nickname, a relative time, the text and an avatar,
 * colored for the day or night theme read from AppPreferences. The adapter owns its list.
 * addComment puts one comment on top without sorting, while addComments appends a batch and
 * re-sorts the whole list newest first with CommentTimeComparator. Both notify the view, so rows
 * rebind through getView, which reuses a tagged CommentViewHolder.
 */
package com.norvania.mobile91.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.ImageLoaderUtils;
import com.norvania.mobile91.utils.TimeUtils;
import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    /**
     * Starts empty. Positions index straight into this list, so getComment throws
     * IndexOutOfBoundsException outside 0 to size minus one.
     */
    private List<Comment> comments = new ArrayList<Comment>();

    /**
     * The anonymous icon stands in while loading, for an empty URL and on failure; images are
     * cached in memory and on disk.
     */
    private DisplayImageOptions buildAvatarOptions(Context context) {
        boolean isThemeMode = AppPreferences.getInstance(context).isThemeMode();

        return new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.anonymous_icon)
            .showImageForEmptyUri(R.drawable.anonymous_icon)
            .showImageOnFail(R.drawable.anonymous_icon)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    }

    private void bindView(int position, CommentViewHolder holder, Context context) {

        Comment comment = getComment(position);

        boolean isThemeMode = AppPreferences.getInstance(context).isThemeMode();

        Resources resources = context.getResources();

        // Both branches set all four colors, so a recycled row keeps nothing from the other theme.
        if (isThemeMode) {

            holder.userNameView.setTextColor(resources.getColor(R.color.night_brief_item_description));

            holder.timeView.setTextColor(resources.getColor(R.color.night_brief_item_description));

            holder.contentView.setTextColor(resources.getColor(R.color.night_brief_title_selector));

            holder.dividerView.setBackgroundColor(resources.getColor(R.color.night_brief_title_selector));

        } else {

            holder.userNameView.setTextColor(resources.getColor(R.color.day_commentadapter_item_textcolor));

            holder.timeView.setTextColor(resources.getColor(R.color.day_commentadapter_item_textcolor));

            holder.contentView.setTextColor(resources.getColor(R.color.day_childview_nomal_textcolor));

            holder.dividerView.setBackgroundColor(resources.getColor(R.color.divider));

        }

        // comment.passport must be non-null. An empty or null nickname is replaced by a fixed
        // placeholder name.
        String nickName = comment.passport.nickname;
        holder.userNameView.setText(TextUtils.isEmpty(nickName) ? "游客" : nickName);
        holder.timeView.setText(
            TimeUtils.formatRelativeTime(comment.create_time)
        );
        holder.contentView.setText(comment.content);

        DisplayImageOptions options = buildAvatarOptions(context);
        ImageLoaderUtils.displayImageWithOptions(
            comment.passport.img_url,
            holder.avatarView,
            options
        );

    }

    private void sortByTime(List<Comment> comments) {
        CommentTimeComparator comparator = new CommentTimeComparator(this);
        Collections.sort(comments, comparator);
    }

    public Comment getComment(int position) {
        return comments.get(position);
    }

    /**
     * A null comment is ignored. A new comment goes to index 0, so it shows first whatever its
     * time.
     */
    public void addComment(Comment comment) {
        if (comment != null) {
            comments.add(0, comment);
            notifyDataSetChanged();
        }
    }

    /**
     * The batch is appended and then the whole list is sorted: a list holding 200 plus a batch of
     * 100 and 300 ends as 300, 200, 100. A comment added earlier through addComment moves into its
     * time order here.
     */
    public void addComments(List<Comment> comments) {
        if (this.comments != null) {
            this.comments.addAll(comments);
            sortByTime(this.comments);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever a comment is inserted at the top.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Views are found once per inflated row and kept in its tag for reuse.
        if (view == null) {

            view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_list_items, parent, false);

            CommentViewHolder holder = new CommentViewHolder();
            holder.userNameView = (TextView) view.findViewById(R.id.user_name);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.contentView = (TextView) view.findViewById(R.id.comment);
            holder.avatarView = (ImageView) view.findViewById(R.id.comment_header_iv);
            holder.dividerView = view.findViewById(R.id.divider);

            view.setTag(holder);
        }

        CommentViewHolder holder = (CommentViewHolder) view.getTag();
        bindView(position, holder, parent.getContext());

        return view;
    }
}
