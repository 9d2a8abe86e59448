package com.melvavia.xianjinmoka.views.activity.updata;

import android.content.Intent;

import com.melvavia.xianjinmoka.views.activity.newcredit.Credit_YYS_StateActivity_51;

/**
 * YYSDownladService for item 204, started by Credit_YYS_StateActivity_51 with the report's "uuid":
 * once the report is collected, the result screen that is open shows the success.
 */
public class YYSDownladService_51 extends YYSDownladService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringExtra("uuid") == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onCollected(boolean success) {
        if (success && Credit_YYS_StateActivity_51.stateActivity != null) {
            Credit_YYS_StateActivity_51.stateActivity.setsta();
        }
    }
}
