/*
 * Registers an account with a phone number, a verification code and a password, then logs in at
 * once and routes the user by account type. Tapping timeBtn runs two checks on the phone text,
 * requests a code and stores the returned number, and a five-minute countdown blocks resending.
 * onclickOk runs zhuce, which validates the fields and sends the registration with that stored
 * number; on success it calls Login. Login saves the password, user and login flag in
 * GlobalConfig, then either opens RegisterChooseActivity_4_0 or finishes and posts location and
 * device data. RegisterBaoxian enables or disables the register button from a sheet choice.
 */
package com.melvavia.xianjinmoka.views.activity.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.blankj.utilcode.utils.w;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.GetVerifyCodeData;
import com.melvavia.xianjinmoka.api.request.LocationData;
import com.melvavia.xianjinmoka.api.request.LoginData;
import com.melvavia.xianjinmoka.api.request.RegisternewData;
import com.melvavia.xianjinmoka.api.response.GetVerifyCodeResqData;
import com.melvavia.xianjinmoka.api.response.RegisterRespData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.User;
import com.melvavia.xianjinmoka.utils.DeviceUtils;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.widgit.AgreementDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RegisterActivity_4_0 extends BaseActivity {

    @BindView(R.id.et_reg_phone)
    EditText etRegPhone;
    @BindView(R.id.et_reg_code)
    EditText etRegCode;
    @BindView(R.id.time_btn)
    Button timeBtn;
    @BindView(R.id.et_reg_pass)
    EditText etRegPass;
    /**
     * Set from a successful code request and sent back with the registration; it stays null if no
     * code was obtained in this activity instance.
     */
    private String number;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.yaoqingmaview)
    LinearLayout yaoqingmaview;
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.RegisterZhuce)
    TextView tvzhuce;
    @BindView(R.id.register_zhuceanniu)
    Button buttonzhuce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        // request a verification code for the entered phone number

        timeBtn.setOnClickListener(v -> {
            // The checks run in order; the first failing check shows its message and nothing is
            // sent, so the button stays clickable.
            if (ae.a(etRegPhone.getText().toString().trim())) {
                ag.a(mActivity, "电话不能为空");
            } else if (!w.b(etRegPhone.getText().toString().trim())) {
                ag.a(mActivity, "手机号格式不正确");
            } else {
                // The button is made unclickable before the request so repeated taps can't start
                // parallel requests. The reject and error callbacks below re-enable it, and on
                // success the countdown's onFinish does.
                timeBtn.setClickable(false);
                UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                GetVerifyCodeData data = new GetVerifyCodeData(0, 1, etRegPhone.getEditableText().toString().trim());
                if (service != null) {
                    service.getIdentifyCode(data.decode()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GetVerifyCodeResqData>() {
                                @Override
                                public void call(GetVerifyCodeResqData retrofitModel) {
                                    if (retrofitModel.success) {
                                        // Kept for zhuce, which sends it with the registration.
                                        number = retrofitModel.data.number;
                                        // 1000 * 60 * 5 = 300000 ms with a 1000 ms tick, so the
                                        // label counts down from about 300 seconds; onFinish
                                        // restores the text and blue background and re-enables the
                                        // button.
                                        new CountDownTimer(1000 * 60 * 5, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // Integer division, so for example 299600 ms
                                                // remaining shows as 299.
                                                timeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
                                                timeBtn.setBackgroundResource(R.drawable.button_grey_10);
                                            }

                                            @Override
                                            public void onFinish() {
                                                timeBtn.setText("重新发送");
                                                timeBtn.setClickable(true);
                                                timeBtn.setBackgroundResource(R.drawable.button_blue_10);
                                            }
                                        }.start();
                                    } else {
                                        // A rejected request re-enables the button at once, shows
                                        // the server message and sets the grey background.
                                        timeBtn.setClickable(true);
                                        ag.a(mActivity, retrofitModel.msg);
                                        timeBtn.setBackgroundResource(R.drawable.button_grey_10);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A network error re-enables the button but leaves its text
                                    // and background as they were.
                                    timeBtn.setClickable(true);
                                    ag.a(mActivity, "网络连接失败，请稍后重试");
                                }
                            });

                }
            }

        });

    }

    private void initview() {
        titleBar.setTitle("注册");
        // Tapping the label shows the yaoqingmaview row and hides the label itself.
        tvzhuce.setOnClickListener(v -> {
            yaoqingmaview.setVisibility(View.VISIBLE);
            tvzhuce.setVisibility(View.GONE);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_register;
    }

    /**
     * Takes a View so it matches a click-handler signature; it only delegates to zhuce.
     */
    public void onclickOk(View view) {
        zhuce();
    }

    void zhuce() {
        // Checks run in the order phone, code, password, then password length; the first failing
        // check shows its message and returns before any request.
        if (ae.a(etRegPhone.getText().toString().trim())) {
            ag.a(mActivity, "手机号码不能为空");
            return;
        }
        if (ae.a(etRegCode.getText().toString().trim())) {
            ag.a(mActivity, "验证码不能为空");
            return;
        }
        if (ae.a(etRegPass.getText().toString().trim())) {
            ag.a(mActivity, "密码不能为空");
            return;
        }
        // Length is counted after trim, so 6 to 18 characters pass: a 5-character password is
        // refused and a 6-character one is accepted.
        if (etRegPass.getText().toString().trim().length() < 6 || etRegPass.getText().toString().trim().length() > 18) {
            ag.a(mActivity, "请输入6~18位密码！");
            return;
        }
        UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        // Arguments, in order: the editcode text (not trimmed), the code, the phone, the stored
        // number (which may still be null) and the password.
        RegisternewData data = new RegisternewData(editcode.getText().toString(), etRegCode.getText().toString().trim(), etRegPhone.getText().toString().trim(), number, etRegPass.getText().toString().trim());
        if (service != null) {
            // The loading dialog is kept in the dialogInterface field so that both callbacks can
            // dismiss it; Login later reuses the same field.
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            service.register(data.decode()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RegisterRespData>() {
                        @Override
                        public void call(RegisterRespData registerRespData) {
                            DialogUIUtils.dismiss(dialogInterface);
                            // On success, Login signs in with the same phone and password fields,
                            // so these must keep their contents between the two calls.
                            if (!registerRespData.success) {
                                ag.a(mActivity, registerRespData.msg);
                            } else {
                                Login();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUIUtils.dismiss(dialogInterface);
                            ag.a(mActivity, "网络连接失败，请稍后重试");
                        }
                    });
        }
    }

    void Login() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在登录", true, true, false, false).show();
        UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        LoginData data = new LoginData(etRegPhone.getText().toString().trim(), etRegPass.getText().toString());

        if (service != null) {
            service.login(data.decode()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<User>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            DialogUIUtils.dismiss(dialogInterface);
                        }

                        @Override
                        public void onNext(ResponseData<User> response) {
                            // Handling waits 1500 ms on a main-thread Handler before it dismisses
                            // the loading dialog and acts on the result.
                            new Handler().postDelayed(() -> {
                                DialogUIUtils.dismiss(dialogInterface);
                                if (!response.success) {
                                    ToastUtil.show(response.msg);
                                } else {
                                    // The password is saved as typed, together with the returned
                                    // user and the login flag; postLocation later reads the mobile
                                    // back from GlobalConfig, so setUser must run before it.
                                    GlobalConfig.setPassword(etRegPass.getText().toString());
                                    GlobalConfig.setUser(response.data);
                                    GlobalConfig.setLogin(true);
                                    ToastUtil.show("登录成功");
                                    // Type "0" opens RegisterChooseActivity_4_0 and closes this
                                    // screen; any other type closes it and posts location and
                                    // device data.
                                    if (response.data.type.equals("0")) {
                                        Intent intent = new Intent(mActivity, RegisterChooseActivity_4_0.class);
                                        startActivity(intent);
                                        finish();

                                    } else {
                                        // finish() only schedules the close, so the calls after it
                                        // still run with this activity as their context.
                                        finish();
                                        postLocation();
                                        DeviceUtils.submitDeviceInfo(RegisterActivity_4_0.this);
                                        DeviceUtils.submitAnalysisInfo(RegisterActivity_4_0.this, "1");

                                    }
                                }
                            }, 1500);
                        }
                    });
        }
    }

    private void postLocation() {
        // Sends elements 0 and 1 of the stored location, turned into strings, together with the
        // logged-in user's mobile.
        LocationData data = new LocationData(GlobalConfig.getUser().mobile, GlobalConfig.getLocation()[0] + "", GlobalConfig.getLocation()[1] + "");
        UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (service != null) {
            service.location(data.decode())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseRespData>() {
                        @Override
                        public void call(BaseRespData response) {
                            if (!response.success) {
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Only a network error gives the user feedback; a rejected response is
                            // ignored.
                            ToastUtil.show("网络连接失败，请稍后重试");
                        }
                    });
        }
    }

    public void RegisterDialogSub(View view) {
        // Shows the agreement page in a dialog whose button only dismisses it.
        AgreementDialog agreementDialog = new AgreementDialog(mActivity, "注册协议", "http://api.lender.example/page/23", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        agreementDialog.show();
    }

    public void RegisterBaoxian(View view) {
        // The sheet lists 同意 (agree) at index 0 and 不同意 (disagree) at index 1; the switch below
        // uses these positions.
        List<TieBean> items = new ArrayList<>();
        items.add(new TieBean("同意"));
        items.add(new TieBean("不同意"));
        DialogUIUtils.showSheet(mActivity, items, "取消", Gravity.BOTTOM, true, false, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 0:
                        // Position 0 enables buttonzhuce with the normal background, and position
                        // 1 disables it with the grey-cornered one.
                        buttonzhuce.setEnabled(true);
                        buttonzhuce.setBackgroundResource(R.drawable.button_global);
                        break;
                    case 1:
                        buttonzhuce.setEnabled(false);
                        buttonzhuce.setBackgroundResource(R.drawable.button_gray_corners);
                        break;
                }
            }

            // Cancel leaves the button in whatever state it was in before.
            @Override
            public void onBottomBtnClick() {

            }
        }).show();

    }
}
