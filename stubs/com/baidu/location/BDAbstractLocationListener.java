// Plain stand-in for the Baidu location SDK's BDAbstractLocationListener (SDK not served).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
