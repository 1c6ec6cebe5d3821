package com.nf.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.nf.AppTestBase;
import com.nf.notification.NotificationCenter;
import com.nf.util.SpUtil;

import org.junit.Test;

public class AppsflyerTest extends AppTestBase {

    @Test
    public void firstLaunchKeepsTheStatusAndSendsTheDeviceIdAndEvents() throws Exception {
        startAppAndSdk();

        assertEquals("Organic", SpUtil.getString("afStatus"));
        assertTrue(NFAppsflyer.getInstance().mIsOrganic);
        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
        assertTrue(logged("Firebase").contains("setUserProperty appsflyer_device_id=" + uid));

        Bundle values = new Bundle();
        values.putString("af_revenue", "0.99");
        NotificationCenter.sendEvent("Appsflyer_customMethod", "LogEvent", "af_purchase", values);
        assertTrue(logged("AppsFlyer").contains("logEvent af_purchase {af_revenue=0.99}"));
    }

    @Test
    public void laterLaunchKeepsAStoredNonOrganicStatus() throws Exception {
        SpUtil.putString("afStatus", "Non-organic");
        startAppAndSdk();

        assertFalse(NFAppsflyer.getInstance().mFirstLaunch);
        // The Organic answer of this launch does not replace what was stored.
        assertEquals("Non-organic", SpUtil.getString("afStatus"));
        assertFalse(NFAppsflyer.getInstance().mIsOrganic);
    }
}
