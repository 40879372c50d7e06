/*
 * Shared app-wide constants: request codes for picking images, videos or camera capture, two
 * string keys, and VIDEOPATH, built once at class load from external storage.
 */
package com.zallanix.hwks.define;

import android.os.Environment;

import java.io.File;

public class Constants {
    public static final int REQUEST_SELECT_IMAGES_CODE = 1;
    public static final int REQUEST_SELECT_VIDEOS_CODE = 2;

    public static final int PHOTO_OR_VIDEO_FOR_CAMERA = 3;
    public static final int BACKCODE = 1;
    public static final String VIDEOPATH = Environment.getExternalStorageDirectory()
            .getPath() + File.separator + "JCamera";
    public static final String PLAYVOICE = "palyVoice";
    public static final String CANVIDEO = "CANVIDEO";
}
