package com.sohu.cyan.android.sdk.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.activity.ShareActivity;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * Stand-in for the Changyan (Cyan) comment SDK's entry class. Topics and comments are kept for real
 * in this device's own SQLite file (cyan_comments.db); answers reach the listener on the main thread.
 */
public class CyanSdk {

    public enum SharePlatform {
        SINA_WEIBO(1), QQ(2), WXFRIENDS(3), WXCIRCLE(4);

        public final int value;

        SharePlatform(int value) {
            this.value = value;
        }

        public static SharePlatform getPlatformByVal(int value) {
            for (SharePlatform p : values()) {
                if (p.value == value) return p;
            }
            return null;
        }
    }

    public static Drawable ico03 = new ColorDrawable(Color.GRAY), ico04 = new ColorDrawable(Color.DKGRAY),
            ico14 = new ColorDrawable(Color.RED), ico16 = new ColorDrawable(Color.BLUE),
            ico18 = new ColorDrawable(Color.GREEN), ico19 = new ColorDrawable(Color.GREEN);

    private static CyanSdk instance;
    private final Context app;
    private final SQLiteOpenHelper db;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Bitmap shareTopicImg;

    private CyanSdk(Context context) {
        app = context.getApplicationContext();
        db = new SQLiteOpenHelper(app, "cyan_comments.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE topics (topic_id INTEGER PRIMARY KEY AUTOINCREMENT, source_id TEXT UNIQUE)");
                d.execSQL("CREATE TABLE comments (_id INTEGER PRIMARY KEY AUTOINCREMENT, topic_id INTEGER,"
                        + " content TEXT, create_time INTEGER, nickname TEXT, img_url TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) instance = new CyanSdk(context);
        return instance;
    }

    private <T> void answer(final CyanRequestListener<T> listener, final T response, final CyanException error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) listener.onRequestFailed(error);
                else listener.onRequestSucceeded(response);
            }
        });
    }

    /** Gets the topic of an article, making it on first use. */
    public void loadTopic(String sourceId, String url, String title, int pageSize, int hotSize,
                          CyanRequestListener<TopicLoadResp> listener) {
        // The url, title, pageSize and hotSize arguments are ignored in this stub, whereas the
        // real SDK sends them to the Changyan server.
        if (sourceId == null) {
            answer(listener, null, new CyanException("no topic source id"));
            return;
        }
        SQLiteDatabase d = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("source_id", sourceId);
        d.insertWithOnConflict("topics", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        TopicLoadResp resp = new TopicLoadResp();
        try (Cursor c = d.rawQuery("SELECT topic_id FROM topics WHERE source_id=?", new String[]{sourceId})) {
            c.moveToFirst();
            resp.topic_id = c.getLong(0);
        }
        answer(listener, resp, null);
    }

    /** All comments of a topic, oldest first (the app asks with page size 0: no paging). */
    public void getTopicComments(long topicId, int pageSize, int pageNo, CyanRequestListener<TopicCommentsResp> listener) {
        // The pageSize and pageNo arguments are ignored in this stub, so every comment of the
        // topic comes back in one answer, whereas the real SDK asks the server for a single page.
        TopicCommentsResp resp = new TopicCommentsResp();
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT content, create_time, nickname, img_url FROM comments"
                + " WHERE topic_id=? ORDER BY _id", new String[]{String.valueOf(topicId)})) {
            while (c.moveToNext()) {
                Comment comment = new Comment();
                comment.content = c.getString(0);
                comment.create_time = c.getLong(1);
                comment.passport = new Passport();
                comment.passport.nickname = c.getString(2);
                comment.passport.img_url = c.getString(3);
                resp.comments.add(comment);
            }
        }
        answer(listener, resp, null);
    }

    /** Stores a comment without a user; an unknown topic throws. */
    public void anonymousSubmitComment(long topicId, String content, long replyId, String attachCode, int cmtSpec,
                                       float score, String metadata, String accessToken,
                                       CyanRequestListener<SubmitResp> listener) throws CyanException {
        // The replyId, attachCode, cmtSpec, score, metadata and accessToken arguments are ignored
        // in this stub, whereas the real SDK posts them to the server with the comment.
        SQLiteDatabase d = db.getWritableDatabase();
        if (android.database.DatabaseUtils.queryNumEntries(d, "topics", "topic_id=?",
                new String[]{String.valueOf(topicId)}) == 0) {
            throw new CyanException("unknown topic " + topicId);
        }
        ContentValues values = new ContentValues();
        values.put("topic_id", topicId);
        values.put("content", content);
        values.put("create_time", System.currentTimeMillis());
        values.put("nickname", "");
        values.put("img_url", "");
        d.insert("comments", null, values);
        answer(listener, new SubmitResp(), null);
    }

    public Bitmap getShareTopicImg() {
        return shareTopicImg;
    }

    public void setShareTopicImg(Bitmap bitmap) {
        shareTopicImg = bitmap;
    }

    /** Weibo and QQ go through ShareActivity; the two WeChat targets through WXShareHelper. */
    public void shareTopic(String title, String url, String imgUrl, Context context, SharePlatform platform) {
        if (platform == SharePlatform.WXFRIENDS || platform == SharePlatform.WXCIRCLE) {
            WXShareHelper.shareWX(context, platform, title, url, getShareTopicImg());
            return;
        }
        context.startActivity(new Intent(context, ShareActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title", title).putExtra("url", url).putExtra("imgUrl", imgUrl)
                .putExtra("platform", platform.value));
    }
}
