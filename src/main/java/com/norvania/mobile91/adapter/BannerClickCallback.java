/*
 * Receives a tapped banner's data and its bound position.
 */
package com.norvania.mobile91.adapter;

import com.norvania.mobile91.bean.BannerBean;

public interface BannerClickCallback {
    void onClick(BannerBean data, int position);
}
