// Stand-in for the HMS advertising id client (com.huawei.hms:ads-identifier is not served by the
// registry). The id comes from the HMS Core service, which this stand-in cannot reach: like the
// real client on a device without HMS Core, it throws IOException.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("HMS Core advertising id service is not available");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
