/*
 * Loads an image URL into an ImageView with Glide, showing one placeholder resource both while
 * loading and after a failure.
 */
package com.velrivia.commonlib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 网络图片: 加载中与失败时都显示 placeholder
 */
public class GlideUtils {

    public static void disPlayerImageView(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).apply(options(placeholder)).into(imageView);
    }

    /**
     * @param thumbnail 先显示的缩略图占原图的比例, 例如 0.3f
     */
    public static void disPlayerImageView(Context context, ImageView imageView, String url, float thumbnail, int placeholder) {
        // thumbnail(float) first loads a copy of the same URL scaled by that factor.
        Glide.with(context).load(url).thumbnail(thumbnail).apply(options(placeholder)).into(imageView);
    }

    private static RequestOptions options(int placeholder) {
        // Placeholder and error share one resource, so a failed load leaves the placeholder
        // visible.
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }
}
