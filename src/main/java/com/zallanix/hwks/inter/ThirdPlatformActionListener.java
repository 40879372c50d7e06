/*
 * Adapts ShareSDK's share listener to a React Native callback. Completion, error and cancel each
 * invoke it with a success boolean and a message string.
 */
package com.zallanix.hwks.inter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ThirdPlatformActionListener implements PlatformActionListener{
    private com.facebook.react.bridge.Callback callback;

    public ThirdPlatformActionListener(com.facebook.react.bridge.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A null callback makes each outcome a no-op, and any exception thrown by invoke is
        // swallowed so it never reaches the share SDK.
        if (callback != null) {
            try {
                callback.invoke(true, "分享成功");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (callback != null) {
            try {
                callback.invoke(false, "分享失败");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (callback != null) {
            try {
                callback.invoke(false, "取消分享");
            } catch (Exception e) {
            }
        }
    }
}
