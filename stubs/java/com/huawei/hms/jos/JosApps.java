// Stand-in for HMS JOS (com.huawei.hms:appservice is not served by the registry). No AppGallery
// can be asked from here, so every update check ends in onMarketStoreError: with
// MARKET_NOT_INSTALLED when the AppGallery package is missing, else MARKET_NOT_REACHABLE.
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiAvailability;

public final class JosApps {

    /** The package of AppGallery. */
    static final String MARKET_PACKAGE = "com.huawei.appmarket";
    private static final int MARKET_NOT_INSTALLED = 1;
    private static final int MARKET_NOT_REACHABLE = 2;

    private JosApps() {
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return (checkContext, callback) -> callback.onMarketStoreError(
                HuaweiApiAvailability.isInstalled(checkContext, MARKET_PACKAGE)
                        ? MARKET_NOT_REACHABLE : MARKET_NOT_INSTALLED);
    }
}
