package com.zallanix.hwks.entity;

/**
 * 用户信息, read from the JSON saved under the "userInfo" key.
 */
public class UserInfoEntity {
    private String member_id;
    private String member_mobile;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_mobile() {
        return member_mobile;
    }
}
