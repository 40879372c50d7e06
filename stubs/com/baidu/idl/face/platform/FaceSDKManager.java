/* Stand-in for the Baidu Face SDK's FaceSDKManager (licence server, not served): the licence check always refuses. */
package com.baidu.idl.face.platform;

import android.content.Context;
import android.util.Log;

public class FaceSDKManager {

    private static final String TAG = "FaceSDKManager";
    private static FaceSDKManager instance;

    private boolean authorized;
    private FaceConfig faceConfig = new FaceConfig();

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    /** The licence cannot be checked here, so it is refused. */
    public void initialize(Context context, String licenseId, String licenseFileName) {
        authorized = false;
        Log.w(TAG, "licence " + licenseId + " (" + licenseFileName + ") not authorised");
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
