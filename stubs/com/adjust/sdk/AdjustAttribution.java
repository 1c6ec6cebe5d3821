/** Stand-in for the Adjust SDK's AdjustAttribution (not the real SDK): the tracker an install is attributed to. */
package com.adjust.sdk;

public class AdjustAttribution {
    private final String trackerName;
    private final String adid;

    public AdjustAttribution(String trackerName, String adid) {
        this.trackerName = trackerName;
        this.adid = adid;
    }

    @Override
    public String toString() {
        return "{trackerName=" + trackerName + ", adid=" + adid + "}";
    }
}
