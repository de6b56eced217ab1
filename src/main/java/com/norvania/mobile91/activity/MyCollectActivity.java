package com.norvania.mobile91.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.library.common.utils.CommonUtils;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.CollectAdapter;
import com.norvania.mobile91.adapter.CollectItemHolder;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.dialog.ConfirmDialog;
import com.norvania.mobile91.provider.CollectionContract;

/**
 * 收藏列表
 */
public class MyCollectActivity extends BaseFragmentActivity implements LoaderCallbacks, OnClickListener,
		OnItemClickListener {
	private Button leftButton;
	private Button rightButton;
	private ConfirmDialog confirmDialog;
	private LinearLayout emptyLayout;
	private LinearLayout deleteLayout;
	private ListView listView;
	private CollectAdapter collectAdapter;
	private RelativeLayout mainLayout;
	private View line1View;
	private View line2View;
	private TextView emptyTextView;
	private ImageView emptyImageView;

	/**
	 * Restores normal mode. Setting the edit text back on rightButton is what makes
	 * removeLoadingPage return false again.
	 */
	private void exitEditMode() {
		deleteLayout.setVisibility(View.GONE);
		collectAdapter.hideCheckBoxes();
		rightButton.setText(R.string.edit);
		leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			if (removeLoadingPage()) {
				exitEditMode();
			} else {
				finish();
			}
			break;
		// Entering edit mode sets rightButton's text to empty, which removeLoadingPage reads as
		// the edit-mode flag. This is refused when the list has no items.
		case R.id.title_right_button:
			if (collectAdapter.getCount() > 0) {
				deleteLayout.setVisibility(View.VISIBLE);
				leftButton.setBackgroundDrawable(null);
				rightButton.setText("");
				collectAdapter.showCheckBoxes();
			} else {
				CommonUtils.showToast(this, getString(R.string.collect_nothingarticle));
			}

			break;
		case R.id.collect_delete_btn:
			// At least one row must be selected. The dialog gets this activity as its listener, so
			// its buttons arrive below as choice_sure_btn and choice_cancel_btn.
			if (collectAdapter.getSelectedIds().length > 0) {
				confirmDialog = CommonUtils.showConfirmDialog(this, this,
						getString(R.string.sure_cancelcollect));
			} else {
				CommonUtils.showToast(this, getString(R.string.select_nothingitem));
			}
			break;
		case R.id.collect_cancel_btn:
			exitEditMode();
			break;
		case R.id.choice_sure_btn:
			// The selected rows are deleted first. The selection is cleared and edit mode left
			// before the dialog is dismissed.
			CommonUtils.deleteCollections(this, collectAdapter.getSelectedIds());
			if (collectAdapter.getCount() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			}
			CommonUtils.showToast(this, getString(R.string.cancelcollect_succeed));
			collectAdapter.clearSelection();
			exitEditMode();
			CommonUtils.dismissConfirmDialog(confirmDialog);
			break;
		case R.id.choice_cancel_btn:
			CommonUtils.dismissConfirmDialog(confirmDialog);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		emptyImageView = (ImageView) findViewById(R.id.collect_nothing_iv);
		emptyTextView = (TextView) findViewById(R.id.collect_nothing_tv);
		line1View = (View) findViewById(R.id.line1);
		line2View = (View) findViewById(R.id.line2);
		mainLayout = (RelativeLayout) findViewById(R.id.collect_main_rl);
		deleteLayout = (LinearLayout) findViewById(R.id.collect_delete_ll);
		emptyLayout = (LinearLayout) findViewById(R.id.nothingcollect_ll);
		leftButton = (Button) findViewById(R.id.title_left_button);
		leftButton.setVisibility(View.VISIBLE);
		rightButton = (Button) findViewById(R.id.title_right_button);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.edit);
		TextView headerTextView = (TextView) findViewById(R.id.title_text);
		headerTextView.setText(getString(R.string.menu_myfavorites));
		listView = (ListView) findViewById(R.id.collection_listview);
		// Loader id 0 is used here and in onInit and onResume, so each restart replaces this same
		// loader.
		getSupportLoaderManager().initLoader(0, null, this);
		initLoadingPage(R.layout.title_header);
		// The adapter starts without a cursor. onLoadFinished supplies one.
		collectAdapter = new CollectAdapter(this, null);
		listView.setAdapter(collectAdapter);
		listView.setOnItemClickListener(this);
		if (AppSettings.getInstance(this).isNightMode()) {
			listView.setDivider(getResources().getDrawable(R.drawable.night_list_divider));
			line1View.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
			line2View.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
			emptyTextView.setTextColor(getResources().getColor(R.color.night_brief_item_description));
			mainLayout.setBackgroundColor(getResources().getColor(R.color.night_article_main_color));
			emptyImageView.setBackgroundResource(R.drawable.night_noting_collect);
		}

	}

	@Override
	protected final void onInit(Context context) {
		showLoading();
		getSupportLoaderManager().restartLoader(0, null, this);
		super.onInit(context);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(this, CollectionContract.CONTENT_URI, CollectionContract.PROJECTION, null, null, null);
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
		CollectItemHolder holder = (CollectItemHolder) itemView.getTag();
		// In edit mode a tap toggles the row's checkbox instead of opening the item.
		if (removeLoadingPage()) {
			holder.checkBox.setChecked(!holder.checkBox.isChecked());
		} else {
			Cursor cursor = (Cursor) listView.getAdapter().getItem(position);
			Class activityClass = null;
			if (null != cursor) {
				// The column indexes follow CollectionContract.PROJECTION order. Column 11 holds
				// the channel type as text: 1 opens ArticleDetailActivity and 2 opens
				// AtlasDetailActivity.
				int channelType = Integer.parseInt(cursor.getString(11));
				switch (channelType) {
				case 1:
					activityClass = ArticleDetailActivity.class;
					break;
				case 2:
					activityClass = AtlasDetailActivity.class;
					break;
				}
				Log.d("mobile", "channelType:" + channelType);
				Intent intent = new Intent(this, activityClass);
				// The id is sent both as its own extra and inside the ArticleBrief.
				intent.putExtra("MOBILE_EXTRA_INFOR_ID", cursor.getString(0));
				ArticleBrief articleBrief = new ArticleBrief();
				articleBrief.id = cursor.getString(0);
				articleBrief.title = cursor.getString(1);
				articleBrief.shorttitle = cursor.getString(2);
				articleBrief.description = cursor.getString(3);
				articleBrief.publishDate = cursor.getLong(4);
				articleBrief.source = cursor.getString(5);
				articleBrief.browseCount = cursor.getInt(6);
				articleBrief.isMoreThumbUrls = cursor.getInt(7);
				articleBrief.thumbUrl = cursor.getString(8);
				articleBrief.androidThumbUrl = cursor.getString(9);
				intent.putExtra("MOBILE_EXTRA_ARTICLE_BRIEF", articleBrief);
				startActivity(intent);
			}
		}

	}

	/**
	 * 是否处于编辑（删除收藏）状态
	 * 
	 * @return true 正在编辑，false 不在编辑
	 */
	private boolean removeLoadingPage() {
		// Edit mode has no separate field. It is true exactly while rightButton shows empty text.
		return rightButton.getText().equals("");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves edit mode first and only closes the screen from normal mode.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (removeLoadingPage()) {
				exitEditMode();
			} else {
				finish();
			}
		}
		return true;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		// With no rows the empty layout is shown and the adapter keeps its previous cursor.
		if (cursor.getCount() > 0) {
			emptyLayout.setVisibility(View.GONE);
			collectAdapter.swapCursor(cursor);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		// Runs for both outcomes and ends the loading state started in onInit or onResume.
		resetLoading();
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the adapter's cursor when the loader releases its data.
		collectAdapter.swapCursor(null);
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, so collections changed on other screens show up.
		showLoading();
		getSupportLoaderManager().restartLoader(0, null, this);
		super.onResume();
	}

}
