// Plain stand-in for JPush's JCommonService (JPush SDK not served): the service an app extends so
// JPush can keep its connection; here it does nothing and binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
