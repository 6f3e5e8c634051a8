// Stand-in for Huawei Mobile Services (com.huawei.hms:base is not served by the registry):
// HMS counts as available when its core package is installed on the device.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class HuaweiApiAvailability {

    /** The package of HMS Core. */
    static final String SERVICES_PACKAGE = "com.huawei.hwid";

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return isInstalled(context, SERVICES_PACKAGE) ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    /** Whether a package is installed (stand-in helper, shared by the other HMS stand-ins). */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
