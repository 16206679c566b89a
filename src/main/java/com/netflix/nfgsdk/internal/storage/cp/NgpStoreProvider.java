package com.netflix.nfgsdk.internal.storage.cp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * This game's shared-store provider: it keeps the stores that the games on the device write to it (store name to
 * blob JSON) and gives them back to their readers. An update stores each value under its store name; a query gives
 * one row with the stores that the projection names.
 */
public final class NgpStoreProvider extends ContentProvider {
    private SharedPreferences stores;

    @Override
    public boolean onCreate() {
        stores = getContext().getSharedPreferences("nfgsdk_ngp_store", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            row[i] = stores.getString(projection[i], null);
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SharedPreferences.Editor editor = stores.edit();
        for (String store : values.keySet()) {
            editor.putString(store, values.getAsString(store));
        }
        editor.apply();
        return values.size();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
