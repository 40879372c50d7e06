/*
 * Compresses a list of image paths with the Luban library and reports the outcome once through a
 * React Native callback, as a JSON array of paths.
 */
package com.zallanix.hwks.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LuBanUtil {
    /**
     * 鲁班压缩图片
     *
     * @param activity 上下文
     * @param photos   路径
     * @param callback 回调
     */
    public static void compressImg(Context activity, List<String> photos, Callback callback) {
        // A null or empty list returns without invoking the callback.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        // A one-element array lets the anonymous listener count down the images still pending; the
        // callback fires when the count reaches zero.
        final int[] numDown = {photos.size()};
        final List<String> paths = new ArrayList<>();
        Luban.with(activity)
                .load(photos)                                   //传人要压缩的图片列表
                .ignoreBy(500)                                    //忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns true only for non-empty paths that do not end in .gif, compared
                        // case-insensitively, so only those are offered for compression.
                        return (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.e("LuBanUtil", file.getPath());

                        // Example: three photos start numDown at 3, and the third onSuccess brings
                        // it to 0 and sends all three paths. Paths are added in the order
                        // compressions finish, which may differ from the input order.
                        numDown[0]--;
                        paths.add(file.getAbsolutePath());

                        if (numDown[0] == 0) {
                            try {
                                // React Native lets a Callback be invoked only once; a second
                                // invoke throws, and this catch absorbs it.
                                callback.invoke(new Gson().toJson(paths));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        e.printStackTrace();
                        try {
                            // On an error, the caller receives the original, uncompressed paths.
                            callback.invoke(new Gson().toJson(photos));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                }).launch();    //启动压缩
    }
}
