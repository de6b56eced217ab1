/*
 * Shows the saved-article list from a Loader cursor built by ArticleDao and switches between
 * browse and multi-select delete modes. Edit mode is recorded only in rightButton's text: empty
 * means editing, and exitEditMode restores it. Left button, back key, row taps and the confirm
 * dialog all consult isEditMode to decide their action. The loader is restarted on context ready
 * and on every resume. Each result swaps the adapter's cursor, toggles the empty layout and ends
 * the loading page.
 */
package com.norvania.mobile91.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.CollectAdapter;
import com.norvania.mobile91.adapter.CollectViewHolder;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.dialog.ChoiceDialog;
import com.norvania.mobile91.utils.DialogUtils;
import com.norvania.mobile91.utils.ToastUtils;

/**
 * 收藏列表
 */
public class MyCollectActivity extends GestureFinishActivity implements LoaderCallbacks<Cursor>, OnClickListener,
		OnItemClickListener {
	private ImageButton leftButton;
	private Button rightButton;
	TextView deleteButton;
	TextView selectAllButton;
	/**
	 * Within this class it is only read, to flip the select-all request.
	 */
	boolean allSelected;
	/**
	 * Kept so the dialog's sure and cancel buttons can dismiss it from onClick.
	 */
	private ChoiceDialog confirmDialog;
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
	 * isEditMode return false again.
	 */
	private void exitEditMode() {
		deleteLayout.setVisibility(View.GONE);
		collectAdapter.exitEditMode();
		rightButton.setText(R.string.edit);
		leftButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			if (isEditMode()) {
				exitEditMode();
			} else {
				finish();
			}
			break;
		// Entering edit mode sets rightButton's text to empty, which isEditMode reads as
		// the edit-mode flag. This is refused when the list has no items.
		case R.id.title_right_button:
			if (collectAdapter.getCount() > 0) {
				deleteLayout.setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.INVISIBLE);
				rightButton.setText("");
				collectAdapter.enterEditMode();
			} else {
				ToastUtils.showToast(this, getString(R.string.collect_nothingarticle));
			}

			break;
		case R.id.collect_delete_btn:
			if (collectAdapter.getSelectedIds().length > 0) {
				// Passing this as the listener routes the dialog's choice_sure_btn and
				// choice_cancel_btn clicks back to onClick.
				confirmDialog = DialogUtils.showDialog(this, R.layout.hastitle_choice_dialog, this,
						getString(R.string.menu_myfavorites), getString(R.string.sure_cancelcollect));
			} else {
				ToastUtils.showToast(this, getString(R.string.select_nothingitem));
			}
			break;
		case R.id.collect_cancel_btn:
			exitEditMode();
			break;
		case R.id.collect_selectall_btn:
			collectAdapter.selectAll(!allSelected);
			break;
		case R.id.choice_sure_btn:
			// Deletes the selected ids. The count check that follows reads the adapter's current
			// cursor right after this call.
			ArticleDao.deleteArticles(this, collectAdapter.getSelectedIds());
			if (collectAdapter.getCount() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			}
			ToastUtils.showToast(this, getString(R.string.cancelcollect_succeed));
			// Selection is cleared before leaving edit mode.
			collectAdapter.clearSelection();
			exitEditMode();
			DialogUtils.dismissDialog(confirmDialog);
			break;
		case R.id.choice_cancel_btn:
			DialogUtils.dismissDialog(confirmDialog);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		emptyImageView = (ImageView) findViewById(R.id.collect_nothing_iv);
		emptyTextView = (TextView) findViewById(R.id.collect_nothing_tv);
		line1View = findViewById(R.id.line1);
		line2View = findViewById(R.id.line2);
		mainLayout = (RelativeLayout) findViewById(R.id.collect_main_rl);
		deleteLayout = (LinearLayout) findViewById(R.id.collect_delete_ll);
		emptyLayout = (LinearLayout) findViewById(R.id.nothingcollect_ll);
		deleteButton = (TextView) findViewById(R.id.collect_delete_btn);
		deleteButton.setOnClickListener(this);
		selectAllButton = (TextView) findViewById(R.id.collect_selectall_btn);
		selectAllButton.setOnClickListener(this);
		findViewById(R.id.collect_cancel_btn).setOnClickListener(this);
		leftButton = (ImageButton) findViewById(R.id.title_left_button);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		rightButton = (Button) findViewById(R.id.title_right_button);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		rightButton.setText(R.string.edit);
		TextView headerTextView = (TextView) findViewById(R.id.title_text);
		headerTextView.setText(getString(R.string.menu_myfavorites));
		listView = (ListView) findViewById(R.id.collection_listview);
		// Starts with no cursor. Rows appear once onLoadFinished swaps one in.
		collectAdapter = new CollectAdapter(this, null);
		collectAdapter.setSelectListener(new MyCollectCheckListener(this));
		listView.setAdapter(collectAdapter);
		listView.setOnItemClickListener(this);
		if (isNightMode()) {
			listView.setDivider(getResources().getDrawable(R.drawable.night_list_divider));
			line1View.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
			line2View.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
			emptyTextView.setTextColor(getResources().getColor(R.color.night_brief_item_description));
			mainLayout.setBackgroundColor(getResources().getColor(R.color.night_article_main_color));
			emptyImageView.setBackgroundResource(R.drawable.night_noting_collect);
		}

	}

	boolean isNightMode() {
		return AppPreferences.getInstance(this).isThemeMode();
	}

	@Override
	protected final void onContextReady(Context context) {
		// Restarts rather than inits the loader, so it queries afresh even if a loader with id 0
		// already exists.
		getSupportLoaderManager().restartLoader(0, null, this);
		super.onContextReady(context);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return ArticleDao.createLoader(this);
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
		CollectViewHolder holder = (CollectViewHolder) itemView.getTag();
		if (isEditMode()) {
			// In edit mode a row tap toggles its checkbox instead of opening the article.
			holder.checkBox.setChecked(!holder.checkBox.isChecked());
		} else {
			Cursor cursor = (Cursor) listView.getAdapter().getItem(position);
			Class activityClass = null;
			if (null != cursor) {
				// The column indexes follow CollectTable.listProjection. Column 11 holds the channel
				// type as text: 1 opens ArticleDetailActivity and 2 opens AtlasDetailActivity.
				int channelType = Integer.parseInt(cursor.getString(11));
				// Any type other than 1 or 2 returns without opening anything. Text that is not a
				// number makes parseInt throw.
				switch (channelType) {
				case 1:
					activityClass = ArticleDetailActivity.class;
					break;
				case 2:
					activityClass = AtlasDetailActivity.class;
					break;
				default:
					return;
				}
				Log.d("mobile", "channelType:" + channelType);
				Intent intent = new Intent(this, activityClass);
				// The id travels both as its own extra and inside the ArticleBrief built from
				// columns 0 to 9.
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
	private boolean isEditMode() {
		return rightButton.getText().equals("");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back mirrors the left title button: in edit mode it leaves edit mode, otherwise it
		// finishes. It is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isEditMode()) {
				exitEditMode();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// With no rows the empty layout is shown; the adapter takes the cursor either way, so
		// deleted rows leave the list.
		collectAdapter.swapCursor(cursor);
		if (cursor.getCount() > 0) {
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		// Runs for both outcomes and ends the loading state started in onResume.
		resetLoadingPage();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's cursor when the loader's data is reset.
		collectAdapter.swapCursor(null);
	}

	@Override
	protected void onResume() {
		// Shows the loading page over the main layout, and onLoadFinished clears it once the
		// restarted loader delivers.
		showLoadingPage(R.id.collect_main_rl);
		getSupportLoaderManager().restartLoader(0, null, this);
		super.onResume();
	}

}
