/*
 * Shows a screen where the user enters a QQ and a WeChat account and authorizes each one through
 * Umeng. On create, the views are wired first, then the user's basic data is fetched through
 * UserApi and any stored qq and weixin values are filled into the two fields. Each authorize
 * button checks its own field, then asks UMShareAPI for that platform's user info, with results
 * going to the shared authListener. On success SaveJson turns the returned map into Base64 JSON
 * and posts it with the mobile number and both field texts through NewAuthApi. onActivityResult
 * must hand results to UMShareAPI, or authListener never fires.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.utils.ae;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.SheJiaoRequest;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.BasicData;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Credit_SJ_Activity extends BaseActivity {
    private Button shouquanQQ;
    private Button weixinshouquan;
    private EditText editTextQQ;
    private EditText editTextWeixin;
    private int isshejiao = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because SetData writes into the EditTexts that initView looks
        // up.
        initView();
        initData();
    }

    private void initData() {
        // The dialog is kept in dialogInterface so onNext can dismiss it once the request answers.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (userApi != null) {
            // The request runs on the io scheduler and its result comes back on the main thread,
            // so onNext can touch the views.
            userApi.Get_newCredit_Jbxx(authData.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> basicDataResponseData) {
                            DialogUIUtils.dismiss(dialogInterface);
                            // basic is stored even when success is false, but the fields are only
                            // filled on success.
                            basic=basicDataResponseData.data;
                            if (basicDataResponseData.success){
                                SetData(basic);
                            }
                        }

                    });
        }
    }

    private void SetData(BasicData basic) {
        if (!ae.a(basic.qq)){
            editTextQQ.setText(basic.qq);
        }
        if (!ae.a(basic.weixin)){
            editTextWeixin.setText(basic.weixin);
        }
    }

    private void initView() {

        titleBar.setTitle("社交信息");
        shouquanQQ = (Button) findViewById(R.id.QQ_shouquan);
        weixinshouquan = (Button) findViewById(R.id.wenxinshouquan);
        editTextQQ = (EditText) findViewById(R.id.ed_credit_qq);
        editTextWeixin = (EditText) findViewById(R.id.ed_credit_weixin);
        shouquanQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Authorization starts only when the typed QQ text passes the check, because that
                // text is sent along with the authorized data.
                if (ae.a(editTextQQ.getText().toString())) {
                    ToastUtil.show("QQ不能为空!");
                } else {
                    UMShareConfig config = new UMShareConfig();
                    // Requires authorization as part of fetching user info, so getPlatformInfo
                    // goes through the QQ authorization step before returning the profile.
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(mActivity).setShareConfig(config);
                    // The result arrives later on authListener, routed through onActivityResult.
                    UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.QQ, authListener);
                }
            }
        });
        weixinshouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ae.a(editTextWeixin.getText().toString())) {
                    ToastUtil.show("微信不能为空!");
                } else {
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(mActivity).setShareConfig(config);
                    // Uses the same flow as QQ with only the platform changed; both share
                    // authListener, so the callbacks don't know which button was pressed.
                    UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sj_credit;
    }
    /**
     * onStart shows a loading dialog that each of the other three callbacks dismisses before
     * showing its toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
        {
            DialogUIUtils.dismiss(dialogInterface);
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            // data is the platform's user-profile map, which SaveJson uploads as a whole.
            SaveJson(data);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t)
        {
            DialogUIUtils.dismiss(dialogInterface);
            Toast.makeText(getApplicationContext(), "授权错误,请重新点击授权!",Toast.LENGTH_SHORT).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action)
        {
            DialogUIUtils.dismiss(dialogInterface);
            Toast.makeText(getApplicationContext(), "授权已取消,请重新授权!", Toast.LENGTH_SHORT).show();
        }
    };

    private BasicData basic;
    private void SaveJson(Map<String, String> data) {
        Gson gson=new Gson();
        final String base = getBase64(gson.toJson(data));
        // Both fields are sent trimmed whatever platform authorized; for example, a QQ
        // authorization still sends the current WeChat text.
        SheJiaoRequest sheJiaoRequest = new SheJiaoRequest(GlobalConfig.getUser().mobile, editTextQQ.getText().toString().trim(), editTextWeixin.getText().toString().trim(), base);
        NewAuthApi newAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
        if (newAuthApi != null) {
            newAuthApi.Save_SJ(sheJiaoRequest.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData baseRespData) {
                            // Only a failure is shown, because onComplete has already shown the
                            // success toast.
                            if (!baseRespData.success){
                                ToastUtil.show(baseRespData.msg);
                            }
                        }

                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without handing the result to UMShareAPI, the QQ or WeChat authorization started in
        // initView would never reach authListener.
        super.onActivityResult(requestCode,resultCode,data);
        // 友盟授权回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /*
  *base64转码
  * */
    public static String getBase64(String str) {
        // A null input, or an encoding failure, returns this empty string instead of null.
        String result = "";
        if (str != null) {
            try {
                // Encodes the UTF-8 bytes; for example, "ab" becomes "YWI=". NO_WRAP keeps long
                // JSON on a single line with no line breaks.
                result = new String(Base64.encode(str.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
