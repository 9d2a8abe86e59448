/*
 * Runs the carrier account check. The user's mobile and service password, and an SMS code when the
 * server asks for one, are posted together with the name and ID number from an earlier basic-data
 * load. onCreate calls initData to fill mBasicData. click_operatornext then calls get_data while
 * state is "0", and getData1 once a reply with code "1000" has set state and extend1. Both success
 * paths call UpdataBpm and start YYSDownladService; UpdataBpm posts a status, then opens
 * Credit_YYS_StateActivity and finishes. Callbacks run on the main thread and share
 * dialogInterface, and each new loader replaces the one stored before it.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.Get_XXW_Status;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ResponseDataToUrl;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.BasicData;
import com.melvavia.xianjinmoka.model.User;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.views.activity.updata.YYSDownladService;
import com.melvavia.xianjinmoka.widgit.TitleBar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class Credit_YYS_Activity extends BaseActivity {

    /**
     * Starts at "0", so the first submit goes through get_data; a reply with code "1000" stores
     * that code here, and every later submit then goes through getData1.
     */
    String state="0";
    /**
     * Agreement checkbox flag: 1 is ticked (the default) and 0 is unticked; both submit methods
     * refuse to send while it is 0, and operator_clickkuang flips it.
     */
    int sel=1;
    /*运营商登陆 状态*/
    @BindView(R.id.operator_name)
    EditText operatorName;
    @BindView(R.id.operator_fuwupass)
    EditText operatorFuwupass;
    @BindView(R.id.operator_messagepass)
    EditText operatorMessagepass;
    @BindView(R.id.operator_duanxingview)
    LinearLayout operatorDuanxingview;
    @BindView(R.id.operator_selkuang)
    ImageView operatorSelkuang;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.button)
    Button button;
    /**
     * Filled from the extend field of the "1000" reply in get_data; getData1 sends it back as the
     * extend part along with the SMS code.
     */
    public  String extend1 ="";

    private User user;
    private BasicData mBasicData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("运营商认证");
        // Starts loading basic data at once, because get_data builds its name and ID-number parts
        // from mBasicData.
        initData();
        // With a logged-in user, the phone field is filled from the account and disabled, so the
        // form cannot submit a different mobile.
        if (GlobalConfig.getUser() != null) {
            operatorName.setText(GlobalConfig.getUser().mobile);
            operatorName.setEnabled(false);
            operatorName.setTextColor(getResources().getColor(R.color.fontcolor));
        }
    }


    /*认证进度点击 运营商认证*/
    public void click_operatornext(View view) {
        // Any value other than "0" means the first request asked for an SMS code, so the
        // code-submitting step runs instead.
        if (state.equals("0")){
            get_data();
        }else {
            getData1();
        }
    }

    private void initData() {
        // The loader is dismissed in onNext; the request is sent only if the service factory
        // returns a client.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData param = new AuthData(GlobalConfig.getUser().mobile);
        UserApi mApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (mApi != null) {
            mApi.Get_newCredit_Jbxx(param.decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                @Override
                public void onNext(ResponseData<BasicData> bankcard) {
                    DialogUIUtils.dismiss(dialogInterface);
                    // Keeps the name and sfz values that both submit methods send as form parts.
                    mBasicData = bankcard.data;
                }
            });
        }
    }

    /*运营商提交*/
    void get_data() {
        // The checks run in order and the first match ends the call, so the agreement box is
        // checked before the phone and password fields.
        if (sel == 0) {
            ag.c(mActivity, "请查看是否同意运营商数据采集服务协议! ");
        } else if (ae.a(operatorName.getText().toString().trim())) {
            ag.c(mActivity, "手机号不能为空! ");
        } else if (ae.a(operatorFuwupass.getText().toString().trim())) {
            ag.c(mActivity, "服务密码不能为空!");
        } else if (mBasicData == null) {
            // The basic data failed to load or its loading was cancelled: it is loaded again.
            initData();
        } else {

            // On the success paths this loader stays open until UpdataBpm's reply or an error
            // dismisses it.
            dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
            // The client is built on every submit for a fixed base URL, apart from the default
            // service used by initData and UpdataBpm.
            OtherApi mApi1 = ServiceFactory.createRetrofitService(OtherApi.class, "https://risk.example", mActivity);
            if (mApi1 != null && GlobalConfig.getUser() != null) {
                user = GlobalConfig.getUser();
                // Each value goes as a text/plain part; name and ID number come from mBasicData,
                // phone and password from the form, trimmed.
                RequestBody real = RequestBody.create(MediaType.parse("text/plain"), mBasicData.name);
                RequestBody sfz = RequestBody.create(MediaType.parse("text/plain"), mBasicData.sfz);
                RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), operatorName.getText().toString().trim());
                RequestBody password = RequestBody.create(MediaType.parse("text/plain"), operatorFuwupass.getText().toString().trim());
                mApi1.GetYYS(GlobalConfig.getDevicezwtoken(),real, sfz, mobile, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseDataToUrl>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUIUtils.dismiss(dialogInterface);
                    }

                    @Override
                    public void onNext(ResponseDataToUrl basicDataResponData) {

                        // Three outcomes: success with code "1000" shows the SMS box; success with
                        // any other code treats the check as done; a failed reply only shows its
                        // tips.
                        if (basicDataResponData.success) {
                            if (basicDataResponData.code.equals("1000")){
                                ToastUtil.show(basicDataResponData.tips);
                                DialogUIUtils.dismiss(dialogInterface);
                                // state becomes "1000", which is not "0", so the next tap on next
                                // goes to getData1.
                                state = basicDataResponData.code;
                                extend1 = basicDataResponData.extend;
                                operatorDuanxingview.setVisibility(View.VISIBLE);
                            }else{
                                operatorDuanxingview.setVisibility(View.GONE);

                                // The loader is left open here; UpdataBpm dismisses it when its
                                // status reply arrives.
                                UpdataBpm();

                                // Started right away, without waiting for UpdataBpm's result.
                                Intent intent = new Intent(mActivity, YYSDownladService.class);
                                startService(intent);

                            }

                        } else {
                            ToastUtil.show(basicDataResponData.tips);
                            DialogUIUtils.dismiss(dialogInterface);

                        }
                    }
                });
            }


        }
    }


    /*运营商提交验证码*/
    private void getData1() {
        // Same gate as get_data, plus a check on the SMS code field.
        if (sel == 0) {
            ag.c(mActivity, "请查看是否同意运营商数据采集服务协议! ");
        } else if (ae.a(operatorName.getText().toString().trim())) {
            ag.c(mActivity, "手机号不能为空! ");
        } else if (ae.a(operatorFuwupass.getText().toString().trim())) {
            ag.c(mActivity, "服务密码不能为空!");
        } else if (ae.a(operatorMessagepass.getText().toString().trim())) {
            ag.c(mActivity, "验证码不能为空!");
        } else {

            dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
            OtherApi mApi1 = ServiceFactory.createRetrofitService(OtherApi.class, "https://risk.example", mActivity);
            if (mApi1 != null && GlobalConfig.getUser() != null) {
                user = GlobalConfig.getUser();
                RequestBody real = RequestBody.create(MediaType.parse("text/plain"), mBasicData.name);
                RequestBody sfz = RequestBody.create(MediaType.parse("text/plain"), mBasicData.sfz);
                RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), operatorName.getText().toString().trim());
                RequestBody password = RequestBody.create(MediaType.parse("text/plain"), operatorFuwupass.getText().toString().trim());
                // extend1 was set by the same reply that moved state off "0", the only way this
                // method is reached.
                RequestBody extend = RequestBody.create(MediaType.parse("text/plain"), extend1);
                // The SMS code goes first as its own argument, followed by the device token and
                // the same five parts as in get_data.
                mApi1.GetYYS_yanzheng(operatorMessagepass.getText().toString().trim(),GlobalConfig.getDevicezwtoken(),real, sfz, mobile, password,extend).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseDataToUrl>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUIUtils.dismiss(dialogInterface);
                    }

                    @Override
                    public void onNext(ResponseDataToUrl basicDataResponData) {

                        if (basicDataResponData.success) {
                            // Only code "0000" completes the check; any other reply clears the
                            // code field so a new code can be typed.
                            if (basicDataResponData.code.equals("0000")){
                                UpdataBpm();

                                Intent intent = new Intent(mActivity, YYSDownladService.class);
                                startService(intent);
                            }else {
                                DialogUIUtils.dismiss(dialogInterface);
                                ag.c(mActivity, basicDataResponData.tips);
                                operatorMessagepass.setText("");
                            }

                        } else {

                            operatorMessagepass.setText("");
                            ag.c(mActivity, basicDataResponData.tips);
                            DialogUIUtils.dismiss(dialogInterface);
                        }
                    }
                });
            }


        }
    }


    /**
     * Posts status "2" for the account's mobile. On success it opens the state screen with status
     * 2 and isFlage false, then finishes this form. On failure the loader is dismissed and the
     * user stays on this screen.
     */
    private void UpdataBpm() {
        OtherApi mApi = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (mApi != null) {
            mApi.get_yys_status(new Get_XXW_Status(GlobalConfig.getUser().mobile, "2").decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseRespData>() {
                @Override
                public void onNext(BaseRespData bankcard) {
                    DialogUIUtils.dismiss(dialogInterface);
                    if (bankcard.success) {

                        Intent intent = new Intent(Credit_YYS_Activity.this, Credit_YYS_StateActivity.class);
                        intent.putExtra("status", 2);
                        intent.putExtra("isFlage",false);
                        startActivity(intent);
                        finish();
                    }

                }
            });
        }

    }

    //选中框方法
    public void operator_clickkuang(View view) {
        // Toggling only changes sel and the button's background; the button stays clickable, and
        // the sel check in the submit methods is what blocks sending.
        if (sel == 0) {
            operatorSelkuang.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuang_true));
            button.setBackgroundResource(R.drawable.button_global);
            sel = 1;
        } else {
            operatorSelkuang.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuang_false));
            button.setBackgroundResource(R.drawable.button_gray_corners);
            sel = 0;
        }
    }

    //点击忘记密码
    public void click_operatorwangji(View view) {
        // Opens the forgot-password screen; this form keeps its state underneath.
        Intent intent =new Intent(this, Credit_ForGetPassword.class);
        startActivity(intent);
    }

    /**
     * Opens the data-collection agreement page in the app's WebViewActivity, passing its address
     * in the WEBVIEW_URL extra.
     */
    public void YYScaijixieyi(View view){
        Intent intent=new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("WEBVIEW_URL","http://api.example/v2/spider_paper/paper");
        startActivity(intent);

    }


}
