package com.velletix.quanminsale.horizontal.app_widgets.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velletix.quanminsale.client.common.manager.LocationManager;

/**
 * 进入首页后在后台持续定位，位置由 LocationManager 保存供各页面读取
 */
public class LocationService extends Service {

    public static void startLocationService(Context context) {
        context.startService(new Intent(context, LocationService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager.getInstance().requestLocation(true);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
