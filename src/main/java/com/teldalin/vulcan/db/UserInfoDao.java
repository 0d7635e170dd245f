/*
 * Reads and writes user_info, which holds one row per userId, through the shared UDataDbHelper
 * database. Besides the profile columns, each row keeps readTime, the last write time in epoch
 * millis, and duration, the millis counted for the current day. saveUserInfo and updateCredential
 * drop a stored duration once readTime falls before today's start, and accumulateDuration restarts
 * counting from today's start; all three then stamp readTime with now. loadUserInfo never returns
 * null, and every method except updatePersonalized prints exceptions instead of throwing them.
 */
package com.teldalin.vulcan.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teldalin.athena.bean.user.UserInfo;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.athena.util.TimeUtils;

public abstract class UserInfoDao {

    public static void saveUserInfo(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put("credential", userInfo.credential);
        values.put("loginTime", userInfo.lastLoginTime);
        values.put("nickName", userInfo.nickName);
        values.put("portrait", userInfo.portrait);
        values.put("loginCount", userInfo.totalLoginCount);
        // readTime is written on both update and insert, so any save also moves the reference
        // point that later day checks and duration sums measure from.
        long readTime = System.currentTimeMillis();
        values.put("readTime", readTime);
        // The partner map is serialised only when it is non-null, so an update with a null map
        // keeps the stored JSON rather than clearing it.
        if (userInfo.partnerInfoMap != null) {
            String partnerInfo = JsonUtils.toJson(userInfo.partnerInfoMap);
            values.put("partnerInfo", partnerInfo);
        }
        SQLiteDatabase db = UDataDbHelper.instance.getWritableDatabase();
        Cursor cursor = db.query("user_info", new String[]{"readTime", "duration"}, "userId=?", new String[]{userInfo.uId}, null, null, null);
        try {
            if (cursor.moveToNext()) {
                long oldReadTime = cursor.getLong(0);
                long duration = cursor.getLong(1);
                // readTime is about to be overwritten with now, so a duration from an earlier day
                // must be zeroed first. For example, with a last read yesterday and 600000 ms
                // stored, duration becomes 0; with a last read earlier today, the stored value is
                // kept.
                if (oldReadTime < TimeUtils.getTodayStartMillis()) {
                    values.put("duration", 0L);
                } else {
                    values.put("duration", duration);
                }
                db.update("user_info", values, "userId=?", new String[]{userInfo.uId});
            } else {
                // userType, userId and starIndex -1 are written only on the first insert, so later
                // saves never change them. A null userType throws here, and the catch then leaves
                // no row inserted.
                values.put("userType", userInfo.userType.name());
                values.put("userId", userInfo.uId);
                values.put("starIndex", -1);
                db.insert("user_info", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static UserInfo loadUserInfo(String uId) {
        // The returned object always carries uId. When no row matches, every other field keeps its
        // constructor default.
        UserInfo userInfo = new UserInfo();
        userInfo.uId = uId;
        SQLiteDatabase db = UDataDbHelper.instance.getWritableDatabase();
        // A null column list selects every column, so each value below is looked up by column name
        // rather than by position.
        Cursor cursor = db.query("user_info", null, "userId=?", new String[]{uId}, null, null, null);
        try {
            if (cursor.moveToNext()) {
                userInfo.credential = cursor.getString(cursor.getColumnIndex("credential"));
                userInfo.lastLoginTime = cursor.getLong(cursor.getColumnIndex("loginTime"));
                userInfo.totalLoginCount = cursor.getLong(cursor.getColumnIndex("loginCount"));
                userInfo.nickName = cursor.getString(cursor.getColumnIndex("nickName"));
                // A null nickName is turned into an empty string, while credential and portrait
                // may stay null.
                if (userInfo.nickName == null) {
                    userInfo.nickName = "";
                }
                userInfo.portrait = cursor.getString(cursor.getColumnIndex("portrait"));
                // valueOf throws for a null or unknown stored name. The catch then keeps the
                // fields already read, but the partner map and personalized stay unset.
                userInfo.userType = UserInfo.UserType.valueOf(cursor.getString(cursor.getColumnIndex("userType")));
                String partnerInfoJson = cursor.getString(cursor.getColumnIndex("partnerInfo"));
                // The token supplies the full generic type, so Gson builds lists of
                // UserInfo.Partner instead of untyped maps.
                PartnerMapToken partnerMapToken = new PartnerMapToken();
                userInfo.partnerInfoMap = JsonUtils.fromJson(partnerInfoJson, partnerMapToken.getType());
                userInfo.personalized = cursor.getInt(cursor.getColumnIndex("personalized"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userInfo;
    }

    public static void updateCredential(String uId, String credential) {
        SQLiteDatabase db = UDataDbHelper.instance.getWritableDatabase();
        Cursor cursor = db.query("user_info", new String[]{"readTime", "duration"}, "userId=?", new String[]{uId}, null, null, null);
        try {
            // With no matching row nothing is written, because unlike saveUserInfo this method
            // never inserts.
            if (cursor.moveToNext()) {
                long duration = 0;
                long oldReadTime = cursor.getLong(0);
                // Same day rule as saveUserInfo: a readTime before today's start means the old
                // duration belongs to an earlier day and is replaced by 0.
                if (oldReadTime < TimeUtils.getTodayStartMillis()) {
                    duration = 0;
                } else {
                    duration = cursor.getLong(1);
                }
                long readTime = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put("readTime", readTime);
                values.put("duration", duration);
                values.put("credential", credential);
                db.update("user_info", values, "userId=?", new String[]{uId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * There is no existence check: with no matching row the update changes zero rows. Database
     * exceptions are not caught here and reach the caller.
     */
    public static void updatePersonalized(String uId, int param) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("personalized", param);
        SQLiteDatabase db = UDataDbHelper.instance.getWritableDatabase();
        db.update("user_info", contentValues, "userId=?", new String[]{uId});
    }

    /**
     * Adds the time since the last readTime to today's total, stores that total with a fresh
     * readTime, and returns it in whole minutes. For example, 120000 ms stored and a last read
     * 90000 ms ago give 210000 ms stored and a return of 3.
     */
    public static int accumulateDuration(String uId) {
        long duration = 0;
        long readTime = 0;;
        SQLiteDatabase db = UDataDbHelper.instance.getWritableDatabase();
        Cursor cursor = db.query("user_info", new String[]{"readTime", "duration"}, "userId=?", new String[]{uId}, null, null, null);
        try {
            if (cursor.moveToNext()) {
                long oldReadTime = cursor.getLong(0);
                duration = cursor.getLong(1);
                long now = System.currentTimeMillis();
                long todayStart = TimeUtils.getTodayStartMillis();
                if (oldReadTime < todayStart) {
                    //today not reading, old time not included
                    duration = now - todayStart;
                } else {
                    //accumulate
                    duration += now - oldReadTime;
                }
                // The clock is read a second time rather than reusing now, so the stored readTime
                // can be a few millis later than the value used in the sum.
                readTime = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put("readTime", readTime);
                values.put("duration", duration);
                db.update("user_info", values, "userId=?", new String[]{uId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Integer division truncates, so 119999 ms returns 1. When no row matches, duration stays
        // 0 and 0 is returned.
        return (int) (duration / 60000);
    }


}
