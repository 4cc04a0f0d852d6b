// Plain stand-in for the Baidu map SDK's CoordType (SDK not served): the coordinate systems.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
