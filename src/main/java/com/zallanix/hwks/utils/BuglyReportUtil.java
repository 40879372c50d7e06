/*
 * Tags crash reports from the Bugly SDK with the signed-in user, read from the JSON stored under
 * the userInfo key.
 */
package com.zallanix.hwks.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.zallanix.hwks.entity.UserInfoEntity;

/**
 * 初始化buly日志报告工具类
 */
public class BuglyReportUtil {

    public static void initReport(Context context) {
        String userInfo = Tools.getString("userInfo", "");
        // Nothing is tagged when no user is stored or no context is given.
        if (TextUtils.isEmpty(userInfo)||context==null) {
            return;
        }
        Gson gson = new Gson();
        UserInfoEntity user = gson.fromJson(userInfo, UserInfoEntity.class);
        // The mobile number is used as the user id and also as the value stored under the member
        // id key.
        CrashReport.setUserId(user.getMember_mobile());
        CrashReport.putUserData(context, user.getMember_id(), user.getMember_mobile());
    }
}
