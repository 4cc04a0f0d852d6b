// Plain stand-in for the Baidu location SDK's LocationClientOption (SDK not served): the request settings.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public boolean openGps;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean isNeedLocationDescribe;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    public boolean isOpenGps() { return openGps; }

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }

    public String getCoorType() { return coorType; }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public int getScanSpan() { return scanSpan; }

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setIsNeedAddress(boolean need) { isNeedAddress = need; }

    public boolean isNeedAddress() { return isNeedAddress; }

    public void setIsNeedLocationDescribe(boolean need) { isNeedLocationDescribe = need; }

    public boolean isNeedLocationDescribe() { return isNeedLocationDescribe; }

    public void setLocationMode(LocationMode mode) { locationMode = mode; }

    public LocationMode getLocationMode() { return locationMode; }
}
