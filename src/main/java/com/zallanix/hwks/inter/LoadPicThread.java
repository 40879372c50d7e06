/*
 * Loads an image file on a worker thread, JPEG-compresses it toward IMAGE_SIZE (32768 bytes) and
 * posts the bytes to a Handler as msg.obj. compressByQuality tries quality 100 first and
 * binary-searches quality only when that output is too large.
 */
package com.zallanix.hwks.inter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class LoadPicThread extends Thread {
    public static final int IMAGE_SIZE = 32768;
    private String url;
    private Handler handler;

    public LoadPicThread(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {

            // An unreadable path makes decodeFile return null. Compressing it then throws, the
            // catch logs the exception, and no message is sent.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(url).getAbsolutePath()) ;
            Message msg = handler.obtainMessage();
            msg.obj = compressByQuality(bitmap,IMAGE_SIZE, true);
            msg.sendToTarget();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When recycle is true the bitmap is recycled, so callers must not use it afterwards. If even
     * quality 0 is not under maxSize, the quality-0 bytes are returned.
     */
    public static byte[] compressByQuality(Bitmap image, long maxSize, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);

        long length = baos.size();
        if (length > maxSize) {
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 0, baos);
            if (baos.size() < maxSize) {
                // binary search for the quality that fits maxSize
                int start = 0;
                int end = options;
                int mid = 0;
                while (start < end) {
                    // For example, with start 0 and end 100 the first probe is 50. If that exceeds
                    // maxSize, end becomes 49 and the next probe is 24.
                    mid = (start + end) / 2;
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, mid, baos);
                    length = baos.size();
                    if (length == maxSize) {
                        break;
                    } else if (length > maxSize) {
                        end = mid - 1;
                    } else {
                        start = mid + 1;
                    }
                }
                if (end == mid - 1) {
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, start, baos);
                }
            }
        }

        if (recycle && !image.isRecycled()) {
            image.recycle();
        }
        return baos.toByteArray();
    }
}
