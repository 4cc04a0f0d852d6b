package com.minevia;

import android.app.Application;

/**
 * The picker's Application. appColor is the title bar colour the screens share once a caller has
 * passed one (see SkinActivity).
 */
public class App extends Application {

    public static int appColor;
}
