// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android is not served by the registry): an
// attribution, as the attribution server would send it. Here it comes from the caller of
// Adjust.setAttribution.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
}
