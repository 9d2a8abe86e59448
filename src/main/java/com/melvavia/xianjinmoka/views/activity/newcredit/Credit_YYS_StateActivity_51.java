/*
 * Shows the result of the carrier check, and for a pending check may start YYSDownladService_51
 * with a uuid fetched from the server. onCreate reads the status extra (default 2) and isFlage.
 * Status 2 shows the pending text, and any other value shows success. The static stateActivity
 * holds the latest instance, so setsta can later switch an open screen to the success state.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.aa;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.response.Uuid51;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.views.activity.updata.YYSDownladService_51;
import com.orhanobut.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class Credit_YYS_StateActivity_51 extends BaseActivity {

    TextView textView;
    ImageView imageView;

    /**
     * Assigned in each onCreate and never cleared in this class, so it refers to the most recently
     * created instance.
     */
    public static Credit_YYS_StateActivity_51 stateActivity;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_yys_state51;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateActivity = this;
        titleBar.setTitle("运营商认证");
        textView = (TextView) findViewById(R.id.yys_tip);
        imageView = (ImageView)findViewById(R.id.yys_image);

        // A missing status extra counts as 2, the pending case; isFlage defaults to false, so
        // callers that omit it never trigger Getuuid.
        int sta = getIntent().getIntExtra("status", 2);
        boolean isFlage =getIntent().getBooleanExtra("isFlage",false);
        if (sta == 2) {
            textView.setText("您的运营商认证提交成功,请5分钟后查看认证结果");
            imageView.setImageResource(R.mipmap.location_error);
            // Getuuid runs only when isFlage is true and aa.b returns false for
            // YYSDownladService_51's class name.
            if (isFlage && !aa.b(mActivity,"com.melvavia.xianjinmoka.views.activity.updata.YYSDownladService_51")){
                Getuuid();
            }


        } else {
            textView.setText("恭喜你,运营商认证成功");
            imageView.setImageResource(R.mipmap.loacation_success);
            // Only logs when aa.c returns true for the service class name; the screen text is set
            // either way.
            if (aa.c(mActivity, "com.melvavia.xianjinmoka.views.activity.updata.YYSDownladService_51")) {
                Logger.d("服务", "成功停止服务");
            }
        }


    }

    private void Getuuid() {
        OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, mActivity);
        if (api != null) {

            // The request carries only the account's mobile; on a successful reply the returned
            // uuid goes to YYSDownladService_51 as the "uuid" extra.
            api.get51UUid(new AuthData(GlobalConfig.getUser().mobile).decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseData<Uuid51>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(ResponseData<Uuid51> uuid51) {
                    if (uuid51.success){
                        Intent intent = new Intent(mActivity, YYSDownladService_51.class);
                        intent.putExtra("uuid",uuid51.data.uuid);
                        startService(intent);
                    }
                }
            });

        }
    }


    /**
     * Repeats the success branch of onCreate; it uses textView and imageView, so it only works
     * after onCreate has run.
     */
    public void setsta(){
        textView.setText("恭喜你,运营商认证成功");
        imageView.setImageResource(R.mipmap.loacation_success);
        if (aa.c(mActivity, "com.melvavia.xianjinmoka.views.activity.updata.YYSDownladService_51")) {
            Logger.d("服务", "成功停止服务");
        }
    }

}
