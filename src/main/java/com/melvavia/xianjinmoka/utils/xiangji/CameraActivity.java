package com.melvavia.xianjinmoka.utils.xiangji;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The app's camera screen: takes the picture through the system camera into the file named by
 * the "file" extra, and answers with that path under "file".
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", new File(getIntent().getStringExtra("file")));
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, new Intent().putExtra("file", getIntent().getStringExtra("file")));
        finish();
    }
}
