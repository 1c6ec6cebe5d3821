package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX's Fragment (the AndroidX library is served only as an AAR from Google's
 * repository). There is no FragmentManager here, so a Fragment is never attached: getActivity()
 * returns null unless a subclass overrides it.
 */
public class Fragment {
    public Activity getActivity() {
        return null;
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        activity.requestPermissions(permissions, requestCode);
    }
}
