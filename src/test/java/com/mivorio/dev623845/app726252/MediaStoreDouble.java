/*
 * A content provider registered under the media store authority that keeps inserted image paths in
 * a list and looks them up by path. insert appends the _data value and returns the given uri with
 * the new list size as its id, so ids start at 1. query answers with that same id, the path's
 * index plus 1, so an id from an insert matches a later lookup. install registers it with
 * Robolectric, and a test then reads paths to see what the app stored.
 */
package com.mivorio.dev623845.app726252;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test double for the device's media store that, like older devices, takes rows by file path
 * (Robolectric's own refuses a _data value).
 */
public class MediaStoreDouble extends ContentProvider {
    final List<String> paths = new ArrayList<String>();

    static MediaStoreDouble install() {
        return Robolectric.setupContentProvider(MediaStoreDouble.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
        // Only args[0] is read, as a file path, and the selection string is never checked, so a
        // query with no arguments throws. An unknown path gives an empty cursor.
        if (paths.contains(args[0])) {
            cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        // The first insert returns uri/1 and the second uri/2. A path inserted twice is appended
        // twice, and query then returns the first copy's id because it uses indexOf.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
