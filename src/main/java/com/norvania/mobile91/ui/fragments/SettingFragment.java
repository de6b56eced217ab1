/*
 * Builds and drives a settings screen whose root view is inflated once and reused on every later
 * onCreateView. initViews binds the rows, switches and click handlers, then applyThemeColors
 * paints dividers, backgrounds and labels for night or day mode as stored in AppPreferences. Row
 * clicks go through onClick to other activities, cache clearing, an update check, the store rating
 * page or offline download. Offline download checks the configured columns and the network, may
 * ask first on a non-Wi-Fi network, then shows a bottom popup and starts OfflineDownloadService;
 * progress broadcasts arrive through a receiver registered in onAttach and unregistered in
 * onDetach. Members that are not private can be reached by the listener, receiver and handler
 * classes that are constructed with this fragment.
 */
package com.norvania.mobile91.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.norvania.library.updater.UpdateService;
import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.Channel;
import com.norvania.mobile91.bean.Column;
import com.norvania.mobile91.cache.ArticleCacheManager;
import com.norvania.mobile91.dialog.ChoiceDialog;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.service.OfflineDownloadService;
import com.norvania.mobile91.ui.activity.ChannelActivity;
import com.norvania.mobile91.ui.activity.FeedBackActivity;
import com.norvania.mobile91.ui.activity.MyCollectActivity;
import com.norvania.mobile91.ui.activity.SettingTextSizeActivity;
import com.norvania.mobile91.utils.ChannelConfigStore;
import com.norvania.mobile91.utils.DialogUtils;
import com.norvania.mobile91.utils.FileUtils;
import com.norvania.mobile91.utils.NetworkUtils;
import com.norvania.mobile91.utils.ToastUtils;
import com.norvania.mobile91.view.OfflineProgressView;
import com.norvania.mobile91.view.SwitchButton;

import java.io.File;

