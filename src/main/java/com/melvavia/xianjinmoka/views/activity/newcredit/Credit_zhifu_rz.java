/*
 * Shows a payment screen for verification whose one button sends an audit request for the
 * logged-in user and then shows the server's reply. On click it opens a cancellable loading dialog
 * and builds the NewAuthApi Retrofit service. It sends the user's mobile wrapped in
 * AuthData.decode(), runs the call on the io scheduler and handles the reply on the main thread.
 * There the loading dialog is closed and a GlobalDialogOne shows the response msg. Confirming that
 * dialog closes it and reports analysis code "4" through DeviceUtils.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.Dialog;
import android.os.Bundle;

import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.utils.DeviceUtils;
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Credit_zhifu_rz extends BaseActivity {
    @Override
    protected int getLayoutId() {
        // This layout supplies the credit_free_submit button that initView wires up.
        return R.layout.credit_shoukuan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads titleBar and looks up views, so it runs only after super.onCreate.
        initView();
    }

    private void initView() {
        titleBar.setTitle("认证缴费");
        findViewById(R.id.credit_free_submit).setOnClickListener(v -> {
            // The loading dialog is held in a local so the subscriber below can dismiss it when
            // the reply arrives.
            Dialog dialog = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            NewAuthApi mNewAuthApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
            // If no service can be created, the click ends here without a request.
            if (null == mNewAuthApi) {
                return;
            }
            // The request runs on the io scheduler, and onNext is delivered on the main thread so
            // it can touch dialogs and views.
            mNewAuthApi.submitAudit(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData alipayDetail) {
                            DialogUIUtils.dismiss(dialog);
                            new GlobalDialogOne(mActivity, "温馨提示", alipayDetail.msg, "确定",
                                    (dialogInterface, i) -> {
                                        dialogInterface.dismiss();

                                        // The analysis report is sent only after the user confirms
                                        // the result dialog, not when the reply arrives.
                                        DeviceUtils.submitAnalysisInfo(mActivity, "4");
                                    }).show();
                        }
                    });

        });
    }
}
