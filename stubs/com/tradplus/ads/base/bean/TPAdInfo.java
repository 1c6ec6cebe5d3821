package com.tradplus.ads.base.bean;

/**
 * Stand-in for the TradPlus ad SDK's TPAdInfo (not the real SDK): what the stand-in ads report
 * about a loaded ad. The fields are computed from the ad unit id and the load number.
 */
public class TPAdInfo {
    public String adSourceName;
    public String adSourceId;
    public String ecpm;
    public String adNetworkId;
    public String tpAdUnitId;
    public String format;
    public String rewardName;
    public int rewardNumber;

    /**
     * The ad source stays the same for a unit; the ecpm is 10 per character of the unit id plus
     * the load number, so "unit1" on its second load gives "52".
     */
    public TPAdInfo(String unitId, String format, int loadNumber) {
        String unit = String.valueOf(unitId);
        this.tpAdUnitId = unit;
        this.format = format;
        this.adSourceId = "source-" + unit;
        this.adSourceName = "StandIn";
        this.adNetworkId = "0";
        this.ecpm = String.valueOf(unit.length() * 10 + loadNumber);
    }
}
