/*
 * dp2px scales by the application's display density and rounds half up, so 10.5dp at density 1.5
 * gives 16. getScreenWidth reads the pixel width from the given context.
 */
package com.zallanix.hwks.utils;

import android.content.Context;

import com.zallanix.hwks.MainApplication;

/**
 * 屏幕尺寸换算工具类
 */
public class DensityUtil {

    /**
     * dp 转 px，按应用的屏幕密度换算并四舍五入
     */
    public static int dp2px(float dpValue) {
        float scale = MainApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
