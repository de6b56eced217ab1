/*
 * Content provider over a local SQLite cache with two tables, articles and collects. Each table is
 * reachable as a whole-table URI or as a single-item URI ending in a number. query, update and
 * delete map the URI to a table and, for item URIs, narrow the selection through
 * appendIdSelection; insert accepts only whole-table URIs. Each write runs in a transaction and
 * notifies observers, and query registers its cursor for those notifications.
 */
package com.norvania.mobile91.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class ArticleContentProvider extends ContentProvider {
    /**
     * Base URI for the authority registered in uriMatcher. ArticleTable and CollectTable append
     * their paths to it.
     */
    static final Uri contentUri = Uri.parse("content://com.norvania.mobile91");
    /**
     * Maps URIs to codes: 1 for articles, 2 for one article, 3 for collects and 4 for one collect.
     * Anything else is NO_MATCH.
     */
    private static final UriMatcher uriMatcher;
    private ArticleDatabaseHelper dbHelper;

    /**
     * Builds the selection for an item URI by ANDing the caller's selection with a match on the
     * text column id, using the number in the second path segment. Example: articles/7 with
     * selection "channel_type=1" gives "channel_type=1 and id='7'"; with no selection it gives
     * just "id='7'". It compares the id column, not the _id row key.
     */
    private String appendIdSelection(Uri uri, String selection) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(selection)) {
            builder.append(selection).append(" and ");
        }
        return builder.append("id").append("='").append(uri.getPathSegments().get(1)).append("'").toString();
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Each insert call opens its own nested transaction inside these. The rows therefore
        // commit together only when the outermost transaction ends successfully, and an exception
        // from any row rolls them all back.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        int count = 0;
        try {
            db.beginTransaction();
            try {
                // The returned count is the number of values given, not a tally of insert results.
                count = values.length;
                for (int i = 0; i < count; i++) {
                    insert(uri, values[i]);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            String table = null;
            switch (uriMatcher.match(uri)) {
                // Cases 2 and 4 narrow the selection to the item's id, then fall through to cases 1
                // and 3 for the table name.
                case 2:
                    selection = appendIdSelection(uri, selection);
                case 1:
                    table = "articles";
                    break;
                case 4:
                    selection = appendIdSelection(uri, selection);
                case 3:
                    table = "collects";
                    break;
            }
            // An unknown URI throws inside the try, so the finally ends the transaction without
            // marking it successful, and nothing changes.
            if (table == null) {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }

            int count = db.delete(table, selection, selectionArgs);
            // Observers are notified on the request URI even when count is zero.
            getContext().getContentResolver().notifyChange(uri, null);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getType(Uri uri) {
        // dir types describe whole-table URIs and item types describe single rows, matching the
        // codes in uriMatcher.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.norvania.mobile91.article";
            case 2:
                return "vnd.android.cursor.item/vnd.norvania.mobile91.article";
            case 3:
                return "vnd.android.cursor.dir/vnd.norvania.mobile91.collect";
            case 4:
                return "vnd.android.cursor.item/vnd.norvania.mobile91.collect";
        }

        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            long _id;
            Uri inserted;
            // Item URIs are rejected here; only codes 1 and 3 insert.
            switch (uriMatcher.match(uri)) {
                case 1:
                    _id = db.insert("articles", null, values);
                    // The returned URI ends with the new row's _id as returned by db.insert.
                    inserted = ContentUris.withAppendedId(ArticleTable.articlesUri, _id);
                    break;
                case 3:
                    _id = db.insert("collects", null, values);
                    inserted = ContentUris.withAppendedId(CollectTable.collectsUri, _id);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }

            getContext().getContentResolver().notifyChange(inserted, null);
            db.setTransactionSuccessful();
            return inserted;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public boolean onCreate() {
        // The helper opens the database lazily on the first getReadableDatabase or
        // getWritableDatabase call, so onCreate does no disk work.
        dbHelper = new ArticleDatabaseHelper(this, getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            String table = null;
            // The default order is newest first. Both tables have a publish_date column, so this
            // default works for either table.
            String orderBy = TextUtils.isEmpty(sortOrder) ? " publish_date DESC" : sortOrder;
            switch (uriMatcher.match(uri)) {
                case 2:
                    selection = appendIdSelection(uri, selection);
                case 1:
                    table = "articles";
                    break;
                case 4:
                    selection = appendIdSelection(uri, selection);
                case 3:
                    table = "collects";
                    break;
            }
            if (table == null) {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }

            Cursor c = db.query(table, projection, selection, selectionArgs, null, null, orderBy);
            // Registers the cursor for change notifications on this URI, so notifyChange calls
            // from the write methods can prompt a reload.
            c.setNotificationUri(getContext().getContentResolver(), uri);
            db.setTransactionSuccessful();
            return c;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            String table = null;
            switch (uriMatcher.match(uri)) {
                // Same fall-through as delete: cases 2 and 4 narrow to the item's id, then use the
                // articles or collects table.
                case 2:
                    selection = appendIdSelection(uri, selection);
                case 1:
                    table = "articles";
                    break;
                case 4:
                    selection = appendIdSelection(uri, selection);
                case 3:
                    table = "collects";
                    break;
            }
            if (table == null) {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }

            // Returns the number of rows updated. Observers are notified even when it is zero.
            int count = db.update(table, values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    static {
        // Each switch above relies on these codes, so changing a code means changing those cases
        // too.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.norvania.mobile91", "articles", 1);
        uriMatcher.addURI("com.norvania.mobile91", "articles/#", 2);
        uriMatcher.addURI("com.norvania.mobile91", "collects", 3);
        uriMatcher.addURI("com.norvania.mobile91", "collects/#", 4);
    }
}
