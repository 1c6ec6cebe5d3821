/*
 * Tests PermissionRequest, which works in two ways. doRequest asks the activity for permissions
 * and turns the later onRequestPermissionsResult into a callback value: 1 when granted, 2 when
 * denied. handleResult dispatches results to a target's methods annotated with PermissionGranted
 * or PermissionDenied, matched by request code.
 */
package com.nf.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.nf.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PermissionTest extends AppTestBase {

    /**
     * Records each annotated call. As the second test shows, granted's code 99000 matches any
     * request code, while denied matches only code 5.
     */
    public static class Target {
        final List<String> calls = new ArrayList<>();

        @PermissionGranted(requestCode = 99000)
        void granted(int requestCode) {
            calls.add("granted " + requestCode);
        }

        @PermissionDenied(requestCode = 5)
        void denied(int requestCode) {
            calls.add("denied " + requestCode);
        }
    }

    @Test
    public void theActivitysResultReachesTheCallback() {
        startApp();
        List<Integer> results = new ArrayList<>();
        String[] camera = {Manifest.permission.CAMERA};

        // The request code 7 is passed through to the activity's permission request unchanged,
        // which the shadow confirms on the next line.
        PermissionRequest.doRequest(activity, 7, camera, results::add);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The callback runs only when the matching result comes back through the activity, and
        // gets 1 for a grant.
        activity.onRequestPermissionsResult(7, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(1), results);
        // A cancelled dialog gives empty results: denied.
        PermissionRequest.doRequest(activity, 9, camera, results::add);
        activity.onRequestPermissionsResult(9, new String[0], new int[0]);
        assertEquals(List.of(1, 2), results);

        // A permission already held is granted at once, without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // No dialog is involved here: the callback gets 1 straight away, so results grows to [1,
        // 2, 1] without any onRequestPermissionsResult.
        PermissionRequest.doRequest(activity, 8, camera, results::add);
        assertEquals(List.of(1, 2, 1), results);
    }

    @Test
    public void annotatedMethodsMatchTheirCodeOrEveryCodeAndOneDenialDeniesAll() {
        Target target = new Target();
        String[] two = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

        // Code 5 with one of two entries denied: a single denial makes the whole request denied,
        // so denied(5) runs.
        PermissionRequest.handleResult(target, 5, two, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        PermissionRequest.handleResult(target, 6, two, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // Both entries are granted, so the 99000 method runs and receives the real code 6, not
        // 99000.
        PermissionRequest.handleResult(target, 6, two, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // 99000 matches code 6; the denial of code 6 has no method.
        assertEquals(List.of("denied 5", "granted 6"), target.calls);
    }
}
