/*
 * Runs a face liveness check and uploads its result. On creation it reads an id from a.c and, on a
 * background thread, hands that id and a LivenessLicenseManager to a b instance. The start button
 * first asks for camera permission, and until a successful result is held it launches
 * LivenessActivity. onActivityResult stores the returned result text, delta and success flag,
 * decodes the best image and passes it to UpdataImage. Once the flag is set, the same button
 * instead uploads delta with file, which holds whatever onUploadBmp last received, and closes the
 * screen on success.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ag;
import com.dou361.dialogui.DialogUIUtils;
import com.megvii.a.b;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.ui.a;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.request.IdCardHTJCData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.utils.xiangji.xiangjiBaseActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * 描述：活体检测
 */

public class Credit_HTJC_Activity extends xiangjiBaseActivity {

    /**
     * ButterKnife sets these package-visible fields through Credit_HTJC_Activity_ViewBinding, so
     * they cannot be private.
     */
    @BindView(R.id.btn_htjc_start)
    Button htjcStart;
    @BindView(R.id.imageview_faceid)
    ImageView imageviewFaceid;
    @BindView(R.id.btn_htjc_fail)
    Button htjcBtnFail;
    /**
     * The request code onActivityResult matches to know a reply came from LivenessActivity.
     */
    private static final int PAGE_INTO_LIVENESS = 100;
    private String result, delta, file, uuid;
    /**
     * Decides what the start button does: false launches detection, true uploads the stored
     * result.
     */
    private boolean isScessful;
    private File mFile;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_credit_htjc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleBar.setTitle("活体检测");
        init();
        netWorkWarranty();
    }

    private void init() {
        uuid = a.c(this);
    }

    private void netWorkWarranty() {
        // This runs off the main thread, and nothing on the click path waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                b mOnWarrantyListener = new b(Credit_HTJC_Activity.this);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(Credit_HTJC_Activity.this);
                mOnWarrantyListener.a(licenseManager);
                mOnWarrantyListener.c(uuid);
            }
        }).start();
    }

    @OnClick({R.id.btn_htjc_start, R.id.btn_htjc_fail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_htjc_start:
                Acp.getInstance(mActivity).request(
                        new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA)
                                .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                .e("立即开启")
                                .d("关闭")
                                .b("确定")
                                .a("使用此功能需要相机权限!")
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // A second press after a successful check uploads instead of
                                // running detection again.
                                if (isScessful) {
                                    IdCardHTJCData data = new IdCardHTJCData(GlobalConfig.getUser().mobile, delta, file);
                                    NewAuthApi mService = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
                                    if (mService != null) {
                                        mService.htjc(data.decode())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                .subscribe(new BaseSubscriber<BaseRespData>() {
                                                    @Override
                                                    public void onNext(BaseRespData data) {
                                                        DialogUIUtils.dismiss(dialogInterface);
                                                        ag.c(mActivity, data.msg);
                                                        // The screen closes only on a successful upload;
                                                        // otherwise it stays open with the returned message.
                                                        if (data.success) {
                                                            finish();
                                                        }
                                                    }
                                                });
                                    }
                                } else {
                                    // Without a successful result, every granted press starts a
                                    // new detection, including after a failed one.
                                    Intent intent = new Intent(Credit_HTJC_Activity.this, LivenessActivity.class);
                                    startActivityForResult(intent, PAGE_INTO_LIVENESS);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        }
                );
                break;
        }
    }

    @Override
    protected void onUploadBmp(String str) {
        super.onUploadBmp(str);
        // Keeps the value later sent as the upload's file field.
        file = str;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies for other request codes, and cancelled detections, leave the stored state
        // untouched.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == Activity.RESULT_OK) {
            result = data.getStringExtra("result");
            delta = data.getStringExtra("delta");
            // A missing flag counts as failure.
            isScessful = data.getBooleanExtra("isScessful", false);
            byte[] bytes = data.getByteArrayExtra("imageBestData");
            if (isScessful) {
                htjcStart.setText(result);
                // The image bytes are decoded only on the success branch.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                imageviewFaceid.setImageResource(R.mipmap.laugh);
                UpdataImage(bitmap);
                htjcBtnFail.setVisibility(View.INVISIBLE);
            } else {
                htjcBtnFail.setText("认证失败");
                // After a failure the flag stays false, so the relabelled start button launches
                // detection again.
                htjcStart.setText("重新认证");
                htjcBtnFail.setVisibility(View.VISIBLE);
                imageviewFaceid.setImageResource(R.mipmap.cry);
            }
        }
    }
}
