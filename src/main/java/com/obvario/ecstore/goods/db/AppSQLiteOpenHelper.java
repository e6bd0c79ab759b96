/*
 * Keeps a local search-keyword history in one SQLite table, newest first, with no duplicate keys
 * and at most getMaxSearchHistoryCount rows. insertHistory enforces both rules on each write, and
 * reads order by the autoincrement id, so a re-inserted key moves to the front.
 */
package com.obvario.ecstore.goods.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AppSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String GOODS_SEARCH_HISTORY = "goods_search_history";

    public AppSQLiteOpenHelper(Context context) {
        // Database file goods_db at schema version 1; onUpgrade does nothing, so a version bump
        // leaves the existing table unchanged.
        super(context, "goods_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // search_time is filled by SQLite with local time on insert and is not read by this class.
        db.execSQL("create table if not exists " + GOODS_SEARCH_HISTORY + "(" +
                "id integer primary key autoincrement," +
                "search_key text, " +
                "search_time TIMESTAMP default (datetime('now','localtime'))" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public ArrayList<String> getSearchHistory() {
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by id descending gives the most recent search first, because autoincrement ids
        // only grow.
        Cursor cursor = db.query(GOODS_SEARCH_HISTORY, new String[]{"id", "search_key"}, null, null, null, null, "id desc");
        ArrayList<String> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("search_key")));
        }
        cursor.close();
        db.close();
        return list;
    }

    public void insertHistory(String searchKey) {
        SQLiteDatabase db = getWritableDatabase();
        // Removing any earlier copy first keeps keys unique and makes the new row the newest.
        db.delete(GOODS_SEARCH_HISTORY, "search_key=?", new String[]{searchKey});
        ContentValues values = new ContentValues();
        values.put("search_key", searchKey);
        db.insert(GOODS_SEARCH_HISTORY, null, values);
        Cursor cursor = db.rawQuery("select count(*) from " + GOODS_SEARCH_HISTORY, null);
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        // Only rows beyond the limit are trimmed: with 31 rows and a limit of 30, the subquery
        // keeps the 30 highest ids and the single oldest row is deleted.
        if (count > getMaxSearchHistoryCount()) {
            String sql = "delete from " + GOODS_SEARCH_HISTORY + " where id not in (select id from " +
                    GOODS_SEARCH_HISTORY + " order by id desc limit 0," + getMaxSearchHistoryCount() + ")";
            db.execSQL(sql);
        }
    }

    public void deleteHistory(String searchKey) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every row with exactly this key; an absent key deletes nothing.
        db.delete(GOODS_SEARCH_HISTORY, "search_key=?", new String[]{searchKey});
    }

    public void clearHistory() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + GOODS_SEARCH_HISTORY);
    }
    
    /**
     * Cap read by insertHistory when trimming; a subclass can override it to change the limit.
     */
    public int getMaxSearchHistoryCount() {
        return 30;
    }

}
