/*
 * Collects free-text feedback and posts it to the server together with the user's mobile number.
 * onCreate sets the title and routes the submit button to submit. submit rejects blank input,
 * shows a loading dialog, builds a FeedData and sends it on an IO thread. Both the result callback
 * and the error callback run on the main thread, dismiss the dialog and report a message, and only
 * a success result closes the screen.
 */
package com.melvavia.xianjinmoka.views.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.request.FeedData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity {

  @BindView(R.id.et_content)
  EditText editTextContent;

  @BindView(R.id.btn_submit)
  Button buttonSubmit;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // titleBar is inherited from the base activity and is not bound in this class.
    titleBar.setTitle("意见反馈");

    buttonSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        submit();
      }
    });
  }


  private void submit() {
    // validate
    String content = editTextContent.getText().toString().trim();
    // Only the trimmed text is checked, while FeedData gets the untrimmed editable text. So input
    // like "  ok  " is checked as "ok" and sent with its spaces.
    if (ae.a(content)) {
      ag.d(mActivity, "内容不能为空");
      return;
    }

    // The dialog is stored in the inherited dialogInterface field so that both callbacks below can
    // dismiss it.
    dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
    FeedData feedData = new FeedData(editTextContent.getEditableText().toString(),
            GlobalConfig.getUser() .mobile);
    final OtherApi otherApi = ServiceFactory.createNewRetrofitService(OtherApi.class,
            mActivity);
    // No request is sent when the service cannot be created.
    if (otherApi != null) {
      otherApi.feedBack(feedData.decode())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<BaseRespData>() {
                @Override
                public void call(BaseRespData data) {
                  // The dialog is dismissed before the server's msg is passed on, and the screen
                  // finishes only when success is true.
                  DialogUIUtils.dismiss(dialogInterface);
                  ag.d(mActivity, data.msg);
                  if (data.success) {
                    finish();
                  }
                }
              }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                  // Any Throwable, such as a network or parsing failure, dismisses the dialog and
                  // passes a fixed message to ag.d. The screen stays open so the user can try
                  // again.
                  DialogUIUtils.dismiss(dialogInterface);
                  ag.d(mActivity, "网络连接失败，请稍后重试");
                }
              });
    }
  }
}
