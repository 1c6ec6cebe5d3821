package com.nf.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the system share chooser for one file.
 */
public class SystemShare {
    public Activity activity;
    public String contentType;
    public Uri shareFileUri;
    public String title;

    public void shareBySystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(contentType);
        intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static class Builder {
        private final SystemShare share = new SystemShare();

        public Builder(Activity activity) {
            share.activity = activity;
        }

        public Builder setContentType(String contentType) {
            share.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            share.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            share.title = title;
            return this;
        }

        public SystemShare build() {
            return share;
        }
    }
}
