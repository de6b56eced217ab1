/*
 * Caches one gift row's views and fills them from a bean, including the claimed fraction shown by
 * the progress circle.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.mobile91.server.api.GiftBean;
import com.norvania.mobile91.utils.ImageLoaderUtils;

public class GiftItemHolder {
    public ImageView icon;
    public TextView nameView;
    public TextView surplusView;
    public TextView worthView;
    public TextView briefView;
    public CircleProgressBar progressBar;

    public void bind(GiftBean bean) {
        if (bean != null) {
            ImageLoaderUtils.displayImage(bean.imgUrl, icon);
            nameView.setText(bean.name);
            briefView.setText(bean.brief);
            surplusView.setText(String.valueOf(bean.leftCount));
            worthView.setText(bean.getPrice());
            long count = bean.count;
            // A total of zero or less is treated as 1 to avoid dividing by zero. Progress is
            // |count - left| / count, so 100 total with 25 left gives 0.75.
            if (count <= 0) {
                count = 1;
            }
            progressBar.setProgress(Math.abs(count - bean.leftCount) / ((float) count));
            progressBar.setGiftBean(bean);
        }
    }
}
