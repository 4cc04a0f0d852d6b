// Plain stand-in for the Baidu map SDK's SDKInitializer (the real SDK is not served and needs its
// native libraries): keeps the application context and the coordinate type; loads nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }

    /** The context given to initialize (used by the stand-in's BitmapDescriptorFactory). */
    public static Context getContext() {
        return context;
    }
}
