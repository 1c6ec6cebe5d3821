/*
 * Opens the system share sheet for an image stored under the app's external files directory, given
 * its relative path. It returns 1 when the file exists and the share is launched, and 0 when the
 * file is missing.
 */
package com.nf.share;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

public class ShareHelper {

    public static int shareImage(Activity context, String subPath) {
        File imagesDirectory = context.getExternalFilesDir("");
        String path = imagesDirectory.getAbsolutePath() + "/" + subPath;
        File imageFile = new File(path);
        if(imageFile.exists()) {
            final Uri imageUri = ShareFileUtil.getFileUri(context, "image/*", imageFile);
            new SystemShare.Builder(context)
                    .setContentType("image/*")
                    .setShareFileUri(imageUri)
                    .setTitle("Share Image")
                    .build()
                    .shareBySystem();
        }else {
            return  0;
        }

        return 1;
    }
}
