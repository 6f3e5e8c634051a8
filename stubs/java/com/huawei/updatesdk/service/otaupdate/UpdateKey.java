// Stand-in for the AppGallery update SDK (not served by the registry): the extras of an update
// check's answer.
package com.huawei.updatesdk.service.otaupdate;

public final class UpdateKey {
    /** The ApkUpgradeInfo of the offered version. */
    public static final String INFO = "updatesdk_update_info";

    private UpdateKey() {
    }
}
