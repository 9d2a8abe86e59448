/*
 * Lets the user photograph a bank card, recognizes it with the OCR SDK, and submits the card for
 * the current user. chosefotle asks for permissions and starts the camera screen with request code
 * yhk, and onActivityResult passes the saved image to recBankCard. Only a card whose type ordinal
 * is 1 fills the fields and the preview bitmap bm; any other type gets a warning dialog. The next
 * button calls UpdataImage with bm, and when onUploadBmp receives a string it stores it as yhk_img
 * and runs credit_back_Submit. Leaving by the title bar, by the back key or after a failed submit
 * sets result 1001.
 */
package com.melvavia.xianjinmoka.views.activity.distinguish;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.blankj.utilcode.utils.ag;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.request.Credit_BankRequest;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.YHK_data;
import com.melvavia.xianjinmoka.utils.FileUtil;
import com.melvavia.xianjinmoka.widgit.GlobalDialog;
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.Subscriber;

public class YHK_Identify_Activity extends BaseActivity {

    @BindView(R.id.image_yhk)
    ImageView imageYhk;
    @BindView(R.id.text_bank_name)
    EditText textBankName;
    @BindView(R.id.text_bank_number)
    EditText textBankNumber;
    @BindView(R.id.text_bank_type)
    TextView textBankType;
    @BindView(R.id.button_next)
    Button buttonNext;
    /**
     * Set to true once a debit card has been recognized.
     */
    private boolean isFlage = false;


    /**
     * Request code for the camera screen; onActivityResult starts recognition only for results
     * carrying this code.
     */
    static int yhk = 100;
    /**
     * Path of the last image sent for recognition.
     */
    String filePaths;
    /**
     * Preview decoded from the saved photo; it stays null until a debit card is recognized, and
     * the next button passes it on as it is.
     */
    Bitmap bm;
    /**
     * Shown while recognition runs; both OCR callbacks dismiss it.
     */
    DialogInterface loadingDialog;
    String banktppes;

