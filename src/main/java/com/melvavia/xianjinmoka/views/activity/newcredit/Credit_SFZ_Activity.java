/*
 * Runs the identity-verification screen, which collects three images: the front of the ID card,
 * the back, and a hand-held photo. On open it fetches the user's saved credit data and fills the
 * three thumbnails and the URL fields from it. A tap on a thumbnail asks for camera permission. If
 * the thumbnail is empty, it starts a capture. If it already shows an image, the image is opened
 * in the full-screen `photo` preview, where it can be retaken or uploaded. The shared `ImageType`
 * decides which slot a capture result or an uploaded URL belongs to. `SubmitSFZ` sends the three
 * URLs only when all of them are filled.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.NewCredit_SFRZ;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.BasicData;
import com.melvavia.xianjinmoka.utils.BitmapUtils;
import com.melvavia.xianjinmoka.utils.RuleUtils;
import com.melvavia.xianjinmoka.utils.cam.ImageUtil;
import com.melvavia.xianjinmoka.utils.cam.Main2Activity;
import com.melvavia.xianjinmoka.utils.suoluetu.Info;
import com.melvavia.xianjinmoka.utils.suoluetu.PhotoView;
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the view references, the three image URLs and the preview state that the click handlers,
 * `onActivityResult` and `onUploadBmp` share.
 */
