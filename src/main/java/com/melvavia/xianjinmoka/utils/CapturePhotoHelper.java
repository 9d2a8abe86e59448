package com.melvavia.xianjinmoka.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.melvavia.xianjinmoka.utils.xiangji.util.CommonUtils;

import java.io.File;

/**
 * The photo a screen took with the system camera under request code 0x1111 (4369), which the
 * screens read back with getPhoto; null until one is taken.
 */
public class CapturePhotoHelper {
    private File photo;

    public File getPhoto() {
        return photo;
    }

    /** The system camera's intent, writing a new photo into the tmp folder. */
    public Intent capture(Context context) {
        photo = CommonUtils.createImageFile("capture");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", photo);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
