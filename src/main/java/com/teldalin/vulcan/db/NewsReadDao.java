/*
 * Logs news reads as newsId and timestamp rows in read_list, with one row per call and no
 * deduplication. Rows older than a cutoff can be pruned. getReadRecords returns every row newest
 * first.
 */
package com.teldalin.vulcan.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.teldalin.athena.bean.news.NewsReadInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsReadDao {

    public static void addReadRecord(NewsReadInfo data) {
        final ContentValues values = new ContentValues();
        values.put("newsId", data.newsId);
        values.put("timestamp", data.timestamp);
        UDataDbHelper.instance.getWritableDatabase().insert("read_list", null, values);
    }

    public static void deleteReadRecordsBefore(long timestamp) {
        UDataDbHelper.instance.getWritableDatabase().delete(
                "read_list", "timestamp<?",
                new String[]{String.valueOf(timestamp)});
    }

    public static List<NewsReadInfo> getReadRecords() {
        final Cursor cursor = UDataDbHelper.instance.getWritableDatabase().query(
                "read_list", null, null, null, null, null,
                "timestamp DESC");
        final List<NewsReadInfo> recordList = new ArrayList<>();
        try {
            // Column indexes are looked up once, before the loop, and reused for every row.
            final int newsIdIndex = cursor.getColumnIndex("newsId");
            final int timestampIndex = cursor.getColumnIndex("timestamp");
            while (cursor.moveToNext()) {
                recordList.add(new NewsReadInfo(cursor.getString(newsIdIndex),
                        cursor.getLong(timestampIndex)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Empty, never null, when there are no rows or the read fails at the start.
        return recordList;
    }
}
