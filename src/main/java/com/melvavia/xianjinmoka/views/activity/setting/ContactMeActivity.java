/*
 * Shows the customer-service contact details from the app config and offers shortcuts for reaching
 * the service. onCreate fills the bound text views and the two code images from
 * GlobalConfig.getAppConfig(), and makes the phone text start CallPhone when tapped. Each of the
 * three jump methods copies a config value to the clipboard and launches the launcher activity of
 * the com.tencent.mm package, or shows a toast if isAppInstalled finds that package absent. Every
 * method that reads the config checks it for null first.
 */
package com.melvavia.xianjinmoka.views.activity.setting;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.utils.t;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.widgit.TitleBar;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

public class ContactMeActivity extends BaseActivity {


    @BindView(R.id.qn_tv_contact)
    TextView textViewphone;
    @BindView(R.id.qn_tv_youxiang)
    TextView textViewyouxiang;
    @BindView(R.id.qn_tv_weixin)
    TextView textViewweixin;
    @BindView(R.id.qn_tv_time)
    TextView textViewTime;
    @BindView(R.id.fuwu_img)
    ImageView fuwuImg;
    @BindView(R.id.dingyue_img)
    ImageView dingyueImg;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.fuwu_text)
    TextView fuwuText;
    @BindView(R.id.dingyue_text)
    TextView dingyueText;
    /**
     * The base activity builds its content from the layout id returned here, and the fields read
     * in onCreate belong to that layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_me;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("联系我们");
        // getAppConfig is called again for each field. When it returns null, the texts and images
        // keep whatever the layout gives them, and only the phone listener is set.
        if (GlobalConfig.getAppConfig() != null){
            textViewphone.setText(GlobalConfig.getAppConfig().kf_phone);
            textViewyouxiang.setText(GlobalConfig.getAppConfig().kf_qq);
            textViewweixin.setText(GlobalConfig.getAppConfig().kf_weixin);
            textViewTime.setText(GlobalConfig.getAppConfig().wx_appid);
            // Each argument falls back to a fixed default when its config field is null, so
            // createCode never receives a null. For example, a null subscriptNum gives the second
            // label the default account name.
            createCode(GlobalConfig.getAppConfig().kf_weixin != null ? GlobalConfig.getAppConfig().kf_weixin: "http://weixin.qq.com/r/exampleServiceCode",
                    GlobalConfig.getAppConfig().kf_weixin!= null ? GlobalConfig.getAppConfig().kf_weixin: "http://weixin.qq.com/r/exampleSubscribeCode",GlobalConfig.getAppConfig().serviceNum!= null ? GlobalConfig.getAppConfig().serviceNum: "demo_service_account",
                    GlobalConfig.getAppConfig().subscriptNum!= null ? GlobalConfig.getAppConfig().subscriptNum: "demo_subscribe_account");

        }

        /**
         * 打电话
         */
        textViewphone.setOnClickListener(v -> CallPhone());


    }

    /**
     * Asks for CALL_PHONE first. Only when it is granted is kf_phone from the config handed on; a
     * denial, or no app config, does nothing.
     */
    private void CallPhone() {
        // The permission request comes before any use of kf_phone. The prompt strings passed to
        // the builder are shown when the permission is off.
        Acp.getInstance(mActivity)
                .request(new AcpOptions.Builder()
                        .setPermissions(new String[]{Manifest.permission.CALL_PHONE})
                        .c("电话权限已关闭,如需开启,请点击\"立即开启\"")
                        .e("立即开启")
                        .d("关闭")
                        .b("确定").build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // This callback checks the config itself rather than relying on onCreate's
                        // check, because the config is read again when permission is granted.
                        if (GlobalConfig.getAppConfig() != null) {
                        t.b(mActivity,
                              GlobalConfig.getAppConfig().kf_phone);
                        }
                    }
                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
    }

    /**
     * serviceCode and subscribeCode become the service and subscription QR images; serviceName and
     * subscribeName become their labels.
     */
    public void createCode(String serviceCode,String subscribeCode,String serviceName,String subscribeName) {
        Bitmap qrBitmap = com.baozi.Zxing.b.a.a(serviceCode);
        fuwuImg.setImageBitmap(qrBitmap);

        Bitmap qrBitmap2 = com.baozi.Zxing.b.a.a(subscribeCode);
        dingyueImg.setImageBitmap(qrBitmap2);
        // There are no null checks here, because onCreate's fallbacks always pass non-null
        // strings.
        fuwuText.setText(serviceName);
        dingyueText.setText(subscribeName);
    }
    /**
     * Takes the same steps as jumpFuwuweixin and copies the same field, serviceQRCode.
     */
    public void jumpSinaweibo(View view) {
        if (GlobalConfig.getAppConfig() == null) {
            return;
        }
        // The package check comes before the clipboard write, so nothing is copied when the
        // package is missing.
        if (isAppInstalled(this, "com.tencent.mm")) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The value is copied before the other app is launched, so the user can paste it
            // there, as the toast below says.
            cmb.setText(GlobalConfig.getAppConfig().serviceQRCode);

            Toast.makeText(this, "复制成功，可以直接粘贴来添加我们。", Toast.LENGTH_LONG).show();
            // 包名  包名+类名（全路径）
            Intent intent = new Intent();
            // An explicit component together with ACTION_MAIN and CATEGORY_LAUNCHER opens that app
            // the same way as its home-screen icon.
            ComponentName cn = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");

            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the app in its own task rather than on top of this activity's task.
            // Request code 0 is not handled anywhere in this class.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            startActivityForResult(intent, 0);
            return;
        } else {
            Toast.makeText(this, "请安装微信应用", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Copies serviceQRCode. It returns at once if there is no config, and if the package is absent
     * it only shows a short toast.
     */
    public void jumpFuwuweixin(View view) {
        if (GlobalConfig.getAppConfig() == null) {
            return;
        }
        if (isAppInstalled(this, "com.tencent.mm")) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(GlobalConfig.getAppConfig().serviceQRCode);

            Toast.makeText(this, "复制成功，可以直接粘贴来添加我们。", Toast.LENGTH_LONG).show();
            // 包名  包名+类名（全路径）
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            startActivityForResult(intent, 0);
            return;
        } else {
            Toast.makeText(this, "请安装微信应用", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as jumpFuwuweixin, except that it copies serviceNum instead of serviceQRCode.
     */
    public void jumpdinyueweixin(View view) {
        if (GlobalConfig.getAppConfig() == null) {
            return;
        }
        if (isAppInstalled(this, "com.tencent.mm")) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(GlobalConfig.getAppConfig().serviceNum);

            Toast.makeText(this, "复制成功，可以直接粘贴来添加我们。", Toast.LENGTH_LONG).show();
            // 包名  包名+类名（全路径）
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            startActivityForResult(intent, 0);
            return;
        } else {
            Toast.makeText(this, "请安装微信应用", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * getPackageInfo with flags 0 throws NameNotFoundException for a package that is not found.
     * The catch turns that into null, which maps to false, and any PackageInfo that is returned
     * maps to true.
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }


}
