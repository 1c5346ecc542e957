/*
 * Writes a bitmap into the shared image collection: it inserts a row first, streams the compressed
 * bytes into it, and deletes the row again if the write fails.
 */
package com.calvalia.shopkeeper.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

public class ImageSaveUtils {

    /**
     * Saves the bitmap to the album (Pictures) through MediaStore and answers its Uri, or null when
     * it could not be written. recycle frees the bitmap afterwards.
     */
    public static Uri saveAlbum(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        // PNG maps to png and JPEG to jpg; any other format is named webp, and a millisecond
        // timestamp names the file.
        String ext = format == Bitmap.CompressFormat.PNG ? "png" : format == Bitmap.CompressFormat.JPEG ? "jpg" : "webp";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + "." + ext);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + (ext.equals("jpg") ? "jpeg" : ext));
        // RELATIVE_PATH exists only from Android 10, so older versions leave the location to
        // MediaStore's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null || !bitmap.compress(format, quality, out)) {
                    // Deleting the inserted row keeps a failed write from leaving an empty entry
                    // in the album.
                    resolver.delete(uri, null, null);
                    return null;
                }
            }
            return uri;
        } catch (Exception e) {
            MyUtils.loge("saveAlbum: " + e);
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            return null;
        } finally {
            // finally runs after every return path, so with recycle true the bitmap is recycled on
            // success and failure alike; the isRecycled check avoids a second recycle.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
