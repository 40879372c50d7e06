package com.zallanix.hwks.utils;

import android.os.AsyncTask;

/**
 * 异步任务工具类
 */
public class TaskUtil {

    /**
     * 启动任务。Tasks run one after another on AsyncTask's serial executor, so a later task sees
     * what an earlier one did.
     */
    @SuppressWarnings("unchecked")
    public static void startMyTask(AsyncTask task) {
        task.execute();
    }
}
