package com.melvavia.xianjinmoka.utils.cam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.melvavia.xianjinmoka.utils.FileUtil;

import java.io.File;

/**
 * The ID photo camera: takes the picture through the system camera into a file of the app's,
 * and answers with its path under "url".
 */
public class Main2Activity extends Activity {
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photo = new File(FileUtil.getTmpPath(), "main2.jpg");
        if (savedInstanceState == null) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", photo);
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, resultCode == RESULT_OK ? new Intent().putExtra("url", photo.getPath()) : null);
        finish();
    }
}
