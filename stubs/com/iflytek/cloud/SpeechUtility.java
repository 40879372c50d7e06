/* Stand-in for iFlytek's SpeechUtility (cloud service, not served): nothing to set up. */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
