/*
 * Checks that starting the app and SDK configures OneSignal twice over: with the app id, and with
 * the ad id from the Adjust_Get_Event bridge as the external user id. It then builds the
 * notification extension named in the manifest meta-data and feeds it a notification with one
 * action button. The extension must display it with its colour and log the button.
 */
package com.nf.onesignal;

import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import com.nf.AppTestBase;
import com.nf.service.CustomJniService;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.junit.Test;

import java.util.List;

public class PushTest extends AppTestBase {

    @Test
    public void oneSignalIsSetUpAndTheExtensionColoursReceivedNotifications() throws Exception {
        startAppAndSdk();
        assertTrue(logged("OneSignal").contains("setAppId onesignal-app-id"));
        // Reads the ad id through the same custom-method bridge the app uses, so the assertion
        // compares against whatever that call returns, even if it is empty.
        String adId = CustomJniService.customMethodByString("Adjust_Get_Event", "GetAdId", "");
        assertTrue(logged("OneSignal").contains("setExternalUserId " + adId));

        // The push service finds the extension by the name in the manifest.
        String name = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("com.onesignal.NotificationServiceExtension");
        // Created through its public no-argument constructor, so an extension class without one
        // would throw here.
        OneSignal.OSRemoteNotificationReceivedHandler extension = (OneSignal.OSRemoteNotificationReceivedHandler) Class.forName(name).getDeclaredConstructor().newInstance();
        extension.remoteNotificationReceived(activity, new OSNotificationReceivedEvent(new OSNotification("Daily bonus", "Come back", List.of(new OSNotification.ActionButton("claim", "Claim")))));

        assertTrue(logged("OneSignal").contains("display Daily bonus color=#ff1e88e5"));
        // The button is logged as a map of its id and text, so changing the logged format breaks
        // this check.
        assertTrue(logged("OneSignal").contains("log VERBOSE ActionButton: {id=claim, text=Claim}"));
    }
}
