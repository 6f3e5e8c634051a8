// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android is not served by the registry).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
