package com.zallanix.hwks.entity;

/**
 * Version update info parsed by Gson from showAppUpdate's JSON; isforce "1" means a forced update.
 */
public class VersionInfo {
    private String versionname;
    private String des;
    private String apkurl;
    public String isforce;

    public String getVersionname() {
        return versionname;
    }

    public String getDes() {
        return des;
    }

    public String getApkurl() {
        return apkurl;
    }
}
