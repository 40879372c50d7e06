package com.zallanix.hwks.entity;

/**
 * 推送消息, sent to JS as JSON (msg_id, extra, type).
 */
public class PushEntity {
    private String msg_id;
    private String extra;
    private String type;

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setType(String type) {
        this.type = type;
    }
}
