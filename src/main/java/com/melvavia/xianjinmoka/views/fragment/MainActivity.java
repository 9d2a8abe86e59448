/*
 * Hosts the app's bottom tab bar and swaps fragments in one content container, while also keeping
 * a device location and the user's push alias up to date. A tab tap goes through onClick to
 * setTabSelect. That method greys every tab, hides every fragment it knows, then adds or shows the
 * chosen one under a fixed tag and highlights its tab. The fragment fields are shared by
 * setTabSelect, hideTab and onAttachFragment, so fragments the system restores still get hidden.
 * While a user is logged in, each resume rechecks the account's auth status and re-registers the
 * push alias.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvavia.xianjinmoka.GlApp;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.response.AuthRate;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMShareAPI;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends FragmentActivity{

    @BindView(R.id.content)
    FrameLayout content;

    @BindView(R.id.iv_tab1)
    ImageView ivTab1;

    @BindView(R.id.tv_tab_1)
    TextView tvTab1;

    @BindView(R.id.rl_tab1)
    RelativeLayout rlTab1;

    @BindView(R.id.iv_tab2)
    ImageView ivTab2;

    @BindView(R.id.tv_tab_2)
    TextView tvTab2;

    @BindView(R.id.rl_tab2)
    RelativeLayout rlTab2;

    @BindView(R.id.iv_tab3)
    ImageView ivTab3;

    @BindView(R.id.tv_tab_3)
    TextView tvTab3;

    @BindView(R.id.rl_tab3)
    RelativeLayout rlTab3;

    @BindView(R.id.rl_tab5)
    RelativeLayout rlTab5;

    @BindView(R.id.iv_tab5)
    ImageView ivTab5;

    @BindView(R.id.tv_tab_5)
    TextView tvTab5;

    /**
     * Set in onCreate before the permission check, so it is non-null by onDestroy even when
     * permissions were missing.
     */
    private LocationManager locationManager;

    /**
     * Only assigned by onAttachFragment; setTabSelect never creates it, but hideTab still hides it
     * when present.
     */
    private Fragment borrowFragment;

    /**
     * Tab 1's fragment, looked up by tag TAG1 each time tab 1 is selected; onAttachFragment does
     * not assign it.
     */
    private Fragment homepagefragment;

    /**
     * Filled by setTabSelect under tag TAG3 or by onAttachFragment when a CreditFragment attaches,
     * whichever happens first.
     */
    private Fragment creditFragment;

    /**
     * Filled by setTabSelect under tag TAG2 or by onAttachFragment when a ThroughFragment
     * attaches.
     */
    private Fragment throughFragment;

    /**
     * Filled by setTabSelect under tag TAG5 or by onAttachFragment when a MeFragment attaches.
     */
    private Fragment meFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Tabs 2 and 3 are hidden, so only tabs 1 and 5 can be tapped; their fragments can still
        // be reached by calling the public setTabSelect directly.
        rlTab2.setVisibility(View.GONE);
        rlTab3.setVisibility(View.GONE);

        // Tab 1 is selected on every create; if the fragment manager restored a TAG1 fragment, it
        // is shown rather than added again.
        setTabSelect(1);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Location comes only from the network provider, and only on devices that list it;
        // otherwise no listener is registered.
        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            // Permissions are requested when both location permissions are missing. The early
            // return skips listener registration, and onRequestPermissionsResult only calls super,
            // so after a grant the listener is registered on a later onCreate.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
            // Zero minimum time and distance ask for every update the provider delivers; updates
            // stop in onDestroy.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

        }
    }

    /**
     * Stores each non-null fix in GlobalConfig as a two-element array, latitude first, then
     * longitude; status and provider changes are ignored.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                GlobalConfig.setLocation(new double[]{location.getLatitude(),location.getLongitude()});
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds one transaction per call and commits it at the end. The lookup by tag comes before
     * hideTab, so a fragment restored after recreation is in its field and gets hidden too.
     * Example: the first call with 2 finds nothing under TAG2 and adds a new ThroughFragment; a
     * later call finds it and only shows it. A value such as 4 matches no case: all tabs turn
     * grey, nothing is hidden or shown, and an empty transaction is committed.
     */
    public   void setTabSelect(int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        resetTab();

        switch (type) {
            case 1:
                homepagefragment = fragmentManager.findFragmentByTag("TAG1");
                // If the chosen fragment is already known, it is hidden here too; the show added
                // after it in the same transaction leaves it visible.
                hideTab(ft);
                if (homepagefragment == null) {
                    homepagefragment = new BorrowFragment1();
                    ft.add(R.id.content, homepagefragment,"TAG1");
                } else {
                    ft.show(homepagefragment);
                }
                tvTab1.setTextColor(getResources().getColor(R.color.global));
                ivTab1.setImageResource(R.mipmap.tabbar_loan_lighted);
                break;

            case 2:
                throughFragment = fragmentManager.findFragmentByTag("TAG2");
                hideTab(ft);
                if (throughFragment == null) {
                    throughFragment = new ThroughFragment();
                    ft.add(R.id.content, throughFragment,"TAG2");
                } else {
                    ft.show(throughFragment);
                }

                tvTab2.setTextColor(getResources().getColor(R.color.global));
                ivTab2.setImageResource(R.mipmap.tabbar_fenqi_tray);
                break;

            case 3:
                creditFragment = fragmentManager.findFragmentByTag("TAG3");
                hideTab(ft);
                if (creditFragment == null) {
                    creditFragment = new CreditFragment();
                    ft.add(R.id.content, creditFragment,"TAG3");
                } else {
                    ft.show(creditFragment);
                }

                tvTab3.setTextColor(getResources().getColor(R.color.global));
                ivTab3.setImageResource(R.mipmap.credid_green);
                break;
            case 5:
                meFragment = fragmentManager.findFragmentByTag("TAG5");
                hideTab(ft);
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    ft.add(R.id.content, meFragment,"TAG5");
                } else {
                    ft.show(meFragment);
                }

                tvTab5.setTextColor(getResources().getColor(R.color.global));
                ivTab5.setImageResource(R.mipmap.tabbar_me_press);
                break;
            default:
                break;
        }
        ft.commit();
    }

    /**
     * Adds a hide for each fragment field that is set and skips null ones, so it can be called
     * before any fragment exists.
     */
    private void hideTab(FragmentTransaction transaction){

        if (borrowFragment 	!= null) {
            transaction.hide(borrowFragment);
        }

        if (homepagefragment 	!= null) {
            transaction.hide(homepagefragment);
        }
        if (creditFragment 	!= null) {
            transaction.hide(creditFragment);
        }

        if (throughFragment 	!= null) {
            transaction.hide(throughFragment);
        }

        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }
    /**
     * Puts every tab icon and label in the unselected state so setTabSelect only has to recolour
     * the chosen tab; container visibility is left as onCreate set it.
     */
    private void resetTab(){
        ivTab1.setImageResource(R.mipmap.tabbar_loan_normal);
        ivTab2.setImageResource(R.mipmap.tabbar_fenqi_normal);
        ivTab3.setImageResource(R.mipmap.credit_gray);
        ivTab5.setImageResource(R.mipmap.tabbar_me_normal);

        tvTab1.setTextColor(getResources().getColor(R.color.gray));
        tvTab2.setTextColor(getResources().getColor(R.color.gray));
        tvTab3.setTextColor(getResources().getColor(R.color.gray));
        tvTab5.setTextColor(getResources().getColor(R.color.gray));
    }

    @OnClick({R.id.rl_tab1,R.id.rl_tab2,R.id.rl_tab3,R.id.rl_tab5})
    public void onClick(View view) {
        // Maps each tab container to its tab number; there is no tab 4, so 1, 2, 3 and 5 match
        // setTabSelect's cases.
        switch (view.getId()) {
            case R.id.rl_tab1:
                setTabSelect(1);
                break;
            case R.id.rl_tab2:
                setTabSelect(2);
                break;
            case R.id.rl_tab3:
                setTabSelect(3);
                break;
            case R.id.rl_tab5:
                setTabSelect(5);
                break;

            default:
                break;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (borrowFragment == null && fragment instanceof BorrowFragment){
            borrowFragment = fragment;
        } else if (creditFragment == null && fragment instanceof CreditFragment){
            creditFragment = fragment;
        } else if (throughFragment == null && fragment instanceof ThroughFragment){
            throughFragment = fragment;
        } else if (meFragment == null && fragment instanceof MeFragment){
            meFragment = fragment;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GlobalConfig.isLogin()){
            // A null service from the factory skips the auth check for this resume. The request
            // runs on the io scheduler and its result is delivered on the main thread, so onNext
            // may show a toast.
            NewAuthApi authApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getApplicationContext());
            if (authApi != null) {
                authApi.getStatus(new AuthData(GlobalConfig.getUser().mobile).decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<AuthRate>>() {
                    @Override
                    public void onNext(ResponseData<AuthRate> authDataResponseData) {

                        // The status is stored before it is checked. A status of 1 shows a fixed
                        // message and finishes every activity through the application object.
                        GlobalConfig.setAuthStatus(authDataResponseData.data);
                        if (authDataResponseData.data.status == 1) {
                            ToastUtil.show("您暂不符合我们的授信要求，谢谢您的关注");
                            GlApp.getApplication().finishAllActivity();
                        }

                    }
                });
            }
        }
        // Paired with MobclickAgent.onPause in onPause to mark this screen's analytics session.
        MobclickAgent.onResume(this);
        if (GlobalConfig.isLogin()) {
            // The alias under the user's mobile number is removed and added again only if removal
            // succeeds, so each resume re-registers it; a failed removal skips the add for this
            // resume.
            GlApp.mPushAgent.removeAlias(GlobalConfig.getUser().mobile, "xianjinmoka", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean success, String s) {
                    Logger.d(s);
                    if (success){
                        addAlias();
                    }
                }
            });
        }

    }

    /** whether a failed alias registration of this screen was tried again at once */
    private boolean aliasRetried;

    /**
     * Registers the user's mobile number as the push alias. aliasRetried is never reset, so across
     * all resumes of this instance only the first failure gets an immediate retry.
     */
    private void addAlias(){
        GlApp.mPushAgent.addAlias(GlobalConfig.getUser().mobile, "xianjinmoka", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean success, String s) {
                // A failed registration is tried once more at once, then again on the next resume
                if (!success && !aliasRetried) {
                    aliasRetried = true;
                    addAlias();
                }
                Logger.d(s);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share SDK so its pending share or authorisation
        // callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate, so no further fixes reach GlobalConfig once
        // this screen is gone.
        locationManager.removeUpdates(locationListener);
    }
}
