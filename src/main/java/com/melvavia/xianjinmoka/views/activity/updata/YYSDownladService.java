package com.melvavia.xianjinmoka.views.activity.updata;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.request.Get_XXW_Status;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Started once the carrier check has passed: has the server collect the carrier report, which
 * moves the carrier item from pending ("2") to done ("3"), then stops.
 */
public class YYSDownladService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceFactory.createNewRetrofitService(OtherApi.class, this)
                .get_yys_status(new Get_XXW_Status(GlobalConfig.getUser().mobile, "3").decode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseRespData>() {
                    @Override
                    public void onNext(BaseRespData data) {
                        onCollected(data.success);
                        stopSelf();
                    }
                });
        return START_NOT_STICKY;
    }

    /** what follows a collected report; the _51 variant tells its result screen */
    protected void onCollected(boolean success) {
    }
}
