/*
 * Shows the user's saved bank card details for a credit step, then lets them pick the opening
 * bank, request an SMS code, scan the card and submit. onCreate locks the ID and phone fields and
 * loads the saved data, which seeds basic and url. A scan comes back through onActivityResult,
 * where it is compressed, cropped, written to a file and shown in chose_One. zmfiles then stays
 * true until onUploadBmp delivers the uploaded URL, and submit refuses while it is true. The SMS
 * request stores number, which the submit request sends along with the typed code.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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
import com.megvii.bankcardlib.BankCardScanActivity;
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
import com.melvavia.xianjinmoka.utils.xiangji.util.BitmapUtils;
import com.melvavia.xianjinmoka.utils.xiangji.util.FrescoUtils;
import com.melvavia.xianjinmoka.utils.xiangji.xiangjiBaseActivity;
import com.melvavia.xianjinmoka.widgit.TitleBar;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends xiangjiBaseActivity, which supplies the mActivity, dialogInterface, UpdataImage,
 * getBitemapFromFile and onUploadBmp members used here but not declared in this class.
 */
public class Credit_YHK_FaceID_Activity extends xiangjiBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.credit_back_name)
    TextView backname;
    @BindView(R.id.activity_credit_yhk)
    LinearLayout activityCreditYhk;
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
     * Bank names taken from the app config in initView, in list order, so the index the list
     * dialog returns selects the matching name.
     */
    private String[] back;
    /**
     * Value returned by a successful SMS code request; it is sent with the submit request and
     * stays null if no code was requested.
     */
    private String number;
    /**
     * Starts as "", which the empty check in onViewClicked reads before any load. It is later
     * replaced by the server's bank_img, then a local file URI, then the URL returned by the
     * upload.
     */
    private String url = "";
    /**
     * Card number as returned by the scanner, spaces included; chose_One shows it in the dialog.
     */
    private String bankNum;
    /**
     * Holds the scanner's raw file at first and is then replaced by the compressed, cropped file.
     */
    File mFile;
    /**
     * The 60 second resend countdown; onDestroy cancels it.
     */
    CountDownTimer timer;
    /**
     * Saved data from the server; it is null until initData's response arrives, and the SMS button
     * compares the typed card number against its bankno.
     */
    private BasicData basic;
    /**
     * Set true once a scan has been processed and false by onUploadBmp; while true it blocks
     * submit and the back key in the chose_One dialog.
     */
    boolean zmfiles;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The ID and phone fields are filled from saved data and locked here; the font colour
        // marks them as read only.
        creditBackSfz.setEnabled(false);
        creditBackSfz.setTextColor(getResources().getColor(R.color.fontcolor));
        creditBackMobile.setEnabled(false);
        creditBackMobile.setTextColor(getResources().getColor(R.color.fontcolor));
        initData();
    }

    private void initData() {
        // dialogInterface is a single shared field, so each request's dismiss closes whichever
        // loading dialog was shown last.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (userApi != null) {
            userApi.Get_newCredit_Jbxx(authData.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {

                        @Override
                        public void onNext(ResponseData<BasicData> data) {
                            DialogUIUtils.dismiss(dialogInterface);
                            // basic is assigned before the success check, so it can hold the
                            // response body even when success is false, while the fields are
                            // filled only on success.
                            basic = data.data;
                            if (data.success) {
                                SetData(basic);
                            }
                        }
                    });
        }
    }

    /**
     * Setting url to bank_img means a saved image makes a tap on the card area open the preview
     * dialog instead of the scanner.
     */
    private void SetData(BasicData basic) {
        url = basic.bank_img;
        creditBackNameXingming.setText(basic.name);
        creditBackSfz.setText(basic.sfz);
        creditBackBankNo.setText(basic.bankno);
        creditBackMobile.setText(basic.mobile);
        String bank = basic.bank;
        // The stored bank code is shown as a display name; submit maps that name back with
        // MapUtils.getBankCode.
        backname.setText(MapUtils.getBankName(basic.bank));
        url = basic.bank_img;
        FrescoUtils.load(basic.bank_img).into(yhkImg);
    }

    private void initView() {
        List<AppConfig.Bank> bankcode = GlobalConfig.getAppConfig().bankcode;
        titleBar.setTitle("银行卡识别");
        back = new String[bankcode.size()];
        for (int i = 0; i < bankcode.size(); i++) {
            back[i] = bankcode.get(i).name;
        }
        backname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.createListDialog(mActivity, back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The label text is the only record of the chosen bank; submit rejects it
                        // while it still reads the placeholder.
                        backname.setText(back[i]);
                    }
                });
            }
        });
        butYanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank card field gets a warning. A number equal to the saved bankno sends no
                // code, because an unchanged card needs no new check.
                if (ae.a(creditBackBankNo.getText().toString().trim())) {
                    ag.a(mActivity, "请先填写银行卡信息!");
                } else if (basic != null && basic.bankno != null && !ae.a(basic.bankno)
                        && creditBackBankNo.getText().toString().trim().equals(basic.bankno)) {
                    ag.a(mActivity, "未改变银行卡卡号,无需重新验证");
                } else {
                    // Disabled before the request and enabled again only by onFinish after 60 s or
                    // by the failure and error branches, so taps cannot stack requests.
                    butYanzhengma.setClickable(false);
                    dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
                    UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);

                    // The phone number comes from the locked mobile field, which holds the saved
                    // number.
                    GetVerifyCodeData getVerifyCodeData = new GetVerifyCodeData(0, 6, creditBackMobile.getEditableText().toString().trim());
                    if (userApi != null) {
                        userApi.getIdentifyCode(getVerifyCodeData.decode())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                                    @Override
                                    public void call(GetVerifyCodeResqData data) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        if (data.success) {
                                            number = data.data.number;
                                            // Counts 60000 ms in 1000 ms ticks. Integer division
                                            // shows whole seconds, so a tick with 42700 ms left
                                            // displays 42.
                                            timer = new CountDownTimer(60000, 1000) {
                                                @Override
                                                public void onTick(long l) {
                                                    butYanzhengma.setText((l / 1000) + "秒后重发");
                                                    butYanzhengma.setBackgroundResource(R.drawable.button_grey_10);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    butYanzhengma.setText("重新发送");
                                                    butYanzhengma.setClickable(true);
                                                    butYanzhengma.setBackgroundResource(R.drawable.button_blue_10);
                                                }
                                            }.start();
                                        } else {
                                            // On a server refusal the button is re-enabled at once
                                            // and the server's message is shown, with no
                                            // countdown.
                                            butYanzhengma.setClickable(true);
                                            butYanzhengma.setBackgroundResource(R.drawable.button_grey_10);
                                            ag.a(mActivity, data.msg);
                                        }

                                    }
                                }, new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        butYanzhengma.setClickable(true);
                                        ag.a(mActivity, "网络连接失败，请稍后重试");
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Request code for the scanner screen, matched in onActivityResult.
     */
    private final int INTO_BANKCARD_PAGE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count as success on either RESULT_OK or the code 200.
        if (resultCode == RESULT_OK || resultCode == 200) {
            if (requestCode == INTO_BANKCARD_PAGE) {
                // The scanner returns the number under "bankNum" and the image path under
                // "AfilePath".
                bankNum = data.getStringExtra("bankNum");
                String filePath = data.getStringExtra("AfilePath");
                mFile = new File(filePath.toString());
                // Spaces are stripped so the length check sees digits only; for example "6222 0000
                // 1111 2222" becomes 16 characters and passes.
                creditBackBankNo.setText(bankNum.toString().replaceAll(" ", ""));
                Log.e("1212", bankNum + "===" + mFile.getPath());
                // Uses RxJava 2 types, unlike the rx.* chains above. It compresses to at most 1080
                // * 1920 = 2,073,600 pixels, crops, writes to "yhkFile" on an io thread, and
                // delivers the file on the main thread.
                Observable.just(mFile)
                        .map(file ->
                                BitmapUtils.compressToResolution(file, 1080 * 1920)
                        )
                        .map(bitmap ->
                                BitmapUtils.crop(bitmap)
                        )
                        .map(bitmap ->
                                BitmapUtils.writeBitmapToFile(bitmap, "yhkFile")
                        )
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(file -> {
                            mFile = file;
                            // Both Fresco caches are cleared for this URI so that a new image at
                            // an already cached path is drawn, not the old cached one.
                            Uri uri = Uri.parse("file://" + mFile.toString());
                            url = uri.toString();
                            // wenjian1 keeps the path that the upload button in chose_One reads.
                            wenjian1 =  mFile.toString();
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.evictFromMemoryCache(uri);
                            imagePipeline.evictFromDiskCache(uri);
                            FrescoUtils.load(url)
                                    .resize(240, 164)
                                    .into(yhkImg);
                            // The scan is now local only; mode 2 forces the user to upload or
                            // retake before going on.
                            zmfiles = true;
                            chose_One(2);
                        }, throwable -> ag.c(mActivity, "照片处理失败,请重拍"));
            }

        }
    }

    /**
     * Checks run in this order and the first failure shows its message. The length check uses the
     * untrimmed text. When all pass, the card is sent with the texted code and its number.
     */
    public void credit_back_Submit(View view) {
        if (ae.a(creditBackSfz.getText().toString().trim())) {
            ag.c(mActivity, "身份证不能为空!");
        } else if (backname.getText().toString().equals("选择开户行")) {
            ag.c(mActivity, "请选择开户行!");


        } else if (ae.a(creditBackBankNo.getText().toString().trim())) {
            ag.c(mActivity, "银行卡号不能为空!");
        } else if (creditBackBankNo.getText().toString().length() < 16 || creditBackBankNo.getText().toString().length() > 19) {
            ag.c(mActivity, "银行卡长度不正确!");

        } else if (ae.a(creditBackMobile.getText().toString().trim())) {
            ag.c(mActivity, "预留手机号不能为空!");

        } else if (ae.a(url)) {
            ag.c(mActivity, "请上传银行卡照片后在提交!");
        } else if (zmfiles) {
            ag.c(mActivity, "请上传照片后再进行上传!");
        } else {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            // The bank code is mapped back from the displayed name; url, number, the typed code
            // and the trimmed card number complete the request.
            Credit_BankRequest bankrequest = new Credit_BankRequest(GlobalConfig.getUser().mobile, MapUtils.getBankCode(backname.getText().toString().trim()), url, number, creditBackYanzhengma.getText().toString().trim(), creditBackBankNo.getText().toString().trim());
            saveBankCard(bankrequest);
        }
    }
    /**
     * Receives the uploaded image URL, which replaces the local file URI in url, and clears
     * zmfiles, which unlocks submit and the dialog's back key.
     */
    @Override
    protected void onUploadBmp(String url) {
        super.onUploadBmp(url);
        this.url = url;
        zmfiles = false;
    }
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_credit_faceid_yhk;
    }

    @OnClick(R.id.yhk_relp)
    public void onViewClicked() {
        // With an image already present the dialog opens in preview mode 1; otherwise the scanner
        // opens directly.
        if (!ae.a(url)) {//已有银行卡图片
            chose_One(1);
            Log.e("1212", "=========");
        } else {
            Log.e("1212", "-----------");
            takeone(INTO_BANKCARD_PAGE);
        }

    }
    /**
     * In mode 1 a tap on the image closes the dialog; in mode 2 it only shows a hint. Retake
     * closes the dialog and reopens the scanner. Upload closes it and, if zmfiles is set, loads
     * the bitmap from wenjian1 and passes it to UpdataImage, doing nothing when the bitmap is
     * null.
     */
    private void chose_One(int m) {
        View view = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);
        SimpleDraweeView iv_dialog_big = view.findViewById(R.id.iv_dialog_big);

        TextView tv_banknum = view.findViewById(R.id.tv_banknum);
        Button dialog_chongpai = view.findViewById(R.id.dialog_chongpai);
        Button dialag_shangchuang = view.findViewById(R.id.dialag_shangchuang);
        tv_banknum.setText(bankNum);
        FrescoUtils.load(url).into(iv_dialog_big);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_Translucent)
                .setView(view)
                .create();
        // Returning true consumes the back key, so the dialog stays open while a scan awaits
        // upload or retake.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && zmfiles) {
                ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                return true;
            } else {
                return false;
            }
        });
        iv_dialog_big.setOnClickListener(v -> {
            if (m == 1) {
                dialog.dismiss();
            } else {
                ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
            }

        });
        dialog_chongpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                takeone(INTO_BANKCARD_PAGE);
            }
        });
        dialag_shangchuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (zmfiles) {
                    Bitmap bitemapFromFile = getBitemapFromFile(wenjian1);
                    if (bitemapFromFile != null) {
                        UpdataImage(bitemapFromFile);
                    }
                }
            }
        });
        dialog.show();
    }
    /**
     * Empty until a scan has been processed in onActivityResult.
     */
    String wenjian1 ="";
    /**
     * 拍照
     *
     * @param requestCode
     */
    private void takeone(int requestCode) {
        // Asks for the CAMERA permission through Acp, whose builder texts set up its prompt
        // dialogs; the scanner is started only in onGranted.
        Acp.getInstance(mActivity)
                .request(
                        new AcpOptions.Builder()
                                .setPermissions(new String[]{Manifest.permission.CAMERA})
                                .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                .e("立即开启")
                                .d("关闭")
                                .b("确定")
                                .a("使用此功能需要相机权限!")
                                .build(), new AcpListener() {
                            @Override
                            public void onGranted() {
                                //相机权限获取成功
                                Intent newintent = new Intent(Credit_YHK_FaceID_Activity.this, BankCardScanActivity.class);
                                // Flags read by BankCardScanActivity under these keys.
                                newintent.putExtra("key_isdebuge", false);
                                newintent.putExtra("key_isallcard", true);
                                newintent.putExtra("key_isVERTICAL", false);
                                startActivityForResult(newintent, requestCode);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        }
                );

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
