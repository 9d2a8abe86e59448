/*
 * Lets a newly registered user pick one of two identities and saves the choice on the server.
 * onCreate first sets up the status bar and title bar, then initView wires the radio group so that
 * each choice opens a confirmation dialog. Confirming sends the matching code, "1" or "2", through
 * updateIdentity and closes the screen, while cancelling only dismisses the dialog. The back key
 * is intercepted in onKeyDown.
 */
package com.melvavia.xianjinmoka.views.activity.register;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.utils.ag;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.UpdataUserRequest;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.widgit.GlobalDialog;
import com.melvavia.xianjinmoka.widgit.TitleBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterChooseActivity_4_0 extends Activity {

    private RadioGroup mRadioGroup;
    /**
     * The ids of these two buttons are compared with checkedId in the listener to tell which
     * identity was picked.
     */
    private RadioButton mRadioButton_xs;
    private RadioButton mRadioButton_cr;
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        // This stays false unless one of the two branches below runs, so on SDK levels below 19
        // the title bar is told the layout is not immersive.
        boolean immersive = false;
        // The ranges do not overlap: SDK 19 or 20 takes the translucent-status branch, and SDK 21
        // or higher, for example 23, takes the transparent-status-bar branch.
        if (hasKitKat() && !hasLollipop()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        } else if (hasLollipop()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar, which
            // is then made transparent, so the title bar sits behind it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            immersive = true;
        }
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Passes on whether either branch made the status bar see-through, so the title bar can
        // take the space under it into account.
        titleBar.setImmersive(immersive);
        titleBar.setBackgroundColor(getResources().getColor(R.color.global));
        titleBar.setTitle("身份选择");
        titleBar.setTitleColor(Color.WHITE);

        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is logged and false is returned without calling super, so the base
        // Activity's onKeyDown never sees the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键 onKeyDown()");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_choose);
        mRadioButton_xs = (RadioButton) findViewById(R.id.radio_but_xuesheng);
        mRadioButton_cr = (RadioButton) findViewById(R.id.radio_but_chengren);
        // The listener fires only when the checked button changes. After Cancel, the button stays
        // checked, so tapping the same button again does not reopen its dialog.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == mRadioButton_xs.getId()) {//学生
                new GlobalDialog(this, "您选择了学生党", "请选择真实身份,身份选择后无法修改", "确定",
                        (di, which) -> {
                            di.dismiss();
                            // The request runs asynchronously, so finish is called right away and
                            // does not wait for the server's reply.
                            updateIdentity("1");
                            finish();
                        }, "取消", (di, which) -> {
                    di.dismiss();

                }).show();
            } else if (checkedId == mRadioButton_cr.getId()) {//上班族
                new GlobalDialog(this, "您选择了上班族", "请选择真实身份,身份选择后无法修改", "确定",
                        (di, which) -> {
                            di.dismiss();
                            updateIdentity("2");
                            finish();
                        }, "取消", (di, which) -> {
                    di.dismiss();

                }).show();
            }
        });
    }


    /**
     * If the service cannot be created, nothing is sent. Otherwise the request pairs the stored
     * user's mobile number with the identity code, runs on the IO scheduler and delivers its
     * result on the main thread. onNext passes the server's msg to ag.c, and only a success result
     * sets the login flag and finishes. Errors are left to BaseSubscriber.
     */
    private void updateIdentity(String identity) {
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, this);
        if (userApi != null) {
            userApi.updtaCus(new UpdataUserRequest(GlobalConfig.getUser().mobile,
                    identity).decode())//身份标识
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData data) {
                            ag.c(RegisterChooseActivity_4_0.this, data.msg);
                            if (data.success) {
                                GlobalConfig.setLogin(true);
                                finish();
                            }
                        }
                    });

        }

    }

    /**
     * True from API level 19 upward. onCreate pairs it with hasLollipop to pick the status-bar
     * setup.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * True from API level 21 upward, where setStatusBarColor is available.
     */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
