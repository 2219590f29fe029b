package com.prilanor.dev.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    /** A round head image; the placeholder also stands for a missing or failed image. */
    public static void showHead(String url, ImageView view, int placeholder) {
        Glide.with(view).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(view);
    }

    /** An image cropped to fill the view. */
    public static void showRectCrop(String url, ImageView view, int placeholder) {
        Glide.with(view).load(url)
                .apply(RequestOptions.centerCropTransform().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(view);
    }
}
