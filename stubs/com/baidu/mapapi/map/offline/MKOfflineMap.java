// Plain stand-in for the Baidu map SDK's MKOfflineMap (SDK not served). The city list and the
// downloads come from Baidu's server, which is out of reach: no city is found, nothing is downloaded.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOfflineMap {
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public ArrayList<MKOLSearchRecord> searchCity(String cityName) {
        return null;
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return null;
    }

    public boolean start(int cityId) {
        return false;
    }

    public boolean update(int cityId) {
        return false;
    }

    public boolean pause(int cityId) {
        return false;
    }

    public boolean remove(int cityId) {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
