/** Stand-in for Firebase's FirebaseApp (not the real SDK): initializeApp(Context) initialises and keeps the application Context for the other Firebase stand-ins. */
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();
    private static Context context;

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        keep(context);
        Log.i("Firebase", "initializeApp " + context.getPackageName());
        return INSTANCE;
    }

    /** Stand-in internal: remembers the application Context (the latest one given). */
    public static void keep(Context given) {
        if (given != null) {
            Context app = given.getApplicationContext();
            context = app != null ? app : given;
        }
    }

    /** Stand-in internal: the kept Context, or null before any initialisation. */
    public static Context context() {
        return context;
    }
}
