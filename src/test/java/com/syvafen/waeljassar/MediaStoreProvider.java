package com.syvafen.waeljassar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The device's media provider, which takes the DATA column under legacy storage; keeps what is inserted. */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Static so tests can read it; each registration clears it through onCreate.
     */
    static final List<ContentValues> inserted = new ArrayList<>();
    /** Set by a test to have every insert refused with a null result, as a provider may. */
    static boolean refuses;

    @Override
    public boolean onCreate() {
        inserted.clear();
        refuses = false;
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (refuses) {
            return null;
        }
        inserted.add(values);
        // Ids start at 1 and follow insert order.
        return ContentUris.withAppendedId(uri, inserted.size());
    }

    @Override
    public String getType(Uri uri) {
        // Looks up by id minus 1; an id never inserted throws.
        return inserted.get((int) ContentUris.parseId(uri) - 1).getAsString("mime_type");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Queries get null.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
