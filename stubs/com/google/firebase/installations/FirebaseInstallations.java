/**
 * Stand-in for Firebase Installations' FirebaseInstallations (not the real SDK): the token is a
 * random UUID made once per install and kept in SharedPreferences "firebase_installations".
 */
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private FirebaseInstallations() {
    }

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    /** Gets the token; the task fails when FirebaseApp has no Context yet. */
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        Log.i("Firebase", "getToken forceRefresh=" + forceRefresh);
        Context context = FirebaseApp.context();
        if (context == null) {
            return new Task<>(false, null);
        }
        SharedPreferences prefs = context.getSharedPreferences("firebase_installations", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return new Task<>(true, new InstallationTokenResult(token));
    }
}