public class Credit_SFZ_Activity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Thumbnail for the ID front (slot 1 of `ImageType`); `SetData` loads `sfz_front` into it.
     */
    private PhotoView imageView_Sfz_zm;
    /**
     * Thumbnail for the ID back (slot 2); `SetData` loads `sfz_back` into it.
     */
    private PhotoView imageView_Sfz_fm;
    /**
     * Thumbnail for the hand-held photo (slot 3); `SetData` loads `face_self` into it, and the
     * request-4369 result is also shown here.
     */
    private PhotoView imageView_Sfz_sc;
    private Button buttonSubmit;

    /**
     * URL of the front image, filled by `SetData` from `sfz_front` or by `onUploadBmp` when
     * `ImageType` is 1; `SubmitSFZ` checks it first.
     */
    private String url_zm;
    /**
     * URL of the back image, filled from `sfz_back` or by `onUploadBmp` when `ImageType` is 2.
     */
    private String url_fm;
    /**
     * URL of the hand-held image, filled from `face_self` or by `onUploadBmp` when `ImageType` is
     * 3.
     */
    private String url_sc;
    /**
     * Last response data from `initData`, kept even when the response is not successful.
     */
    private BasicData basic;
    /**
     * Bitmap shown in the preview after a capture; it is copied from the decoded capture so that
     * the thumbnail and the preview each hold their own `Bitmap` reference.
     */
    private Bitmap capturedBitmap;
    /**
     * True only while capturedBitmap holds a capture that has not yet been sent by "shangchuang".
     */
    private boolean isstatus=false;
    /**
     * Full-screen preview view that animates out of and back into the tapped thumbnail.
     */
    @BindView(R.id.photo)
    PhotoView photo;
    /**
     * Container of the preview and its two buttons; it is made visible together with `photo` and
     * hidden again by every close path.
     */
    @BindView(R.id.prenfram)
    FrameLayout prenfram;
    /**
     * Retake button in the preview; `onViewClicked` restarts the capture for the slot in
     * `ImageType`.
     */
    @BindView(R.id.chongpai)
    Button chongpai;
    /**
     * Upload button in the preview; it uploads `capturedBitmap` only when `isstatus` is set.
     */
    @BindView(R.id.shangchuang)
    Button shangchuang;

    /**
     * Current slot: 1 is the front, 2 is the back, 3 is the hand-held photo. It is set before a
     * capture starts and before a preview opens, and it is read later by `onActivityResult`, the
     * retake button and `onUploadBmp`. A value set for one slot therefore decides where a later
     * result lands.
     */
    private int ImageType;
    /**
     * Position info taken from a thumbnail; the preview animates from it when opening and back to
     * it when closing.
     */
    Info mRectF;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // `FIT_CENTER` shows the whole image in the preview without cropping.
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        initData();

    }

    /**
     * Shows a loading dialog, then requests the user's basic credit data by mobile number. The
     * request runs on the IO scheduler and its result is delivered on the main thread, so
     * `SetData` can touch views. If `createNewRetrofitService` returns null, no request is made
     * and the dialog is not dismissed here.
     */
    private void initData() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData ad = new AuthData(GlobalConfig.getUser().mobile);
        UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (service != null) {
            service.Get_newCredit_Jbxx(ad.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> response) {
                            // The dialog is dismissed for any response, but the thumbnails are
                            // filled only when `success` is true.
                            DialogUIUtils.dismiss(dialogInterface);
                            basic = response.data;
                            if (response.success) {
                                SetData(basic);
                            }
                        }
                    });

        }
    }

    /**
     * For each of the three server fields, when `ae.a` returns false for the value, it stores the
     * value as the slot's URL and loads it with Glide into the matching thumbnail. This way an
     * earlier upload already counts toward `SubmitSFZ` without being taken again. Only the
     * hand-held image is center-cropped.
     */
    private void SetData(BasicData basicData) {
        if (!ae.a(basicData.face_self)) {
            url_sc = basicData.face_self;
            Glide.with(mActivity)
                    .load(basicData.face_self)
                    .centerCrop()
                    .into(imageView_Sfz_sc);
        }

        if (!ae.a(basicData.sfz_back)) {
            url_fm = basicData.sfz_back;
            Glide.with(mActivity)
                    .load(basicData.sfz_back)
                    .into(imageView_Sfz_fm);
        }

        if (!ae.a(basicData.sfz_front)) {
            url_zm = basicData.sfz_front;
            Glide.with(mActivity)
                    .load(basicData.sfz_front)
                    .into(imageView_Sfz_zm);
        }
    }

    /**
     * Looks up the three thumbnails and the submit button by id and routes all their clicks to
     * `onClick`. The preview views and its buttons are bound by ButterKnife annotations instead.
     */
    private void initView() {

        titleBar.setTitle("身份认证");

        imageView_Sfz_zm = ((PhotoView) findViewById(R.id.credit_sfz_zm));
        imageView_Sfz_fm = ((PhotoView) findViewById(R.id.credit_sfz_fm));
        imageView_Sfz_sc = ((PhotoView) findViewById(R.id.credit_sfz_sc));
        buttonSubmit = ((Button) findViewById(R.id.credit_sfz_submit));

        imageView_Sfz_zm.setOnClickListener(this);
        imageView_Sfz_fm.setOnClickListener(this);
        imageView_Sfz_sc.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_sfrz;
    }


    /**
     * Each thumbnail case follows the same steps, differing only in its view and slot number.
     * After camera permission is granted, an empty thumbnail shows a tip dialog and then starts a
     * capture. A filled thumbnail is copied into the preview. Slots 1 and 2 start `Main2Activity`
     * with request code 1, while slot 3 calls `ChoosePhoto`. Nothing happens if permission is
     * denied.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.credit_sfz_zm:
                //启动相机

                Acp.getInstance(mActivity).request(new AcpOptions.Builder()
                                .setPermissions(new String[]{Manifest.permission.CAMERA})
                                .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                .d("关闭")
                                .e("立即开启")
                                .b("确定")
                                .a("使用此功能需要相机权限!")
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {


                                // A thumbnail with no drawable has no image yet, so a capture
                                // starts instead of a preview.
                                if (imageView_Sfz_zm.getDrawable() == null) {
                                    new GlobalDialogOne(mActivity, "温馨提示", "请确保拍摄的照片清晰，以便快速通过审核。", "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // `ImageType` is set before the capture activity
                                            // starts, so `onActivityResult` later puts the
                                            // returned image into the front slot.
                                            ImageType = 1;
                                            Intent intent = new Intent(mActivity, Main2Activity.class);
                                            startActivityForResult(intent, 1);

                                        }
                                    }).show();
                                } else {
                                    // The drawing cache is enabled only for the snapshot, so the
                                    // preview shows the thumbnail exactly as it is drawn,
                                    // including a Glide-loaded server image.
                                    imageView_Sfz_zm.setDrawingCacheEnabled(true);
                                    Bitmap bitmap = Bitmap.createBitmap(imageView_Sfz_zm.getDrawingCache());
                                    imageView_Sfz_zm.setDrawingCacheEnabled(false);

                                    // The order matters. The thumbnail is hidden and its `Info` is
                                    // read before `photo.animaFrom` runs, so the preview grows out
                                    // of the thumbnail's on-screen position.
                                    imageView_Sfz_zm.disenable();
                                    photo.enable();
                                    if (bitmap != null) {
                                        ImageType = 1;
                                        photo.setImageBitmap(bitmap);
                                        prenfram.setVisibility(View.VISIBLE);
                                        imageView_Sfz_zm.setVisibility(View.GONE);
                                        photo.setVisibility(View.VISIBLE);
                                        mRectF = imageView_Sfz_zm.getInfo();
                                        photo.animaFrom(mRectF);
                                    } else {
                                        // Falls back to a new capture when no snapshot bitmap was
                                        // obtained.
                                        ImageType = 1;
                                        Intent intent = new Intent(mActivity, Main2Activity.class);
                                        startActivityForResult(intent, 1);


                                    }
                                }

                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }

                        });
                break;

            case R.id.credit_sfz_fm:
                Acp.getInstance(mActivity).request(new AcpOptions.Builder()
                                .setPermissions(new String[]{Manifest.permission.CAMERA})
                                .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                .d("关闭")
                                .e("立即开启")
                                .b("确定")
                                .a("使用此功能需要相机权限!")
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {


                                // Same flow as the front case, using the back thumbnail and slot
                                // 2.
                                if (imageView_Sfz_fm.getDrawable() == null) {
                                    new GlobalDialogOne(mActivity, "温馨提示", "请确保拍摄的照片清晰，以便快速通过审核。", "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            ImageType = 2;
                                            Intent intent = new Intent(mActivity, Main2Activity.class);
                                            startActivityForResult(intent, 1);

                                        }
                                    }).show();
                                } else {
                                    imageView_Sfz_fm.setDrawingCacheEnabled(true);
                                    Bitmap bitmap = Bitmap.createBitmap(imageView_Sfz_fm.getDrawingCache());
                                    imageView_Sfz_fm.setDrawingCacheEnabled(false);
                                    imageView_Sfz_fm.disenable();
                                    photo.enable();
                                    if (bitmap != null) {
                                        ImageType = 2;
                                        photo.setImageBitmap(bitmap);
                                        prenfram.setVisibility(View.VISIBLE);
                                        imageView_Sfz_fm.setVisibility(View.GONE);
                                        photo.setVisibility(View.VISIBLE);
                                        mRectF = imageView_Sfz_fm.getInfo();
                                        photo.animaFrom(mRectF);
                                    } else {
                                        ImageType = 2;
                                        Intent intent = new Intent(mActivity, Main2Activity.class);
                                        startActivityForResult(intent, 1);


                                    }
                                }

                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }

                        });

                break;

            case R.id.credit_sfz_sc:
                Acp.getInstance(mActivity).request(new AcpOptions.Builder()
                                .setPermissions(new String[]{Manifest.permission.CAMERA})
                                .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                .d("关闭")
                                .e("立即开启")
                                .b("确定")
                                .a("使用此功能需要相机权限!")
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {


                                // Same flow for slot 3, but the capture goes through
                                // `ChoosePhoto`, which is not defined in this class, instead of
                                // `Main2Activity`.
                                if (imageView_Sfz_sc.getDrawable() == null) {
                                    new GlobalDialogOne(mActivity, "温馨提示", "请确保拍摄的照片清晰，以便快速通过审核。", "确定", new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                            ImageType = 3;
                                            ChoosePhoto();

                                        }
                                    }).show();
                                } else {
                                    imageView_Sfz_sc.setDrawingCacheEnabled(true);
                                    Bitmap bitmap = Bitmap.createBitmap(imageView_Sfz_sc.getDrawingCache());
                                    imageView_Sfz_sc.setDrawingCacheEnabled(false);
                                    imageView_Sfz_sc.disenable();
                                    photo.enable();
                                    if (bitmap != null) {
                                        ImageType = 3;
                                        photo.setImageBitmap(bitmap);
                                        prenfram.setVisibility(View.VISIBLE);
                                        imageView_Sfz_sc.setVisibility(View.GONE);
                                        photo.setVisibility(View.VISIBLE);
                                        mRectF = imageView_Sfz_sc.getInfo();
                                        photo.animaFrom(mRectF);
                                    } else {
                                        ImageType = 3;
                                        ChoosePhoto();


                                    }
                                }

                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }

                        });
                break;


            // Submits the three stored URLs; see `SubmitSFZ` for the order of the checks.
            case R.id.credit_sfz_submit:
                SubmitSFZ();
                break;
        }
    }

    /**
     * Handles two kinds of results. Request code 1 comes from `Main2Activity` with a file path in
     * the "url" extra. Request code 4369 reads a file from `mCapturePhotoHelper`. Both decode the
     * image at 95% of the screen size and put it into a thumbnail. They then copy it into
     * `capturedBitmap`, set `isstatus` and open the preview. Any other request code goes to the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {     //相机页返回的照片，缩放图片
        // The `resultCode` is not checked here: any result with non-null data and a path for which
        // `ae.a` returns false is used.
        if (requestCode == 1) {

            if (data != null) {

                String path = data.getStringExtra("url");
                if (!ae.a(path)) {
                    // The bounds are 95% of the screen in each direction. On a 1080×1920 screen,
                    // (int)(1080×0.95f) is 1026 and (int)(1920×0.95f) is 1824, so the decoder is
                    // asked for about 1026×1824.
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromFile(path, (int) (RuleUtils.getScreenWidth(this) * 0.95f), (int) (RuleUtils.getScreenHeight(this) * 0.95f));
                    // The image from `Main2Activity` is always turned by −90 degrees before
                    // display, whatever the slot.
                    bitmap = ImageUtil.getRotateBitmap(bitmap, -90f);
                    // `ImageType`, set before the capture started, picks which thumbnail gets the
                    // new image. In all three branches the preview is positioned from the
                    // hand-held thumbnail's `Info`.
                    if (ImageType == 1) {
                        imageView_Sfz_zm.setImageBitmap(bitmap);
                        // capturedBitmap is the bitmap that "shangchuang" will upload. isstatus marks it
                        // as not yet uploaded.
                        capturedBitmap = Bitmap.createBitmap(bitmap);
                        isstatus=true;
                        photo.setImageBitmap(capturedBitmap);
                        prenfram.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.GONE);
                        photo.setVisibility(View.VISIBLE);
                        mRectF = imageView_Sfz_sc.getInfo();
                        photo.animaFrom(mRectF);
                    } else if (ImageType == 2) {
                        imageView_Sfz_fm.setImageBitmap(bitmap);
                        capturedBitmap = Bitmap.createBitmap(bitmap);
                        isstatus=true;
                        photo.setImageBitmap(capturedBitmap);
                        prenfram.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.GONE);
                        photo.setVisibility(View.VISIBLE);
                        mRectF = imageView_Sfz_sc.getInfo();
                        photo.animaFrom(mRectF);
                    } else if (ImageType == 3) {
                        imageView_Sfz_sc.setImageBitmap(bitmap);
                        capturedBitmap = Bitmap.createBitmap(bitmap);
                        isstatus=true;
                        photo.setImageBitmap(capturedBitmap);
                        prenfram.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.GONE);
                        photo.setVisibility(View.VISIBLE);
                        mRectF = imageView_Sfz_sc.getInfo();
                        photo.animaFrom(mRectF);
                    }
                }
            }
        } else if (requestCode == 4369) {     //拍照缩放图片


            // `getPhoto` may throw. The exception is printed and `imageFile` stays null, so the
            // whole result is ignored.
            File imageFile = null;
            try {
                imageFile = mCapturePhotoHelper.getPhoto();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (imageFile != null) {
                // Only an OK result is displayed. A cancelled or failed capture deletes the file
                // if it exists, so no stale photo file is left.
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromFile(imageFile, (int) (RuleUtils.getScreenWidth(this) * 0.95f), (int) (RuleUtils.getScreenHeight(this) * 0.95f));
                    if (bitmap != null) {
                        // Here the rotation comes from `getBitmapDegree` on the file path rather
                        // than a fixed angle. A degree of 0 leaves the bitmap as decoded.
                        int imageDegree = BitmapUtils.getBitmapDegree(imageFile.getAbsolutePath());
                        if (imageDegree != 0) {
                            bitmap = BitmapUtils.rotateBitmapByDegree(bitmap, imageDegree);
                        }
                        // This result always goes to the hand-held thumbnail, whatever `ImageType`
                        // is.
                        imageView_Sfz_sc.setImageBitmap(bitmap);
                        capturedBitmap = Bitmap.createBitmap(bitmap);
                        isstatus=true;
                        photo.setImageBitmap(capturedBitmap);
                        prenfram.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.GONE);
                        photo.setVisibility(View.VISIBLE);
                        mRectF = imageView_Sfz_sc.getInfo();
                        photo.animaFrom(mRectF);
                    }
                } else {
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Checks the URLs in the order front, back, hand-held. The first one for which `ae.a` returns
     * true shows its message through `ag.c` and stops the submit. When all three pass, it shows a
     * loading dialog and builds the request from the mobile number and the three URLs.
     */
    private void SubmitSFZ() {
        if (ae.a(url_zm)) {
            ag.c(mActivity, "身份证正面不能为空!");
        } else if (ae.a(url_fm)) {
            ag.c(mActivity, "身份证反面不能为空!");
        } else if (ae.a(url_sc)) {
            ag.c(mActivity, "手持身份证不能为空!");
        } else {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            // `data` is final so the anonymous thread below can read it; the URLs are captured at
            // this moment.
            final NewCredit_SFRZ data = new NewCredit_SFRZ(GlobalConfig.getUser().mobile, url_zm, url_fm, url_sc);

            // A background thread waits 1500 ms, then creates the service and subscribes. The
            // response is observed on the main thread, so the dialog, the message and `finish` all
            // run on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // If the sleep is interrupted, the exception is printed and the request is
                        // not sent.
                        sleep(1500);
                        UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                        if (service != null) {
                            service.Updata_newCredit_Sfz(data.decode())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<BaseRespData>() {
                                                @Override
                                                public void onNext(BaseRespData response) {
                                                    DialogUIUtils.dismiss(dialogInterface);

                                                    // The server's message is shown whatever the
                                                    // outcome, and the screen closes only when `success`
                                                    // is true.
                                                    ag.c(mActivity, response.msg);

                                                    if (response.success) {
                                                        finish();
                                                    }

                                                }
                                            }
                                    );
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Receives a string from the superclass's upload flow and stores it in the URL field chosen by
     * `ImageType`. `ImageType` must still name the slot of the uploaded image when this runs;
     * otherwise the URL fills the wrong slot. A value outside 1 to 3 stores nothing.
     */
    @Override
    protected void onUploadBmp(String data) {
        super.onUploadBmp(data);

        if (ImageType == 1) {
            url_zm = data;
        } else if (ImageType == 2) {
            url_fm = data;
        } else if (ImageType == 3) {
            url_sc = data;
        }
    }

    /**
     * Handles the three preview controls. Each one ends by animating the preview back to `mRectF`
     * and then restoring the three thumbnails.
     */
    @OnClick({R.id.photo, R.id.chongpai, R.id.shangchuang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the preview image only closes it, without uploading or retaking.
            case R.id.photo:
                photo.animaTo(mRectF, new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the animation ends. It hides the preview layer and shows all
                        // three thumbnails again, which undoes the `GONE` set when the preview
                        // opened.
                        prenfram.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        imageView_Sfz_fm.setVisibility(View.VISIBLE);
                        imageView_Sfz_zm.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.chongpai:

                // Retake shows the tip dialog for the current slot and, after confirmation, starts
                // a new capture the same way as an empty thumbnail. The preview closes at once,
                // without waiting for the dialog.
                if (ImageType == 1) {
                    new GlobalDialogOne(mActivity, "温馨提示", "请确保拍摄的照片清晰，以便快速通过审核。", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ImageType = 1;
                            Intent intent = new Intent(mActivity, Main2Activity.class);
                            startActivityForResult(intent, 1);

                        }
                    }).show();
                } else if (ImageType == 2) {
                    new GlobalDialogOne(mActivity, "温馨提示", "请确保拍摄的照片清晰，以便快速通过审核。", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ImageType = 2;
                            Intent intent = new Intent(mActivity, Main2Activity.class);
                            startActivityForResult(intent, 1);

                        }
                    }).show();
                } else if (ImageType == 3) {
                    new GlobalDialogOne(mActivity, "温馨提示", "请确保拍摄的照片清晰，以便快速通过审核。", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ImageType = 3;
                            ChoosePhoto();

                        }
                    }).show();

                }


                // The closing animation starts right after the dialog is shown, so the preview
                // closes while the dialog is open.
                photo.animaTo(mRectF, new Runnable() {
                    @Override
                    public void run() {
                        prenfram.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        imageView_Sfz_fm.setVisibility(View.VISIBLE);
                        imageView_Sfz_zm.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.shangchuang:


                    // `isstatus` stops a second upload of the same capture. It is cleared right
                    // after `UpdataImage` is called, and a preview opened from an existing
                    // thumbnail never sets it, so uploading there does nothing.
                    if(isstatus){
                        UpdataImage(capturedBitmap);
                        isstatus=false;
                    }



                photo.animaTo(mRectF, new Runnable() {
                    @Override
                    public void run() {
                        prenfram.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        imageView_Sfz_fm.setVisibility(View.VISIBLE);
                        imageView_Sfz_zm.setVisibility(View.VISIBLE);
                        imageView_Sfz_sc.setVisibility(View.VISIBLE);
                    }
                });
                break;

        }
    }

    /**
     * While the preview is visible, Back closes it with the same animation instead of leaving the
     * screen. Otherwise Back behaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (photo.getVisibility() == View.VISIBLE) {
            photo.animaTo(mRectF, new Runnable() {
                @Override
                public void run() {
                    prenfram.setVisibility(View.GONE);
                    photo.setVisibility(View.GONE);
                    imageView_Sfz_fm.setVisibility(View.VISIBLE);
                    imageView_Sfz_zm.setVisibility(View.VISIBLE);
                    imageView_Sfz_sc.setVisibility(View.VISIBLE);
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
