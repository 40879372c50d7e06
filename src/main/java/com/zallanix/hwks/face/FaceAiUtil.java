package com.zallanix.hwks.face;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets up the face SDK's liveness check and keeps the images of the last check that passed.
 */
public class FaceAiUtil {

    private static HashMap<String, String> mMap;

    /**
     * 活体检测动作：眨眼、张嘴
     */
    public static void setFaceConfig() {
        FaceConfig config = new FaceConfig();
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        config.setLivenessTypeList(livenessList);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    /**
     * @param map 检测通过的图片（base64），如 bestImage0
     */
    public static void setMap(HashMap<String, String> map) {
        mMap = map;
    }

    public static Map<String, String> getMap() {
        return mMap;
    }
}
