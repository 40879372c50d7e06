/*
 * Shows short centered toasts through one shared Toast, created on first use with the application
 * context, and updates its text rather than making new toasts.
 */
package com.zallanix.hwks.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.zallanix.hwks.MainApplication;

/**
 * Toast提示工具类
 */
public class ToastUtil {
    /**
     * Reused for every message after the first call.
     */
    protected static Toast toast;
    // 第一次时间
    private static long oneTime = 0;
    // 第二次时间
    private static long twoTime = 0;
    //相同信息不显示的问题。
    private static String oldMsg = "";

    /**
     * 提示信息
     *
     * @param msg 提示内容
     */

    public static void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (toast == null) {
            toast = Toast.makeText(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // A repeated message is shown again only if the clock moved since the previous call,
            // because oneTime holds that call's twoTime.
            if (!TextUtils.isEmpty(msg) && msg.equals(oldMsg)) {
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                // oldMsg changes only here, so the first message is not recorded, and its first
                // repeat takes this branch.
                oldMsg = msg;
                toast.setText(msg);
                toast.show();
            }
        }
        // Carries this call's time into the next comparison. On the very first call twoTime is
        // still 0, so oneTime ends at 0.
        oneTime = twoTime;
    }
}
