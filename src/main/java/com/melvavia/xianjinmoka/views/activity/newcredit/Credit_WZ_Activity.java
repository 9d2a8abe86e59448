/*
 * Sends the user's position to the server once the fine location permission is granted. On grant,
 * submit reads the network provider's last fix and stores it in GlobalConfig. It then works only
 * from what GlobalConfig holds, so a position stored earlier is used when the provider has no fix.
 * A stored (0, 0) counts as no position.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.utils.ag;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.request.LocationData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Location authorisation (item 105): with the location permission, the last known network fix
 * (else the one the app already holds) is kept and saved on the server. Without any fix it says so.
 */
public class Credit_WZ_Activity extends BaseActivity {
    private TextView tip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_wz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("位置授权");
        tip = (TextView) findViewById(R.id.wz_tip);
        // Each tap asks for the permission again. submit is called only from onGranted, so the
        // location read is never reached without the grant.
        findViewById(R.id.wz_submit).setOnClickListener(v -> Acp.getInstance(mActivity).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                submit();
            }

            @Override
            public void onDenied(List<String> permissions) {
                ag.c(mActivity, "请开启定位权限!");
            }
        }));
    }

    @SuppressWarnings("MissingPermission")
    private void submit() {
        // getLastKnownLocation returns null when the provider has no cached fix; no fresh fix is
        // requested here.
        Location location = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            GlobalConfig.setLocation(new double[]{location.getLatitude(), location.getLongitude()});
        }
        // Reading back from GlobalConfig instead of from location lets a previously stored pair be
        // used when this read gave nothing.
        double[] known = GlobalConfig.getLocation();
        // Both coordinates must be zero for the pair to count as unset, so a pair such as (0,
        // 113.3) still passes.
        if (known[0] == 0 && known[1] == 0) {
            ag.c(mActivity, "暂未获取到您的位置,请稍后重试!");
            return;
        }
        // The pair is shown as "lat,lng", for example "22.5,113.9". The same doubles are turned
        // into strings by concatenation and sent.
        tip.setText(known[0] + "," + known[1]);
        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
        ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity)
                .Save_WZ(new LocationData(GlobalConfig.getUser().mobile, known[0] + "", known[1] + "").decode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseRespData>() {
                    @Override
                    public void onNext(BaseRespData data) {
                        DialogUIUtils.dismiss(dialogInterface);
                        ag.c(mActivity, data.msg);
                        // On failure the screen stays open and the user can tap again.
                        if (data.success) {
                            finish();
                        }
                    }
                });
    }
}
