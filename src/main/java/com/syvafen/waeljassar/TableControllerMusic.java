/*
 * Stores favourite song numbers in one SQLite table, which SQLiteOpenHelper creates the first time
 * the database is opened. Each method opens the database, runs one query or change, and closes it
 * before it returns, so callers never hold a connection. Each row gets an autoincrement id, and
 * getAllMusics sorts by that id, so songs come back in the order they were added. Nothing prevents
 * the same number from being inserted twice, and delete removes every row that has the given
 * number.
 */
package com.syvafen.waeljassar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourites table: one row per favourite song number, kept in the order it was added.
 */
public class TableControllerMusic extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorites.db";
    private static final String TABLE = "musics";

    public TableControllerMusic(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, musicID INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean create(MusicObject musicObject) {
        ContentValues values = new ContentValues();
        values.put("musicID", musicObject.musicID);
        SQLiteDatabase db = getWritableDatabase();
        // insert returns the new row id, or -1 on failure, so any other value counts as created.
        boolean created = db.insert(TABLE, null, values) != -1;
        db.close();
        return created;
    }

    public boolean MusicExiste(int musicID) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE, null, "musicID = ?", new String[]{String.valueOf(musicID)}, null, null, null);
        // moveToFirst is false on an empty cursor, so a single matching row is enough to give
        // true.
        boolean exists = cursor.moveToFirst();
        cursor.close();
        db.close();
        return exists;
    }

    public boolean delete(int musicID) {
        SQLiteDatabase db = getWritableDatabase();
        boolean deleted = db.delete(TABLE, "musicID = ?", new String[]{String.valueOf(musicID)}) > 0;
        db.close();
        return deleted;
    }

    public ArrayList<Integer> getAllMusics() {
        ArrayList<Integer> musics = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Only musicID is projected, so it is column 0, and sorting by id keeps insertion order.
        Cursor cursor = db.query(TABLE, new String[]{"musicID"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            musics.add(cursor.getInt(0));
        }
        cursor.close();
        db.close();
        return musics;
    }
}
