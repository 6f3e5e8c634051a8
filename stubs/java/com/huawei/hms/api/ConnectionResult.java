// Stand-in for Huawei Mobile Services (com.huawei.hms:base is not served by the registry):
// the result codes that HuaweiApiAvailability answers with.
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
