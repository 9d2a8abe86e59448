package com.melvavia.xianjinmoka.utils.xiangji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvavia.xianjinmoka.base.BaseActivity;

/**
 * The base of the screens that take photos with CameraActivity: their layout comes from
 * getContentViewResId(); a taken photo is read back with getBitemapFromFile and uploaded with
 * UpdataImage, whose address arrives in onUploadBmp.
 */
public abstract class xiangjiBaseActivity extends BaseActivity {

    protected abstract int getContentViewResId();

    @Override
    protected int getLayoutId() {
        return getContentViewResId();
    }

    /** The photo at this path, or null when it can't be read. */
    protected Bitmap getBitemapFromFile(String pathName) {
        return BitmapFactory.decodeFile(pathName);
    }
}
