package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void loadImage(String url, ImageView iv) {
        Glide.with(iv).load(url).into(iv);
    }

    /** Glide decodes a GIF or a still image by itself. */
    public static void loadImageGif(String url, ImageView iv) {
        loadImage(url, iv);
    }

    public static void userPhoto(String url, ImageView iv) {
        Glide.with(iv).load(url).circleCrop().into(iv);
    }
}
