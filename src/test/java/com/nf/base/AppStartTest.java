package com.nf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.nf.AppTestBase;
import com.nf.common.lib.ResourceIdsB;
import com.nf.service.JniService;
import com.nf.util.SpUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the app, the launcher activity, then the game's initSdk. Run alone, it prints what
 * the game receives.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void appStartShowsPlayerAndSplashAndLoadsModulesByName() {
        startApp();

        assertTrue(SpUtil.getLong("first_open_time") > 0);
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        ImageView splash = activity.findViewById(ResourceIdsB.splashImage);
        assertNotNull(splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNotNull(splash.getDrawable());
        JniService.hideLogo();
        idle(0);
        assertEquals(View.GONE, splash.getVisibility());

        idle(6000);
        String errors = String.join("\n", logged("nf_common_lib"));
        for (String module : new String[]{"com.push.service.LocalNotification", "com.nf.hippo.analytics.HPAnalytics",
                "com.nf.byteplus.BytePlusManager", "com.nf.google.GooglePlayCoreManager"}) {
            assertTrue(module, errors.contains("ClassNotFoundException error =  " + module));
        }
    }

    @Test
    public void initSdkStartsTheSdksAndTellsTheGame() throws Exception {
        startAppAndSdk();

        assertEquals(1, gameReceived("InitSdkCompleted").size());
        String config = gameReceived("FireBaseRemoteConfigData").get(0);
        assertTrue(config, config.contains("\"mKey\":\"int_cd_double\"") && config.contains("\"mValue\":\"30\""));
        assertTrue(logged("Adjust").contains("onCreate adjust-app-token production"));
        assertTrue(logged("AppsFlyer").contains("init af-dev-key"));
        assertTrue(logged("OneSignal").contains("setAppId onesignal-app-id"));
        assertTrue(logged("TradPlus").toString(), logged("TradPlus").contains("initSdk tp-app-id"));

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("game received: " + item.msg);
        }
    }
}
