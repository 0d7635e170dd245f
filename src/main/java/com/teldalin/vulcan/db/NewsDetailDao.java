/*
 * Caches details in news_detail with one row per newsId and an isAtlas flag, 0 for an article and
 * 1 for an atlas. Each save deletes any row with the same id and then inserts a new one, so the
 * save replaces the old entry. Atlas rows reuse the content and images columns for JSON of their
 * item and relevant collections. Each getter returns null when the row holds the other kind.
 * Collect status can be changed in place, and rows can be removed by id in a batch or all at once.
 */
package com.teldalin.vulcan.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.teldalin.athena.bean.news.AtlasDetailsInfo;
import com.teldalin.athena.bean.news.NewsDetailInfo;
import com.teldalin.athena.util.JsonUtils;

import java.util.Map;

public abstract class NewsDetailDao {

    public static void saveNewsDetail(NewsDetailInfo data) {
        // newsId is the primary key, so without this delete the insert of an existing id would be
        // rejected. The delete runs in its own transaction, so the delete and the insert are not
        // atomic together.
        deleteNewsDetails(new String[]{data.newsId});
        final ContentValues values = new ContentValues();
        values.put("newsId", data.newsId);
        values.put("title", data.title);
        values.put("content", data.content);
        // The image list and debugInfo are stored as JSON text and are parsed back in
        // getNewsDetail with ImageListType and Map.class.
        values.put("images", JsonUtils.toJson(data.newsImageInfoList));
        values.put("shareUrl", data.shareUrl);
        values.put("source", data.source);
        values.put("createTime", data.createTime);
        values.put("collect", data.collectStatus);
        values.put("srcLink", data.srcLink);
        // sourceType is stored by enum name, so it must not be null here or name() throws.
        values.put("sourceType", data.sourceType.name());
        values.put("debugInfo", JsonUtils.toJson(data.debugInfo));
        // A flag of 0 marks an article row. getNewsDetail reads only these rows, and
        // getAtlasDetail rejects them.
        values.put("isAtlas", 0);
        UDataDbHelper.instance.getWritableDatabase().insert("news_detail", null, values);
    }

    public static void saveAtlasDetail(AtlasDetailsInfo data) {
        deleteNewsDetails(new String[]{data.messageId});
        final ContentValues values = new ContentValues();
        values.put("newsId", data.messageId);
        // An atlas stores its item collection in content and its relevant collection in images.
        // title, source, createTime, srcLink, sourceType and debugInfo are left null.
        values.put("content", JsonUtils.toJson(data.atlasItemDTOCollection));
        values.put("images", JsonUtils.toJson(data.atlasRelevantDTOCollection));
        values.put("shareUrl", data.shareLink);
        values.put("collect", data.collectStatus);
        values.put("isAtlas", 1);
        UDataDbHelper.instance.getWritableDatabase().insert("news_detail", null, values);
    }

    public static AtlasDetailsInfo getAtlasDetail(String newsId) {
        AtlasDetailsInfo data = null;
        if (newsId != null) {
            final Cursor cursor = UDataDbHelper.instance.getWritableDatabase().query(
                    "news_detail", null, "newsId=?",
                    new String[]{newsId}, null, null, null);
            try {
                if (cursor.moveToNext()) {
                    // A row holding an article yields null. The return is inside try, so finally
                    // still closes the cursor.
                    if (cursor.getInt(cursor.getColumnIndex("isAtlas")) != 1) {
                        return data;
                    }
                    data = new AtlasDetailsInfo();
                    data.messageId = cursor.getString(cursor.getColumnIndex("newsId"));
                    // The generic list type is needed to rebuild typed elements from the JSON.
                    // Passing List.class would not carry the element type.
                    data.atlasItemDTOCollection = JsonUtils.fromJson(
                            cursor.getString(cursor.getColumnIndex("content")),
                            new AtlasItemListType().getType());
                    data.atlasRelevantDTOCollection = JsonUtils.fromJson(
                            cursor.getString(cursor.getColumnIndex("images")),
                            new AtlasRelevantListType().getType());
                    data.shareLink = cursor.getString(cursor.getColumnIndex("shareUrl"));
                    // An exception here is only logged and data is not reset, so an object created
                    // before the failure is returned with its later fields unset.
                    data.collectStatus = cursor.getInt(cursor.getColumnIndex("collect"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return data;
    }

    public static NewsDetailInfo getNewsDetail(String newsId) {
        NewsDetailInfo data = null;
        if (newsId != null) {
            final Cursor cursor = UDataDbHelper.instance.getWritableDatabase().query(
                    "news_detail", null, "newsId=?",
                    new String[]{newsId}, null, null, null);
            try {
                if (cursor.moveToNext()) {
                    // A row holding an atlas yields null, with the cursor closed in finally.
                    if (cursor.getInt(cursor.getColumnIndex("isAtlas")) != 0) {
                        return data;
                    }
                    data = new NewsDetailInfo();
                    data.newsId = cursor.getString(cursor.getColumnIndex("newsId"));
                    data.title = cursor.getString(cursor.getColumnIndex("title"));
                    data.content = cursor.getString(cursor.getColumnIndex("content"));
                    data.newsImageInfoList = JsonUtils.fromJson(
                            cursor.getString(cursor.getColumnIndex("images")),
                            new ImageListType().getType());
                    data.shareUrl = cursor.getString(cursor.getColumnIndex("shareUrl"));
                    data.source = cursor.getString(cursor.getColumnIndex("source"));
                    data.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    data.collectStatus = cursor.getInt(cursor.getColumnIndex("collect"));
                    data.srcLink = cursor.getString(cursor.getColumnIndex("srcLink"));
                    // valueOf throws on a stored name the enum no longer has. The catch below then
                    // returns null, as for a missing row.
                    data.sourceType = NewsDetailInfo.SourceType
                            .valueOf(cursor.getString(cursor.getColumnIndex("sourceType")));
                    // The raw Map.class target leaves keys and values untyped.
                    data.debugInfo = JsonUtils.fromJson(
                            cursor.getString(cursor.getColumnIndex("debugInfo")),
                            Map.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return data;
    }

    /**
     * Only the collect column changes. A null id is ignored, and an id with no row updates
     * nothing.
     */
    public static void updateCollectStatus(int status, String newsId) {
        if (newsId != null) {
            final ContentValues values = new ContentValues();
            values.put("collect", status);
            UDataDbHelper.instance.getWritableDatabase().update(
                    "news_detail", values, "newsId=?",
                    new String[]{newsId});
        }
    }

    /**
     * Every delete runs in one transaction through a statement compiled once and rebound for each
     * id. An exception partway, such as a null element that cannot be bound, skips
     * setTransactionSuccessful, so endTransaction rolls back all of the deletes.
     */
    public static void deleteNewsDetails(String[] ids) {
        if (ids != null) {
            final SQLiteDatabase database = UDataDbHelper.instance.getWritableDatabase();
            try {
                database.beginTransaction();
                final SQLiteStatement deleteStatement = database.compileStatement(
                        "DELETE FROM news_detail WHERE newsId=?");
                for (int i = 0; i < ids.length; i++) {
                    deleteStatement.bindString(1, ids[i]);
                    deleteStatement.executeUpdateDelete();
                }
                deleteStatement.close();
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Removes every row, both articles and atlases.
     */
    public static void clearNewsDetails() {
        UDataDbHelper.instance.getWritableDatabase().delete(
                "news_detail", null, null);
    }
}
