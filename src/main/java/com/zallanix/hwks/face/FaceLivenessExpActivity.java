/*
 * Liveness-check screen extending the face SDK's activity. On success it hands the captured base64
 * images to FaceAiUtil and finishes with RESULT_OK; on any of three timeout statuses it shows a
 * toast.
 */
package com.zallanix.hwks.face;

import android.os.Bundle;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.zallanix.hwks.utils.ToastUtil;

import java.util.HashMap;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 当活体检测结束时将会回调这个方法
     * FaceStatusEnum:
     * OK                              检测成功
     * Error_DetectTimeout             图像采集超时
     * Error_LivenessTimeout           动作活体检测超时
     * Error_Timeout                   检测超时
     *
     * @param status   检测结果
     * @param message  对检测结果的描述
     * @param base64ImageMap 检测通过的图片列表
     */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        // Success needs both the OK status and mIsCompletion. Statuses that are neither success
        // nor one of the three timeouts are not handled here.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            FaceAiUtil.setMap(base64ImageMap);
            // Setting the result before finish lets the launching activity receive RESULT_OK in
            // onActivityResult.
            setResult(RESULT_OK);
            finish();
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {///timeout
            ToastUtil.showMessage("采集超时");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
