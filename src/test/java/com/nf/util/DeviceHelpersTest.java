/*
 * Calls the device helpers in JniService as the game does and checks their effect through
 * Robolectric shadows. Vibration asks for VIBRATE with code 99001 until that permission is
 * granted. The test also covers clipboard copies through both bridge classes, fixed device and
 * version answers, the QQ group link, and sharing a saved screenshot through a chooser.
 */
package com.nf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.nf.AppTestBase;
import com.nf.service.JniService;

import org.junit.Test;

import java.io.File;

public class DeviceHelpersTest extends AppTestBase {

    @Test
    public void deviceHelpersAnswerTheGame() throws Exception {
        startAppAndSdk();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        // Without the permission it is asked for instead.
        JniService.vibrate(200);
        idle(0);
        assertEquals(99001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(shadowOf(vibrator).isVibrating());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        // Once the permission is granted, the same call vibrates for the 200 ms asked for.
        JniService.vibrate(200);
        idle(0);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());

        JniService.copyTextToClipboard("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        com.nf.jni.JniService.customMethod("CopyTextToClipboard", "invite-43");
        // The custom-method bridge with the CopyTextToClipboard id does the same as the direct
        // call.
        assertEquals("invite-43", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertFalse(JniService.isIphoneX());
        // Both JniService classes answer false here.
        assertFalse(com.nf.jni.JniService.isIphoneX());
        assertEquals(1, JniService.getVersionCode());
        assertEquals("1.0.0", JniService.getVersionName());
        assertEquals("GooglePlay", JniService.getChannel());

        assertTrue(JniService.joinQQGroup("12345"));
        // The group number is URL-encoded into the intent data, where = becomes %3D.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k%3D12345"));

        // toShare with empty arguments shares the file CacheImage/screenShot.png under the
        // external files dir, so the test writes one there first.
        File shot = new File(activity.getExternalFilesDir(""), "CacheImage/screenShot.png");
        shot.getParentFile().mkdirs();
        java.nio.file.Files.write(shot.toPath(), new byte[]{1, 2, 3});
        JniService.toShare("", "", "");
        idle(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