    /**
     * Recognition and upload results; an empty string means not yet set, which credit_back_Submit
     * checks before sending.
     */
    String yhk_number = "";
    String yhk_bank = "";
    String yhk_type = "";
    String yhk_img = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleBar.setTitle("银行卡识别");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same code 1001 is set on the back key and on a failed submit, so the caller
                // receives one code for both leaving and failure.
                setResult(1001, new Intent());
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The inner check also requires RESULT_OK, so of these two codes only RESULT_OK leads to
        // recognition.
        if (resultCode == Activity.RESULT_OK || resultCode == 200) {
            String contentType = data.getStringExtra("contentType");
            //得到图片位置
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            //判断身份证/银行卡并返回
            if (requestCode == yhk && resultCode == Activity.RESULT_OK && "bankCard".equals(contentType)) {
                // The path comes from FileUtil.getSaveFile, the same call chosefotle uses for the
                // camera's outputFilePath.
                loadingDialog = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
                filePaths = filePath;
                recBankCard(filePath);
            }
        } else {
            Log.d("resultCode", "" + requestCode);
        }
    }

    /**
     * Returns null if the file is missing, if it cannot be decoded, or if reading throws. It makes
     * one read call into a 1 MiB buffer and decodes only the bytes that call returned. An empty
     * file makes read return -1, decodeByteArray then throws on the negative length, the exception
     * is caught, and null is returned.
     */
    public Bitmap getBitmapFromPath(String path) {
        Bitmap bm = null;
        File imageFile = new File(path);
        int len = -1;
        if (imageFile.exists()) {
            byte[] whole = new byte[1024 * 1024];
            try {

                len = new FileInputStream(path).read(whole, 0, whole.length);
                bm = BitmapFactory.decodeByteArray(whole, 0, len);
                if (bm == null) {
                    System.out.println("len= " + len);
                    System.err.println("path: " + path + "  could not be decode!!!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bm;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yhk_identify;
    }

    //银行卡识别
    private void recBankCard(final String filePath) {
        // 银行卡识别参数设置
        BankCardParams param = new BankCardParams();
        // Recognition is asynchronous, and both listener paths dismiss loadingDialog, which
        // onActivityResult shows before calling this method.
        param.setImageFile(new File(filePath));

        // 调用银行卡识别服务
        OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {

                loadingDialog.dismiss();

                // Only ordinal 1 goes on; with the labels below, 0 means unrecognized and other
                // values mean credit, so an unrecognized card also gets the credit-card warning.
                if (result.getBankCardType().ordinal() != 1) {
                    GlobalDialogOne dialogInterface = new GlobalDialogOne(YHK_Identify_Activity.this,
                            "温馨提示", "暂不支持信用卡绑定，请更换借记卡！",
                            "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialogInterface.show();


                } else {
                    textBankName.setText(result.getBankName());
                    textBankNumber.setText(result.getBankCardNumber());

                    yhk_number = result.getBankCardNumber();
                    yhk_bank = result.getBankName();
                    // Stored as the ordinal's decimal text; inside this branch it is "1".
                    yhk_type = result.getBankCardType().ordinal() + "";

                    String type = yhk_type.equals("0") ? "不能识别" : yhk_type.equals("1") ? "借记卡" : "信用卡";
                    // Read again from the same file for the preview and for the later upload from
                    // the next button.
                    bm = getBitmapFromPath(filePath);
                    textBankType.setText(type);
                    imageYhk.setImageBitmap(bm);

                    isFlage = true;

                    // Confirm only closes the dialog; retake starts capture again, and a new debit
                    // recognition overwrites the stored fields.
                    GlobalDialog mDialogs = new GlobalDialog(mActivity,
                            "银行卡识别信息",
                            "卡 号：" + yhk_number + "\n类 型：" + type + "\n发卡行：" + yhk_bank,
                            "确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            "重拍",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    chosefotle();
                                }
                            }
                    );
                    mDialogs.show();
                }
            }

            @Override
            public void onError(OCRError error) {
                loadingDialog.dismiss();
                GlobalDialogOne dialogInterface = new GlobalDialogOne(YHK_Identify_Activity.this,
                        "温馨提示", "银行卡识别错误，请重新识别！",
                        "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogInterface.show();

            }
        });
    }

    /**
     * The card image starts a new capture; next hands bm to UpdataImage.
     */
    @OnClick({R.id.image_yhk, R.id.button_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_yhk:
                chosefotle();
                break;
            case R.id.button_next:
                UpdataImage(bm);
                break;
        }
    }

    /**
     * Requests camera and storage-read permission, then opens the capture screen in bank-card mode
     * with the output path; on denial nothing happens here.
     */
    void chosefotle() {

        Acp.getInstance(mActivity)
                .request(new AcpOptions.Builder().setPermissions(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
                        .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
                        .e("立即开启")
                        .d("关闭")
                        .b("确定")
                        .a("使用此功能需要相机权限!")
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(YHK_Identify_Activity.this, CameraActivity.class);
                        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                        intent.putExtra("contentType", "bankCard");
                        // onActivityResult matches request code yhk before starting recognition.
                        startActivityForResult(intent, yhk);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }

                });
    }

    @Override
    protected void onUploadBmp(String bm) {
        super.onUploadBmp(bm);
        yhk_img = bm;
        credit_back_Submit();
    }

    /**
     * Checks image, bank and number in that order and shows a toast for the first empty one. Only
     * when all three are set does it send the save request with the user's mobile. On success it
     * opens the returned page in a web view and closes this screen; on a server failure it shows
     * the message and finishes with result 1001.
     */
    public void credit_back_Submit() {
        if (yhk_img.length() < 1) {
            Toast.makeText(YHK_Identify_Activity.this, "请拍照识别后上传！", Toast.LENGTH_SHORT).show();
        } else if (yhk_bank.length() < 1) {
            Toast.makeText(YHK_Identify_Activity.this, "请重新识别银行卡！", Toast.LENGTH_SHORT).show();
        } else if (yhk_number.length() < 1) {
            Toast.makeText(YHK_Identify_Activity.this, "请重新识别银行卡！", Toast.LENGTH_SHORT).show();

        } else {

            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();

            Credit_BankRequest authData = new Credit_BankRequest(GlobalConfig.getUser().mobile, yhk_bank, yhk_img, yhk_number);

            NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
            if (api != null) {
                api.saveBankCard_v3(authData.decode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseData<YHK_data>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                DialogUIUtils.dismiss(dialogInterface);
                                ag.c(mActivity, "网络连接失败，请稍后重试");
                            }

                            @Override
                            public void onNext(ResponseData<YHK_data> data) {
                                DialogUIUtils.dismiss(dialogInterface);
                                if (data.success) {
                                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                                    // The page path from the response is appended to a fixed base
                                    // URL.
                                    intent.putExtra("WEBVIEW_URL", "http://api.example/" + data.data.fenqi_url);
                                    // finish comes before startActivity; the web view still opens,
                                    // and this screen is not left on the back stack.
                                    finish();
                                    startActivity(intent);
                                } else {

                                    ag.c(mActivity, data.msg);

                                    Intent intent = new Intent();
                                    setResult(1001, intent);
                                    finish();

                                }
                            }
                        });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 1001 with the launching intent and finishes; returning false reports
        // the key event as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1001, getIntent());
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
