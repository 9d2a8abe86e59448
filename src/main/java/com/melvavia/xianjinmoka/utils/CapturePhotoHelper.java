package com.melvavia.xianjinmoka.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the system camera into a new file of the app's, under request code
 * CAPTURE_PHOTO_REQUEST_CODE (0x1111, 4369); getPhoto gives that file back.
 */
public class CapturePhotoHelper {
    public static final int CAPTURE_PHOTO_REQUEST_CODE = 0x1111;
    private final Activity activity;
    private File photo;

    public CapturePhotoHelper(Activity activity) {
        this.activity = activity;
    }

    public void capture() {
        photo = new File(FileUtil.getTmpPath(), "capture_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CAPTURE_PHOTO_REQUEST_CODE);
    }

    public File getPhoto() {
        return photo;
    }
}
