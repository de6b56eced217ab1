package com.norvania.mobile91.ui.activity;

import com.norvania.mobile91.bean.AtlasRecommend;
import com.norvania.mobile91.cache.ArticleCacheManager;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;

import java.util.List;

/**
 * Fills the four slots of AtlasRecommendActivity. AtlasRecommendResponseListener serves the
 * recommendation page at the end of AtlasDetailActivity.
 */
class AtlasRecommendActivityResponseListener extends OnResponseListener<List<AtlasRecommend>> {
	
	final AtlasRecommendActivity activity;
	
	AtlasRecommendActivityResponseListener(AtlasRecommendActivity activity) {
		this.activity = activity;
	}
	
	public void onRecommendsLoaded(List<AtlasRecommend> recommends) {
		// A list shorter than the four slots counts as no data: only the loading indicator is
		// hidden and nothing is cached.
		if (recommends != null && recommends.size() >= 4) {
			activity.showRecommendations(recommends);
			
			// The key returned by the save is kept on the activity; the 14 is passed through
			// unchanged.
			activity.cacheTaskKey = ArticleCacheManager.getInstance()
					.saveAtlasRecommends(activity, 14, activity.typeId, recommends);
		} else {
			activity.hideLoading();
		}
	}
	
	@Override
	public void onError(ResultCode resultCode) {
		activity.hideLoading();
	}
	
	@Override
	public void onSucceed(List<AtlasRecommend> response) {
		onRecommendsLoaded(response);
	}
}
