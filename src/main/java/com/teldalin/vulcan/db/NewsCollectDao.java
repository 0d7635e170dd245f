/*
 * Keeps the news items each user has collected as user and news id pairs in news_collect. A lookup
 * reports whether any matching row exists, while adds and removes write straight to the table.
 */
package com.teldalin.vulcan.db;

import android.content.ContentValues;
import android.database.Cursor;

public class NewsCollectDao {

    public static boolean isCollected(String userId, String newsId) {
        // A null id returns false before the query, so it is never bound as an argument.
        if (userId == null || newsId == null) {
            return false;
        }
        final Cursor cursor = UDataDbHelper.instance.getWritableDatabase().query(
                "news_collect", null,
                "userId=? AND newsId=?",
                new String[]{userId, newsId}, null, null, null);
        try {
            // True as soon as one row matches. Any exception is logged and gives false.
            return cursor.moveToNext();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static void addCollect(String userId, String newsId) {
        final ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("newsId", newsId);
        // The table has no unique key, so adding a pair twice stores two rows. removeCollect
        // deletes every copy.
        UDataDbHelper.instance.getWritableDatabase().insert("news_collect", null, values);
    }

    public static void removeCollect(String userId, String newsId) {
        UDataDbHelper.instance.getWritableDatabase().delete("news_collect",
                "userId=? AND newsId=?",
                new String[]{userId, newsId});
    }
}
