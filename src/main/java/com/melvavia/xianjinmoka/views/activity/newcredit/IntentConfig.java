/*
 * Turns a credit item's id, and for some ids its status, into the screen to open, and starts it
 * through the given fragment. Most ids map straight to one Activity. Ids 201, 203 and 204 open an
 * entry screen when status is 1 and otherwise a state screen, passing status plus an isFlage extra
 * of true. Id 303 shows only a toast, and 302 asks the server for a signing URL and opens it in
 * WebViewActivity. Any id not listed opens WebViewActivity at a fixed base address with the id
 * appended.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.Contract;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.views.activity.distinguish.Positivei_Sfz_identify;
import com.melvavia.xianjinmoka.views.activity.distinguish.baidu_ocr.FirstActivity;
import com.zhy.adapter.abslistview.ViewHolder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntentConfig {


    public void onIntent(String id, ViewHolder view, Context context, Fragment fragment, int status) {
        // mIntent stays null for 303 and 302, so the start at the end is skipped for them.
        Intent mIntent = null;
        // id must not be null, because equals is called on it.
        if (id.equals("101")) {
            mIntent = new Intent(context, Credit_JBXX_Activity.class);//基本认证信息
        } else if (id.equals("102")) {
            mIntent = new Intent(context, Credit_SFZ1_Activity.class); //上传身份证
        } else if (id.equals("104")) {
            mIntent = new Intent(context, Credit_LXR_Activity.class); //紧急联系人
        } else if (id.equals("103")) {
            mIntent = new Intent(context, Credit_DW_Activity.class);// 单位信息
        } else if (id.equals("105")) {
            mIntent = new Intent(context, Credit_WZ_Activity.class);
        } else if (id.equals("106")) {
            mIntent = new Intent(context, Credit_SJ_Activity.class);
        } else if (id.equals("1021")) {
            mIntent = new Intent(context, Positivei_Sfz_identify.class); //身份证ocr识别
        } else if (id.equals("1022")) {
            mIntent = new Intent(context, Credit_SFZ_FaceID_Activity.class);// 身份证faceID
        } else if (id.equals("201")) {
            // Status 1 is the value DataFragment labels as not yet verified; any other status goes
            // to the result screen.
            if (status == 1) {
                mIntent = new Intent(context, Credit_SRXXW.class);
                mIntent.putExtra("status", status);
            } else {
                mIntent = new Intent(context, Credit_XXW_State_Activity.class);
                mIntent.putExtra("status", status);
                mIntent.putExtra("isFlage", true);
            }


        } else if (id.equals("202")) {
            // Ids 202 and 2021 both open the same bank card OCR activity.
            mIntent = new Intent(context, FirstActivity.class); //银行卡ocr识别
        } else if (id.equals("2021")) {
            mIntent = new Intent(context, FirstActivity.class); //银行卡ocr识别
        } else if (id.equals("2022")) {
            mIntent = new Intent(context, Credit_YHK_FaceID_Activity.class);// 银行卡faceId
        } else if (id.equals("203")) {
            if (status == 1) {
                mIntent = new Intent(context, Credit_YYS_Activity.class); //运营商认证
            } else {
                mIntent = new Intent(context, Credit_YYS_StateActivity.class); //运营商认证结果
                mIntent.putExtra("status", status);
                mIntent.putExtra("isFlage", true);
            }
        } else if (id.equals("204")) {
            if (status == 1) {
                mIntent = new Intent(context, Credit_YYS_Activity_51.class); //运营商认证
            } else {
                mIntent = new Intent(context, Credit_YYS_StateActivity_51.class); //运营商认证认证结果
                mIntent.putExtra("status", status);
                mIntent.putExtra("isFlage", true);
            }
        } else if (id.equals("205")) {
            mIntent = new Intent(context, Credit_SRXXW.class);
        } else if (id.equals("303")) {
            // Only a toast is shown; no screen opens for this id.
            DialogUIUtils.showToastCenter("暂无");
        } else if (id.equals("301")) {
            mIntent = new Intent(context, Credit_LY_Activity.class);
            mIntent.putExtra("status", status);
        } else if (id.equals("302")) {
            // signingAuth starts its own activity once the server replies, so no intent is built
            // here.
            signingAuth(context);
        } else {
            // Fallback for any other id. For example, id "999" opens a page whose URL ends in
            // "/999".
            mIntent = new Intent(context, WebViewActivity.class);
            mIntent.putExtra("WEBVIEW_URL", "https://api.example/renzheng/" + id);
        }

        if (mIntent != null) {
            // Starting through the fragment ties the launch to the fragment, unlike signingAuth,
            // which uses context.startActivity.
            fragment.startActivity(mIntent);
        }
    }

    /**
     * 获取签字url
     **/
    private void signingAuth(Context context) {
        // If no service can be created, the tap does nothing.
        NewAuthApi mService = ServiceFactory.createNewRetrofitService(NewAuthApi.class, context);
        if (null == mService) {
            return;
        }
        mService.getsiging(new AuthData(GlobalConfig.getUser().mobile).decode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseData<Contract>>() {
                    @Override
                    public void onNext(ResponseData<Contract> contract) {
                        // On failure the server msg is shown as a toast; on success
                        // contract.data.url is opened in WebViewActivity.
                        if (!contract.success) {
                            ToastUtil.show(contract.msg);
                        } else {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("WEBVIEW_URL", contract.data.url);
                            context.startActivity(intent);
                        }
                    }
                });
    }

}
