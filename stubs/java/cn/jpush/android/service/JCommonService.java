// Stand-in for JPush's common service base (cn.jpush.android.service.JCommonService; JPush is not
// served by the registry). The stand-in has no push connection to keep alive, so it binds nothing.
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
