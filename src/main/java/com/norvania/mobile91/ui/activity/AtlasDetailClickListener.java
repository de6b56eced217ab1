/*
 * Handles the atlas screen's toolbar. Back exits to main, favorite flips the collected state
 * stored as a Boolean in the button's tag, and more opens the share dialog for pictureDetail or
 * shows an error toast. Download fetches the current entry of imgInfosH through Universal Image
 * Loader. A fresh AtlasDownloadListener then saves the bitmap to the gallery.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.ImageInfo;
import com.norvania.mobile91.ui.dialogs.AtlasShareDialogFragment;
import com.norvania.mobile91.utils.ToastUtils;

class AtlasDetailClickListener implements View.OnClickListener {
    final AtlasDetailActivity activity;

    AtlasDetailClickListener(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Each download gets its own listener, which reaches the activity through this click listener.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener createDownloadCallback() {
        return new AtlasDownloadListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back:
                activity.exitToMain();
                break;
            case R.id.bar_favorite:
                // The tag must hold a Boolean; a null tag throws NullPointerException on unboxing.
                boolean isCollected = (Boolean) v.getTag();
                activity.toggleCollect(!isCollected);
                break;
            case R.id.bar_more:
                if (activity.pictureDetail != null) {
                    AtlasShareDialogFragment.show(
                            activity.getSupportFragmentManager(), activity.pictureDetail);
                } else {
                    ToastUtils.showToastWithIcon(v.getContext(),
                            "数据异常",
                            R.drawable.toast_error);
                }
                break;
            case R.id.bar_download:
                // Skips silently, with no toast, when the detail is not loaded or currentIndex is
                // past the end; with 5 images, index 5 does nothing.
                if (activity.pictureDetail != null && activity.pictureDetail.imgInfosH.length > activity.currentIndex) {
                    ImageInfo imageInfo = activity.pictureDetail.imgInfosH[activity.currentIndex];
                    // Null entries in the array are skipped.
                    if (imageInfo != null) {
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageInfo.imgUrl, createDownloadCallback());
                    }
                }
                break;
        }
    }
}
