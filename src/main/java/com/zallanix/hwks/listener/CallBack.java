/*
 * Reports an outcome as success or failure, each with any number of untyped results.
 */
package com.zallanix.hwks.listener;

/**
 * 回调
 */

public interface CallBack {

    void success(Object... results);

    void faile(Object... results);

}
