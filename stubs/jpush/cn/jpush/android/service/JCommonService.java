// Stand-in for the JPush push SDK's service base (cn.jpush.android.service.JCommonService): a
// service that accepts no binding.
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
