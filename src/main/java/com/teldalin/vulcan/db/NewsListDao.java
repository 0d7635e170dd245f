/*
 * Caches news summaries per channel in news_list, with each row holding a summary as JSON plus its
 * channel, news id and an ordering timestamp. Saving first trims the channel's rows by the number
 * the batch would take past 50, and then inserts the batch with fresh increasing timestamps.
 * Reading returns at most the 30 newest rows of one channel. A summary is found again for update
 * by its timestamp alone.
 */
package com.teldalin.vulcan.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.teldalin.athena.bean.news.NewsSummaryInfo;
import com.teldalin.athena.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class NewsListDao {

    /**
     * The cap used to trim a channel before each insert. It holds only when a batch is no larger
     * than the cap.
     */
    private static final int MAX_RECORDS_PER_CHANNEL = 50;
    /**
     * The row limit for getChannelNews.
     */
    private static final int PAGE_SIZE = 30;

    public static void deleteNewsByIds(String[] ids) {
        final SQLiteDatabase database = UDataDbHelper.instance.getWritableDatabase();
        try {
            database.beginTransaction();
            // The id is wrapped in % wildcards, so any newsId that contains it is deleted: "12"
            // also removes "3124". % or _ inside an id act as wildcards too.
            final SQLiteStatement statement = database.compileStatement(
                    "DELETE FROM news_list WHERE newsId like ?");
            for (int i = 0; i < ids.length; i++) {
                statement.bindString(1, "%" + ids[i] + "%");
                statement.executeUpdateDelete();
            }
            statement.close();
            // A null array or a failed delete is caught before this line, so every delete rolls
            // back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    public static void saveChannelNews(String channelId, List<NewsSummaryInfo> data) {
        // 没有新闻，直接返回
        if (data == null || data.size() == 0) {
            return;
        }
        int count = 0;
        String query = "SELECT COUNT(channelId) FROM news_list WHERE channelId=?";
        final SQLiteDatabase database = UDataDbHelper.instance.getWritableDatabase();
        // String.valueOf turns a null channelId into the text "null".
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(channelId)});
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
        // 删除频道中超过数量限制的老新闻
        int extraCount = count + data.size() - MAX_RECORDS_PER_CHANNEL;
        if (extraCount > 0) {
            // The inner SELECT has no ORDER BY, so SQLite decides which timestamps it lists first.
            // The outer channel filter spares rows of other channels that share a timestamp.
            query = "DELETE FROM news_list WHERE channelId=? and timestamp IN " +
                    "(SELECT timestamp FROM news_list WHERE channelId=? LIMIT " + extraCount + ")";
            try {
                // A failed trim is only logged, and the insert below still runs.
                database.execSQL(query, new Object[]{String.valueOf(channelId), String.valueOf(channelId)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 插入新数据
        insertNewsList(channelId, data);
    }

    private static void insertNewsList(String channelId, List<NewsSummaryInfo> infoList) {
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        final SQLiteDatabase database = UDataDbHelper.instance.getWritableDatabase();
        try {
            database.beginTransaction();
            final SQLiteStatement insertStatement = database.compileStatement(
                    "INSERT INTO news_list(content,channelId,newsId,timestamp) VALUES(?,?,?,?)");
            // The list is walked backwards, so the last item gets the smallest timestamp. Example:
            // with three items and base T, item 2 gets T, item 1 gets T+1 and item 0 gets T+2.
            // Reading by timestamp DESC then restores the original order.
            long timestamp = System.currentTimeMillis();
            // 插入新闻数据
            for (int i = infoList.size() - 1; i >= 0; i--) {
                NewsSummaryInfo summary = infoList.get(i);
                // 给新闻设置时间戳
                summary.timestamp = timestamp++;
                // Bindings are cleared so that no value from the previous row carries over.
                insertStatement.clearBindings();
                insertStatement.bindString(1, JsonUtils.toJson(summary));
                insertStatement.bindString(2, channelId);
                insertStatement.bindString(3, summary.newsId);
                insertStatement.bindLong(4, summary.timestamp);
                insertStatement.executeInsert();
            }
            insertStatement.close();
            // Reached only if every insert succeeded. Otherwise endTransaction rolls back the
            // whole batch.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    public static List<NewsSummaryInfo> getChannelNews(String channelId) {
        final Cursor cursor = UDataDbHelper.instance.getWritableDatabase().query(
                "news_list", null, "channelId=?",
                new String[]{channelId}, null, null, "timestamp DESC",
                "0," + PAGE_SIZE);
        List<NewsSummaryInfo> newsList = null;
        try {
            while (cursor.moveToNext()) {
                NewsSummaryInfo newsInfo = JsonUtils.fromJson(
                        cursor.getString(cursor.getColumnIndex("content")),
                        NewsSummaryInfo.class);
                // The column value overwrites whatever timestamp the JSON held.
                newsInfo.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                if (newsList == null) {
                    newsList = new ArrayList<>();
                }
                newsList.add(newsInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null, not an empty list, when the channel has no rows or the first read fails.
        return newsList;
    }

    public static void updateNewsSummary(NewsSummaryInfo data) {
        if (data != null) {
            final ContentValues values = new ContentValues();
            values.put("content", JsonUtils.toJson(data));
            // The row is matched by timestamp alone across all channels, so data.timestamp must be
            // the value given when the summary was saved or read.
            UDataDbHelper.instance.getWritableDatabase().update(
                    "news_list", values, "timestamp=?",
                    new String[]{String.valueOf(data.timestamp)});
        }
    }
}
