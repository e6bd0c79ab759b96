// Stand-in for JPush (cn.jpush.android, not served by any registry): the push SDK's common
// service, which the app subclasses empty. The stand-in runs no push connection and allows no
// binding.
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
