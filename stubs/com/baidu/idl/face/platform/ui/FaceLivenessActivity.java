/*
 * Stand-in for the Baidu Face SDK's FaceLivenessActivity (camera + licence, not served): shows a plain view;
 * with the licence refused no camera starts. The camera's part, calling onLivenessCompletion, is a test's.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {

    protected boolean mIsCompletion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        if (!FaceSDKManager.getInstance().isAuthorized()) {
            Log.w("FaceLivenessActivity", "face licence not authorised: camera not started");
        }
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mIsCompletion = status == FaceStatusEnum.OK;
    }
}
