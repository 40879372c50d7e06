/*
 * Static, mutable face SDK settings: licence ID and file name, API and secret keys, and a face
 * group ID.
 */
package com.zallanix.hwks.face;

public class Config {
    public static String licenseID = "tfxk-hwks-face-android"; // 请输入授权平台上注册生成的授权LICENSE_ID
    public static String licenseFileName = "idl-license.face-android"; //授权使用的证书，即上传到授权平台上的证书；证书格式为XXX "XXX.license"

    public static String apiKey = "替换为你的apiKey(ak)";
    public static String secretKey = "替换为你的secretKey(sk)";

    public static String groupID = "替换为你的人脸组groupID"; //人脸注册、识别、搜索等功能所属的组。
}
