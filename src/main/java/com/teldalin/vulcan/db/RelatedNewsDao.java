/*
 * Keeps up to 200 related news ids in related_news. Each add counts the rows, deletes enough of
 * the rows SQLite lists first to leave room for one more, and then inserts the id. The count,
 * delete and insert are separate steps, not one transaction. getRelatedNewsIds returns every
 * stored id in table order, including duplicates.
 */
package com.teldalin.vulcan.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public abstract class RelatedNewsDao {

    private static final int MAX_RECORDS = 200;

    public static void addRelatedNews(String newsId) {
        final SQLiteDatabase database = UDataDbHelper.instance.getWritableDatabase();
        int count = 0;
        String query = "SELECT COUNT(newsId) FROM related_news";
        Cursor cursor = database.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 删除超过数量限制的老数据
        count = count + 1 - MAX_RECORDS;
        if (count > 0) {
            // The subquery has no ORDER BY. Because the match is on newsId, a chosen id stored
            // more than once has every copy removed, which can delete more rows than count.
            query = "DELETE FROM related_news where newsId IN (SELECT newsId FROM related_news LIMIT "
                    + count + ")";
            try {
                database.execSQL(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 插入新数据
        try {
            // The inner finally closes the statement even when the insert throws. The outer catch
            // then skips setTransactionSuccessful, so the insert rolls back.
            database.beginTransaction();
            final SQLiteStatement insertStatement = database.compileStatement(
                    "INSERT INTO related_news(newsId) VALUES(?)");
            try {
                long timestamp = System.currentTimeMillis();
                insertStatement.clearBindings();
                insertStatement.bindString(1, newsId);
                insertStatement.executeInsert();
            } finally {
                insertStatement.close();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    public static List<String> getRelatedNewsIds() {
        final List<String> ids = new ArrayList<>();
        final Cursor cursor = UDataDbHelper.instance.getWritableDatabase().query(
                "related_news", new String[]{"newsId"},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Empty when the table has no rows or the read fails at the start.
        return ids;
    }
}
