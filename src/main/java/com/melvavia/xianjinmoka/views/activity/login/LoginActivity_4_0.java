/*
 * Login screen: it checks the entered phone number and password, then after a short delay sends a
 * login request on an IO thread and handles the reply on the main thread. A successful reply is
 * saved into GlobalConfig as the password, user and logged-in flag, and postLocation later reads
 * that user back, so the save must come first. The returned user's type decides between opening
 * RegisterChooseActivity_4_0 and closing this screen while uploading location, device and analysis
 * data. Title-bar and button handlers lead to the registration, password-reset and
 * validation-login screens.
 */
package com.melvavia.xianjinmoka.views.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.blankj.utilcode.utils.w;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.LocationData;
import com.melvavia.xianjinmoka.api.request.LoginData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.User;
import com.melvavia.xianjinmoka.utils.DeviceUtils;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.views.activity.register.RegisterActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.register.RegisterChooseActivity_4_0;
import com.melvavia.xianjinmoka.widgit.TitleBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity_4_0 extends BaseActivity {
    /**
     * Assigned by LoginActivity_4_0_ViewBinding from R.id.ed_username and set back to null by its
     * unbind, so the field is only usable while the views are bound.
     */
    @BindView(R.id.ed_username)
    EditText edUsername;
    @BindView(R.id.ed_password)
    EditText edPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs after super.onCreate because it uses titleBar and the bound EditText
        // fields, and this class never assigns either of them itself.
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Pre-fills the phone field with the mobile of the user stored by an earlier successful
        // login; with no stored user the field keeps its layout text.
        if(GlobalConfig.getUser()!=null)
        {
            edUsername.setText(GlobalConfig.getUser().mobile);
        }

        titleBar.setTitle("登录");
        // The register action opens RegisterActivity_4_0 and finishes this activity, so pressing
        // back from registration does not return here.
        titleBar.addAction(new TitleBar.TextAction("注册") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(mActivity, RegisterActivity_4_0.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activty_login_new;
    }

    /**
     * Public and taking a View, the shape a layout onClick handler needs; no listener in this
     * class calls it.
     */
    public void LoginOnclick(View view) {
        // The checks run in order and the first one that fires reports its message and stops the
        // chain, so at most one message appears per tap and nothing is sent.
        if (ae.a(edUsername.getText().toString().trim())) {
            ag.a(mActivity, "手机号不能为空");
        } else if (ae.a(edPassword.getText().toString().trim())) {
            ag.a(mActivity, "密码不能为空");
        } else if (!w.b(edUsername.getText().toString().trim())) {
            ag.a(mActivity, "手机号格式不正确");
        } else {


            dialogInterface = DialogUIUtils.showLoading(mActivity, "登录中", true, false, false, false).show();
            final UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
            // The phone is trimmed before it goes into LoginData, but the password is passed
            // exactly as typed; trimming applies only to the check above.
            final LoginData data = new LoginData(edUsername.getText().toString().trim(), edPassword.getText().toString());

            // The Handler is created on the main thread, so the request starts 1500 ms later on
            // the main looper while the loading dialog stays up. service and data were captured
            // before the delay, so edits made during it are not sent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (service != null) {
                        // Network work runs on Schedulers.io() and callbacks are moved to the main
                        // thread, because the callbacks dismiss the dialog, read edPassword and
                        // start activities.
                        service.login(data.decode())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<ResponseData<User>>() {


                                    @Override
                                    public void onError(Throwable e) {
                                        // The base handling in BaseSubscriber runs before the
                                        // dialog is dismissed.
                                        super.onError(e);
                                        Log.d("1111", String.valueOf(e.getMessage()));
                                        DialogUIUtils.dismiss(dialogInterface);
                                    }

                                    @Override
                                    public void onNext(ResponseData<User> resp) {
                                        // The dialog is dismissed before the success check, so it
                                        // closes for both accepted and rejected replies.
                                        DialogUIUtils.dismiss(dialogInterface);
                                        if (!resp.success) {
                                            ToastUtil.show(resp.msg);

                                        } else {
                                            //记录密码
                                            GlobalConfig.setPassword(edPassword.getText().toString());
                                            GlobalConfig.setUser(resp.data);
                                            GlobalConfig.setLogin(true);
                                            ToastUtil.show("登录成功");
                                            // A user type of "0" leads to
                                            // RegisterChooseActivity_4_0; any other value ends the
                                            // login flow here.
                                            if (resp.data.type.equals("0")) {
                                                Intent intent = new Intent(mActivity, RegisterChooseActivity_4_0.class);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                // finish() only schedules closing, so the three
                                                // uploads below still run in this callback.
                                                // postLocation depends on the setUser call above.
                                                finish();
                                                postLocation();
                                                DeviceUtils.submitDeviceInfo(LoginActivity_4_0.this);
                                                DeviceUtils.submitAnalysisInfo(LoginActivity_4_0.this, "1");
                                            }
                                        }
                                    }
                                });

                    }
                }
            }, 1500);


        }
    }


    public void forgetSubmit(View view) {
        startActivity(new Intent(mActivity, LoginForgetActivity_4_0.class));
    }

    /**
     * The validation-login screen replaces this one, while forgetSubmit keeps this screen
     * underneath.
     */
    public void LoginValidationSubmit(View view) {
        startActivity(new Intent(mActivity, LoginValidationActivity_4_0.class));
        finish();

    }

    /**
     * 上传经纬度
     */
    private void postLocation() {
        Log.d("sada", "121");
        // The stored user's mobile and the first two entries of GlobalConfig.getLocation() are
        // turned into Strings by concatenating an empty string.
        LocationData data = new LocationData(GlobalConfig.getUser().mobile, GlobalConfig.getLocation()[0] + "", GlobalConfig.getLocation()[1] + "");
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (api != null) {
            api.location(data.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<BaseRespData>() {
                        @Override
                        public void call(BaseRespData resp) {
                            if (!resp.success) {

                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        // Only a thrown error produces a visible message; the reply itself changes
                        // nothing on screen.
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.show("网络连接失败，请稍后重试");
                        }
                    });
        }

    }


}
