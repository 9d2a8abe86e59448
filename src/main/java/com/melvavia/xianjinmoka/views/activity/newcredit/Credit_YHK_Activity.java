/*
 * Lets the user review and change the bank card used to receive and repay money, confirm it with
 * an SMS code and a photo of the card, and submit it. onCreate binds the bank list and the code
 * button, locks the ID and phone fields, and loads stored basic data that fills the form; card
 * details passed in the Intent take priority over that data. A card photo goes from camera capture
 * in takeone, through compression and cropping in onActivityResult, to a preview dialog whose
 * upload button hands the bitmap to the base class, and onUploadBmp then stores the returned url.
 * The fields url, number and zmfiles carry this state to credit_back_Submit, which sends the
 * request only after every check passes.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.melvavia.xianjinmoka.api.request.Credit_BankRequest;
import com.melvavia.xianjinmoka.api.request.GetVerifyCodeData;
import com.melvavia.xianjinmoka.api.response.GetVerifyCodeResqData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.AppConfig;
import com.melvavia.xianjinmoka.model.BasicData;
import com.melvavia.xianjinmoka.utils.DialogUtils;
import com.melvavia.xianjinmoka.utils.MapUtils;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.utils.xiangji.CameraActivity;
import com.melvavia.xianjinmoka.utils.xiangji.util.BitmapUtils;
import com.melvavia.xianjinmoka.utils.xiangji.util.CommonUtils;
import com.melvavia.xianjinmoka.utils.xiangji.util.FrescoUtils;
import com.melvavia.xianjinmoka.utils.xiangji.xiangjiBaseActivity;
import com.melvavia.xianjinmoka.views.activity.distinguish.YHK_Identify_Activity;
import com.melvavia.xianjinmoka.widgit.TitleBar;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpOptions;
import com.mylhyl.acp.AcpListener;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Credit_YHK_Activity extends xiangjiBaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.activity_credit_yhk)
    LinearLayout activityCreditYhk;
    @BindView(R.id.credit_back_name)
    TextView backname;
    @BindView(R.id.credit_back_name_xingming)
    TextView creditBackNameXingming;
    @BindView(R.id.credit_back_sfz)
    EditText creditBackSfz;
    @BindView(R.id.credit_back_bank_no)
    EditText creditBackBankNo;
    @BindView(R.id.credit_back_mobile)
    EditText creditBackMobile;
    @BindView(R.id.credit_back_yanzhengma)
    EditText creditBackYanzhengma;
    @BindView(R.id.but_yanzhengma)
    Button butYanzhengma;
    @BindView(R.id.yhk_img)
    SimpleDraweeView yhkImg;

    /**
     * Server data is null until initData's response arrives, and the code button compares the
     * typed card number against its bankno.
     */
    private BasicData basic;
    /**
     * Bank names are kept in the same order as the configured bankcode list, so the list dialog's
     * index maps straight to a name.
     */
    private String[] back;
    private String url = "";
    /**
     * Set by a successful verify-code request; submit refuses to send while this is unset.
     */
    private String number;
    /**
     * The resend countdown, cancelled in onDestroy.
     */
    CountDownTimer timer;
    File mFile;
    /**
     * True from the moment a new photo has been processed until it is uploaded; while it is true,
     * submit is refused and the preview dialog swallows the back key.
     */
    boolean zmfiles;
    /**
     * Path of the processed photo file, which the preview's upload button reads back as a bitmap.
     */
    String wenjian1 = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // ID number and phone are shown for reference only; their values come from the server in
        // SetData.
        creditBackSfz.setEnabled(false); //输入框不可编辑
        creditBackSfz.setTextColor(getResources().getColor(R.color.fontcolor));//设置颜色
        creditBackMobile.setEnabled(false); //输入框不可编辑
        creditBackMobile.setTextColor(getResources().getColor(R.color.fontcolor));//设置颜色
        // Runs after initView, so the listeners and bank list exist before the response can fill
        // the form.
        initData();
    }

    private void initData() {
        // Kept in the base field dialogInterface so the response callback can dismiss it.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (api != null) {
            api.Get_newCredit_Jbxx(authData.decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<BasicData>>() {

                @Override
                public void onNext(ResponseData<BasicData> ResponseData) {
                    // The loader closes before success is checked, so a failed response still
                    // clears it but leaves the form unfilled.
                    DialogUIUtils.dismiss(dialogInterface);
                    basic = ResponseData.data;
                    if (ResponseData.success) SetData(basic);
                }
            });
        }
    }

    /**
     * Fills the form from server data; if the Intent carries "yhk_number", the card number, image
     * url and bank name come from the Intent extras instead of the stored card.
     */
    private void SetData(BasicData basic) {
        url = basic.bank_img;
        creditBackNameXingming.setText(basic.name);
        creditBackSfz.setText(basic.sfz);
        creditBackBankNo.setText(basic.bankno);
        creditBackMobile.setText(basic.mobile);
        String bank = basic.bank;
        if (getIntent().hasExtra("yhk_number")) {
            creditBackBankNo.setText(getIntent().getStringExtra("yhk_number"));
            url = getIntent().getStringExtra("yhk_img");
            backname.setText(getIntent().getStringExtra("yhk_bank_name"));
        } else {
            url = basic.bank_img;
            // The stored bank is mapped to a display name here, and submit maps the name back to a
            // code.
            backname.setText(MapUtils.getBankName(basic.bank));
        }

    }

    private void initView() {
        List<AppConfig.Bank> bankcode = GlobalConfig.getAppConfig().bankcode;
        titleBar.setTitle("收/还款银行卡");
        back = new String[bankcode.size()];
        for (int i = 0; i < bankcode.size(); i++) {
            back[i] = bankcode.get(i).name;
        }
        // Tapping the bank name opens a list, and the chosen index picks the label from back.
        backname.setOnClickListener(v -> DialogUtils.createListDialog(mActivity, back, (dialog, which) -> {
            backname.setText(back[which]);
        }));

        butYanzhengma.setOnClickListener(v -> {
            if (ae.a(creditBackBankNo.getText().toString().trim())) {
                ag.a(mActivity, "请先填写银行卡信息!");
            } else if (basic != null && basic.bankno != null && !ae.a(basic.bankno) && creditBackBankNo.getText().toString().trim().equals(basic.bankno)) {
                ag.a(mActivity, "未改变银行卡卡号,无需重新验证");
            } else {
                // The button stays disabled until the request fails or the countdown ends, which
                // prevents duplicate code requests.
                butYanzhengma.setClickable(false);
                dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
                UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                // The phone number comes from the locked mobile field, which holds the server's
                // value.
                GetVerifyCodeData data = new GetVerifyCodeData(0, 6, creditBackMobile.getEditableText().toString().trim());
                if (api != null) {
                    api.getIdentifyCode(data.decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(data1 -> {
                                GetVerifyCodeResqData getVerifyCodeResqData = (GetVerifyCodeResqData) data1;
                                DialogUIUtils.dismiss(dialogInterface);
                                if (getVerifyCodeResqData.success) {
                                    number = getVerifyCodeResqData.data.number;
                                    // Counts 60 seconds in 1-second ticks; integer division turns,
                                    // for example, 59400 ms left into "59秒后重发".
                                    timer = new CountDownTimer(60000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            butYanzhengma.setText(millisUntilFinished / 1000 + "秒后重发");
                                            butYanzhengma.setBackgroundResource(R.drawable.button_grey_10);
                                        }

                                        @Override
                                        public void onFinish() {
                                            // When the countdown ends, the button is enabled again
                                            // with a resend label and a blue background.
                                            butYanzhengma.setText("重新发送");
                                            butYanzhengma.setClickable(true);
                                            butYanzhengma.setBackgroundResource(R.drawable.button_blue_10);

                                        }
                                    }.start();
                                } else {
                                    // On a failed response the button is enabled again and the
                                    // server message is shown.
                                    butYanzhengma.setClickable(true);
                                    ag.a(mActivity, getVerifyCodeResqData.msg);
                                    butYanzhengma.setBackgroundResource(R.drawable.button_blue_10);

                                }
                            }, new rx.functions.Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On a network error the loader is dismissed and the button
                                    // enabled again; the background was not changed yet, since
                                    // only onTick greys it.
                                    DialogUIUtils.dismiss(dialogInterface);
                                    butYanzhengma.setClickable(true);
                                    ag.a(mActivity, "网络连接失败，请稍后重试");
                                }
                            });
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the camera request started by takeone, is handled.
        if (resultCode == RESULT_OK || resultCode == 200) {
            if (requestCode == 100) {
                // The photo path comes back in the "file" extra of the camera result.
                mFile = new File(data.getStringExtra("file"));
                // On an io thread the photo is compressed to at most 1920*1080 = 2,073,600 pixels,
                // cropped and written out as "yhkFile"; the result is delivered on the main
                // thread. RxJava 2 schedulers are used here because this Observable is RxJava 2's,
                // while the network calls use RxJava 1.
                Observable.just(mFile).map(data1 -> BitmapUtils.compressToResolution((File) data1, 1920 * 1080)).map(data12 -> BitmapUtils.crop((Bitmap) data12)).map(data13 -> BitmapUtils.writeBitmapToFile((Bitmap) data13, "yhkFile")).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(data14 -> {
                    mFile = (File) data14;
                    Uri uri = Uri.parse("file://" + mFile.toString());
                    url = uri.toString();
                    wenjian1 = mFile.toString();
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    // Evicting the uri from both caches makes Fresco decode the new file rather
                    // than show a cached image under the same uri.
                    imagePipeline.evictFromMemoryCache(uri);
                    imagePipeline.evictFromDiskCache(uri);
                    FrescoUtils.load(url).resize(240, 164).into(yhkImg);
                    // Marks the photo as pending upload and opens the preview in mode 2, where
                    // tapping the image does not close the dialog.
                    zmfiles = true;
                    chose_One(2);
                }, throwable -> ag.c(mActivity, "照片处理失败,请重拍"));
            }
        }
    }


    @OnClick(R.id.complete)
    public void onViewClicked() {
        // With no photo yet this opens the camera; otherwise it shows the preview in mode 1, where
        // tapping the image closes it.
        if (ae.a(url)) takeone(100);
        else chose_One(1);
    }

    /**
     * Checks run in order and the first failure shows its toast; the label "选择开户行" means no bank
     * has been chosen yet.
     */
    public void credit_back_Submit(View view) {
        if (ae.a(creditBackSfz.getText().toString().trim())) {
            ag.c(mActivity, "身份证不能为空!");
        } else if (backname.getText().toString().equals("选择开户行")) {
            ag.c(mActivity, "请选择开户行!");
        } else if (ae.a(creditBackBankNo.getText().toString().trim())) {
            ag.c(mActivity, "银行卡号不能为空!");
        } else if (ae.a(creditBackMobile.getText().toString().trim())) {
            ag.c(mActivity, "预留手机号不能为空!");
        } else if (ae.a(creditBackYanzhengma.getText().toString().trim())) {
            ag.c(mActivity, "验证码不能为空!");
        } else if (ae.a(url)) {
            ag.c(mActivity, "请上传银行卡照片后在提交!");
        } else if (ae.a(number)) {
            ag.c(mActivity, "请先获取验证码!");
        } else if (zmfiles) {
            ag.c(mActivity, "请上传照片后再进行上传!");
        } else {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            // The bank name is mapped back to its code, and url is now the uploaded address set by
            // onUploadBmp.
            Credit_BankRequest bankrequest = new Credit_BankRequest(GlobalConfig.getUser().mobile, MapUtils.getBankCode(backname.getText().toString().trim()), url, number, creditBackYanzhengma.getText().toString().trim(), creditBackBankNo.getText().toString().trim());
            saveBankCard(bankrequest);
        }
    }


    @Override
    protected void onUploadBmp(String s) {
        super.onUploadBmp(s);
        url = s;
        zmfiles = false;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_credit_yhk;
    }

    /**
     * Opens the card recognition screen and finishes this one, so this form is not left on the
     * back stack.
     */
    public void shibei_back(View view) {
        startActivity(new Intent(mActivity, YHK_Identify_Activity.class));
        finish();

    }

    /**
     * Shows the current url in a preview dialog; i selects whether tapping the image closes it (1)
     * or only shows a hint (any other value).
     */
    private void chose_One(int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);
        SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(R.id.iv_dialog_big);
        Button chongpai = (Button) view.findViewById(R.id.dialog_chongpai);
        Button shangchuan = (Button) view.findViewById(R.id.dialag_shangchuang);
        FrescoUtils.load(url).into(iv);
        // 创建Dialog并设置样式主题
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_Translucent).setView(view).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so a pending photo cannot be dismissed
                // without a retake or an upload.
                if (keyCode == KeyEvent.KEYCODE_BACK && zmfiles) {
                    ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                    return true;
                } else {
                    return false;
                }
            }
        });
        iv.setOnClickListener(v -> {
            if (i == 1) {
                dialog.dismiss();
            } else {
                ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
            }
        });
        chongpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A retake starts a fresh capture with the same request code, so the result goes
                // through the same processing.
                takeone(100);
            }
        });
        shangchuan.setOnClickListener(v -> {
            dialog.dismiss();
            // Uploads only a pending photo; if the file cannot be read as a bitmap, nothing
            // happens and zmfiles stays true.
            if (zmfiles) {
                Bitmap bitmap = getBitemapFromFile(wenjian1);
                if (bitmap != null) UpdataImage(bitmap);
            }
        });
        dialog.show();
    }

    /**
     * Requests camera permission; once it is granted, a target file is created and CameraActivity
     * is started, and its result returns to onActivityResult with requestCode.
     */
    private void takeone(int requestCode) {
        Acp.getInstance(mActivity).request(
                new AcpOptions.Builder()
                        .setPermissions(new String[]{android.Manifest.permission.CAMERA}) //设置相机权限
                        .c("相机权限已关闭,如需开启,请点击\"立即开启\"") //拒绝权限时的文字说明
                        .e("立即开启") //拒绝权限时的文字说明中引导用户设置权限的文字
                        .d("关闭") //拒绝权限时的文字说明的确认按钮上的文字
                        .b("确定") //只有一个确认按钮时的按钮文字
                        .a("使用此功能需要相机权限!") //拒绝权限的提示
                        .build()//创建权限请求器
                , new AcpListener() {
                    @Override
                    public void onGranted() {

                        Intent intent = new Intent(Credit_YHK_Activity.this, CameraActivity.class);
                        mFile = CommonUtils.createImageFile("mFile");
                        intent.putExtra("file", mFile.toString());
                        intent.putExtra("hint", "请将证件放入框内。将裁剪图片，只保留框内区域的图像");
                        intent.putExtra("hideBounds", false);
                        // Capture allows up to 3840*2160 = 8,294,400 pixels, which processing
                        // later reduces to 1920*1080.
                        intent.putExtra("maxPicturePixels", 3840 * 2160);
                        startActivityForResult(intent, requestCode);

                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
    }

    @Override
    protected void onDestroy() {

        // Cancelling stops ticks from changing the button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
