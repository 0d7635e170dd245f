/*
 * Opens udata.db at schema version 4 and keeps one shared helper in a static field that the DAOs
 * read directly. getInstance must therefore run before any DAO call. onCreate builds all nine
 * tables. onUpgrade moves forward from the old version by falling through its cases. onDowngrade
 * drops every table and rebuilds them empty.
 */
package com.teldalin.vulcan.db;

import android.content.Context;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UDataDbHelper extends SQLiteOpenHelper {

    public static UDataDbHelper instance;

    private UDataDbHelper(Context context) {
        super(context, "udata.db", null, 4, new DefaultDatabaseErrorHandler());
    }

    /**
     * The helper is created lazily on the first call. Later calls return it and ignore their
     * context.
     */
    public static UDataDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UDataDbHelper(context);
        }
        return instance;
    }

    /**
     * After release, DAO calls throw NullPointerException until getInstance runs again.
     */
    public static void release() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user_info(userId TEXT PRIMARY KEY, credential TEXT, loginTime INTEGER, nickName TEXT, portrait TEXT, loginCount LONG, userType TEXT, partnerInfo TEXT, starIndex INTEGER,readTime INTEGER, duration INTEGER, personalized INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS news_channel(channelId  INTEGER PRIMARY KEY AUTOINCREMENT, channelName TEXT, orderId INTEGER, status INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS news_list(channelId TEXT, content TEXT, newsId TEXT, timestamp INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS news_detail(newsId TEXT PRIMARY KEY, title TEXT, content TEXT, images TEXT, shareUrl TEXT, source TEXT, createTime INTEGER, collect INTEGER, srcLink TEXT, sourceType TEXT, debugInfo TEXT, isAtlas INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS news_collect(userId TEXT, newsId TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS scene_list(userId TEXT PRIMARY KEY, sceneType TEXT, loadTime INTEGER, readTime INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS scene_news(sceneId TEXT, newsId TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS related_news(newsId TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS read_list(newsId TEXT, timestamp INTEGER)");
        db.setVersion(4);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases fall through with no break. From version 1 all three steps run, from 2 the
        // last two run, and from 3 only the last runs. Every path ends by dropping and recreating
        // news_list, so cached channel lists are lost on any upgrade.
        switch (oldVersion) {
            case 1:
                db.execSQL("ALTER TABLE news_list ADD newsId TEXT");
            case 2:
                db.execSQL("CREATE TABLE IF NOT EXISTS news_collect(userId TEXT, newsId TEXT)");
            case 3:
                db.execSQL("CREATE TABLE IF NOT EXISTS related_news(newsId TEXT)");
                // Rows already in news_detail get NULL in the new isAtlas column.
                db.execSQL("ALTER TABLE news_detail ADD isAtlas INTEGER");
                db.execSQL("CREATE TABLE IF NOT EXISTS read_list(newsId TEXT, timestamp INTEGER)");
                db.execSQL("DROP TABLE IF EXISTS news_list");
                db.execSQL("CREATE TABLE IF NOT EXISTS news_list(channelId TEXT, content TEXT, newsId TEXT, timestamp INTEGER)");
                break;

        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade deletes all stored data, including user_info and collections, before
        // onCreate rebuilds the empty schema.
        db.execSQL("DROP TABLE IF EXISTS user_info");
        db.execSQL("DROP TABLE IF EXISTS news_channel");
        db.execSQL("DROP TABLE IF EXISTS news_list");
        db.execSQL("DROP TABLE IF EXISTS news_detail");
        db.execSQL("DROP TABLE IF EXISTS news_collect");
        db.execSQL("DROP TABLE IF EXISTS read_list");
        db.execSQL("DROP TABLE IF EXISTS scene_list");
        db.execSQL("DROP TABLE IF EXISTS scene_news");
        db.execSQL("DROP TABLE IF EXISTS related_news");
        onCreate(db);
    }
}
