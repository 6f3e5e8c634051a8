// Stand-in for HMS Push Kit (com.huawei.hms:push is not served by the registry): the service that
// receives pushes and tokens. No push server reaches it; the caller delivers messages and tokens
// by calling onMessageReceived and onNewToken.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
