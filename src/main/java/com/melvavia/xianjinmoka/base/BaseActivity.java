package com.melvavia.xianjinmoka.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import com.blankj.utilcode.utils.ag;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.http.FileApi;
import com.melvavia.xianjinmoka.api.response.UploadImgRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.utils.CapturePhotoHelper;
import com.melvavia.xianjinmoka.widgit.TitleBar;

import java.io.ByteArrayOutputStream;

import butterknife.ButterKnife;

/**
 * Screens with a layout: sets getLayoutId(), binds its views and finds the title bar, whose left
 * side goes back.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    protected TitleBar titleBar;
    /** the loading dialog that is up, if any */
    protected Dialog dialogInterface;
    /** the photo taken with the system camera under request code 4369 */
    protected CapturePhotoHelper mCapturePhotoHelper = new CapturePhotoHelper();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setLeftText("返回");
            titleBar.setLeftClickListener(v -> finish());
        }
    }

    /** Takes a photo with the system camera; onActivityResult gets it under request code 4369. */
    protected void ChoosePhoto() {
        startActivityForResult(mCapturePhotoHelper.capture(this), 4369);
    }

    /** Uploads the image as a JPEG, if there is one; its address comes back through onUploadBmp. */
    protected void UpdataImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        dialogInterface = DialogUIUtils.showLoading(this, "正在上传", true, true, false, false).show();
        ServiceFactory.createNewRetrofitService(FileApi.class, this).uploadimage_2("jpg", "image", base64)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UploadImgRespData>() {
                    @Override
                    public void onNext(UploadImgRespData data) {
                        DialogUIUtils.dismiss(dialogInterface);
                        if (data.success) {
                            ag.a(mActivity, "上传成功");
                            onUploadBmp(data.data.imgurl);
                        } else {
                            ag.a(mActivity, data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUIUtils.dismiss(dialogInterface);
                        ag.a(mActivity, "上传失败,请重新上传");
                    }
                });
    }

    /** the address of an image UpdataImage uploaded */
    protected void onUploadBmp(String url) {
    }

    protected void onReturnBmp(Bitmap bitmap) {
    }
}
