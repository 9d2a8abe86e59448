/*
 * Collects three identity-card images for a credit application: the front, the back and a handheld
 * photo. On start it fetches the user's stored basic data and shows any images already on record,
 * and it starts a background check through the card-recognition library. Front and back are
 * captured with IDCardScanActivity and the handheld photo with the system camera. Each result is
 * compressed, written to a file, previewed and then shown in a dialog where the user uploads or
 * retakes it. For each slot a string field holds the current image reference and a flag marks a
 * capture not yet uploaded; submit sends the three strings only once no capture is pending.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.dou361.dialogui.DialogUIUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.megvii.idcardlib.IDCardScanActivity;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.NewCredit_SFRZ;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.BasicData;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.utils.cam.FileUtil;
import com.melvavia.xianjinmoka.utils.xiangji.util.BitmapUtils;
import com.melvavia.xianjinmoka.utils.xiangji.util.CommonUtils;
import com.melvavia.xianjinmoka.utils.xiangji.util.FrescoUtils;
import com.melvavia.xianjinmoka.utils.xiangji.xiangjiBaseActivity;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpOptions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uses titleBar, mActivity, dialogInterface, UpdataImage and the onUploadBmp callback inherited
 * from xiangjiBaseActivity; none of them is declared in this class.
 */
public class Credit_SFZ_FaceID_Activity extends xiangjiBaseActivity {

    @BindView(R.id.sfz_zm)
    SimpleDraweeView sfzZm;
    @BindView(R.id.sfz_fm)
    SimpleDraweeView sfzFm;
    @BindView(R.id.szf_sc)
    SimpleDraweeView szfSc;
    @BindView(R.id.credit_sfz_submit)
    Button creditSfzSubmit;


    /**
     * Request code for the front scan. The back uses this value plus one (101), and the same
     * number is passed to the scanner as the "side" extra. The handheld capture uses the literal
     * 200 instead.
     */
    private final int INTO_BANKCARD_PAGE = 100;


    /**
     * Slot whose image is being uploaded: 100 is front, 101 is back and 200 is handheld, matching
     * the request codes. It is -1 until the first upload, and onUploadBmp reads it to decide which
     * slot receives the returned string.
     */
    int filetype = -1;
    private BasicData basic;

    String fli1 = "";
    String fli2 = "";
    String fli3 = "";
    /**
     * Local paths of the latest compressed captures. The upload buttons decode these paths, not
     * the fli values.
     */
    String wenjian1 = "";      //正面
    String wenjian2 = "";       //反面
    String wenjian3 = "";       //手持
    /**
     * Set by a successful capture and cleared by onUploadBmp for that slot. While it is true, Back
     * cannot close the preview dialog and SubmitSFZ refuses to submit.
     */
    boolean zmfiles = false;
    boolean fmfiles = false;
    boolean scfiles = false;
    private String DST_FOLDER_NAME = "IDCARD_IMAGE";

