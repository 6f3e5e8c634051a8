// Stand-in for the AppGallery update SDK (not served by the registry): the version that
// AppGallery offers.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    public int versionCode_;
}
