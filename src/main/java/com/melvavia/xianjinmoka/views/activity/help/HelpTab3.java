/*
 * Shows a feedback form: the submit button sends the entered text with the logged-in user's mobile
 * number and shows the server's message. A user who is not logged in gets a dialog that opens the
 * login screen instead. The request is held in subscription so that onDestroyView can cancel it
 * before the views are unbound. dialogInterface carries the loading dialog from submit to the
 * callbacks.
 */
package com.melvavia.xianjinmoka.views.activity.help;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.request.FeedData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 意见反馈
 */

public class HelpTab3 extends Fragment {
    @BindView(R.id.et_content)
    EditText editTextContent;
    @BindView(R.id.btn_submit)
    Button buttonSubmit;
    Unbinder unbinder;
    private DialogInterface dialogInterface;
    /**
     * Set only when a request is started, and it always holds the latest one.
     */
    private rx.Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helptab3, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The click listener is attached by hand here; the generated binding only fills the two
        // fields.
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // A feedback request still under way answers no more: its views are unbound.
        if (subscription != null) subscription.unsubscribe();
        unbinder.unbind();
    }

    private void submit() {
        // Login is checked before the content, so a user who is not logged in never reaches the
        // request.
        if (!GlobalConfig.isLogin()) {
            // Confirming closes the dialog and starts the login activity, while this fragment
            // stays in place.
            new GlobalDialogOne(getActivity(), "提示", "您的钱包正在审核,通过后才可申请提现", "确定", (dialog, which) -> {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
            }).show();
        } else {
            // The trimmed text goes to ae.a; when that returns true, ag.d gets a notice and submit
            // returns before any dialog opens.
            if (ae.a(editTextContent.getText().toString().trim())) {
                ag.d(getActivity(), "内容不能为空");
                return;
            }

            dialogInterface = DialogUIUtils.showLoading(getActivity(), "请稍候", true, true, false, false).show();

            // The content sent is the untrimmed editable text, while the check above used a
            // trimmed copy.
            FeedData data = new FeedData(editTextContent.getEditableText().toString(), GlobalConfig.getUser().mobile);
            OtherApi otherApi = ServiceFactory.createNewRetrofitService(OtherApi.class, getActivity());
            // With no service, no request is made.
            if (otherApi != null) {
                // The request runs on an IO thread, and both callbacks run on the main thread,
                // where the dialog and views are touched.
                subscription = otherApi.feedBack(data.decode()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseRespData>() {
                            @Override
                            public void call(BaseRespData respData) {
                                DialogUIUtils.dismiss(dialogInterface);
                                // The server's message is shown for either outcome; the field is
                                // cleared only on success, so a failed submission keeps the text
                                // for another try.
                                ag.d(getActivity(), respData.msg);
                                if (respData.success) {
                                    editTextContent.setText("");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                DialogUIUtils.dismiss(dialogInterface);
                                // Every error, whatever its cause, gets this same fixed text.
                                ag.d(getActivity(), "网络连接失败，请稍后重试");
                            }
                        });
            }
        }
    }
}
