/*
 * Opens article_cache.db at schema version 16 and creates both cache tables on first use. On any
 * upgrade it drops and recreates the tables, which discards all cached articles and collects.
 */
package com.norvania.mobile91.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ArticleDatabaseHelper extends SQLiteOpenHelper {

    final ArticleContentProvider provider;

    public ArticleDatabaseHelper(ArticleContentProvider provider, Context context) {
        super(context, "article_cache.db", null, 16);
        this.provider = provider;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ArticleTable.createTableSql);
        db.execSQL(CollectTable.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "articles");
        db.execSQL("DROP TABLE IF EXISTS " + "collects");
        onCreate(db);
    }
}
