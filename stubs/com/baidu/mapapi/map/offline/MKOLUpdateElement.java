// Plain stand-in for the Baidu map SDK's MKOLUpdateElement (SDK not served): a downloaded city.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public int cityID;
    public String cityName;
}
