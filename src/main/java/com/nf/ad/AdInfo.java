/*
 * Pools records describing one ad event and serializes them with fastjson. Create takes an
 * instance from a static pool or allocates one and resets its identifying strings. The overload
 * that takes type, status and placeId also fills those fields. Recycle returns an instance to the
 * pool, and Clear empties it.
 */
package com.nf.ad;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class AdInfo {
    /**
     * Created lazily by Create; until then Recycle drops instances, because it only adds when the
     * list exists.
     */
    private static List<AdInfo> mAdInfoPool = null;
    public static void Clear() {
        if (mAdInfoPool != null) {
            mAdInfoPool.clear();
        }
    }
    public static AdInfo Create() {
        if (mAdInfoPool == null) {
            mAdInfoPool = new ArrayList<>();
        }
        AdInfo adInfo;
        // Reuses the first pooled instance. Recycle adds without checking for duplicates, so an
        // object recycled twice can be returned by two Create calls.
        if (mAdInfoPool.size() > 0) {
            adInfo = mAdInfoPool.get(0);
            mAdInfoPool.remove(adInfo);
        } else {
            adInfo = new AdInfo();
        }
        // Only these strings are reset; mType, mStatus, mPlaceId and the transient fields keep the
        // values from their previous use.
        adInfo.ecpm = "0";
        adInfo.adSourceName = "";
        adInfo.adUnitId = "";
        adInfo.adSourceId = "";
        adInfo.mErrorCode = "";
        adInfo.mErrorMessage = "";
        adInfo.mNetWorkId = "";
        return adInfo;
    }
    public static AdInfo Create(int type, int status, String placeId) {
        AdInfo adInfo = AdInfo.Create();
        adInfo.mType = type;
        adInfo.mStatus = status;
        adInfo.mPlaceId = placeId;
        return adInfo;
    }
    public static void Recycle(AdInfo adInfo) {
        if (mAdInfoPool != null) {
            mAdInfoPool.add(adInfo);
        }
    }
    @JSONField(name = "adSourceName")
    public String adSourceName;

    @JSONField(name = "mType")
    public int mType;

    @JSONField(name = "adSourceId")
    public String adSourceId;

    @JSONField(name = "ecpm")
    public String ecpm;

    @JSONField(name = "adUnitId")
    public String adUnitId;

    @JSONField(name = "mNetWorkId")
    public String mNetWorkId;

    @JSONField(name = "mErrorCode")
    public String mErrorCode;

    @JSONField(name = "mErrorMessage")
    public String mErrorMessage;

    @JSONField(name = "mPlaceId")
    public String mPlaceId;

    @JSONField(name = "mStatus")
    public int mStatus;
    /**
     * These are marked transient so JSON serialization skips them.
     */
    public transient String mAdPlatform;
    public transient String mFormat;
    public transient int mPrecisionType = 0;
    public transient double mRevenue = 0;
}
