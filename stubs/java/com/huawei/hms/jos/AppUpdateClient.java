// Stand-in for HMS JOS (com.huawei.hms:appservice is not served by the registry): asks AppGallery
// whether it has an update of the app.
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public interface AppUpdateClient {
    void checkAppUpdate(Context context, CheckUpdateCallBack callback);
}
