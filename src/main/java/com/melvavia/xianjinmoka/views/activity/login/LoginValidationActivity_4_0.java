/*
 * Lets a user sign in with a phone number and a one-time code. The send-code button's click
 * listener calls UserApi.getIdentifyCode, keeps the returned number, and locks the button behind a
 * five-minute countdown. LoginSubmit then sends the typed code, the phone and that stored number
 * to UserApi.login. On success it saves the user in GlobalConfig and either opens
 * RegisterChooseActivity_4_0 or finishes and uploads location, device and analytics data. Both
 * requests run on the io scheduler, deliver on the main thread, and share the dialogInterface
 * field for their loading dialog.
 */
package com.melvavia.xianjinmoka.views.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.blankj.utilcode.utils.w;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.GetVerifyCodeData;
import com.melvavia.xianjinmoka.api.request.LocationData;
import com.melvavia.xianjinmoka.api.request.LoginDataValidation;
import com.melvavia.xianjinmoka.api.response.GetVerifyCodeResqData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.User;
import com.melvavia.xianjinmoka.utils.DeviceUtils;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.views.activity.register.RegisterChooseActivity_4_0;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginValidationActivity_4_0 extends BaseActivity {



    /**
     * The three view fields are filled by LoginValidationActivity_4_0_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.ed_username)
    EditText edUsername;
    @BindView(R.id.ed_yanzhengma)
    EditText edYanzhengma;

    @BindView(R.id.but_yanzhengma)
    Button buttonYanzheng;

    /**
     * Holds data.number from the last successful code request and is passed to LoginDataValidation
     * at login, so it stays null if login is submitted before any code request succeeds.
     */
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads titleBar and the bound view fields, so it is called only after
        // super.onCreate has run.
        initView();
    }

    /**
     * 功能描述：初始化View
     */
    private void initView() {
        titleBar.setTitle("登录");
        // Prefills the phone field from the stored user, if there is one.
        if (GlobalConfig.getUser() != null) {
            edUsername.setText(GlobalConfig.getUser().mobile);
        }
        buttonYanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks form an if/else chain, so only the first failing check shows its
                // message and no request is sent.
                if (ae.a(edUsername.getText().toString().trim())) {
                    ag.a(mActivity, "手机号不能为空");
                } else if (!w.b(edUsername.getText().toString().trim())) {
                    ag.a(mActivity, "手机号格式不正确");
                } else {
                    /*倒计时*/
                    buttonYanzheng.setClickable(false);
                    // The dialog goes into the shared dialogInterface field, and both the success
                    // and error callbacks below dismiss it.
                    dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
                    UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                    // The constants 0 and 7 are passed as given together with the trimmed phone,
                    // and decode() produces the argument for getIdentifyCode.
                    GetVerifyCodeData getVerifyCodeData = new GetVerifyCodeData(0, 7, edUsername.getEditableText().toString().trim());
                    if (userApi != null) {
                        // The request runs on the io scheduler, and its callbacks are observed on
                        // the main thread so they can change the button and show messages.
                        userApi.getIdentifyCode(getVerifyCodeData.decode())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<GetVerifyCodeResqData>() {
                                    @Override
                                    public void call(GetVerifyCodeResqData getVerifyCodeResqData) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        if (getVerifyCodeResqData.success) {
                                            // Kept for LoginSubmit, which sends it with the code
                                            // the user types.
                                            number = getVerifyCodeResqData.data.number;
                                            // 300000 ms total with 1000 ms ticks; integer division
                                            // turns a tick of 299500 ms into the label "299秒后重发".
                                            new CountDownTimer(300000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    buttonYanzheng.setText((millisUntilFinished / 1000) + "秒后重发");
                                                    // The button stays unclickable from the
                                                    // setClickable(false) above until onFinish or a
                                                    // failure callback enables it again.
                                                    buttonYanzheng.setBackgroundResource(R.drawable.button_grey_10);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    buttonYanzheng.setText("重新发送");
                                                    buttonYanzheng.setClickable(true);
                                                    buttonYanzheng.setBackgroundResource(R.drawable.button_blue_10);
                                                }
                                            }.start();
                                        } else {
                                            // When the server refuses the request, the button is
                                            // enabled again and the server's msg is shown.
                                            buttonYanzheng.setClickable(true);
                                            ag.a(mActivity, getVerifyCodeResqData.msg);
                                            buttonYanzheng.setBackgroundResource(R.drawable.button_blue_10);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // On a transport error the dialog is closed and the button
                                        // enabled again so the user can retry.
                                        DialogUIUtils.dismiss(dialogInterface);
                                        buttonYanzheng.setClickable(true);
                                        ag.a(mActivity, "网络连接失败，请稍后重试");
                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_validation;
    }


    /**
     * Checks the phone the same way as the send-code button, then requires a code before it shows
     * the dialog and calls login.
     */
    public void LoginSubmit(View view) {
        if (ae.a(edUsername.getText().toString().trim())) {
            ag.a(mActivity, "手机号不能为空");
        } else if (!w.b(edUsername.getText().toString().trim())) {
            ag.a(mActivity, "手机号格式不正确");
        }else
        if (ae.a(edYanzhengma.getText().toString().trim())) {
            ag.a(mActivity, "验证码不能为空!");
        } else {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "登录中", true, true, false, false).show();
            // The argument order is code, phone, then the number saved from the code request.
            LoginDataValidation loginDataValidation = new LoginDataValidation(edYanzhengma.getText().toString().trim(), edUsername.getText().toString().trim(), number);
            UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
            if (userApi != null) {
                userApi.login(loginDataValidation.decode())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ResponseData<User>>() {
                            // super.onError runs first so BaseSubscriber's own error handling
                            // happens, then the loading dialog is closed.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                DialogUIUtils.dismiss(dialogInterface);
                            }

                            @Override
                            public void onNext(final ResponseData<User> baseRespData) {
                                // The Handler is created inside onNext, which runs on the main
                                // thread, so the delayed result handling also runs there, 1500 ms
                                // after the response.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        if (!baseRespData.success) {
                                            ToastUtil.show(baseRespData.msg);
                                        } else {
                                            // The user and the login flag are stored before any
                                            // navigation, so the next screen and postLocation can
                                            // read them from GlobalConfig.
                                            GlobalConfig.setUser(baseRespData.data);
                                            GlobalConfig.setLogin(true);
                                            ToastUtil.show("登录成功");
                                            // A type of "0" sends the user to
                                            // RegisterChooseActivity_4_0. Any other type ends this
                                            // screen and starts the background uploads.
                                            if (baseRespData.data.type.equals("0")) { //去选择页面
                                                Intent intent=new Intent(mActivity, RegisterChooseActivity_4_0.class);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                // finish() only schedules the activity's teardown,
                                                // so the upload calls after it still run.
                                                LoginValidationActivity_4_0.this.finish();
                                                postLocation();
                                                DeviceUtils.submitDeviceInfo(LoginValidationActivity_4_0.this);
                                                //行为统计
                                                DeviceUtils.submitAnalysisInfo(LoginValidationActivity_4_0.this,"1");
                                            }
                                        }
                                    }
                                }, 1500);
                            }
                        });
            }
        }

    }

    /**
     * 功能描述：上传位置信息
     */
    private void postLocation() {
        // Reads GlobalConfig.getUser(), which the login success path has just set. The two
        // location values become strings through concatenation with "".
        LocationData locationData = new LocationData(GlobalConfig.getUser().mobile, "" + GlobalConfig.getLocation()[0], "" + GlobalConfig.getLocation()[1]);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (userApi != null) {
            userApi.location(locationData.decode()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseRespData>() {
                @Override
                public void call(BaseRespData baseRespData) {
                    // Only failures are reported, and a success passes silently.
                    if (!baseRespData.success) {
                        ToastUtil.show(baseRespData.msg);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ToastUtil.show("网络连接失败，请稍后重试");
                }
            });
        }
    }

    /**
     * Switches to LoginActivity_4_0 and finishes this screen so it does not stay on the back
     * stack.
     */
    public void submitLogin(View view) {
        Intent intent = new Intent(mActivity, LoginActivity_4_0.class);
        startActivity(intent);
        finish();
    }
}
