/* Stand-in for the Baidu Location SDK's LocationClientOption: the options a LocationClient reads. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private int scanSpan;
    private boolean isNeedAddress;

    /** Span between fixes in ms; under 1000 means a single fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    // The device is the only source here and there is no POI list: these options change nothing.
    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    /** The device position is passed on as it is, whatever coordinate type is asked for. */
    public void setCoorType(String coorType) {
    }

    public void setAddrType(String addrType) {
    }
}
