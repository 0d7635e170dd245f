/*
 * Seeds one scene_list row per SceneType the first time a user id is seen. ensureScenes first
 * looks for any existing row for the user; only when there is none does it insert every enum name
 * inside one transaction. Errors are printed and swallowed, so callers get no sign of failure.
 */
package com.teldalin.vulcan.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.teldalin.athena.bean.scene.SceneType;

public abstract class SceneDao {

    public static void ensureScenes(String uId) {
        SQLiteDatabase db = UDataDbHelper.instance.getWritableDatabase();
        Cursor cursor = db.query("scene_list", new String[]{"sceneType"}, "userId=?", new String[]{uId}, null, null, null);
        try {
            // A single existing row is enough to skip seeding, so enum constants added later are
            // never inserted for a user who already has rows.
            if (!cursor.moveToNext()) {
                db.beginTransaction();
                SQLiteStatement stmt = db.compileStatement("INSERT INTO scene_list(userId,sceneType)  VALUES(?,?)");
                try {
                    for (SceneType scene : SceneType.values()) {
                        // One compiled statement is reused for every insert, so the previous
                        // bindings are cleared before each new pair is bound.
                        stmt.clearBindings();
                        stmt.bindString(1, uId);
                        stmt.bindString(2, scene.name());
                        stmt.executeInsert();
                    }
                } finally {
                    stmt.close();
                }
                // If any insert throws, this call is skipped and endTransaction in the finally
                // block rolls back all of the rows inserted so far.
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // a transaction is only open when the scenes had to be inserted
            if (db.inTransaction()) {
                db.endTransaction();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
