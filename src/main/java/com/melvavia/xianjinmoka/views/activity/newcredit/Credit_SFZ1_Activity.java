/*
 * Lets a user supply three identity photos (card front, card back and a handheld selfie) and then
 * submit them. On start it fetches any photos the server already holds and shows them in the three
 * slot views. Tapping a filled slot opens a preview dialog, and tapping an empty one asks for the
 * camera permission and starts a capture. Each capture is compressed and saved off the main
 * thread, then shown as a pending preview that must be uploaded from the dialog. The upload
 * result, routed by filetype, replaces the slot's value, and submit sends the three slot values
 * once none is empty or pending.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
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
import com.melvavia.xianjinmoka.utils.xiangji.CameraActivity;
import com.melvavia.xianjinmoka.utils.xiangji.util.BitmapUtils;
import com.melvavia.xianjinmoka.utils.xiangji.util.CommonUtils;
import com.melvavia.xianjinmoka.utils.xiangji.util.FrescoUtils;
import com.melvavia.xianjinmoka.utils.xiangji.xiangjiBaseActivity;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpOptions;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Credit_SFZ1_Activity extends xiangjiBaseActivity {


    /**
     * Each slot view shows its current picture and, through onViewClicked, starts either a preview
     * or a capture for that slot.
     */
    @BindView(R.id.sfz_zm)
    SimpleDraweeView sfzZm;
    @BindView(R.id.sfz_fm)
    SimpleDraweeView sfzFm;
    @BindView(R.id.szf_sc)
    SimpleDraweeView szfSc;
    @BindView(R.id.credit_sfz_submit)
    Button creditSfzSubmit;

    /**
     * Latest capture target or processed file. Each camera launch and each processing pipeline
     * overwrites it, so it only describes the slot being worked on at that moment.
     */
    File mFile;

    /**
     * Slot code of the last upload started from a dialog: 100 is the front, 101 the back and 200
     * the selfie. onUploadBmp compares against it to pick the slot that takes the result, and the
     * starting value -1 matches none.
     */
    int filetype = -1;

    String fli1 = "";
    String fli2 = "";
    String fli3 = "";

    /**
     * Plain file path of the latest processed capture for each slot. The dialogs' upload button
     * reads the bitmap back from this path, since the matching fli field holds a URI instead.
     */
    String wenjian1 = "";
    String wenjian2 = "";
    String wenjian3 = "";

    /**
     * True from a new capture until its upload result arrives. While true, the preview dialog
     * blocks the back key and submit is refused, as the slot holds no uploaded value yet.
     */
    boolean zmfiles = false;
    boolean fmfiles = false;
    boolean scfiles = false;
    /**
     * Body of the initData response, stored even when the response reports failure.
     */
    private BasicData basic;



    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("身份证");
        // initData starts the fetch; the slot views stay empty until its response arrives on the
        // main thread.
        initData();
    }

    protected int getContentViewResId() {
        return R.layout.activity_credit_sfz;
    }

    private void initData() {
        // The loading dialog is kept in the inherited dialogInterface field so the response
        // callback can dismiss it.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData data = new AuthData(GlobalConfig.getUser().mobile);
        UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (service != null) {
            // The request runs on the io scheduler and its callback on the main thread, so SetData
            // may touch views. The dialog is dismissed on every onNext, but the slots are filled
            // only when success is true. When service is null, no request is made.
            service.Get_newCredit_Jbxx(data.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> newCredit_jbxx) {
                            DialogUIUtils.dismiss(dialogInterface);
                            basic = newCredit_jbxx.data;
                            if (newCredit_jbxx.success) {
                                SetData(basic);
                            }
                        }
                    });
        }
    }

    private void SetData(BasicData basic) {

        // Each of the three server values for which ae.a returns false becomes that slot's value
        // and is loaded into its view. Otherwise the slot keeps its empty string, so a later click
        // on it starts a capture rather than a preview.
        if (!ae.a(basic.sfz_front)) {
            this.fli1 = basic.sfz_front;
            FrescoUtils.load(fli1)
                    .into(sfzZm);

        }
        if (!ae.a(basic.sfz_back)) {
            fli2 = basic.sfz_back;
            FrescoUtils.load(fli2)
                    .into(sfzFm);
        }
        if (!ae.a(basic.face_self)) {
            fli3 = basic.face_self;
            FrescoUtils.load(fli3)
                    .into(szfSc);
        }

    }


    @OnClick({R.id.sfz_zm, R.id.sfz_fm, R.id.szf_sc, R.id.credit_sfz_submit})
    public void onViewClicked(View v) {
        // Each slot follows one rule: a non-empty value opens its preview dialog in mode 1, and an
        // empty one starts a capture. The front and back use the in-app CameraActivity through
        // takeone with request codes 100 and 101. The selfie uses the system camera with request
        // code 200.
        switch (v.getId()) {
            case R.id.sfz_zm:
                if (!fli1.isEmpty()) {
                    chose_One(1);
                } else {
                    takeone(100);
                }
                break;
            case R.id.sfz_fm:
                if (!fli2.isEmpty()) {
                    chone_Two(1);
                } else {
                    takeone(101);
                }
                break;
            case R.id.szf_sc:
                if (!fli3.isEmpty()) {
                    chone_Three(1);
                } else {
                    // If the permission is denied, onDenied does nothing, so the slot stays empty
                    // and no activity result arrives.
                    Acp.getInstance(mActivity)
                            .request(new AcpOptions.Builder()
                                        .setPermissions(new String[]{Manifest.permission.CAMERA})
                                        .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                        .e("立即开启")
                                        .d("关闭")
                                        .b("确定")
                                        .a("使用此功能需要相机权限!")
                                        .build(),
                                    new AcpListener() {
                                        @Override
                                        public void onGranted() {
                                            // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT makes the
                                            // camera app write the full photo to the given URI.
                                            // That URI is a FileProvider content URI under the
                                            // authority of package name plus ".FileProvider",
                                            // which has to match a provider declared for the app.
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            //将拍照结果保存至mFile的Uri中
                                            mFile = CommonUtils.createImageFile("mFile");
                                            String authority = getPackageName() + ".FileProvider";
                                            Uri imageFileUri = FileProvider.getUriForFile(Credit_SFZ1_Activity.this, authority, mFile);
                                            // Read and write access to the URI is granted to every
                                            // activity that can handle the capture intent, so
                                            // whichever camera app runs may write the file. The
                                            // app then also grants the same access to its own
                                            // package.
                                            for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                grantUriPermission(packageName, imageFileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            }
                                            grantUriPermission(getPackageName(), imageFileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            // 设置拍照结果存储路径
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                                            startActivityForResult(intent, 200);
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions) {

                                        }
                                    });
                }
                break;
            case R.id.credit_sfz_submit:
                // SubmitSFZ only shows a message unless all three slots hold a value and none has
                // a capture waiting for upload.
                SubmitSFZ();
                break;
        }
    }

    /**
     * 第一张照片的大图显示
     *
     * @param mode 显示Mode  1 表示点击大图可关闭  2 表示需上传或重拍
     */
    private void chose_One(int mode) {
        // Builds a dialog around the front picture with retake and upload buttons. It is used both
        // for browsing an existing picture (mode 1) and right after a capture (mode 2).
        View inflate = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);
        final SimpleDraweeView xuanzedai_image = (SimpleDraweeView) inflate.findViewById(R.id.iv_dialog_big);
        final Button chongpai = (Button) inflate.findViewById(R.id.dialog_chongpai);
        final Button shangchuan = (Button) inflate.findViewById(R.id.dialag_shangchuang);

        FrescoUtils.load(fli1)
                .into(xuanzedai_image);
        // The dialog reference is final so the image, retake and upload listeners below can each
        // close it.
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.Dialog_Translucent).setView(inflate).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && zmfiles) {
                    ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                    return true;
                }
                return false;
            }
        });
        // In mode 2, tapping the picture only shows a hint, so the user has to choose upload or
        // retake.
        xuanzedai_image.setOnClickListener(v -> {
            if (mode == 1) {
                dialog.dismiss();
            } else {
                ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
            }
        });
        chongpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retake closes this dialog first and reruns the front capture with code 100. Its
                // result reopens a fresh dialog in mode 2 from onActivityResult.
                dialog.dismiss();
                takeone(100);
            }
        });
        shangchuan.setOnClickListener(v -> {
            dialog.dismiss();
            // Upload acts only while a capture is pending. For a server picture, or after
            // onUploadBmp has cleared zmfiles, the button just closes the dialog. filetype 100
            // tells onUploadBmp to store the result in fli1.
            if (zmfiles) {
                Bitmap bitmap = getBitemapFromFile(wenjian1);
                if (bitmap != null) {
                    UpdataImage(bitmap);
                    filetype = 100;
                }
            }
        });
        dialog.show();
    }

    /**
     * 第二张图片的完整显示
     *
     * @param mode 显示Mode  1 表示点击大图可关闭  2 表示需上传或重拍
     */
    private void chone_Two(int mode) {
        // Same flow as chose_One for the back slot, using fli2, fmfiles and wenjian2, retaking
        // with code 101 and uploading with filetype 101.
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);
        final SimpleDraweeView xuanzedai_image = (SimpleDraweeView) inflate.findViewById(R.id.iv_dialog_big);
        final Button chongpai = (Button) inflate.findViewById(R.id.dialog_chongpai);
        final Button shangchuan = (Button) inflate.findViewById(R.id.dialag_shangchuang);

        FrescoUtils.load(fli2)
                .into(xuanzedai_image);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.Dialog_Translucent).setView(inflate).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && fmfiles) {
                    ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                    return true;
                }
                return false;
            }
        });
        xuanzedai_image.setOnClickListener(v -> {
            if (mode == 1) {
                dialog.dismiss();
            } else {
                ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
            }
        });
        chongpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                takeone(101);
            }
        });
        shangchuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (fmfiles) {
                    //重新拿到图片进行转化上传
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

    /**
     * 第三张照片的大图显示
     *
     * @param mode 显示Mode  1 表示点击大图可关闭  2 表示需上传或重拍
     */
    private void chone_Three(int mode) {
        // Same dialog for the selfie slot. Retake repeats the system camera launch with code 200
        // instead of calling takeone, and upload uses filetype 200.
        View inflate = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);

        final SimpleDraweeView xuanzedai_image = (SimpleDraweeView) inflate.findViewById(R.id.iv_dialog_big);
        final Button chongpai = (Button) inflate.findViewById(R.id.dialog_chongpai);
        final Button shangchuan = (Button) inflate.findViewById(R.id.dialag_shangchuang);

        FrescoUtils.load(fli3)
                .into(xuanzedai_image);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.Dialog_Translucent).setView(inflate).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && scfiles) {
                    ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                    return true;
                }
                return false;
            }
        });
        xuanzedai_image.setOnClickListener(v -> {
            if (mode == 1) {
                dialog.dismiss();
            } else {
                ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
            }
        });
        chongpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same permission request, URI grants and EXTRA_OUTPUT setup as the selfie branch
                // of onViewClicked. The photo comes back as request code 200.
                Acp.getInstance(mActivity)
                        .request(new AcpOptions.Builder()
                                    .setPermissions(new String[]{Manifest.permission.CAMERA})
                                    .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                    .e("立即开启")
                                    .d("关闭")
                                    .b("确定")
                                    .a("使用此功能需要相机权限!")
                                    .build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        //将拍照结果保存至mFile的Uri中
                                        mFile = CommonUtils.createImageFile("mFile");
                                        String authority = getPackageName() + ".FileProvider";
                                        Uri imageFileUri = FileProvider.getUriForFile(Credit_SFZ1_Activity.this, authority, mFile);
                                        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                                            String packageName = resolveInfo.activityInfo.packageName;
                                            grantUriPermission(packageName, imageFileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        }
                                        grantUriPermission(getPackageName(), imageFileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        // 设置拍照结果存储路径
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                                        startActivityForResult(intent, 200);
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {

                                    }
                                });
            }
        });
        shangchuan.setOnClickListener(new View.OnClickListener() {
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


    /**
     * requestCode is 100 for the front and 101 for the back, and picks the
     * branch in onActivityResult.
     */
    private void takeone(int requestCode) {
        // Passes the requestCode through unchanged, so the camera result lands in the matching
        // branch of onActivityResult. The in-app camera gets the target path as "file", a framing
        // hint, "hideBounds" false and a maxPicturePixels of 8294400. That cap is four times the
        // 1920*1080 = 2073600 budget applied later.
        Acp.getInstance(mActivity)
                .request(new AcpOptions.Builder()
                            .setPermissions(new String[]{Manifest.permission.CAMERA})
                            .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
                            .e("立即开启")
                            .d("关闭")
                            .b("确定")
                            .a("使用此功能需要相机权限!")
                            .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(Credit_SFZ1_Activity.this, CameraActivity.class);
                                // A new target file is created for each launch and its path is
                                // sent as the "file" extra. onActivityResult reads the path back
                                // from the result intent, not from mFile.
                                mFile = CommonUtils.createImageFile("mFile");
                                intent.putExtra("file", mFile.toString());
                                intent.putExtra("hint", "请将证件放入框内。将裁剪图片，只保留框内区域的图像");
                                intent.putExtra("hideBounds", false);
                                intent.putExtra("maxPicturePixels", 8294400);
                                startActivityForResult(intent, requestCode);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        });
    }


    /**
     * 拍照结果的处理
     *
     * @param requestCode //                100 表示第一张照片
     *                    //                101 表示第二张照片
     *                    //                200 表示第三张照片
     * @param resultCode  结果码
     * @param data        intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either RESULT_OK or a result code of 200 is accepted. Any other result, such as a
        // cancelled capture, leaves every slot unchanged.
        if (resultCode == RESULT_OK || resultCode == 200) {
            if (requestCode == 100) {
                mFile = new File(data.getStringExtra("file"));
                // Each step runs on the io scheduler: compress with a 1920*1080 = 2073600 pixel
                // budget, crop, then write under the name "zmFile". If any step throws, a retake
                // hint is shown and the slot keeps its previous value and flag.
                Observable.just(mFile)
                        .map(new Function<File, Bitmap>() {
                            @Override
                            public Bitmap apply(File file) throws Exception {

                                return BitmapUtils.compressToResolution(file, 1920 * 1080);
                            }
                        })
                        .map(new Function<Bitmap, Bitmap>() {
                            @Override
                            public Bitmap apply(Bitmap bitmap) throws Exception {
                                return BitmapUtils.crop(bitmap);
                            }
                        })
                        .map(new Function<Bitmap, File>() {
                            @Override
                            public File apply(Bitmap bitmap) throws Exception {
                                return BitmapUtils.writeBitmapToFile(bitmap, "zmFile");
                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(file -> {
                            mFile = file;
                            Uri imageUri = Uri.parse("file://" + mFile.toString());
                            fli1 = imageUri.toString();
                            wenjian1 = mFile.toString();
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.evictFromMemoryCache(imageUri);
                            imagePipeline.evictFromDiskCache(imageUri);
                            FrescoUtils.load(fli1)
                                    // 显示图片，重设尺寸
                                    .resize(240, 164)
                                    .into(sfzZm);
                            // zmfiles is set before the mode 2 dialog opens, so that dialog's key
                            // listener already sees the pending capture.
                            zmfiles = true;
                            chose_One(2);
                        }, throwable -> ag.c(mActivity, "照片处理失败,请重拍"));

            } else if (requestCode == 101) {
                // Same pipeline as the front branch but under the name "fmFile". It fills fli2,
                // wenjian2 and fmfiles, then opens chone_Two in mode 2.
                mFile = new File(data.getStringExtra("file"));
                Observable.just(mFile)
                        .map(file -> BitmapUtils.compressToResolution(file, 1920 * 1080))
                        .map(bitmap -> BitmapUtils.crop(bitmap))
                        .map(bitmap -> BitmapUtils.writeBitmapToFile(bitmap, "fmFile"))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(file -> {
                            mFile = file;
                            Uri imageUri = Uri.parse("file://" + mFile.toString());
                            fli2 = imageUri.toString();
                            wenjian2 = mFile.toString();
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.evictFromMemoryCache(imageUri);
                            imagePipeline.evictFromDiskCache(imageUri);
                            FrescoUtils.load(fli2)
                                    // 显示图片，重设尺寸
                                    .resize(240, 164)
                                    .into(sfzFm);
                            fmfiles = true;
                            chone_Two(2);
                        }, throwable -> ag.c(mActivity, "照片处理失败,请重拍"));

            } else if (requestCode == 200) {
                // This branch does not read data. It takes the file returned by
                // CommonUtils.createImageFile("mFile"), the same call made before the camera
                // launch. It also skips cropping, so the whole photo is kept and written under
                // "scFile".
                mFile = CommonUtils.createImageFile("mFile");
                Observable.just(mFile)
                        .map(file -> BitmapUtils.compressToResolution(file, 1920 * 1080))
                        .map(bitmap -> BitmapUtils.writeBitmapToFile(bitmap, "scFile"))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(file -> {
                            // As in the front branch, the URI goes to fli3 and the path to
                            // wenjian3. The cache is cleared before loading the preview, and
                            // scfiles is set before chone_Three opens in mode 2.
                            mFile = file;
                            Uri imageUri = Uri.parse("file://" + mFile.toString());
                            fli3 = imageUri.toString();
                            wenjian3 = mFile.toString();
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.evictFromMemoryCache(imageUri);
                            imagePipeline.evictFromDiskCache(imageUri);
                            FrescoUtils.load(fli3)
                                    // 显示图片，重设尺寸
                                    .resize(240, 164)
                                    .into(szfSc);
                            scfiles = true;
                            chone_Three(2);
                        }, throwable -> ag.c(mActivity, "照片处理失败,请重拍"));
            }
        }
    }

    @Override
    protected void onUploadBmp(String results) {
        super.onUploadBmp(results);
        // Only the slot named by filetype takes the result and has its pending flag cleared. With
        // filetype still -1, nothing changes. filetype is never reset, so a later call updates the
        // same slot again.
        if (100 == filetype) {
            fli1 = results;
            zmfiles = false;
        }
        if (101 == filetype) {
            fli2 = results;
            fmfiles = false;
        }
        if (200 == filetype) {
            fli3 = results;
            scfiles = false;
        }
        Log.d("--------11-----------", results);
    }

    /**
     * 提交三张照片
     */
    private void SubmitSFZ() {
        // A slot fails only when it has no value and no pending capture. After a capture, fli
        // holds a file URI, so that check passes; the capture must still be uploaded.
        if (ae.a(fli1) && !zmfiles) {
            // Checks run in the order front, back, selfie, and only the first failure is reported.
            ag.c(mActivity, "身份证正面不能为空!");
        } else if (ae.a(fli2) && !fmfiles) {
            ag.c(mActivity, "身份证反面不能为空!");
        } else if (ae.a(fli3) && !scfiles) {
            ag.c(mActivity, "手持身份证不能为空!");
        } else if (zmfiles || fmfiles || scfiles) {
            // One message covers every slot whose capture is not yet uploaded. For example, with
            // the front and back uploaded and the selfie just taken, submit stops here.
            ag.c(mActivity, "请上传照片后再进行上传!");
        } else {
            // The loading dialog goes into dialogInterface so the response callback below can
            // dismiss it.
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            // The request carries the mobile number from GlobalConfig and the three slot values as
            // they are when submit is tapped, each either a server value or an upload result.
            final NewCredit_SFRZ data = new NewCredit_SFRZ(GlobalConfig.getUser().mobile, fli1, fli2, fli3);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The worker thread only waits and builds the service. The request itself is
                    // scheduled on io and its result is delivered on the main thread. If the sleep
                    // is interrupted, no request is sent.
                    try {
                        //延时1500毫秒接口调用。
                        Thread.sleep(1500);
                        UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                        if (service != null) {
                            service.Updata_newCredit_Sfz(data.decode())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<BaseRespData>() {
                                        @Override
                                        public void onNext(BaseRespData baseRespData) {
                                            // The loading dialog is dismissed and the server
                                            // message shown in every case. The activity closes
                                            // only when success is true.
                                            DialogUIUtils.dismiss(dialogInterface);
                                            ag.c(mActivity, baseRespData.msg);
                                            if (baseRespData.success) {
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
