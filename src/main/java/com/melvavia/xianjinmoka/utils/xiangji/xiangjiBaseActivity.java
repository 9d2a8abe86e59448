package com.melvavia.xianjinmoka.utils.xiangji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.utils.ag;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.request.Credit_BankRequest;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.YHK_data;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The base of the screens that take photos with CameraActivity: their layout comes from
 * getContentViewResId(); a taken photo is read back with getBitemapFromFile and uploaded with
 * UpdataImage, whose address arrives in onUploadBmp.
 */
public abstract class xiangjiBaseActivity extends BaseActivity {

    protected abstract int getContentViewResId();

    @Override
    protected int getLayoutId() {
        return getContentViewResId();
    }

    /** The photo at this path, or null when it can't be read. */
    protected Bitmap getBitemapFromFile(String pathName) {
        return BitmapFactory.decodeFile(pathName);
    }

    /** Sends the bank card (the bank card screens' submit): the server's message is shown, and the screen closes once it is saved. */
    protected void saveBankCard(Credit_BankRequest bankrequest) {
        ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity).saveBankCard_v3(bankrequest.decode())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseData<YHK_data>>() {
                    @Override
                    public void onNext(ResponseData<YHK_data> data) {
                        DialogUIUtils.dismiss(dialogInterface);
                        ag.c(mActivity, data.msg);
                        if (data.success) finish();
                    }
                });
    }
}
