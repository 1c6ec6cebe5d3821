package com.nf;

import static org.junit.Assert.assertTrue;

import com.nf.notification.NotificationCenter;
import com.nf.service.CustomJniService;

import org.json.JSONObject;
import org.junit.Test;

/** Facebook and TikTok events, and the crash and performance log. */
public class SdkEventsTest extends AppTestBase {

    @Test
    public void facebookLogsTheGamesEvents() throws Exception {
        startAppAndSdk();
        CustomJniService.customMethod("Facebook_Logger", "LogEvent", "level_up");
        assertTrue(logged("Facebook").contains("logEvent level_up null"));
    }

    @Test
    public void tiktokLogsTheGamesEventsAndPurchases() throws Exception {
        startAppAndSdk();
        // The type arrives from the game as a string of its own, not the literal.
        CustomJniService.customMethod("TikTok_Event", new String("LogEvent"), "Login");
        assertTrue(logged("TikTok").contains("track Login"));

        JSONObject purchase = new JSONObject("{\"value\":9.999,\"content_type\":\"gems\",\"content_id\":\"g100\",\"currency\":\"USD\"}");
        NotificationCenter.sendEvent("TikTok_Event", "LogEvent", "Purchase", purchase);
        assertTrue(logged("TikTok").toString(), logged("TikTok").contains(
                "track Purchase {\"currency\":\"USD\",\"value\":10,\"contents\":[{\"content_type\":\"gems\",\"content_id\":\"g100\",\"quantity\":2}]}"));
    }

    @Test
    public void crashAndPerformanceLogReachCrashlyticsAndTraces() throws Exception {
        startAppAndSdk();

        com.nf.jni.JniService.customMethod("LogNormal", "menu opened");
        com.nf.jni.JniService.customMethod("LogExceptionStr", "bad state");
        com.nf.jni.JniService.logException(new IllegalStateException("thrown"));
        com.nf.jni.JniService.customMethod("LogPerfStart", "load");
        com.nf.jni.JniService.customMethod("LogPerfStop", "load");

        assertTrue(logged("Firebase").contains("log menu opened"));
        assertTrue(logged("Firebase").contains("recordException java.lang.Exception: bad state"));
        assertTrue(logged("Firebase").contains("recordException java.lang.IllegalStateException: thrown"));
        assertTrue(logged("Firebase").toString(), logged("Firebase").contains("trace start load"));
        assertTrue(logged("Firebase").contains("trace stop load"));
    }
}
