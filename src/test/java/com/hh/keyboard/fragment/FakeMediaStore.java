/*
 * Answers media-store queries with fixed rows, so tests see the phone's videos and pictures
 * without a device. install registers it under MediaStore.AUTHORITY. query returns the video rows
 * for the external video URI and the picture rows for any other URI, ignoring projection,
 * selection and sort order. Nothing is stored, so inserts, deletes and updates change no row.
 */
package com.hh.keyboard.fragment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/** The phone's media store for the tests: a few videos and pictures, answered as the real one. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Each row follows the video column order in query: id, title, file path.
     */
    static final String[][] VIDEOS = {{"1", "海边", "/sdcard/DCIM/sea.mp4"}, {"2", "雪山", "/sdcard/DCIM/snow.mp4"}};
    /**
     * Each row follows the picture column order in query: id, file path, size in bytes, display
     * name.
     */
    static final String[][] PICTURES = {{"3", "/sdcard/DCIM/cat.png", "20480", "cat.png"},
            {"4", "/sdcard/DCIM/dog.jpg", "40960", "dog.jpg"}, {"5", "/sdcard/DCIM/sky.jpg", "1024", "sky.jpg"}};

    /** Registers it under the media store's authority. */
    public static void install() {
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only an equal URI counts as video; the images URI, or any other, gets the picture rows.
        boolean video = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        String[] columns = video
                ? new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA}
                : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String[] row : video ? VIDEOS : PICTURES) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
