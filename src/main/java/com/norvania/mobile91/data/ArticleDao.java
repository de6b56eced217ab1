/*
 * Static helpers that read and write rows through the content provider. Articles, pictures and
 * recommendations go through ArticleTable's articles URI, and collected items go through
 * CollectTable's collects URI. The list writers first query whether each row is already stored.
 * They then apply one batch of insert operations to the "com.norvania.mobile91" authority, and any
 * exception is only printed. The readers map cursor columns by fixed index, so those indexes must
 * stay in step with the order of listProjection and detailProjection. createLoader provides the
 * cursor of all collects.
 */
package com.norvania.mobile91.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.bean.AtlasRecommend;
import com.norvania.mobile91.bean.ImageInfo;
import com.norvania.mobile91.bean.OfflineArticle;
import com.norvania.mobile91.bean.PictureDetail;
import com.norvania.mobile91.provider.ArticleTable;
import com.norvania.mobile91.provider.CollectTable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ArticleDao {

	public static Loader<Cursor> createLoader(Context context) {
		// Has no selection or sort order, so it loads every collects row in the provider's default
		// order.
		return new CursorLoader(context, CollectTable.collectsUri, CollectTable.listProjection, null, null, null);
	}

	private static String getStringOrNull(Cursor cursor, int columnIndex) {
		// A SQL NULL comes back as null without passing through getString.
		return cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
	}

	private static String defaultChannelType(String channelType) {
		// A null or empty channel type is stored as "1".
		return TextUtils.isEmpty(channelType) ? "1" : channelType;
	}

	/**
	 * 查询文章简要
	 */
	public static ArrayList<ArticleBrief> queryArticleBriefs(Context context, String articleIndex) {
		// Newest rows come first. A null cursor returns null, while no matches returns an empty
		// list, so callers must handle both.
		Cursor cursor = context.getContentResolver().query(ArticleTable.articlesUri, ArticleTable.listProjection, "article_index=?", new String[] { articleIndex }, " publish_date DESC");
		ArrayList<ArticleBrief> articleBriefs = null;
		if (cursor != null) {
			articleBriefs = new ArrayList<>();
			while (cursor.moveToNext()) {
				ArticleBrief ab = new ArticleBrief();
				ab.id = getStringOrNull(cursor, 0);
				ab.showtype = getStringOrNull(cursor, 10);
				ab.title = getStringOrNull(cursor, 1);
				ab.description = getStringOrNull(cursor, 3);
				// publish_date and browse_count are looked up by column name, while the other
				// fields use fixed indexes.
				ab.publishDate = cursor.getLong(cursor.getColumnIndex("publish_date"));
				ab.thumbUrl = getStringOrNull(cursor, 8);
				ab.androidThumbUrl = getStringOrNull(cursor, 9);
				ab.channelType = getStringOrNull(cursor, 11);
				ab.redirecturl = getStringOrNull(cursor, 16);
				ab.typealias = getStringOrNull(cursor, 18);
				// Column 17 holds the smimg array that saveArticleBriefs writes with
				// JSON.toJSONString.
				ab.smimg = JSON.parseArray(getStringOrNull(cursor, 17), String.class);
				articleBriefs.add(ab);
			}
			cursor.close();
		}
		return articleBriefs;
	}

	public static void insertArticle(Context context, ArticleDetail article, String channel_type) {
		// The check matches on id alone, so an item is collected only once whatever its channel
		// type.
		if (!isArticleCollected(context, article.id)) {
			ContentValues values = new ContentValues();
			values.put("id", article.id);
			values.put("title", article.title);
			values.put("short_title", article.shortTitle);
			values.put("description", article.description);
			values.put("publish_date", article.publishDate);
			values.put("source", article.source);
			values.put("content", article.content);
			values.put("collect_channelType", channel_type);
			context.getContentResolver().insert(CollectTable.collectsUri, values);
		}
	}

	public static void insertPicture(Context context, PictureDetail picturedetail, String channel_type) {
		if (!isArticleCollected(context, picturedetail.id)) {
			// The horizontal image list is stored as Gson JSON in the content column.
			String imgJson = new Gson().toJson(picturedetail.imgInfosH);
			ContentValues values = new ContentValues();
			values.put("id", picturedetail.id);
			values.put("title", picturedetail.title);
			values.put("publish_date", picturedetail.pubdate);
			values.put("source", picturedetail.source);
			values.put("content", imgJson);
			values.put("collect_channelType", channel_type);
			context.getContentResolver().insert(CollectTable.collectsUri, values);
		}
	}

	public static void insertOfflineArticles(Context context, String index, ArrayList<OfflineArticle> offlinearticles) {
		// Every row under this index is deleted before the new list is written.
		deleteArticlesByIndex(context, index);
		ContentResolver resolver = context.getContentResolver();
		ArrayList<ContentProviderOperation> operations = new ArrayList<>();
		try {
			for (int i = 0; i < offlinearticles.size(); i++) {
				OfflineArticle article = offlinearticles.get(i);
				// This query runs before the batch is applied, so it sees only rows already in the
				// provider, not inserts queued earlier in this loop.
				if (isArticleSaved(context, article.id, index)) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put("id", article.id);
				values.put("title", article.title);
				values.put("short_title", article.shortTitle);
				values.put("description", article.description);
				values.put("publish_date", article.publishDate);
				values.put("source", article.source);
				values.put("browse_count", article.browseCount);
				values.put("is_more_thumb_urls", article.isMoreThumbUrls);
				values.put("thumb_url", article.thumbUrl);
				values.put("android_thumb_url", article.androidThumbUrl);
				values.put("ad_url", article.adUrl);
				values.put("article_content", article.content);
				values.put("classification", article.classification);
				values.put("article_index", index);
				values.put("show_type", article.showtype);
				values.put("article_url", article.articleUrl);
				values.put("typealias", article.typealias);
				values.put("channel_type", defaultChannelType(article.channelType));
				
				operations.add(ContentProviderOperation.newInsert(ArticleTable.articlesUri).withValues(values).build());
			}
			// On failure the exception is only printed, and the delete above is not undone.
			resolver.applyBatch("com.norvania.mobile91", operations);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void saveArticleBriefs(Context context, String index, ArrayList<ArticleBrief> list, boolean isRefresh) {
		// A null or empty list leaves stored rows untouched, even when isRefresh is true.
		if (list == null || list.size() <= 0) {
			return;
		}
		// Only with isRefresh are the index's rows replaced. Otherwise briefs are added and
		// ids already stored under this index are skipped.
		if (isRefresh) {
			deleteArticlesByIndex(context, index);
		}
		ContentResolver resolver = context.getContentResolver();
		ArrayList<ContentProviderOperation> operations = new ArrayList<>();
		try {
			for (ArticleBrief article : list) {
				if (isArticleSaved(context, article.id, index)) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put("id", article.id);
				// Only this writer cleans the title and description with sanitizeTitle.
				values.put("title", sanitizeTitle(article.title));
				values.put("short_title", article.shorttitle);
				values.put("description", sanitizeTitle(article.description));
				values.put("publish_date", article.publishDate);
				values.put("source", article.source);
				values.put("browse_count", article.browseCount);
				values.put("is_more_thumb_urls", article.isMoreThumbUrls);
				values.put("thumb_url", article.thumbUrl);
				values.put("android_thumb_url", article.androidThumbUrl);
				values.put("ad_url", article.adUrl);
				values.put("show_type", article.showtype);
				values.put("article_index", index);
				values.put("redirecturl", article.redirecturl);
				values.put("channel_type",  defaultChannelType(article.channelType));
				// Stored as fastjson text, which queryArticleBriefs parses back with
				// JSON.parseArray.
				values.put("gallery", JSON.toJSONString(article.smimg));
				values.put("typealias", article.typealias);
				operations.add(ContentProviderOperation.newInsert(ArticleTable.articlesUri).withValues(values).build());
			}
			resolver.applyBatch("com.norvania.mobile91", operations);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void insertRecommends(Context context, List<AtlasRecommend> atlasRecommends, String recommend_type_id) {
		if (atlasRecommends == null || atlasRecommends.size() <= 0) {
			return;
		}
		ContentResolver resolver = context.getContentResolver();
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		try {
			for (AtlasRecommend atlasRecommend : atlasRecommends) {
				// The check uses the type id, not the atlas id, and the inserts wait for the
				// batch. With an empty table, all 3 items of a first call are inserted, and any
				// later call with that type id skips every item.
				if (isRecommendSaved(context, recommend_type_id)) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put("id", atlasRecommend.id);
				values.put("recommend_type_id", recommend_type_id);
				values.put("recomend_title", atlasRecommend.title);
				values.put("recomend_imageUrl", atlasRecommend.thumbUrl);
				// Recommendations share the articles URI, and queryRecommends finds them again by
				// recommend_type_id.
				operations.add(ContentProviderOperation.newInsert(ArticleTable.articlesUri).withValues(values).build());
			}
			resolver.applyBatch("com.norvania.mobile91", operations);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteArticles(Context context, String... collects_id) {
		// Builds one placeholder per id. For two ids the selection becomes "id in ( ?, ?)". At
		// least one id is needed, because with none lastIndexOf returns -1 and deleteCharAt
		// throws.
		StringBuilder strbui = new StringBuilder();
		strbui.append("id").append(" in (");
		for (String id : collects_id) {
			strbui.append(" ?").append(",");
		}
		strbui.deleteCharAt(strbui.lastIndexOf(",")).append(")");
		context.getContentResolver().delete(CollectTable.collectsUri, strbui.toString(), collects_id);
	}

	public static boolean updateArticle(Context context, ArticleDetail articledetail) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("article_content", articledetail.content);
		values.put("article_url", articledetail.articleUrl);
		values.put("title", articledetail.title);
		values.put("share_imageUrl", articledetail.thumbUrl);
		int count = resolver.update(ArticleTable.articlesUri, values, "id=?", new String[] { articledetail.id });
		// True only when exactly one row matched. An id stored under two article_index values
		// updates both rows but returns false.
		return count == 1;
	}

	public static boolean updatePicture(Context context, PictureDetail picturedetail) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		String imgJson = new Gson().toJson(picturedetail.imgInfosH);
		values.put("title", picturedetail.title);
		values.put("type_id", picturedetail.typeid);
		values.put("publish_date", picturedetail.pubdate);
		values.put("article_url", picturedetail.url);
		values.put("article_content", imgJson);
		// The row is chosen by the id appended to the URI path with no selection, unlike
		// updateArticle's "id=?" selection.
		Uri uri = Uri.withAppendedPath(ArticleTable.articlesUri, picturedetail.id);
		int count = resolver.update(uri, values, null, null);
		return count == 1;
	}

	private static boolean isArticleSaved(Context context, String id, String index) {
		ContentResolver resolver = context.getContentResolver();
		StringBuilder strbui = new StringBuilder();
		// The test includes article_index, so the same id may be stored once under each index.
		strbui.append("id").append("=? and ").append("article_index").append(" =? ");
		Cursor cursor = resolver.query(ArticleTable.articlesUri, ArticleTable.listProjection, strbui.toString(), new String[] { id, index }, null);
		// A null cursor counts as not saved, so the insert goes ahead.
		boolean isSaved = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return isSaved;
	}

	/**
	 * 获取文章详细信息
	 */
	public static ArticleDetail queryArticleDetail(Context context, String articleId) {
		ArticleDetail detail = null;
		Cursor cursor = context.getContentResolver().query(ArticleTable.articlesUri, ArticleTable.detailProjection, "id=?", new String[] { articleId }, null);
		if (cursor != null) {
			// Only the first matching row is read, and no match returns null.
			if (cursor.moveToFirst()) {
				detail = new ArticleDetail();
				detail.id = getStringOrNull(cursor, 0);
				detail.title = getStringOrNull(cursor, 1);
				detail.shortTitle = getStringOrNull(cursor, 2);
				detail.description = getStringOrNull(cursor, 3);
				detail.content = getStringOrNull(cursor, 8);
				detail.publishDate = cursor.getLong(cursor.getColumnIndex("publish_date"));
				detail.source = getStringOrNull(cursor, 5);
				detail.browseCount = cursor.getInt(cursor.getColumnIndex("browse_count"));
				detail.articleUrl = getStringOrNull(cursor, 7);
				detail.thumbUrl = getStringOrNull(cursor, 9);
			}
			cursor.close();
		}

		return detail;
	}

	/**
	 * Turns full-width punctuation into ASCII, removes 『 and 』, and trims. "【新品】：发布 " becomes
	 * "[新品]:发布". A null title stays null.
	 */
	private static String sanitizeTitle(String title) throws PatternSyntaxException {
		if (title == null) return null;
		// Each replacement maps one full-width mark to one ASCII character. No output feeds a
		// later input, so the order of the calls does not change the result.
		title = title.replaceAll("【", "[").replaceAll("】", "]").replaceAll("：", ":").replace("？", "?").replaceAll("（", "(").replaceAll("）", ")").replaceAll("！", "!");
		Pattern pattern = Pattern.compile("[『』]");
		Matcher matcher = pattern.matcher(title);
		return matcher.replaceAll("").trim();
	}

	/**
	 * 清空文章列表.
	 */
	public static boolean clearArticles(Context context) {
		ContentResolver resolver = context.getContentResolver();
		// Returns false on an already empty table. Recommendation rows are removed too, since they
		// share this URI.
		int count = resolver.delete(ArticleTable.articlesUri, null, null);
		return count > 0;
	}

	/**
	 * 根据article_index清空文章列表
	 */
	public static int deleteArticlesByIndex(Context context, String index) {
		ContentResolver resolver = context.getContentResolver();
		String where = "article_index" + "=?";
		// Returns the number of rows deleted, and insertOfflineArticles and saveArticleBriefs
		// ignore it.
		return resolver.delete(ArticleTable.articlesUri, where, new String[] { index });
	}

	/**
	 * 查询新闻列表中推荐图集
	 */
	public static List<AtlasRecommend> queryRecommends(Context context, String recommend_type_id) {
		List<AtlasRecommend> list = new ArrayList<AtlasRecommend>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(ArticleTable.articlesUri, ArticleTable.listProjection, "recommend_type_id=?", new String[] { recommend_type_id }, null);
		if (cursor != null) {
			Log.d("mobile", "curror getCount: " + cursor.getCount());
			while (cursor.moveToNext()) {
				AtlasRecommend recommend = new AtlasRecommend();
				recommend.id = getStringOrNull(cursor, 0);
				// Indexes 12 and 13 of listProjection give the title and image URL and must match
				// where the recommendation columns sit in that projection.
				recommend.title = getStringOrNull(cursor, 12);
				recommend.thumbUrl =  getStringOrNull(cursor, 13);
				list.add(recommend);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 根据文章id判断文章是否已收藏
	 */
	public static boolean isArticleCollected(Context context, String id) {
		boolean isCollected = false;
		// The id goes in the selection only: the collects/# URI matches numeric row ids alone.
		Cursor cursor = context.getContentResolver().query(CollectTable.collectsUri, CollectTable.detailProjection, "id=?", new String[] { id }, null);
		if (cursor != null) {
			// Any matching row counts, and a null cursor gives false.
			isCollected = cursor.getCount() > 0;
			cursor.close();
		}
		return isCollected;
	}

	/**
	 * 查询图集文章详细信息
	 */
	public static PictureDetail queryPictureDetail(Context context, String articleId) {
		PictureDetail detail = null;
		Cursor cursor = context.getContentResolver().query(ArticleTable.articlesUri, ArticleTable.detailProjection, "id=?", new String[] { articleId }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				detail = new PictureDetail();
				detail.id = getStringOrNull(cursor, 0);
				// type_id and publish_date are read by name as strings, because PictureDetail
				// keeps pubdate as text.
				detail.typeid = cursor.getString(cursor.getColumnIndex("type_id"));
				detail.title = getStringOrNull(cursor, 1);
				detail.url = getStringOrNull(cursor, 7);
				String imgJson = getStringOrNull(cursor, 8);
				detail.pubdate = cursor.getString(cursor.getColumnIndex("publish_date"));
				detail.source = getStringOrNull(cursor, 5);
				// Parses the image JSON that updatePicture stores in article_content back into an
				// ImageInfo array.
				detail.imgInfosH  =  new Gson().fromJson(imgJson, ImageInfo[].class);
			}
			cursor.close();
		}
		return detail;
	}

	/**
	 * Checks whether any row carries this recommend_type_id.
	 */
	private static boolean isRecommendSaved(Context context, String recommend_id) {
		ContentResolver resolver = context.getContentResolver();
		StringBuilder strbui = new StringBuilder();
		strbui.append("recommend_type_id").append(" =? ");
		Cursor cursor = resolver.query(ArticleTable.articlesUri, ArticleTable.listProjection, strbui.toString(), new String[] { recommend_id }, null);
		boolean isSaved = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return isSaved;
	}
}
