/*
 * Serializable order holder with an ID, an integer send distance, and send_ and re_
 * latitude/longitude pairs kept as strings.
 */
package com.zallanix.hwks.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that ID, and instances serialized before the change then fail to
 * deserialize.
 */
public class OrderBase implements Serializable {
    private String order_id;
    private int send_distance;
    private String send_lat,send_lng,re_lat,re_lng;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getSend_distance() {
        return send_distance;
    }

    public void setSend_distance(int send_distance) {
        this.send_distance = send_distance;
    }

    public String getSend_lat() {
        return send_lat;
    }

    public void setSend_lat(String send_lat) {
        this.send_lat = send_lat;
    }

    public String getSend_lng() {
        return send_lng;
    }

    public void setSend_lng(String send_lng) {
        this.send_lng = send_lng;
    }

    public String getRe_lat() {
        return re_lat;
    }

    public void setRe_lat(String re_lat) {
        this.re_lat = re_lat;
    }

    public String getRe_lng() {
        return re_lng;
    }

    public void setRe_lng(String re_lng) {
        this.re_lng = re_lng;
    }
}
