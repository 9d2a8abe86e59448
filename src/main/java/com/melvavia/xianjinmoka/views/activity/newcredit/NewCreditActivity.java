/*
 * Hosts a three-step submission screen whose tabs switch RealNameFragment, DataFragment and
 * ReportingFragment inside one container, hiding whichever others exist. onCreate binds the views,
 * sets up the window and title bar, then opens tab 1; tab taps and the fragments' callbacks all go
 * through setTebSelect. Tabs 2 and 3 open only after SetDataActivity has marked the previous step
 * complete, and then, unless a fragment has just set isFlage through onButtonClicked, only after
 * the Credit_next request reports success. The same completion flags drive updataView, which
 * colours each tab's label, tick and icon.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.CreditConfig;
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;
import com.melvavia.xianjinmoka.widgit.TitleBar;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewCreditActivity extends FragmentActivity implements View.OnClickListener, DataFragment.OnButtonClickListener ,
        RealNameFragment.OnButtonClickListener,ReportingFragment.OnButtonClickListener{


    /**
     * Set by a fragment through onButtonClicked; when true, the next switch to tab 2 or 3 skips
     * the Credit_next request, and setTebSelect clears it again so later switches go through the
     * server.
     */
    private boolean isFlage=false;
    private Bundle mBundle;
    private Fragment realNameFragment;
    private TitleBar titleBar;
    @BindView(R.id.new_credit_rl_1)
    ImageView creditImage1;
    @BindView(R.id.new_credit_rl_2)
    ImageView creditImage2;
    @BindView(R.id.new_credit_rl_3)
    ImageView creditImage3;

    @BindView(R.id.new_credit_sx)
    TextView creditText_sx;
    @BindView(R.id.new_credit_zl)
    TextView creditText_zl;
    @BindView(R.id.new_credit_zx)
    TextView creditText_zx;

    @BindView(R.id.new_credit_tick1)
    ImageView credit_tick1;
    @BindView(R.id.new_credit_tick2)
    ImageView credit_tick2;
    @BindView(R.id.new_credit_tick3)
    ImageView credit_tick3;

    @BindView(R.id.new_credit_tab1)
    RelativeLayout rlTab1;
    @BindView(R.id.new_credit_tab2)
    RelativeLayout rlTab2;
    @BindView(R.id.new_credit_tab3)
    RelativeLayout rlTab3;

    /**
     * Kept so hideTab can reach them; null until the fragment is first added here or until
     * onAttachFragment fills them back in.
     */
    Fragment dataFragment;
    Fragment reportingFragment;

    private int num=0;
    private List<List<CreditConfig.DataBean>> list=null;
    /**
     * Completion flags for the three steps, written only by SetDataActivity; all start false, so
     * tabs 2 and 3 are refused until a fragment reports its data. tab_boolen1 gates tab 2 and
     * tab_boolen2 gates tab 3, while tab_boolen3 only affects updataView.
     */
    private boolean tab_boolen1=false;
    private boolean tab_boolen2=false;
    private boolean tab_boolen3=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_credit);
        ButterKnife.bind(this);
        // Views must be bound before initView, which sets listeners on the bound tab layouts; tab
        // 1 is then shown with no completion check.
        initView();
        setTebSelect(1);
    }

    @Override
    public void onClick(View v) {
        // Maps each tab layout's id to its tab number; any other id is ignored.
        switch (v.getId()) {
            case R.id.new_credit_tab1:
                setTebSelect(1);
                break;
            case R.id.new_credit_tab2:
                setTebSelect(2);
                break;
            case R.id.new_credit_tab3:
                setTebSelect(3);
                break;
        }
    }

    private void initView() {
        rlTab1.setOnClickListener(this);
        rlTab2.setOnClickListener(this);
        rlTab3.setOnClickListener(this);
        // Below KitKat immersive stays false and the window is left alone; on KitKat only the
        // status bar is made translucent, while on Lollipop and later the content is laid out
        // behind a fully transparent status bar. The result is handed to the title bar through
        // setImmersive.
        boolean immersive = false;
        if (hasKitKat() && !hasLollipop()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        } else if (hasLollipop()) { //5.0及以上
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            immersive = true;
        }
        titleBar = findViewById(R.id.title_bar);
        titleBar.setImmersive(immersive);
        titleBar.setBackgroundColor(getResources().getColor(R.color.global));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("资料提交");

        titleBar.setLeftImageResource(R.mipmap.back_green);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        // The back action only closes the activity.
        titleBar.setLeftClickListener(v -> finish());
    }

    /**
     * Each call begins a fresh transaction; every branch that switches hides all known fragments,
     * then adds the target under its tag (TAG1, TAG2, TAG3) or shows the copy the fragment manager
     * already holds, so at most one instance per tag is added. A tab number outside 1 to 3 matches
     * no case and the transaction is left uncommitted.
     */
    public void setTebSelect( int tabpos) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // 开启一个Fragment事务
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        switch(tabpos){
            case 1:
                // Tab 1 needs no check and commits at once.
                realNameFragment = supportFragmentManager.findFragmentByTag("TAG1");
                hideTab(transaction);
                if (realNameFragment == null) {
                    realNameFragment = new RealNameFragment();
                    transaction.add(R.id.new_credit_fragment, realNameFragment,"TAG1");
                } else {
                    transaction.show(realNameFragment);
                }
                transaction.commit();
                break;
            case 2:
                // Refused with a prompt while step 1 is incomplete; the transaction is dropped
                // without a commit.
                if(!tab_boolen1){
                    new GlobalDialogOne(NewCreditActivity.this, "提示", "请先完成认证项的内容!", "确认",
                            (dialog, which) -> {
                                dialog.dismiss();
                            }).show();
                    break;
                }
                if(!isFlage){
                    // The loading dialog is dismissed in onNext, on success and on failure alike.
                    Dialog dialog = DialogUIUtils.showLoading(NewCreditActivity.this, "正在加载", true, true, false, false).show();
                    NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, NewCreditActivity.this);
                    if(api!=null) {
                        // Needs a logged-in user, because getUser() is dereferenced directly. The
                        // transaction opened above is committed only inside onNext, and only when
                        // data.success is true. On failure it is never committed, and the server's
                        // msg is shown instead. The answer may come after the screen's state was
                        // saved (backgrounded or rotated), hence allowing state loss.
                        api.Credit_next(new AuthData(GlobalConfig.getUser().mobile).decode())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseRespData>() {
                                    @Override
                                    public void onNext(BaseRespData data) {
                                        DialogUIUtils.dismiss(dialog);
                                        if (data.success) {
                                            dataFragment = supportFragmentManager.findFragmentByTag("TAG2");
                                            // Hiding is queued before show or add, so once
                                            // committed the target ends up visible even though
                                            // hideTab also hides it.
                                            hideTab(transaction);
                                            if (dataFragment == null) {
                                                dataFragment = new DataFragment();
                                                transaction.add(R.id.new_credit_fragment, dataFragment, "TAG2");
                                            } else {
                                                transaction.show(dataFragment);
                                            }
                                            transaction.commitAllowingStateLoss();
                                        }else{
                                            // On failure the server's message is shown and the
                                            // current tab stays on screen.
                                            new GlobalDialogOne(NewCreditActivity.this, "温馨提示", data.msg, "确定",
                                                    (dialog, which) -> {
                                                        dialog.dismiss();
                                                    }).show();
                                        }
                                    }
                                });
                    }
                }else{
                    // Path taken when a fragment has just asked for this switch: no request, a
                    // plain commit, and isFlage reset so the next switch is checked by the server
                    // again.
                    dataFragment = supportFragmentManager.findFragmentByTag("TAG2");
                    isFlage=false;
                    hideTab(transaction);
                    if (dataFragment == null) {
                        dataFragment = new DataFragment();
                        transaction.add(R.id.new_credit_fragment, dataFragment,"TAG2");
                    } else {
                        transaction.show(dataFragment);
                    }
                    transaction.commit();
                }
                break;
            case 3:
                // Tab 3 depends on step 2 being complete, the same way tab 2 depends on step 1.
                if(!tab_boolen2){
                    new GlobalDialogOne(NewCreditActivity.this, "提示", "请先完成认证项的内容!", "确认",
                            (dialog, which) -> {
                                dialog.dismiss();
                            }).show();
                    break;
                }
                if(!isFlage){
                    Dialog dialog = DialogUIUtils.showLoading(NewCreditActivity.this, "正在加载", true, true, false, false).show();
                    NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, NewCreditActivity.this);
                    if(api!=null) {
                        // Same request, loading dialog and commit rules as for tab 2, but a
                        // success reveals ReportingFragment under TAG3.
                        api.Credit_next(new AuthData(GlobalConfig.getUser().mobile).decode())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BaseRespData>() {
                                    @Override
                                    public void onNext(BaseRespData data) {
                                        DialogUIUtils.dismiss(dialog);
                                        if (data.success) {
                                            reportingFragment = supportFragmentManager.findFragmentByTag("TAG3");
                                            hideTab(transaction);
                                            if (reportingFragment == null) {
                                                reportingFragment = new ReportingFragment();
                                                transaction.add(R.id.new_credit_fragment, reportingFragment, "TAG3");
                                            } else {
                                                transaction.show(reportingFragment);
                                            }
                                            transaction.commitAllowingStateLoss();
                                        }else{
                                            new GlobalDialogOne(NewCreditActivity.this, "温馨提示", data.msg, "确定",
                                                    (dialog, which) -> {
                                                        dialog.dismiss();
                                                    }).show();
                                        }
                                    }
                                });
                    }
                }else{
                    reportingFragment = supportFragmentManager.findFragmentByTag("TAG3");
                    isFlage=false;
                    hideTab(transaction);
                    if (reportingFragment == null) {
                        reportingFragment = new ReportingFragment();
                        transaction.add(R.id.new_credit_fragment, reportingFragment,"TAG3");
                    } else {
                        transaction.show(reportingFragment);
                    }
                    transaction.commit();
                }
                break;
        }
    }

    /**
     * Queues hide for every fragment reference that is not null, including the one about to be
     * shown; callers queue add or show afterwards so that fragment ends up visible.
     */
    final void hideTab(FragmentTransaction transaction) {
        if (realNameFragment != null) {
            transaction.hide(realNameFragment);
        }
        if (dataFragment != null) {
            transaction.hide(dataFragment);
        }
        if(reportingFragment!=null){
            transaction.hide(reportingFragment);
        }
    }

    /**
     * After the activity is recreated its fields start null while the fragment manager reattaches
     * its fragments; this refills each field from the first attached fragment of that type so
     * hideTab can still hide them. Fields that are already set are left unchanged.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (realNameFragment == null && fragment instanceof RealNameFragment) {
            realNameFragment = (RealNameFragment) fragment;
        } else if (dataFragment == null && fragment instanceof DataFragment) {
            dataFragment = (DataFragment) fragment;
        }else if(reportingFragment == null && fragment instanceof ReportingFragment){
            reportingFragment = (ReportingFragment) fragment;
        }
    }

    /**
     * With hasLollipop this splits devices for initView: KitKat but not Lollipop gets the
     * translucent status bar, Lollipop and later the transparent one.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Called by any of the three fragments. The flag is stored before switching so setTebSelect
     * sees it. Tab 4 finishes the activity; setTebSelect(4) still runs afterwards but matches no
     * case.
     */
    @Override
    public void onButtonClicked(int tab,boolean isFlage) {
        this.isFlage=isFlage;
        if(tab==4){
            finish();
        }
        setTebSelect(tab);
    }

    @Override
    public void SetDataActivity(List<List<CreditConfig.DataBean>> mlist) {
        int num1=0;
        for(int i=0;i<mlist.get(0).size();i++){
            if(mlist.get(0).get(i).status==3){
                num1++;
            }
        }
        if(num1==mlist.get(0).size()){
            tab_boolen1=true;
        }else{
            tab_boolen1=false;
        }
        int num2=0;
        for(int i=0;i<mlist.get(1).size();i++){
            if(mlist.get(1).get(i).status==3){
                num2++;
            }
        }
        if(num2==mlist.get(1).size()){
            tab_boolen2=true;
        }else{
            tab_boolen2=false;
        }
        int num3=0;
        for(int i=0;i<mlist.get(2).size();i++){
            if(mlist.get(2).get(i).status==3){
                num3++;
            }
        }
        if(num3==mlist.get(2).size()){
            tab_boolen3=true;
        }else{
            tab_boolen3=false;
        }
        Log.d("Credit测试",tab_boolen1+"---"+tab_boolen2+"---"+tab_boolen3);
        // Redraws the tab headers from the new flags.
        updataView();
    }

    /**
     * A step whose flag is true gets the global colour on its label, a visible tick and its normal
     * icon; otherwise the tick is hidden, and for steps 2 and 3 the label turns fontcolorgreen and
     * the icon switches to its _hui variant. Step 1 keeps the same icon either way and its label
     * colour is not changed when incomplete.
     */
    private void updataView(){
        if(tab_boolen1){
            creditText_sx.setTextColor(getResources().getColor(R.color.global));
            credit_tick1.setVisibility(View.VISIBLE);
            creditImage1.setImageResource(R.mipmap.shimingrenzheng);
        }else{
            credit_tick1.setVisibility(View.GONE);
            creditImage1.setImageResource(R.mipmap.shimingrenzheng);
        }
        if(tab_boolen2){
            creditImage2.setImageResource(R.mipmap.xiangxiziliao);
            creditText_zl.setTextColor(getResources().getColor(R.color.global));
            credit_tick2.setVisibility(View.VISIBLE);
        }else{
            creditText_zl.setTextColor(getResources().getColor(R.color.fontcolorgreen));
            credit_tick2.setVisibility(View.GONE);
            creditImage2.setImageResource(R.mipmap.xiangxiziliao_hui);
        }
        if(tab_boolen3){
            creditText_zx.setTextColor(getResources().getColor(R.color.global));
            credit_tick3.setVisibility(View.VISIBLE);
            creditImage3.setImageResource(R.mipmap.zhengxinziliao);
        }else{
            creditText_zx.setTextColor(getResources().getColor(R.color.fontcolorgreen));
            credit_tick3.setVisibility(View.GONE);
            creditImage3.setImageResource(R.mipmap.zhengxinziliao_hui);
        }
    }

}
