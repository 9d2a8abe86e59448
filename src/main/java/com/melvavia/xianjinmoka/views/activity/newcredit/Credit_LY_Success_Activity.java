/*
 * The voice item is saved in onCreate with no user action, so the request is sent again each time
 * the screen is created. The OK button can close the screen before the reply arrives.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.os.Bundle;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.request.NewCredit_LY;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * After the voice upload: saves the uploaded clip's address ("urls") as the user's voice item and
 * shows the server's answer; the button closes the screen.
 */
public class Credit_LY_Success_Activity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_ly_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("语音验证");
        TextView tip = (TextView) findViewById(R.id.ly_success_tip);
        findViewById(R.id.ly_success_ok).setOnClickListener(v -> finish());
        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
        NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
        // If the "urls" extra is missing, getStringExtra gives null, and that null is passed into
        // NewCredit_LY as it is.
        api.Save_LY(new NewCredit_LY(GlobalConfig.getUser().mobile, getIntent().getStringExtra("urls")).decode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseRespData>() {
                    @Override
                    public void onNext(BaseRespData data) {
                        DialogUIUtils.dismiss(dialogInterface);
                        // The tip shows the reply's msg whether or not the save succeeded; nothing
                        // here reads data.success.
                        tip.setText(data.msg);
                    }
                });
    }
}
