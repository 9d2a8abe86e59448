/*
 * Runs an identity-card capture screen: the card's front and back are photographed through the OCR
 * camera, and a handheld photo through the system camera, and each confirmed image is passed to
 * UpdataImage. On start it requests an OCR access token and loads the user's saved basic info,
 * showing any images already on record. Front and back captures go through OCR recognition, whose
 * fields fill jbxx and appear in a confirm-or-retake dialog. ImageType, set at capture time,
 * decides which URL field onUploadBmp fills, and contentType, read from the camera result, decides
 * how an OCR result is read. The submit button checks all three URLs, saves jbxx when both sides
 * were recognized, then sends the identity request and closes the screen on success.
 */
package com.melvavia.xianjinmoka.views.activity.distinguish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.blankj.utilcode.utils.m;
import com.blankj.utilcode.utils.o;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.NewCredit_JBXXData;
import com.melvavia.xianjinmoka.api.request.NewCredit_SFRZ;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.BasicData;
import com.melvavia.xianjinmoka.utils.FileUtil;
import com.melvavia.xianjinmoka.utils.xiangji.util.BitmapUtils;
import com.melvavia.xianjinmoka.utils.xiangji.util.CommonUtils;
import com.melvavia.xianjinmoka.widgit.GlobalDialog;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpOptions;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Positivei_Sfz_identify extends BaseActivity {

    /**
     * By the code, iv_sfz_zm shows the front side, iv_sfz_fm the back side and iv_sfz_sc the
     * handheld photo. Each is also the tap target that starts its own capture.
     */
    private ImageView iv_sfz_zm, iv_sfz_fm, iv_sfz_sc;
    private Button but_idcard;

    private static final int REQUEST_CODE_CAMERA = 102;  //身份证识别返回

    /**
     * hasGotToken gates only the front and back captures through checkTokenStatus. The handheld
     * photo needs no OCR, so it is not gated.
     */
    private String token = "";
    private boolean hasGotToken = false;

    /**
     * Server URLs for the three images. They are filled from saved data in SetData and from
     * uploads in onUploadBmp, and all three are checked before submitting.
     */
    private String url_zm = "", url_fm = "", url_sc = "";
    private BasicData basic;
    /**
     * 0 until a capture starts, then 1 for front, 2 for back and 3 for handheld. It is never
     * reset, so a later upload with the same value overwrites that URL.
     */
    private int ImageType = 0;
    private String contentType = "";
    /**
     * Set only after an OCR result for that side, and never cleared. Save runs only when both
     * flags are true.
     */
    private boolean isflage_zm = false;    //判断是否走写进接口的相关条件
    private boolean isflage_fm = false;
    /**
     * Output file for the handheld photo. It is recreated by name in onActivityResult rather than
     * relied on from capture time.
     */
    File mFile;

    //绑定上拍照的类（ 数据回显）
    private NewCredit_JBXXData jbxx = new NewCredit_JBXXData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initClick, because the listeners are attached to the views it
        // looks up.
        super.onCreate(savedInstanceState);
        titleBar.setTitle("身份证识别");
        initView();
        initClick();
        // The token arrives asynchronously, so front and back taps made before its callback show a
        // toast and do nothing.
        initAccessToken();

        initData();
    }

    private void initData() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        // The request is keyed by the logged-in user's mobile number.
        AuthData data = new AuthData(GlobalConfig.getUser().mobile);
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (api != null) {
            api.Get_newCredit_Jbxx(data.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> data) {
                            DialogUIUtils.dismiss(dialogInterface);
                            // basic is stored even when success is false, but the views are filled
                            // only on success.
                            basic = data.data;
                            if (data.success) {
                                SetData(basic);
                            }
                        }
                    });
        }
    }

    /**
     * Storing the saved URLs lets the submit checks pass without retaking images already on
     * record. Only the handheld photo is center-cropped.
     */
    private void SetData(BasicData basic) {
        if (!ae.a(basic.face_self)) {
            url_sc = basic.face_self;
            Glide.with(mActivity).load(basic.face_self).centerCrop().into(iv_sfz_sc);
        }
        if (!ae.a(basic.sfz_back)) {
            url_fm = basic.sfz_back;
            Glide.with(mActivity).load(basic.sfz_back).into(iv_sfz_fm);
        }
        if (!ae.a(basic.sfz_front)) {
            url_zm = basic.sfz_front;
            Glide.with(mActivity).load(basic.sfz_front).into(iv_sfz_zm);
        }
    }

      void chose1() {
            if (checkTokenStatus()) {
                AcpOptions.Builder aPermissionListener = new AcpOptions.Builder();
                aPermissionListener.setPermissions(new String[]{
                        Manifest.permission.CAMERA
            })
             .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
             .e("立即开启")
                .d("关闭")
                .b("确定")
                    .a("使用此功能需要相机权限!");
             Acp.getInstance(mActivity)
                     .request(aPermissionListener.build(), new AcpListener() {
                     @Override
                    public void onGranted() {
                            Intent intent = new Intent(mActivity, CameraActivity.class);
                    // The output path extra is added only when m.i accepts the save file's path,
                    // while the content type extra is added every time. onActivityResult uses the
                    // content type to tell front from back.
                    if (m.i(FileUtil.getSaveFile(getApplication()).getAbsolutePath())) {
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                 }
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                    // The literal 102 must equal REQUEST_CODE_CAMERA, which onActivityResult
                    // matches, so change both together.
                    startActivityForResult(intent, 102);
                      }
                      // onDenied is empty, so a refused permission leaves the screen unchanged.
                      // The same holds for chose2 and the handheld capture.
                      @Override
                    public void onDenied(List<String> permissions) {
                          }
                        });
                    }
       }

      void chose2() {
        if (checkTokenStatus()) {
            AcpOptions.Builder aPermissionListener = new AcpOptions.Builder();
            aPermissionListener.setPermissions(new String[]{
                    Manifest.permission.CAMERA
            })
                    .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
                    .e("立即开启")
                    .d("关闭")
                    .b("确定")
                    .a("使用此功能需要相机权限!");
            Acp.getInstance(mActivity)
                    .request(aPermissionListener.build(), new AcpListener() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(mActivity, CameraActivity.class);
                            if (m.i(FileUtil.getSaveFile(getApplication()).getAbsolutePath())) {
                                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                            }
                            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                            // This is the same request code as the front capture. The side is told
                            // apart by the returned content type, not by the code.
                            startActivityForResult(intent, 102);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                        }
                    });
        }
    }


      private void initClick() {

        iv_sfz_zm.setOnClickListener(v -> {   //身份证照片
            chose1();
        });

        iv_sfz_fm.setOnClickListener(v -> {   //身份证反面
            chose2();
        });

        iv_sfz_sc.setOnClickListener(v -> { //手持身份证

              // No token check here, because this photo is uploaded without recognition.
              AcpOptions.Builder aPermissionListener = new AcpOptions.Builder();
              aPermissionListener.setPermissions(new String[]{
                Manifest.permission.CAMERA,
                 Manifest.permission.WRITE_EXTERNAL_STORAGE
          })
           .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
           .e("立即开启")
                .d("关闭")
                .b("确定")
                  .a("使用此功能需要相机权限!");
               Acp.getInstance(mActivity)
                     .request(aPermissionListener.build(), new AcpListener() {
                   @Override
                public void onGranted() {

                  Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                     mFile = CommonUtils.createImageFile("mFile");
                   // The authority must match a FileProvider declared in the manifest, or
                   // getUriForFile throws IllegalArgumentException.
                   Uri uri = FileProvider.getUriForFile(Positivei_Sfz_identify.this, getPackageName() + ".FileProvider", mFile);
                    // Each app that can handle the capture intent gets read and write access to
                    // the content URI, so whichever camera the user picks can write the image.
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                       grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                           }
                   grantUriPermission(getPackageName(), uri,Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                   // The result comes back with code 200 and is handled in the requestCode == 200
                   // branch of onActivityResult.
                   startActivityForResult(intent, 200);

                  }

                @Override
               public void onDenied(List<String> permissions) {
                 }
             });

      });


        but_idcard.setOnClickListener(v -> {

                // Checks run in order front, back, handheld. The first that fails shows its toast
                // and stops the submit.
                if (ae.a(url_zm)) {
                    ag.c(mActivity,"身份证正面不能为空!");
                    return;
                }
                if (ae.a(url_fm)) {
                    ag.c(mActivity,"身份证反面不能为空!");
                    return;
                }
                if (ae.a(url_sc)) {
                    ag.c(mActivity,"手持身份证不能为空!");
                    return;
                }

                // 写进去接口
                if (isflage_zm && isflage_fm) {
                    // Save's request is not awaited. The identity request below is sent right
                    // after it, whether or not Save ran.
                    Save();
                }

                dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
                // The number, name and address come from jbxx, so they hold whatever the last
                // front-side OCR result set.
                NewCredit_SFRZ remit = new NewCredit_SFRZ(GlobalConfig.getUser().mobile, url_zm, url_fm, url_sc,
                        jbxx.getSfz(), jbxx.getName(), jbxx.getAddress());
                UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                if (api != null) {
                    api.Updata_newCredit_Sfz(remit.decode())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<BaseRespData>() {
                                @Override
                                public void onNext(BaseRespData data) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    ag.c(mActivity, data.msg);
                                    // The screen closes only on a successful reply, and the server
                                    // message is shown either way.
                                    if (data.success) {
                                        finish();
                                    }
                                }
                            });
                }

        });
    }

    private boolean checkTokenStatus() {
        // hasGotToken is set only in initAccessToken's success callback, and that is requested
        // only from onCreate. After a token error, this stays false for the life of the screen.
        if (!hasGotToken) {
            DialogUIUtils.showToastLong("token还未成功获取");
        }
        return hasGotToken;
    }


    private void initView() {
        iv_sfz_zm = (ImageView) findViewById(R.id.sfz_zm);
        iv_sfz_fm = (ImageView) findViewById(R.id.sfz_fm);
        iv_sfz_sc = (ImageView) findViewById(R.id.sfz_sc);
        but_idcard = (Button) findViewById(R.id.sfz_but);
    }

    @Override
    protected int getLayoutId() {
        // Provides the view ids that initView looks up.
        return R.layout.activity_sfz_living;

    }

    private void initAccessToken() {
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
                String token = accessToken.getAccessToken();
                // The qualified name is needed because the local variable token shadows the field.
                Positivei_Sfz_identify.this.token = token;
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
                error.printStackTrace();
                DialogUIUtils.showToastLong("获取token失败" + error.getMessage() );
            }
        }, getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Stored in a field because recIDCard's callback reads it later to pick which
                // side's fields to fill. A newer capture replaces it.
                contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                // This is the same save file passed to the camera. Front and back share it, so
                // each capture replaces the previous image on disk.
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        // The path is the same for every capture, so memory and disk caching are
                        // skipped. Otherwise Glide would show the earlier picture cached under
                        // that path.
                        Glide.with(mActivity).load(filePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.sfz_true).into(iv_sfz_zm);
                        ImageType = 1;
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                        // recognizeIDCard answers asynchronously, so this dialog is assigned
                        // before its callback dismisses it in onResult or onError.
                        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        Glide.with(mActivity).load(filePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.sfz_flase).into(iv_sfz_fm);
                        ImageType = 2;
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
                    }
                }
            }
        } else if (requestCode == 200) {
            // Both RESULT_OK and the value 200 are accepted as success for the system camera.
            if (resultCode == RESULT_OK || resultCode == 200) {

              // Rebuilt from the name given at capture time, as the screen may have been recreated
              // while the camera was open.
              mFile = CommonUtils.createImageFile("mFile");
              // Compression, crop and file writing run on an io thread, and display and upload run
              // on the main thread. An exception in any step reaches the error consumer, which
              // shows a retake toast.
              Observable.just(mFile).map(new Function<File, Bitmap>() {
                  @Override
                 public Bitmap apply(File files) throws Exception {
                    // The limit passed is 2160 * 960 = 2,073,600. The L suffix makes it a long.
                    return BitmapUtils.compressToResolution(files, 2160 * 960L);
                                }
                 }).map(new Function<Bitmap, Bitmap>() {
                 @Override
                  public Bitmap apply(Bitmap bitmap) {
                       return BitmapUtils.crop(bitmap);
                    }
                   }).map(new Function<Bitmap, File>() {
                         @Override
                             public File apply(Bitmap bitmap) throws Exception {
                             // The processed image goes to a separate file named fmFile, not back
                             // into mFile.
                             return BitmapUtils.writeBitmapToFile(bitmap, "fmFile");
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                   .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(file -> {
                                    // The bitmap is decoded at reduced size for upload, while the
                                    // view loads the full file by path.
                                    Bitmap mPhotoBitmap = getBitemapFromFile(file.toString());
                                    Glide.with(mActivity).load(file.toString()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.sfz_sc).into(iv_sfz_sc);
                                    ImageType = 3;
                                    // ImageType is set before the upload, so the URL that reaches
                                    // onUploadBmp goes to url_sc.
                                    UpdataImage(mPhotoBitmap);
                                }, throwable -> ag.c(mActivity, "照片处理失败,请重拍"));
            }
        }
    }

    private Bitmap getBitemapFromFile(String pathName) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A sample size of 2 halves width and height. For example, a 2000 x 1000 image decodes to
        // 1000 x 500, a quarter of the pixels.
        options.inSampleSize = 2;
        try {
            // decodeFile returns null when the file cannot be decoded, and any exception is
            // swallowed. Either way the caller receives null.
            bm = BitmapFactory.decodeFile(pathName, options);

        } catch (Exception e) {
        }
        return bm;
    }

    /**
     * 身份证扫描
     *
     * @param idCardSide 识别面：
     *                   IDCardParams.ID_CARD_SIDE_FRONT: 识别正面；
     *                   IDCardParams.ID_CARD_SIDE_BACK: 识别反面
     * @param filePath   图片路径
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // Direction detection lets a rotated card photo still be read.
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(final IDCardResult result) {
                dialogInterface.dismiss();
                // A null result only dismisses the loading dialog. The flags and jbxx stay
                // unchanged.
                if (result != null) {
                    jbxx.setMobile(GlobalConfig.getUser().mobile);
                    // These fields are cleared on each recognition of either side, so Save sends
                    // them blank.
                    jbxx.setGrade("");
                    jbxx.setMarriage("");
                    jbxx.setProvince("");
                    jbxx.setCity("");
                    jbxx.setTown("");
                    // The side is chosen from the contentType field, not from the idCardSide
                    // argument.
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        isflage_zm = true;
                        // Concatenating with "" turns a null OCR field into the text "null"
                        // instead of null.
                        jbxx.setName("" + result.getName());
                        jbxx.setGenter("" + result.getGender());
                        jbxx.setTimeData("" + result.getBirthday());
                        jbxx.setAddress_sfz("" + result.getAddress());
                        jbxx.setSfz("" + result.getIdNumber());
                        jbxx.setAddress("" + result.getAddress());
                        new GlobalDialog(mActivity, "身份证识别结果", "姓名：" + jbxx.getName() + "\n" + "身份证号：" + jbxx.getSfz() + "\n" + "住址：" + jbxx.getAddress() + "\n"
                                + "性别：" + jbxx.getGenter() + "\n" + "民族：" + result.getEthnic(), "确定", (dialog, which) -> {
                            dialog.dismiss();
                            // Confirming passes the recognized file to UpdataImage. Retaking calls
                            // chose1 again, which rechecks the token and permission.
                            UpdataImage(o.a(filePath));
                        }, "重拍", (dialog, which) -> {
                            dialog.dismiss();
                            chose1();
                        }).show();
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        isflage_fm = true;
                        jbxx.setSfz_qfjg("" + result.getIssueAuthority());
                        // The validity period is stored as the sign date and expiry date joined by
                        // a hyphen.
                        jbxx.setSfz_yjq(result.getSignDate() + "-" + result.getExpiryDate());
                        new GlobalDialog(mActivity, "身份证识别结果", "签发日期：" + result.getSignDate() + "\n" + "失效日期：" + result.getExpiryDate() + "\n" + "签发机关：" + result.getIssueAuthority(), "确定", (dialog, which) -> {
                            dialog.dismiss();
                            UpdataImage(o.a(filePath));
                        }, "重拍", (dialog, which) -> {
                            dialog.dismiss();
                            chose2();
                        }).show();
                    }

                }
            }

            @Override
            public void onError(OCRError error) {
                // On an OCR error the dialog is dismissed and nothing else changes, so the image
                // shown stays but is not uploaded.
                DialogUIUtils.dismiss(dialogInterface);
            }
        });
    }


    public void Save() {
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (api != null) {
            api.Updata_newCredit_Jbxx(jbxx.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData respData) {
                            DialogUIUtils.dismiss(dialogInterface);
                            // The reply is only logged. Save returns nothing and does not change
                            // the screen's state.
                            com.orhanobut.logger.Logger.d("sasadasdasaasadasadadasas", respData.msg);
                        }
                    });
        }
    }

    @Override
    protected void onReturnBmp(Bitmap bitmap) {
        super.onReturnBmp(bitmap);
        // Any bitmap returned here is shown in the handheld view, whatever capture was in
        // progress.
        iv_sfz_sc.setImageBitmap(bitmap);
    }

    @Override
    protected void onUploadBmp(String imgurl) {
        super.onUploadBmp(imgurl);
        // The upload URL is routed by the ImageType set at capture time. A value of 0 or any other
        // value drops it.
        if (ImageType == 1) {
            url_zm = imgurl;
        } else if (ImageType == 2) {
            url_fm = imgurl;
        } else if (ImageType == 3) {
            url_sc = imgurl;
        }
    }
}
