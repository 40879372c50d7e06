/*
 * Receives an activity result with its request code, result code and intent.
 */
package com.zallanix.hwks.listener;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultCallBack {
    void callBack(Activity activity, int requestCode, int resultCode, Intent data);
}
