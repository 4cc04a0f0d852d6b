// Plain stand-in for the Baidu map SDK's MKOLSearchRecord (SDK not served): a city in the offline list.
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
}
