/*
 * Shows the signed-in user's name, ID number and any bound bank card, all loaded from the server,
 * and lets the user add or change the card. onCreate binds the views, sets the title and starts
 * initData. initData shows a loading dialog, requests the user's basic data on an IO thread and
 * fills the views on the main thread. The card button opens the identification screen for a
 * result, and onActivityResult calls initData again, so the page reloads whenever the user comes
 * back from that screen.
 */
package com.melvavia.xianjinmoka.views.activity.distinguish.baidu_ocr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.BasicData;
import com.melvavia.xianjinmoka.views.activity.distinguish.YHK_Identify_Activity;
import com.melvavia.xianjinmoka.widgit.TitleBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirstActivity extends BaseActivity {
    /**
     * The most recent successful response; each reload replaces it.
     */
    private BasicData basic;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.credit_back_name_xingming)
    TextView creditBackNameXingming;
    @BindView(R.id.credit_back_sfz)
    TextView creditBackSfz;
    @BindView(R.id.kaihuview)
    RelativeLayout kaihuview;
    @BindView(R.id.credit_back_bank_no)
    TextView creditBackBankNo;
    @BindView(R.id.yhk_view)
    RelativeLayout yhkView;
    @BindView(R.id.credit_back_name)
    TextView creditBackName;
    @BindView(R.id.yhk_btn)
    Button yhkBtn;
    @BindView(R.id.back_btn)
    Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every @BindView field stays null until this call, and titleBar is used on the very next
        // line.
        ButterKnife.bind(this);
        this.titleBar.setTitle("银行卡识别");
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first;
    }

    private void initData() {
        // The dialog goes into the inherited dialogInterface field so that onNext can dismiss it
        // after the request finishes.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        // The request is keyed by the signed-in user's mobile number, sent in the form that
        // decode() returns.
        AuthData data = new AuthData(GlobalConfig.getUser().mobile);
        UserApi mService = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (mService != null) {
            // The network call runs on an IO thread, and the callback is moved to the main thread
            // because it updates views.
            mService.Get_newCredit_Jbxx(data.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> userInfoResponse) {
                            // The dialog is dismissed before success is checked, so an
                            // unsuccessful response does not leave it on screen.
                            DialogUIUtils.dismiss(dialogInterface);
                            if (userInfoResponse.success) {
                                basic = userInfoResponse.data;
                                creditBackNameXingming.setText(basic.name);
                                creditBackSfz.setText(basic.sfz);
                                // Card presence depends only on bankno being non-null, so an empty
                                // string still counts as a card. With a card, both rows are shown
                                // and the button offers to change it. Without one, both rows are
                                // hidden and the button offers to add a card.
                                if (basic.bankno != null) {
                                    creditBackName.setText(basic.bank);
                                    creditBackBankNo.setText(basic.bankno);
                                    kaihuview.setVisibility(View.VISIBLE);
                                    yhkView.setVisibility(View.VISIBLE);
                                    yhkBtn.setText("更换银行卡");
                                } else {
                                    yhkBtn.setText("新增银行卡");
                                    kaihuview.setVisibility(View.GONE);
                                    yhkView.setVisibility(View.GONE);
                                }

                            }
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, result code and data are all ignored, so even a cancelled visit to the
        // identification screen reloads the page.
        initData();
    }

    @OnClick({R.id.yhk_btn, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yhk_btn:
                // Request code 101 is not checked on return; any result triggers a reload.
                startActivityForResult(new Intent(this,YHK_Identify_Activity.class), 101);
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
