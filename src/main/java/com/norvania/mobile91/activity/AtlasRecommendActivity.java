/*
 * Shows four recommended atlas entries in fixed slots, each with a title and a thumbnail, and
 * opens the detail screen for the slot the user taps. onCreate looks up the views, builds the
 * image display options and applies the Wi-Fi-only image rule, then calls loadRecommendations.
 * That method shows the loading page and either uses the list cached by CommonUtils for typeId or
 * asks ServiceAPI for it. onRecommendsLoaded is the static entry for delivering a fetched list to
 * showRecommendations, which removes the loading page, fills the slots and tags each slot with its
 * entry for onClick. onDestroy cancels a pending request.
 */
package com.norvania.mobile91.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.library.utils.common.CommonUtils;
import com.norvania.library.utils.common.DisplayOptions;
import com.norvania.library.utils.common.DisplayOptionsBuilder;
import com.norvania.library.utils.common.ImageConfig;
import com.norvania.library.utils.net.NetworkUtils;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.AtlasRecommend;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.utils.AppCleaner;

import java.util.List;

public class AtlasRecommendActivity extends BaseActivity implements
		View.OnClickListener {
	private DisplayOptionsBuilder optionsBuilder;

	private DisplayOptions displayOptions;

	private String requestKey;

	String key;

	String typeId;

	private String extraKey;
	
	private ViewGroup itemLayout0;

	private ViewGroup itemLayout1;

	private ViewGroup itemLayout2;

	private ViewGroup itemLayout3;

	private TextView titleView0;

	private TextView titleView1;

	private TextView titleView2;

	private TextView titleView3;

	private ImageView thumbView0;

	private ImageView thumbView1;

	private ImageView thumbView2;

	private ImageView thumbView3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atlas_recommend);
		// The result is set to OK up front, and no other call in this class changes it, so the
		// caller gets RESULT_OK however the screen is left.
		setResult(RESULT_OK);
		// 通过intent获取传递过来的参数
		Intent intent = getIntent();
		// typeId chooses which recommendation list is read from the cache or requested; extraKey
		// is only forwarded to the detail screen.
		typeId = intent.getStringExtra("MOBILE_EXTRA_INFOR_TYPE_ID");
		extraKey = intent.getStringExtra("MOBILE_EXTRA_KEY");

		Button backButton = (Button) findViewById(R.id.atlas_back);
		itemLayout0 = (ViewGroup) findViewById(R.id.atlas_rl_0);
		itemLayout1 = (ViewGroup) findViewById(R.id.atlas_rl_1);
		itemLayout2 = (ViewGroup) findViewById(R.id.atlas_rl_2);
		itemLayout3 = (ViewGroup) findViewById(R.id.atlas_rl_3);
		titleView0 = (TextView) itemLayout0.findViewById(R.id.tv_title_0);
		thumbView0 = (ImageView) itemLayout0.findViewById(R.id.image0);
		titleView1 = (TextView) itemLayout1.findViewById(R.id.tv_title_1);
		thumbView1 = (ImageView) itemLayout1.findViewById(R.id.image1);
		titleView2 = (TextView) itemLayout2.findViewById(R.id.tv_title_2);
		thumbView2 = (ImageView) itemLayout2.findViewById(R.id.image2);
		titleView3 = (TextView) itemLayout3.findViewById(R.id.tv_title_3);
		thumbView3 = (ImageView) itemLayout3.findViewById(R.id.image3);
		
		optionsBuilder = new DisplayOptionsBuilder();

		ImageView[] imageViews = new ImageView[] { thumbView0, thumbView1, thumbView2,
				thumbView3 };

		AppSettings settings = AppSettings.getInstance(this);

		// 无图模式
		boolean denyNetwork = settings.isWifiOnlyImages() && NetworkUtils.getNetworkType(this) != ConnectivityManager.TYPE_WIFI;

		// The loading, empty-URI, failure and stub states all use the same default picture, and
		// loaded images are cached in memory and on disk.
		optionsBuilder.showImageOnLoading(R.drawable.day_articlelist_defaultpic)
				.showImageForEmptyUri(R.drawable.day_articlelist_defaultpic)
				.showImageOnFail(R.drawable.day_articlelist_defaultpic)
				.showStubImage(R.drawable.day_articlelist_defaultpic).cacheInMemory(true).cacheOnDisc(true)
				.build();
		
		// This single options object is shared by all four thumbnails in showRecommendations.
		DisplayOptions options = optionsBuilder.build();
		// With wifi-only images enabled and a network type other than Wi-Fi, network image downloads
		// are denied for this screen.
		ImageConfig.getInstance().denyNetworkDownloads(denyNetwork);
		
		displayOptions = options;
		
		// 注册监听
		View[] views = new View[] { backButton, itemLayout0, itemLayout1,
				itemLayout2, itemLayout3 };

		// The back button and the four slot containers share one listener; onClick tells them
		// apart by view id.
		for (View view : views) {
			view.setOnClickListener(this);
		}

		loadRecommendations();
	}

	@Override
	protected final void onInit(Context context) {
		super.onInit(context);
		// Runs the same cache-or-request load again each time onInit is called.
		loadRecommendations();
	}

	/**
	 * 显示loading页面，优先使用缓存的图集推荐，没有缓存时向服务器请求
	 */
	private void loadRecommendations() {
		// showLoading does nothing while loadingShown is still true; resetLoading in
		// showRecommendations clears that flag, so a later load shows the page again.
		showLoading(R.id.atlas_rl);

		applyLoadingTheme(R.drawable.day_loading_logo, android.R.color.black,
				R.color.day_loading_textcolor);
		// The cache counts only when it returns a non-null, non-empty list; otherwise a request is
		// made and its key is kept so onDestroy can cancel it.
		List<AtlasRecommend> recommends = CommonUtils.getAtlasRecommends(this,typeId);
		
		if (recommends!=null&&recommends.size()>0) {
			showRecommendations(recommends);
		}else{
			requestKey = ServiceAPI.requestAtlasRecommend(this, typeId,
					new AtlasRecommendCallback(this));
		}
		
	}

	/**
	 * Takes a raw List and passes it on unchecked as a list of AtlasRecommend.
	 */
	static void onRecommendsLoaded(AtlasRecommendActivity activity, List list) {
		activity.showRecommendations(list);
	}

	private void showRecommendations(List<AtlasRecommend> recommends) {
		// Detaches the loading page before the slots are filled, so the content underneath becomes
		// visible.
		resetLoading();
		
		// Entry i goes to slot i for i from 0 to 3; any entries after the fourth are not shown.
		AtlasRecommend recommend_0 = recommends.get(0);
		AtlasRecommend recommend_1 = recommends.get(1);
		AtlasRecommend recommend_2 = recommends.get(2);
		AtlasRecommend recommend_3 = recommends.get(3);

		titleView0.setText(recommend_0.title);
		AppCleaner.displayImage(recommend_0.thumbUrl, thumbView0, displayOptions);

		titleView1.setText(recommend_1.title);
		AppCleaner.displayImage(recommend_1.thumbUrl, thumbView1, displayOptions);

		titleView2.setText(recommend_2.title);
		AppCleaner.displayImage(recommend_2.thumbUrl, thumbView2, displayOptions);

		titleView3.setText(recommend_3.title);
		AppCleaner.displayImage(recommend_3.thumbUrl, thumbView3, displayOptions);

		// onClick reads these tags back to find which entry a tapped slot holds.
		itemLayout0.setTag(recommend_0);
		itemLayout1.setTag(recommend_1);
		itemLayout2.setTag(recommend_2);
		itemLayout3.setTag(recommend_3);
	}

	@Override
	protected void onDestroy() {
		// Cancels the request by the key from loadRecommendations before the base class removes
		// the loading page.
		ServiceAPI.cancelTask(requestKey, key);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.atlas_back:
			finish();
			break;

		case R.id.atlas_rl_0:
		case R.id.atlas_rl_1:
		case R.id.atlas_rl_2:
		case R.id.atlas_rl_3:
			// The tag stays null until showRecommendations has run, so a tap before the data
			// arrive does nothing.
			AtlasRecommend recommend = (AtlasRecommend) v.getTag();
			if (recommend != null) {
				// This screen finishes first, then the detail screen is opened with the entry's id
				// and the forwarded key, using FLAG_ACTIVITY_CLEAR_TOP.
				finish();

				Intent detailIntent = new Intent(this,
						AtlasDetailActivity.class);
				detailIntent.putExtra("MOBILE_EXTRA_INFOR_ID", recommend.id);
				detailIntent.putExtra("MOBILE_EXTRA_KEY", extraKey);
				detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(detailIntent);
			}
			
			break;

		default:
			break;
		}
	}

}