/**
 * 设置页面
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{

	/**
	 * Root view kept across onCreateView calls, so the views and listeners are set up only once;
	 * while it is non-null, onCreateView only resyncs the night-mode switch.
	 */
	private View settingView;

	/**
	 * Row labels; applyThemeColors recolors each of them whenever the theme changes.
	 */
	private TextView nightModeText, textSizeText, collectionText, pushText, offlineCatalogText, offlineDownloadText,
	wifiText, clearCacheText, versionText, gradeText, feedbackText, updateText, titleText;

	/**
	 * Shows the formatted size of the image cache directory, written by showCacheSize each time
	 * the view is created.
	 */
	TextView cacheSizeText;

	/**
	 * The night-mode switch uses this fragment as its listener, while the push and Wi-Fi switches
	 * get separate listener objects that are given this fragment.
	 */
	private SwitchButton nightModeSwitch, pushSwitch, wifiSwitch;

	private RelativeLayout titleBar;

	private LinearLayout mainLayout;

	private ScrollView mainScroll;

	private View titleLine;

	/**
	 * Divider views; both branches of applyThemeColors paint every one of them.
	 */
	private View line1, line2, line3, line6, line8, line9, line10, line11, line12, setLine1, setLine2, setLine3, line4, line5;

	/**
	 * Holds the id returned by ServiceAPI.checkUpdate for the most recent update request.
	 */
	private String updateRequestId;

	ChoiceDialog updateDialog;

	/**
	 * The offlineProgress and offline text fields below are reassigned each time showOfflinePopup
	 * inflates a new popup, so they always point at the latest popup's views and stay null before
	 * the first one.
	 */
	OfflineProgressView offlineProgress;

	private OfflineDownloadReceiver offlineProgressReceiver;

	/**
	 * Null until the first offline download starts; isOfflinePopupShowing and dismissOfflinePopup
	 * both check for that.
	 */
	private PopupWindow offlinePopup;

	TextView offlinePercent, offlinePercentRight;

	TextView offlineProgressText, offlinePercentCenter;

	/**
	 * Dialog shown when offline download is requested on a network other than Wi-Fi.
	 */
	Dialog remindDialog;

	String updateUrl;

	/**
	 * Created when the field is initialized and given this fragment, so it exists before any view
	 * is built.
	 */
	Handler uiHandler = new DownloadedMessageHandler(this);

	/**
	 * Binds every view field and listener, and must finish before applyThemeColors runs at its
	 * end, because that method dereferences all of these fields; onCreateView calls it only once,
	 * on first inflation.
	 */
	private void initViews(View v)
	{
		titleLine = v.findViewById(R.id.title_line);
		line1 = v.findViewById(R.id.line1);
		line2 = v.findViewById(R.id.line2);
		line3 = v.findViewById(R.id.line3);
		line4 = v.findViewById(R.id.line4);
		line5 = v.findViewById(R.id.line5);
		line6 = v.findViewById(R.id.line6);
		line8 = v.findViewById(R.id.line8);
		line9 = v.findViewById(R.id.line9);
		line10 = v.findViewById(R.id.line10);
		line11 = v.findViewById(R.id.line11);
		line12 = v.findViewById(R.id.line12);
		setLine1 = v.findViewById(R.id.set_line1);
		setLine2 = v.findViewById(R.id.set_line2);
		setLine3 = v.findViewById(R.id.set_line3);
		titleBar = (RelativeLayout) v.findViewById(R.id.title);
		titleText = (TextView) v.findViewById(R.id.title_text);
		titleText.setText(getString(R.string.main_setting_title));
		nightModeText = (TextView) v.findViewById(R.id.nightmode_tv);
		textSizeText = (TextView) v.findViewById(R.id.set_textsize_tv);
		collectionText = (TextView) v.findViewById(R.id.set_collection_tv);
		cacheSizeText = (TextView) v.findViewById(R.id.set_cachesize_tv);
		pushText = (TextView) v.findViewById(R.id.set_push_tv);
		offlineCatalogText = (TextView) v.findViewById(R.id.offline_catalog_textView);
		offlineDownloadText = (TextView) v.findViewById(R.id.set_offlinedownload_tv);
		wifiText = (TextView) v.findViewById(R.id.set_wifi_tv);
		clearCacheText = (TextView) v.findViewById(R.id.set_clearcache_tv);
		versionText = (TextView) v.findViewById(R.id.set_version_tv);
		// If the app's own package info cannot be found, the version row falls back to the
		// alternative text instead of the version name.
		try
		{
			// Only versionName is read from the result; the flag passed here does not affect that
			// field.
			PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionText.setText(String.format("当前版本 V%s", packageInfo.versionName));

		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			versionText.setText("点击更新");
		}

		gradeText = (TextView) v.findViewById(R.id.grade_textView);
		feedbackText = (TextView) v.findViewById(R.id.set_feedback_tv);
		updateText = (TextView) v.findViewById(R.id.set_update_tv);
		mainLayout = (LinearLayout) v.findViewById(R.id.set_main_ll);
		mainScroll = (ScrollView) v.findViewById(R.id.set_main_sl);

		// Every row uses this fragment as its click listener; onClick tells them apart by view id.
		v.findViewById(R.id.set_clearcache_rl).setOnClickListener(this);
		v.findViewById(R.id.set_collection_rl).setOnClickListener(this);
		v.findViewById(R.id.set_feedback_rl).setOnClickListener(this);
		v.findViewById(R.id.set_grade_rl).setOnClickListener(this);
		v.findViewById(R.id.set_offline_catalog_rl).setOnClickListener(this);
		v.findViewById(R.id.set_size_rl).setOnClickListener(this);
		v.findViewById(R.id.set_update_rl).setOnClickListener(this);
		v.findViewById(R.id.set_offline_download_rl).setOnClickListener(this);
		v.findViewById(R.id.set_grade_rl).setOnClickListener(this);

		nightModeSwitch = (SwitchButton) v.findViewById(R.id.switch_nightmode);
		// The stored state is applied before the listener is attached, so loading the saved value
		// does not go through onCheckedChanged as a user change.
		nightModeSwitch.setChecked(AppPreferences.getInstance(getActivity()).isThemeMode());
		nightModeSwitch.setOnCheckedChangeListener(this);

		pushSwitch = (SwitchButton) v.findViewById(R.id.switch_push);
		pushSwitch.setChecked(AppPreferences.getInstance(getActivity()).isPush());
		pushSwitch.setOnCheckedChangeListener(new SettingCheckChangeListener(this));

		wifiSwitch = (SwitchButton) v.findViewById(R.id.switch_wifi);
		wifiSwitch.setChecked(AppPreferences.getInstance(getActivity()).isWifiDownload());
		wifiSwitch.setOnCheckedChangeListener(new SettingToggleListener(this));

		// Runs last because it needs every field assigned above to be non-null.
		applyThemeColors();// 主题配色
	}

	/**
	 * Passes the title under the extra key "MOBILE_COLUMN_KEY"; with FLAG_ACTIVITY_FORWARD_RESULT,
	 * any result the new activity sets goes to whoever started the current activity.
	 */
	private void startActivityWithColumn(Class<?> cls, String title)
	{
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("MOBILE_COLUMN_KEY", title);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
	}

	private void openUrl(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Broadcasts the new mode through the host activity under NIGHTMODE_FLAGS, so receivers
	 * elsewhere in the app can switch theme without a direct reference to this fragment.
	 */
	private void sendNightModeBroadcast(boolean flag)
	{
		Intent intent = new Intent("com.norvania.mobile91.nightmode.action");
		intent.putExtra("NIGHTMODE_FLAGS", flag);
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Measures the folder returned by StorageUtils.getCacheDirectory and formats the byte count;
	 * if anything throws, the exception is only printed and the label keeps its previous text.
	 */
	private void showCacheSize()
	{
		File cacheBitmapFile = null;
		try
		{
			cacheBitmapFile = StorageUtils.getCacheDirectory(getActivity());
			String strSize = FileUtils.formatFileSize(FileUtils.getFolderSize(cacheBitmapFile));
			cacheSizeText.setText(strSize);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Saves the Wi-Fi-only preference, then rereads it together with the current network type to
	 * decide whether image loading may use the network.
	 */
	void setWifiDownload(boolean isWifiDownload)
	{
		if (isWifiDownload)
		{
			AppPreferences.getInstance(getActivity()).setWifiDownload(true);
		}
		else
		{
			AppPreferences.getInstance(getActivity()).setWifiDownload(false);
		}
		// 仅WiFi下载且当前不是WiFi网络时,禁止从网络加载图片
		boolean pictureFlag = false;
		// When Wi-Fi-only download is on, any network type other than Wi-Fi blocks image loading from
		// the network. Otherwise the block is lifted.
		if (AppPreferences.getInstance(getActivity()).isWifiDownload() && NetworkUtils.getNetworkType(getActivity()) != ConnectivityManager.TYPE_WIFI)
		{
			pictureFlag = true;
		}

		// The flag is set on the shared ImageLoader singleton, so it affects image loading across
		// the app, not only this screen. For example, Wi-Fi-only on while on mobile data gives
		// true, while Wi-Fi-only off gives false on any network.
		ImageLoader.getInstance().denyNetworkDownloads(pictureFlag);
	}

	/**
	 * Reads the preference on every call rather than caching it, so callers always see the latest
	 * saved mode.
	 */
	private boolean isNightMode()
	{

		return AppPreferences.getInstance(getActivity()).isThemeMode();
	}

	/**
	 * 主题切换功能
	 */
	@SuppressLint("ResourceAsColor")
	private void applyThemeColors()
	{
		// Both branches color the same set of views; nothing resets colors between switches, so a
		// view colored in only one branch would keep the other theme's color after a switch.
		if (isNightMode())
		{
			titleLine.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			line1.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			line2.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			line3.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			line4.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			line5.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			line6.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			line8.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			line9.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			line10.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			line11.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			line12.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			setLine1.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			setLine2.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			setLine3.setBackgroundColor(getResources().getColor(R.color.night_top_tab_line_color));
			
			cacheSizeText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			titleBar.setBackgroundColor(getResources().getColor(R.color.night_top_tab_bg));
			mainLayout.setBackgroundColor(getResources().getColor(R.color.night_item_bg_normal));
			mainScroll.setBackgroundColor(getResources().getColor(R.color.night_item_bg_normal));

			offlineCatalogText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			pushText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			wifiText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			offlineDownloadText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			clearCacheText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			gradeText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			feedbackText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			updateText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			nightModeText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			textSizeText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			versionText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			collectionText.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			titleText.setTextColor(getResources().getColor(R.color.title_text_color_night));

		}
		else
		{

			titleLine.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			line1.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			line2.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			line3.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			line4.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			line5.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			line6.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			line8.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			line9.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			line10.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			line11.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			line12.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			setLine1.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			setLine2.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			setLine3.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
			
			titleBar.setBackgroundColor(getResources().getColor(R.color.day_top_tab_bg));
			mainLayout.setBackgroundColor(getResources().getColor(R.color.day_set_main_linearlayout_color));
			mainScroll.setBackgroundColor(getResources().getColor(R.color.day_set_main_scrollview_color));
			pushText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			offlineCatalogText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			wifiText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			offlineDownloadText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			clearCacheText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			gradeText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			feedbackText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			updateText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			cacheSizeText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			nightModeText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			textSizeText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			versionText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			collectionText.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
			titleText.setTextColor(getResources().getColor(R.color.title_text_color_day));
		}
	}

	/**
	 * Unlike startActivityWithColumn, this passes no extras and starts the activity through the
	 * host activity.
	 */
	private void openCollection()
	{
		Intent intent = new Intent(getActivity(), MyCollectActivity.class);
		getActivity().startActivity(intent);

	}

	/**
	 * Returns false at the first column flagged for download in any stored channel; an empty
	 * channel list, or one with no flagged columns, gives true. It reads ChannelConfigStore on
	 * every call.
	 */
	private boolean noColumnsNeedDownload()
	{
		for (Channel channel : ChannelConfigStore.readDownloadChannels(getActivity()))
		{
			for (Column column : channel.columns)
			{
				if (column.isNeedDownload)
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Checks run in order: no configured columns shows an error and stops; no network shows an
	 * error; Wi-Fi starts at once; any other network type asks first through a dialog whose
	 * listener is given this fragment.
	 */
	private void startOfflineDownload()
	{
		if (noColumnsNeedDownload())
		{
			ToastUtils.showToastWithIcon(getActivity(), getActivity().getString(R.string.offline_nochannel), R.drawable.toast_error);
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(getActivity()))
		{
			ToastUtils.showToastWithIcon(getActivity(), getActivity().getString(R.string.net_error), R.drawable.toast_error);
		}
		else if (NetworkUtils.getNetworkType(getActivity()) == ConnectivityManager.TYPE_WIFI)
		{
			startOfflineService();
		}
		else
		{
			remindDialog = DialogUtils.showDialog(getActivity(), R.layout.view_offlinedown_remind, new OfflineRemindClickListener(this), getActivity().getString(R.string.menu_item_off_line_download), getActivity().getString(R.string.offlinedownload_netnotice));
		}
	}

	/**
	 * 注册离线下载进度广播接收器
	 */
	private void registerProgressReceiver()
	{
		// Listens only for the offline progress action. The receiver is kept in a field so that
		// onDetach can unregister the same instance, and it is registered on the host activity's
		// context.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norvania.mobile91.offline.precent.action");

		offlineProgressReceiver = new OfflineDownloadReceiver(this);
		getActivity().registerReceiver(offlineProgressReceiver, intentFilter);
	}

	/**
	 * The popup is shown before the service is started, so the progress views exist by the time
	 * the first progress broadcast arrives.
	 */
	final void startOfflineService()
	{
		showOfflinePopup();
		
		Intent intent = new Intent(getActivity(), OfflineDownloadService.class);
		// The same service handles both start and stop; this extra set to false asks it to start,
		// and stopOfflineDownload sends true.
		intent.putExtra("IS_STOP_OFFLINEDOWNLOAD", false);
		getActivity().startService(intent);
	}

	final boolean isOfflinePopupShowing()
	{
		return offlinePopup != null && offlinePopup.isShowing();
	}

	/**
	 * The two percent views are hidden before dismissal and made visible again by
	 * showOfflinePopup. Nothing happens if no popup has been built yet.
	 */
	final void dismissOfflinePopup()
	{
		if (offlinePopup != null)
		{
			offlinePercentRight.setVisibility(View.GONE);
			offlinePercent.setVisibility(View.GONE);
			offlinePopup.dismiss();

		}
	}

	/**
	 * Sends a stop request to the service, then resets the text and bar to zero before closing the
	 * popup. It must only run after showOfflinePopup, because it writes to that popup's views.
	 */
	final void stopOfflineDownload()
	{
		Intent intent = new Intent(getActivity(), OfflineDownloadService.class);
		intent.putExtra("IS_STOP_OFFLINEDOWNLOAD", true);
		getActivity().startService(intent);
		offlineProgressText.setText("已下载：0%");
		offlineProgress.setProgress(0f);
		dismissOfflinePopup();
	}

	/**
	 * Inflates a fresh popup layout on each call and repoints the progress fields at it, so
	 * earlier popups are no longer updated. It starts at zero progress with the title taken from
	 * OfflineDownloadService.
	 */
	private void showOfflinePopup()
	{
		View popupMenu = LayoutInflater.from(getActivity()).inflate(R.layout.offline_popwindow_layout, null);
		TextView offlineCancel = (TextView) popupMenu.findViewById(R.id.offline_afterdownload_tv);
		offlinePercentCenter = (TextView) popupMenu.findViewById(R.id.offline_precent_center_tv);
		offlinePercentCenter.setText(OfflineDownloadService.getProgressTitle(getActivity()));
		offlinePercent = (TextView) popupMenu.findViewById(R.id.offline_precent_tv);
		offlinePercentRight = (TextView) popupMenu.findViewById(R.id.offline_precent_right_tv);
		offlineProgressText = (TextView) popupMenu.findViewById(R.id.progress_tv);
		View line = popupMenu.findViewById(R.id.offlinedownload_line);
		LinearLayout mainlinearLayout = (LinearLayout) popupMenu.findViewById(R.id.offlinedownload_main_ll);
		offlineProgress = (OfflineProgressView) popupMenu.findViewById(R.id.offline_progress);

		offlinePercentRight.setVisibility(View.VISIBLE);
		offlinePercent.setVisibility(View.VISIBLE);
		offlineCancel.setOnClickListener(new OfflineCancelClickListener(this));

		if (isNightMode())
		{

			line.setBackgroundColor(getResources().getColor(R.color.night_offlinedownload_line_color));
			offlineCancel.setTextColor(getResources().getColor(R.color.night_offlinedownload_afterdownload_color));
			mainlinearLayout.setBackgroundColor(getResources().getColor(R.color.night_comment_editlayout_color));
			// In both themes the filled part of the bar uses the same drawable; only the track
			// drawable differs.
			offlineProgress.setDrawable(getResources().getDrawable(R.drawable.night_offline_progressbar_line), getResources().getDrawable(R.drawable.offline_progressbar_colorline));

		}
		else
		{
			offlineProgress.setDrawable(getResources().getDrawable(R.drawable.offline_progressbar_line), getResources().getDrawable(R.drawable.offline_progressbar_colorline));
			line.setBackgroundColor(getResources().getColor(R.color.night_offlinedownload_textcolor));
			offlineCancel.setTextColor(getResources().getColor(R.color.day_childview_nomal_textcolor));
			mainlinearLayout.setBackgroundColor(getResources().getColor(R.color.day_item_bg_selected));

		}
		// Spans the full screen width and wraps its content height; being focusable lets the popup
		// take input focus while it is open.
		offlinePopup = new PopupWindow(popupMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		offlinePopup.setAnimationStyle(R.style.PopwindowAnimationStyle);
		offlinePopup.setFocusable(true);
		offlineProgressText.setText("已下载：0%");
		offlineProgress.setProgress(0f);
		// Anchored to the bottom of this fragment's root view, so it needs getView() to be
		// non-null, which holds once onCreateView has returned.
		offlinePopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 清除缓存
	 */
	private void clearCache()
	{
		// Shows a loading dialog first; ClearCacheCallback, given this fragment, handles the
		// result when ArticleCacheManager finishes.
		DialogUtils.showCancelableLoading(getActivity(), getString(R.string.set_clearcache_ing), false);
		ArticleCacheManager.getInstance().clearCache(getActivity(), 9, new ClearCacheCallback(this));

	}

	/**
	 * 接口 检查更新
	 * 
	 */
	private void checkUpdate()
	{
		// Shows a loading dialog, then sends the request; CheckVersionResponseListener, given this
		// fragment, handles the reply.
		DialogUtils.showLoading(getActivity(), getString(R.string.checking_update));
		updateRequestId = ServiceAPI.checkUpdate(getActivity(), new CheckVersionResponseListener(this));
	}

	/**
	 * Starts UpdateService with the download address in the "download_url" extra; this fragment
	 * does not track the download after that.
	 */
	final void goUpdateVersion(String url)
	{
		getActivity().startService(new Intent(getActivity(), UpdateService.class).putExtra("download_url", url));
	}

	/**
	 * Returns a new listener bound to this fragment on every call.
	 */
	final View.OnClickListener createUpdateDialogListener()
	{
		return new UpdateDialogClickListener(this);
	}

	private void openMarket()
	{
		try
		{
			Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		}
		catch (Exception e)
		{
			ToastUtils.showToastWithIcon(getActivity(), "未找到市场类应用", R.drawable.toast_error);
		}
	}

	/**
	 * Passes the mode flag to all three switches through their change method.
	 */
	@Override
	public void applyNightMode(boolean isNightMode){
		nightModeSwitch.change(isNightMode);
		pushSwitch.change(isNightMode);
		wifiSwitch.change(isNightMode);
	}

	/**
	 * The receiver is registered as soon as the fragment is attached, before any view exists, and
	 * stays registered until onDetach.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		registerProgressReceiver();
	}

	/**
	 * Unregisters before calling super.onDetach, while getActivity() still returns the activity
	 * that did the registration; the null check covers a receiver that was never created.
	 */
	@Override
	public void onDetach()
	{
		if (offlineProgressReceiver != null)
		{
			getActivity().unregisterReceiver(offlineProgressReceiver);
		}
		super.onDetach();
	}

	/**
	 * 点击夜间模式后,调用此方法,保存并切换夜间,日间模式
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The preference is saved first because applyThemeColors reads it through isNightMode; the
		// broadcast comes last so other screens switch only after this screen has repainted.
		AppPreferences.getInstance(getActivity()).setThemeMode(isChecked);
		applyThemeColors();
		sendNightModeBroadcast(isChecked);
	}

	/**
	 * Routes clicks by view id; an id with no matching case is ignored.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.set_size_rl:
			startActivityWithColumn(SettingTextSizeActivity.class, "字体大小");
			break;
		case R.id.set_collection_rl: // 点击我的收藏
			openCollection();
			break;
		case R.id.set_offline_catalog_rl: // 点击设置离线栏目
			// The offline column settings and feedback screens get their titles from string
			// resources, while the text size screen gets a literal title.
			startActivityWithColumn(ChannelActivity.class, getString(R.string.set_offlineset));
			break;
		case R.id.set_offline_download_rl:
			startOfflineDownload();
			break;
		case R.id.set_clearcache_rl: // 点击清除缓存
			clearCache();
			break;
		case R.id.set_update_rl: // 点击检查更新
			checkUpdate();
			break;
		case R.id.set_feedback_rl: // 反馈
			startActivityWithColumn(FeedBackActivity.class, getString(R.string.set_feedback));
			break;
		case R.id.set_grade_rl: // 评价
			openMarket();
			break;
		case R.id.choice_nonotice_btn:
			AppPreferences.getInstance(getActivity()).setNoNoticeUpdate(false);
			break;
		}
	}

	/**
	 * The root view is inflated with no parent, since the fragment framework attaches the returned
	 * view itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// On reuse the layout is not rebuilt; only the night-mode switch is resynced with
		// setCheckedDelayed in case the preference changed while the view was off screen. The
		// cache size is measured again on every call.
		if(settingView == null){
			settingView = inflater.inflate(R.layout.setting_layout, null);
			initViews(settingView);
		}else{
			//更新夜间模式
			nightModeSwitch.setCheckedDelayed(AppPreferences.getInstance(getActivity()).isThemeMode()); 
		}
		showCacheSize();
		return settingView;
	}
	

}
