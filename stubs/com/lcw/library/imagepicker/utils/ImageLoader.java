/* Stand-in for the ImagePicker library's image loader hook: the picker loads each thumbnail through it. */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);
}
