// Plain stand-in for the Baidu location SDK's BDLocation (SDK not served): one location fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private float radius;
    private float direction;
    private int locType = TypeGpsLocation;
    private String locationDescribe;
    private Address address = new Address.Builder().build();

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public float getRadius() { return radius; }

    public void setRadius(float radius) { this.radius = radius; }

    public float getDirection() { return direction; }

    public void setDirection(float direction) { this.direction = direction; }

    public int getLocType() { return locType; }

    public void setLocType(int locType) { this.locType = locType; }

    public String getLocationDescribe() { return locationDescribe; }

    public void setLocationDescribe(String locationDescribe) { this.locationDescribe = locationDescribe; }

    public Address getAddress() { return address; }

    public void setAddr(Address address) { this.address = address; }

    public String getAddrStr() { return address.address; }

    public String getCity() { return address.city; }

    public String getCityCode() { return address.cityCode; }

    public String getProvince() { return address.province; }

    public String getDistrict() { return address.district; }

    public String getStreet() { return address.street; }
}
