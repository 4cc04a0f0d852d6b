// Plain stand-in for the Baidu map SDK's MKOfflineMapListener (SDK not served).
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
