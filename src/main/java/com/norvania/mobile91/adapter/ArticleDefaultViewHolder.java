/*
 * Caches the child views of an article_list_item row, so an adapter looks them up once per
 * inflated row rather than on every bind. bindViews must run before any field is read. The article
 * views are searched inside item_article_type and the images title inside
 * item_article_type_images, while the three icons are searched from the row root.
 */
package com.norvania.mobile91.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.mobile91.R;

import java.util.ArrayList;
import java.util.List;

class ArticleDefaultViewHolder {

    LinearLayout mainLayout;
    View articleTypeView;

    ImageView thumbView;
    TextView titleView;
    TextView contentView;
    TextView durationView;
    View imagesLayout;

    TextView imagesTitleView;

    View dividerView;

    private List<ImageView> iconViews;

    final void bindViews(View root) {

        mainLayout = (LinearLayout) root.findViewById(R.id.item_main_rl);

        bindArticleTypeViews(root);

        bindImageViews(root);

        dividerView = root.findViewById(R.id.divider);
    }

    private void bindArticleTypeViews(View root) {

        articleTypeView = root.findViewById(R.id.item_article_type);

        thumbView = (ImageView) articleTypeView.findViewById(R.id.imageview0);

        titleView = (TextView) articleTypeView.findViewById(R.id.title0);
        contentView = (TextView) articleTypeView.findViewById(R.id.content0);
        durationView = (TextView) articleTypeView.findViewById(R.id.duration0);
    }

    private void bindImageViews(View root) {

        imagesLayout = root.findViewById(R.id.item_article_type_images);

        imagesTitleView = (TextView) imagesLayout.findViewById(R.id.title);

        //Bind the image views three items
        iconViews = new ArrayList<ImageView>();
        // The icons are added left, center, right, so list indexes 0 to 2 follow that order.
        iconViews.add((ImageView) root.findViewById(R.id.icon_left));
        iconViews.add((ImageView) root.findViewById(R.id.icon_center));
        iconViews.add((ImageView) root.findViewById(R.id.icon_right));
    }
}
