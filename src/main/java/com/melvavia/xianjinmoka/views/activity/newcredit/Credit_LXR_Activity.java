/*
 * Collects two emergency contacts, each with a name, a mobile and a relation picked from a list
 * dialog, and posts them to the server. onCreate binds the views and wires each relation field to
 * chooseRelation, which stores the picked code in jhrCode or lxrCode. submit checks the fields in
 * a fixed order and sends the request only when every check passes. The reply's msg is handed on
 * whether or not the save succeeds, and only a successful save closes the screen.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.blankj.utilcode.utils.w;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.request.NewCredit_LXR;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.AppConfig;
import com.melvavia.xianjinmoka.utils.DialogUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Emergency contacts (item 104): a relative, whose relation comes from the app config's cmr_jhr,
 * and another contact, from cmr_lxr; each with name and mobile. Saved on the server.
 */
public class Credit_LXR_Activity extends BaseActivity {
    /**
     * The relation TextViews only show the picked name; the code that is sent is kept in a
     * separate field.
     */
    private EditText jhrName, jhrMobile, lxrName, lxrMobile;
    private TextView jhrRelation, lxrRelation;
    /** the chosen relations' codes; null until chosen */
    private String jhrCode, lxrCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_lxr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("紧急联系人");
        jhrName = (EditText) findViewById(R.id.ed_lxr_jhr_name);
        jhrMobile = (EditText) findViewById(R.id.ed_lxr_jhr_mobile);
        jhrRelation = (TextView) findViewById(R.id.tv_lxr_jhr_relation);
        lxrName = (EditText) findViewById(R.id.ed_lxr_name);
        lxrMobile = (EditText) findViewById(R.id.ed_lxr_mobile);
        lxrRelation = (TextView) findViewById(R.id.tv_lxr_relation);
        // The relation list is read from the app config when the field is tapped, not when the
        // screen is created.
        jhrRelation.setOnClickListener(v -> chooseRelation(GlobalConfig.getAppConfig().cmr_jhr, jhrRelation, true));
        lxrRelation.setOnClickListener(v -> chooseRelation(GlobalConfig.getAppConfig().cmr_lxr, lxrRelation, false));
        findViewById(R.id.lxr_submit).setOnClickListener(v -> submit());
    }

    /**
     * The dialog labels are built in list order, so the index `which` that the dialog reports
     * picks the same entry in relations. relative chooses which code field is set. Example: with
     * relations [A(1), B(2)], tapping the second row shows "B" and stores "2".
     */
    private void chooseRelation(List<AppConfig.Contact> relations, TextView view, boolean relative) {
        String[] names = new String[relations.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = relations.get(i).name;
        }
        DialogUtils.createListDialog(mActivity, names, (dialog, which) -> {
            view.setText(names[which]);
            if (relative) {
                jhrCode = String.valueOf(relations.get(which).code);
            } else {
                lxrCode = String.valueOf(relations.get(which).code);
            }
        });
    }

    /**
     * The checks run relative first (name, mobile, relation), then the other contact the same way.
     * The first check that fails passes its message to ag.c and ends the method, so each tap gives
     * at most one message.
     */
    private void submit() {
        // The mobiles are trimmed once here, and that same trimmed text is both checked and sent.
        String jhrMobileText = jhrMobile.getText().toString().trim();
        String lxrMobileText = lxrMobile.getText().toString().trim();
        if (ae.a(jhrName.getText().toString().trim())) {
            ag.c(mActivity, "直系亲属姓名不能为空!");
        } else if (!w.b(jhrMobileText)) {
            ag.c(mActivity, "请输入正确的直系亲属手机号!");
        } else if (jhrCode == null) {
            ag.c(mActivity, "请选择直系亲属关系!");
        } else if (ae.a(lxrName.getText().toString().trim())) {
            ag.c(mActivity, "联系人姓名不能为空!");
        } else if (!w.b(lxrMobileText)) {
            ag.c(mActivity, "请输入正确的联系人手机号!");
        } else if (lxrCode == null) {
            ag.c(mActivity, "请选择联系人关系!");
        } else {
            // The loading dialog is kept in dialogInterface so that onNext can dismiss it.
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            // The logged-in user's mobile comes first, then the two contacts. What decode()
            // returns is what Save_LXR receives.
            NewCredit_LXR data = new NewCredit_LXR(GlobalConfig.getUser().mobile, jhrName.getText().toString().trim(), jhrMobileText, jhrCode,
                    lxrName.getText().toString().trim(), lxrMobileText, lxrCode);
            ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity).Save_LXR(data.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData data) {
                            DialogUIUtils.dismiss(dialogInterface);
                            ag.c(mActivity, data.msg);
                            // On failure the filled form stays open for another try.
                            if (data.success) {
                                finish();
                            }
                        }
                    });
        }
    }
}
