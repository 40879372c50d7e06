/*
 * Converts between Bitmaps, JPEG bytes and Base64 text, and shrinks an image until its JPEG
 * encoding fits a size in kilobytes. base64ToSize chains the others: it decodes Base64 to a
 * Bitmap, compresses it below the limit, then encodes the result back to Base64. base64file_size
 * estimates the decoded byte count from the length of the Base64 text without decoding it.
 */
package com.zallanix.hwks.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片压缩及Base64转换
 */
public class BitmapUtil {

    /**
     * 按照指定大小压缩
     *
     * @param bitmap 源
     */
    public static Bitmap compressImage(Bitmap bitmap, int newSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bm = null;
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            // Trace for newSize 100 when the quality-70 bytes are 150 KB: the loop re-encodes the
            // original at quality 100, then 90, 80 and so on, and stops at the first encoding of
            // 100 KB or less. After quality 10 has been written it stops regardless. The size is
            // divided by 1024 with integer division, so 1535 bytes counts as 1 KB.
            int options = 100;
            while (baos.toByteArray().length / 1024 > newSize) { // 循环判断如果压缩后图片是否大于
                // 指定KB,大于继续压缩
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                if (options > 10) {
                    options -= 10;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeStream(isBm, null, null);
        } catch (OutOfMemoryError e) {
            while (bmp == null) { // 如果出现OOM情况,清空SDK占用内存,并重新创建bmp对象(若仍然不行则
                // 循环重复)
                System.gc();
                System.runFinalization();
                // Rewinds the stream to its start, since the failed decode may have consumed part
                // of it.
                isBm.reset();
                bmp = BitmapFactory.decodeStream(isBm, null, null);
            }
        }
        return bmp;
    }

    /**
     * 获取Base64编码的 Bitmap
     *
     * @param base64 base64编码
     * @return Bitmap
     */
    public static Bitmap base64ToBitmap(String base64) {
        // BitmapFactory returns null when the bytes are not a decodable image.
        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    /**
     * 获取指定大小的base64
     *
     * @param base64 base64编码
     * @param size   指定的大小
     * @return 指定大小的base64
     */
    public static String base64ToSize(String base64, int size) {
        // The size limit applies to the intermediate JPEG inside compressImage; the returned text
        // comes from a fresh quality-100 encode in bitmapToBase64.
        return bitmapToBase64(compressImage(base64ToBitmap(base64), size));
    }

    /**
     * 获取Bitmap的base64编码
     *
     * @param bitmap bitmap对象
     * @return Base64编码
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null for a null bitmap or an IOException. Base64.DEFAULT wraps the output text
        // with line breaks.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing a ByteArrayOutputStream has no effect, so this second flush and close
                // change nothing.
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /*
     * 获取base64编码图片的实际大小
     * input.length是base码图片的长度
     * return 其实就是字节的长度
     */
    public static double base64file_size(String input) {
        // Precondition: input has at least 10 characters; otherwise substring gets a negative
        // start and throws.
        int input_length = input.length();
        // Only the last 10 characters are searched for padding. The first '=' found there and
        // everything after it are dropped from the length. A '=' at position 0 of that tail is not
        // dropped, because the test is index > 0.
        int index = input.substring(input_length - 10).indexOf("=");
        if (index > 0) {
            input_length = input_length - (10 - index);
        }
        // L - L/8*2 equals 3L/4, the byte count that L Base64 characters decode to. Example: a
        // length-100 string ending in '==' gives index 8, so L = 98 and the result is 98 - 24.5 =
        // 73.5.
        return input_length - ((double) input_length / 8) * 2;
    }
}
