/*
 * Loads images with Glide and rewrites server-relative paths through fileUrl before loading; local
 * file paths skip the rewrite and get only an error image, with no loading placeholder.
 */
package com.calvalia.shopkeeper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseConstant;

/**
 * Image loading over Glide. Server images may come as a path relative to BaseConstant.API_FILE
 * ("image/a.jpg" or "/image/a.jpg"); a full URL is loaded as it is.
 */
public class GlideUtils {

    /* 网络图片，相对路径补全为文件服务器地址 */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(fileUrl(url))
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.load_fail)
                .into(imageView);
    }

    /* 文件服务器上的图片 */
    public static void loadFileImage(Context context, String path, ImageView imageView) {
        // Same as loadImage, including the path rewrite.
        loadImage(context, path, imageView);
    }

    /* 本地文件图片 */
    public static void loadLocalImg(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .error(R.mipmap.load_fail)
                .into(imageView);
    }

    /**
     * Decodes to a Bitmap for a target the caller supplies, with the same path rewrite and no
     * placeholder or error image.
     */
    public static void loadBitmap(Context context, String url, CustomTarget<Bitmap> target) {
        Glide.with(context)
                .asBitmap()
                .load(fileUrl(url))
                .into(target);
    }

    private static String fileUrl(String url) {
        // Null, empty and any string containing :// pass through unchanged.
        if (url == null || url.isEmpty() || url.contains("://")) {
            return url;
        }
        // Adds a slash only when the path lacks a leading one, so both image/a.jpg and
        // /image/a.jpg give API_FILE followed by /image/a.jpg.
        return BaseConstant.API_FILE + (url.startsWith("/") ? "" : "/") + url;
    }
}
