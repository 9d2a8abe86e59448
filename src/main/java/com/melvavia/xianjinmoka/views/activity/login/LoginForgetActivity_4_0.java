/*
 * Password-reset screen with two steps: the send button requests a verification code for the
 * entered phone and keeps the number returned by the server. ForGetPassword then checks the form
 * and sends the code, phone, that number and the new password. The send button stays locked while
 * its request is pending and during a five-minute countdown after a code is issued. A successful
 * reset clears the logged-in flag and closes the screen, so the user has to log in again.
 */
package com.melvavia.xianjinmoka.views.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.melvavia.xianjinmoka.api.request.LoginData;
import com.melvavia.xianjinmoka.api.response.GetPassRespData;
import com.melvavia.xianjinmoka.api.response.GetVerifyCodeResqData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginForgetActivity_4_0 extends BaseActivity {
    @BindView(R.id.ed_username)
    EditText edUsername;
    @BindView(R.id.ed_yanzhengma)
    EditText edYanzhengma;
    @BindView(R.id.but_sendyanzheng)
    Button butSendyanzheng;
    @BindView(R.id.ed_password)
    EditText edPassword;
    /**
     * Set only when a code request succeeds, and overwritten by each later success. Until then it
     * is null, and ForGetPassword sends it as it is.
     */
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titleBar.setTitle("修改密码");

        // Attached in code, while ForGetPassword is a public View method with no listener set
        // here.
        butSendyanzheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only the ae.a check guards this request; w.b, which ForGetPassword also applies
                // to the phone, is not consulted here.
                if (ae.a(edUsername.getText().toString().trim())) {
                    ag.d(mActivity, "手机号不能为空");
                } else {

                    // The button is locked before the request, so repeated taps cannot start a
                    // second one. Each failure path below unlocks it, and a success keeps it
                    // locked until the countdown ends.
                    butSendyanzheng.setClickable(false);
                    final UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                    dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
                    // Sends the trimmed phone number; the two integer arguments are passed as they
                    // stand.
                    GetVerifyCodeData getVerifyCodeData = new GetVerifyCodeData(0, 3, edUsername.getEditableText().toString().trim());
                    if (service != null) {
                        service.getIdentifyCode(getVerifyCodeData.decode())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                                    @Override
                                    public void call(GetVerifyCodeResqData getVerifyCodeResqData) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        if (!getVerifyCodeResqData.success) {
                                            butSendyanzheng.setClickable(true);
                                            ag.d(mActivity, getVerifyCodeResqData.msg);
                                        } else {
                                            number = getVerifyCodeResqData.data.number;
                                            //五分钟倒计时
                                            new CountDownTimer(1000 * 60 * 5, 1000) {

                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    butSendyanzheng.setText((millisUntilFinished / 1000) + "秒后重发");
                                                    butSendyanzheng.setBackgroundResource(R.drawable.button_grey_10);

                                                }

                                                @Override
                                                public void onFinish() {
                                                    butSendyanzheng.setClickable(true);
                                                    butSendyanzheng.setText("重新发送");
                                                    butSendyanzheng.setBackgroundResource(R.drawable.button_blue_10);
                                                }
                                            }.start();
                                        }
                                    }
                                }, new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        butSendyanzheng.setClickable(true);
                                        ag.d(mActivity, "网络连接失败，请稍后重试");
                                    }
                                });
                    }
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_forget;
    }

    /**
     * The checks run in order and stop at the first failure. The password length is measured after
     * trimming and must be 6 to 18 inclusive, so "12345" (5) and any 19-character password are
     * rejected while "123456" passes.
     */
    public void ForGetPassword(View view) {
        if (ae.a(edUsername.getText().toString().trim())) {
            ag.a(mActivity, "手机号不能为空");
        } else if (!w.b(edUsername.getText().toString().trim())) {
            ag.a(mActivity, "手机号格式不正确");
        } else if (ae.a(edPassword.getText().toString().trim())) {
            ag.a(mActivity, "密码不能为空");
        } else if (ae.a(edYanzhengma.getText().toString().trim())) {
            ag.a(mActivity, "验证码不能为空");
        } else if (edPassword.getText().toString().trim().length() < 6 || edPassword.getText().toString().trim().length() > 18) {

            ag.a(mActivity, "请输入6~18位密码！");

        } else {
            final UserApi service = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
            // The loading dialog is shown only when a service was created, so no dialog is left
            // open without a request.
            if (service != null) {
                dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
                // The values are sent untrimmed, in the order code, phone, number, password, even
                // though the checks above used trimmed text. number is still null if no code was
                // issued on this screen.
                service.getPass(new LoginData(edYanzhengma.getEditableText().toString(), edUsername.getEditableText().toString(), number, edPassword.getEditableText().toString()).decode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<GetPassRespData>() {
                            @Override
                            public void call(GetPassRespData getPassRespData) {
                                DialogUIUtils.dismiss(dialogInterface);
                                if (!getPassRespData.success) {
                                    ag.d(mActivity, getPassRespData.msg);
                                } else {
                                    //设置未登陆
                                    GlobalConfig.setLogin(false);
                                    ag.d(mActivity, "修改成功,请重新登录");
                                    finish();
                                }
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On a network error the screen stays open, so the user can
                                // resubmit.
                                DialogUIUtils.dismiss(dialogInterface);
                                ag.d(mActivity, "网络连接失败，请稍后重试");
                            }
                        });
            }
        }
    }
}
