/*
 * Implements the image picker's loader hook by wrapping each path as a File and giving it to
 * Glide, which loads it asynchronously into the given ImageView.
 */
package com.zallanix.hwks.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.io.File;

/**
 * Loads the picker's thumbnails with Glide.
 */
public class GlideLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(new File(imagePath)).into(imageView);
    }
}
