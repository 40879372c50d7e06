/*
 * Serializable slot for a time picker, holding an integer start and end, flags for data, current
 * day and timing, delivery strings and a selection flag. getAvgTime gives the slot's midpoint, and
 * isDonnotNeedShow compares that midpoint with a given value.
 */
package com.zallanix.hwks.entity;

import java.io.Serializable;

public class TimePickerEntity implements Serializable {
    /**
     * A fixed version ID keeps serialized instances readable after field changes that Java
     * serialization treats as compatible.
     */
    private static final long serialVersionUID = 1L;
    private int startTime;
    private int endTime;
    private boolean haveData;//是否是一个有数据的条目
    private boolean isCurrentDay;//是否是当前时间
    private boolean isTiming;
    private String  delivery_time,delivery_date,delivery_timing_time;
    private String selectFlag;
/**
 * True only when the midpoint equals avgTime and neither bound is zero. For example, 9–11 with
 * avgTime 10 gives true, while 0–20 with avgTime 10 gives false despite the same midpoint.
 */
public boolean isDonnotNeedShow(int avgTime){
    if (getAvgTime()==avgTime){
        if (startTime!=0&&endTime!=0){
            return true;
        }
        return false;
    }else {
        return false;
    }
}
    public int getAvgTime(){
        // Integer division drops the half, so bounds 9 and 12 give 10, not 10.5.
        return (startTime+endTime)/2;
    }
    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isHaveData() {
        return haveData;
    }

    public void setHaveData(boolean haveData) {
        this.haveData = haveData;
    }

    public boolean isCurrentDay() {
        return isCurrentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        isCurrentDay = currentDay;
    }

    public boolean isTiming() {
        return isTiming;
    }

    public void setTiming(boolean timing) {
        isTiming = timing;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getDelivery_timing_time() {
        return delivery_timing_time;
    }

    public void setDelivery_timing_time(String delivery_timing_time) {
        this.delivery_timing_time = delivery_timing_time;
    }

    public String getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(String selectFlag) {
        this.selectFlag = selectFlag;
    }
}