    private String name;
    private String id_card_number;
    private String address;
    /**
     * Shared by every capture path. The scanner result file, the camera output file and the
     * compressed file each overwrite it in turn.
     */
    File mFile;


    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("身份证");
        // Both calls return at once. Basic data arrives later on the main thread, and the license
        // check runs on its own thread.
        initData();
        netWork();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_credit_faceid_sfz;
    }

    private void initData() {
        // The loading dialog is kept in the inherited dialogInterface field so that the response
        // handler can dismiss it.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData data = new AuthData(GlobalConfig.getUser().mobile);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (userApi != null) {
            // The request is sent on the io scheduler and the response is handled on the main
            // thread, so SetData can update the views directly.
            userApi.Get_newCredit_Jbxx(data.decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> basicDataResponseData) {
                            // The dialog is dismissed before success is checked, so a failed
                            // response still closes it. basic is stored even when success is
                            // false.
                            DialogUIUtils.dismiss(dialogInterface);
                            basic = basicDataResponseData.data;
                            if (basicDataResponseData.success) {
                                SetData(basic);
                            }
                        }
                    });
        }
    }

    private void SetData(BasicData data) {
        // Each image is applied only when ae.a returns false for it. Otherwise the slot keeps its
        // empty string, and clicking it starts a capture instead of a preview.
        if (!ae.a(data.sfz_front)) {
            fli1 = data.sfz_front;
            FrescoUtils.load(fli1).into(sfzZm);
        }
        if (!ae.a(data.sfz_back)) {
            fli2 = data.sfz_back;
            FrescoUtils.load(fli2).into(sfzFm);
        }
        if (!ae.a(data.face_self)) {
            fli3 = data.face_self;
            FrescoUtils.load(fli3).into(szfSc);
        }
    }


    @OnClick({R.id.sfz_zm, R.id.sfz_fm, R.id.szf_sc, R.id.credit_sfz_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sfz_zm:
                // A non-empty reference opens the preview dialog in mode 1, where tapping the
                // image just closes the dialog. An empty reference goes straight to the scanner
                // with request code 100.
                if (!fli1.isEmpty()) {
                    chose_One(1);
                } else {
                    Log.e("1212", "正面");
                    takeone(INTO_BANKCARD_PAGE);
                }
                break;
            case R.id.sfz_fm:
                if (!fli2.isEmpty()) {
                    chone_Two(1);
                } else {
                    // The back side uses request code 101, so its result reaches the second branch
                    // of onActivityResult.
                    takeone(INTO_BANKCARD_PAGE + 1);
                }
                break;
            case R.id.szf_sc:
                if (!fli3.isEmpty()) {
                    chone_Three(1);
                } else {
                    // The handheld photo asks only for the camera permission, while takeone also
                    // asks for external storage. If the permission is denied, nothing happens.
                    Acp.getInstance(mActivity)
                            .request(new AcpOptions.Builder()
                                            .setPermissions(Manifest.permission.CAMERA).c("相机权限已关闭,如需开启,请点击\"立即开启\"").e("立即开启")
                                            .d("关闭").b("确定")
                                            .a("使用此功能需要相机权限!")
                                            .build()
                                    , new AcpListener() {
                                        @Override
                                        public void onGranted() {
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // The camera writes its full-size output into this
                                            // file through the FileProvider URI. The 200 branch of
                                            // onActivityResult then reads the image through
                                            // CommonUtils.createImageFile("mFile").
                                            mFile = CommonUtils.createImageFile("mFile");
                                            Uri imageUri = FileProvider.getUriForFile(Credit_SFZ_FaceID_Activity.this, getPackageName() + ".FileProvider", mFile);
                                            // Read and write access to the URI is granted to every
                                            // activity that can handle the capture intent, because
                                            // the camera app the user will pick is not known in
                                            // advance.
                                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                            for (ResolveInfo resolveInfo : resInfoList) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            }
                                            grantUriPermission(getPackageName(), imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                            // Request code 200 sends the result to the handheld
                                            // branch of onActivityResult.
                                            startActivityForResult(intent, 200);
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions) {
                                        }
                                    });
                }
                break;
            case R.id.credit_sfz_submit:
                SubmitSFZ();
                break;
        }
    }


    private void chose_One(int side) {
        // A side of 1 means an existing image is being previewed, so tapping it closes the dialog.
        // A side of 2 is passed right after a capture, and then tapping only shows a toast asking
        // the user to upload or retake.
        View view = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);
        final SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_dialog_big);
        final Button dialog_chongpai = (Button) view.findViewById(R.id.dialog_chongpai);
        final Button dialag_shangchuang = (Button) view.findViewById(R.id.dialag_shangchuang);
        FrescoUtils.load(fli1).into(mSimpleDraweeView);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.Dialog_Translucent).setView(view).create();
        // Back is swallowed with a toast only while zmfiles is true, that is, while a fresh
        // capture is waiting for upload. Otherwise the listener returns false and the dialog
        // closes normally.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (zmfiles) {
                        ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                        return true;
                    }
                }
                return false;
            }
        });
        mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (side == 1) {
                    dialog.dismiss();
                } else {
                    ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                }
            }
        });
        dialog_chongpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retake reruns the scanner with the front request code, so the new result
                // replaces the capture through the same branch of onActivityResult.
                takeone(INTO_BANKCARD_PAGE);
            }
        });
        dialag_shangchuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Upload does nothing unless a fresh capture exists. If decoding wenjian1 yields a
                // null bitmap, the upload is also skipped and zmfiles stays set.
                if (zmfiles) {
                    Bitmap bitmap = getBitemapFromFile(wenjian1);
                    if (bitmap != null) {
                        UpdataImage(bitmap);
                        // Marks the front slot, so onUploadBmp stores the returned string in fli1
                        // and clears zmfiles.
                        filetype = 100;
                    }
                }
            }
        });
        dialog.show();
    }

    private void chone_Two(int side) {
        // Follows the same flow as chose_One for the back slot. It previews fli2, guards Back with
        // fmfiles, retakes with request code 101 and uploads wenjian2 with filetype 101.
        View view = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);
        final SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_dialog_big);
        Button dialog_chongpai = (Button) view.findViewById(R.id.dialog_chongpai);
        Button dialag_shangchuang = (Button) view.findViewById(R.id.dialag_shangchuang);
        FrescoUtils.load(fli2).into(mSimpleDraweeView);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.Dialog_Translucent).setView(view).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (fmfiles) {
                        ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                        return true;
                    }
                }
                return false;
            }
        });
        mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (side == 1) {
                    dialog.dismiss();
                } else {
                    ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                }
            }
        });
        dialog_chongpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                takeone(INTO_BANKCARD_PAGE + 1);
            }
        });
        dialag_shangchuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (fmfiles) {
                    Bitmap bitmap = getBitemapFromFile(wenjian2);
                    if (bitmap != null) {
                        UpdataImage(bitmap);
                        filetype = 101;
                    }
                }
            }
        });
        dialog.show();
    }


    private void chone_Three(int side) {
        // Follows the same flow for the handheld slot, except that retake opens the system camera
        // instead of the scanner. It uses request code 200 and filetype 200.
        View view = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);
        final SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_dialog_big);
        Button dialog_chongpai = (Button) view.findViewById(R.id.dialog_chongpai);
        Button dialag_shangchuang = (Button) view.findViewById(R.id.dialag_shangchuang);
        FrescoUtils.load(fli3).into(mSimpleDraweeView);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.Dialog_Translucent).setView(view).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (scfiles) {
                        ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                        return true;
                    }
                }
                return false;
            }
        });
        mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (side == 1) {
                    dialog.dismiss();
                } else {
                    ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                }
            }
        });
        dialog_chongpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Repeats the camera launch from onViewClicked, so both paths write into mFile and
                // return through the 200 branch.
                Acp.getInstance(mActivity)
                        .request(new AcpOptions.Builder()
                                        .setPermissions(Manifest.permission.CAMERA).c("相机权限已关闭,如需开启,请点击\"立即开启\"").e("立即开启")
                                        .d("关闭").b("确定")
                                        .a("使用此功能需要相机权限!")
                                        .build()
                                , new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        mFile = CommonUtils.createImageFile("mFile");
                                        Uri imageUri = FileProvider.getUriForFile(Credit_SFZ_FaceID_Activity.this, getPackageName() + ".FileProvider", mFile);
                                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                        for (ResolveInfo resolveInfo : resInfoList) {
                                            String packageName = resolveInfo.activityInfo.packageName;
                                            grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        }
                                        grantUriPermission(getPackageName(), imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        startActivityForResult(intent, 200);
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                    }
                                });
            }
        });

        dialag_shangchuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (scfiles) {
                    Bitmap bitmap = getBitemapFromFile(wenjian3);
                    if (bitmap != null) {
                        UpdataImage(bitmap);
                        filetype = 200;
                    }
                }
            }
        });
        dialog.show();
    }


    /* 身份证识别 SDK 授权检查 */
    private void netWork() {
        // The library calls run on a new thread, away from the main thread. Their results are only
        // written to the log, and nothing else in this class waits on them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.megvii.a.b contextManager = new com.megvii.a.b(Credit_SFZ_FaceID_Activity.this);
                com.megvii.idcardquality.b idCardLicenseManager = new com.megvii.idcardquality.b(Credit_SFZ_FaceID_Activity.this);
                contextManager.a(idCardLicenseManager);
                contextManager.c("13213214321424");
                String contextStr = contextManager.a("13213214321424");
                Log.w("ceshi", "contextStr====" + contextStr);
                boolean checkCachedLicense = idCardLicenseManager.a();
                Log.w("ceshi", "idCardLicenseManager.checkCachedLicense()===" + checkCachedLicense);


            }
        }).start();
    }



    private void takeone(final int requestCode) {
        // Used for the front (100) and the back (101). The request code is also sent as the "side"
        // extra, so the scanner and onActivityResult agree on which face is being captured. It
        // needs the camera and external storage permissions; if they are denied, nothing happens.
        Acp.getInstance(mActivity)
                .request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .c("相机权限已关闭,如需开启,请点击\"立即开启\"").e("立即开启")
                                .d("关闭").b("确定")
                                .a("使用此功能需要相机权限!")
                                .build()
                        , new AcpListener() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(Credit_SFZ_FaceID_Activity.this, IDCardScanActivity.class);
                                intent.putExtra("side", requestCode);
                                intent.putExtra("isvertical", true);
                                startActivityForResult(intent, requestCode);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });
    }


    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and a result code of 200 are accepted. Any other code, such as a cancel,
        // leaves every slot unchanged.
        if (resultCode == Activity.RESULT_OK || resultCode == 200) {
            //正面
            if (requestCode == INTO_BANKCARD_PAGE) {
                // The scanner returns the card image as encoded bytes under "idcardImg". They are
                // decoded and saved to a file before entering the shared compression pipeline.
                byte[] bitmapByte = data.getByteArrayExtra("idcardImg");
                String path = FileUtil.saveBitmapPath(this, BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length));
                mFile = new File(path);
                // Compression and the file rewrite run on the io scheduler. Only the field and
                // view updates run on the main thread.
                io.reactivex.Observable.just(mFile).map(new io.reactivex.functions.Function<File, Bitmap>() {
                    @Override
                    public Bitmap apply(File file) throws Exception {
                        // The target is 1920 * 1080 = 2,073,600 pixels.
                        return BitmapUtils.compressToResolution(file, 1920 * 1080);
                    }
                }).map(new io.reactivex.functions.Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) throws Exception {
                        // The file name keeps the slots apart: zmFile for the front, fmFile for
                        // the back and scFile for the handheld photo.
                        return BitmapUtils.writeBitmapToFile(bitmap, "zmFile");
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        mFile = file;
                        Uri uri = Uri.parse("file://" + mFile.toString());
                        fli1 = uri.toString();
                        wenjian1 = mFile.toString();
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        // Evicting the URI from both Fresco caches makes the new picture show even
                        // when a retake produces the same path, which would otherwise display the
                        // cached old image.
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        // The preview is decoded at 240 by 164.
                        FrescoUtils.load(fli1).resize(240, 164).into(sfzZm);
                        // The flag is set before the dialog opens, so its Back guard and its
                        // upload button both see the pending capture.
                        zmfiles = true;
                        // In mode 2, tapping the image no longer closes the dialog; the user has
                        // to upload or retake.
                        chose_One(2);
                    }
                }, throwable -> ag.c(mActivity, "照片处理失败,请重拍"));
                //反面
            } else if (requestCode == INTO_BANKCARD_PAGE + 1) {
                // Uses the same pipeline as the front branch, writing to fmFile and updating fli2,
                // wenjian2, fmfiles and the back preview.
                byte[] bitmapByte = data.getByteArrayExtra("idcardImg");
                String path = FileUtil.saveBitmapPath(this, BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length));
                mFile = new File(path);
                io.reactivex.Observable.just(mFile).map(new io.reactivex.functions.Function<File, Bitmap>() {
                    @Override
                    public Bitmap apply(File file) throws Exception {
                        return BitmapUtils.compressToResolution(file, 1920 * 1080);
                    }
                }).map(new io.reactivex.functions.Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) throws Exception {
                        return BitmapUtils.writeBitmapToFile(bitmap, "fmFile");
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        mFile = file;
                        Uri uri = Uri.parse("file://" + mFile.toString());
                        fli2 = uri.toString();
                        wenjian2 = mFile.toString();
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        FrescoUtils.load(fli2).resize(240, 164).into(sfzFm);
                        fmfiles = true;
                        chone_Two(2);
                    }
                }, throwable -> ag.c(mActivity, "照片处理失败,请重拍"));
                //手持照
            } else if (requestCode == 200) {
                // The handheld branch reads from CommonUtils.createImageFile("mFile") instead of
                // scanner bytes. The rest mirrors the front branch, using scFile, fli3, wenjian3
                // and scfiles.
                mFile = CommonUtils.createImageFile("mFile");
                io.reactivex.Observable.just(mFile).map(new io.reactivex.functions.Function<File, Bitmap>() {
                    @Override
                    public Bitmap apply(File file) throws Exception {
                        return BitmapUtils.compressToResolution(file, 1920 * 1080);
                    }
                }).map(new io.reactivex.functions.Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) throws Exception {
                        return BitmapUtils.writeBitmapToFile(bitmap, "scFile");
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        mFile = file;
                        Uri uri = Uri.parse("file://" + mFile.toString());
                        fli3 = uri.toString();
                        wenjian3 = mFile.toString();
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        FrescoUtils.load(fli3).resize(240, 164).into(szfSc);
                        scfiles = true;
                        chone_Three(2);
                    }
                }, throwable -> ag.c(mActivity, "照片处理失败,请重拍"));
            }
        }

    }


    /*
     * 图片上传完成回调
     * */
    @Override
    protected void onUploadBmp(String base64) {
        // The value last stored in filetype picks the slot. The returned string replaces that
        // slot's file URI and its pending flag is cleared, which frees Back in that slot's dialog
        // and lets SubmitSFZ proceed. While filetype is still -1, no slot changes.
        super.onUploadBmp(base64);
        if (100 == filetype) {
            fli1 = base64;
            zmfiles = false;
        }
        if (101 == filetype) {
            fli2 = base64;
            fmfiles = false;
        }
        if (200 == filetype) {
            fli3 = base64;
            scfiles = false;
        }
        Log.d("--------11-----------", base64);
    }


    // 提交 认证身份证
    private void SubmitSFZ() {
        // Checks the slots in order: front, back, handheld. Only the first missing slot is
        // reported. A slot passes when it has a value or a pending capture, and a pending capture
        // must be uploaded before the submit.
        if (ae.a(fli1) && !zmfiles) {
            ag.c(mActivity, "身份证正面不能为空!");
        } else if (ae.a(fli2) && !fmfiles) {
            ag.c(mActivity, "身份证反面不能为空!");
        } else if (ae.a(fli3) && !scfiles) {
            ag.c(mActivity, "手持身份证不能为空!");
        } else if (zmfiles || fmfiles || scfiles) {
            // Reached when every slot has an image but at least one capture has not been uploaded
            // yet.
            ag.c(mActivity, "请上传照片后再进行上传!");
        } else {
            // The loading dialog is dismissed in onNext.
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            // Sends the three current references. No capture is pending at this point, so each
            // value is either a server value or an uploaded string.
            final NewCredit_SFRZ data = new NewCredit_SFRZ(GlobalConfig.getUser().mobile, fli1, fli2, fli3);
            // A plain thread waits 1500 ms before it builds the request. The call is still
            // subscribed on io and observed on the main thread. If the thread is interrupted, the
            // stack trace is printed and no request is sent.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(1500);
                        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                        if (userApi != null) {
                            userApi.Updata_newCredit_Sfz(data.decode())
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<BaseRespData>() {
                                        @Override
                                        public void onNext(BaseRespData basicDataResponseData) {
                                            DialogUIUtils.dismiss(dialogInterface);
                                            // The server message is shown whatever the outcome,
                                            // and the screen closes only on success.
                                            ag.c(mActivity, basicDataResponseData.msg);
                                            if (basicDataResponseData.success) {
                                                finish();
                                            }
                                        }
                                    });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
}
