/*
 * Shows the signed-in user's profile page: avatar, masked phone number, three amounts and a set of
 * entries that open other screens. Fields are bound after inflation and unbound in onDestroyView,
 * so bound views are usable only between those calls. onResume copies the stored user from
 * GlobalConfig into the views and into the user field, which the click, upload and credit paths
 * read later. Tapping the avatar asks for camera and storage permission, then for a camera or
 * gallery image; onActivityResult shrinks it to a file, uploadFile sends it, and saveIconUrl
 * records the returned URL. The title bar's left button runs SigninData, which posts a sign-in and
 * then refreshes the stored amounts.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.FileApi;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.AttentData;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.UpHeadIcon;
import com.melvavia.xianjinmoka.api.response.AttendRespData;
import com.melvavia.xianjinmoka.api.response.AuthRate;
import com.melvavia.xianjinmoka.api.response.RefreshAmtRespData;
import com.melvavia.xianjinmoka.api.response.UploadImgRespData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.User;
import com.melvavia.xianjinmoka.utils.BitmapUtils;
import com.melvavia.xianjinmoka.utils.DialogUtils;
import com.melvavia.xianjinmoka.utils.FileUtil;
import com.melvavia.xianjinmoka.views.activity.bill.MeOrderActivity;
import com.melvavia.xianjinmoka.views.activity.commisson.RecommandListActivity;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.newcredit.Credit_YHK_Activity;
import com.melvavia.xianjinmoka.views.activity.newcredit.NewCreditActivity;
import com.melvavia.xianjinmoka.views.activity.progress.ProgressQueryActivity;
import com.melvavia.xianjinmoka.views.activity.setting.ContactMeActivity;
import com.melvavia.xianjinmoka.views.activity.setting.MoreActivity;
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;
import com.melvavia.xianjinmoka.widgit.TitleBar;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * 个人中心界面Fragment
 **/
public class MeFragment1 extends Fragment implements View.OnClickListener{

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the camera result
     * from the gallery result only by these two distinct values.
     */
    private static final int REQ_CODE_CAMERA = 0x01;
    private static final int REQ_CODE_PICTURE = 0x02;

    /**
     * Avatar; onResume, the upload success path and the logged-out state all write to it, and a
     * tap starts the avatar change.
     */
    @BindView(R.id.iv_roundimage)
    ImageView imageViewRoundimage;
    /**
     * Shows the masked mobile when logged in, or a login/register prompt otherwise; a tap opens
     * login only when logged out.
     */
    @BindView(R.id.login)
    TextView rlLogin;
    /**
     * Shows user.c_amount, or a dash placeholder when logged out.
     */
    @BindView(R.id.xinyongedu)
    TextView textViewXinyongedu;
    /**
     * Shows user.amount, which SigninData's refresh can change in the stored user.
     */
    @BindView(R.id.zhanghuyue)
    TextView textViewZHYE;
    /**
     * Shows user.unpay.
     */
    @BindView(R.id.daihuangkuang)
    TextView textViewDHK;
    @BindView(R.id.rl_profile_auth)
    RelativeLayout relativeLayoutProgress;
    @BindView(R.id.rl_profile_account)
    RelativeLayout rlAccount;

    @BindView(R.id.rl_profile_credit)
    RelativeLayout rlCredit;

    @BindView(R.id.rl_profile_recommand)
    RelativeLayout rlRecommand;

    @BindView(R.id.rl_profile_setting)
    RelativeLayout rlSetting;

    @BindView(R.id.rl_profile_bank)
    RelativeLayout relativeLayoutBank;

    @BindView(R.id.rl_profile_voucher)
    RelativeLayout relativeLayoutvoucher;

    @BindView(R.id.rl_profile_kefu)
    RelativeLayout rlProfileKefu;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound views must
     * not be touched after that.
     */
    Unbinder unbinder;
    TitleBar titleBar;

    /**
     * Set only in onResume when logged in and kept until the next resume; the credit entry and the
     * upload success path read it, and the upload path writes face back into it.
     */
    private User user = null;
    /**
     * Reassigned from GlobalConfig at the start of every click.
     */
    private AuthRate authRate = null;

    /**
     * Binding comes first because initView and the title bar setup use the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mefragment1, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Stays false before KitKat, where no window flag is changed, so the title bar is told not
        // to leave room for the status bar.
        boolean immersive = false;
        // Only on API 19 and 20 is the translucent status flag used; 21 and later take the next
        // branch instead.
        if (hasKitKat() && !hasLollipop()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        } else if (hasLollipop()) {
            // From API 21 the translucent flags are cleared and the layout is drawn behind a
            // transparent status bar that the window paints itself, which gives the same
            // see-through look as the KitKat branch.
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            immersive = true;
        }

        titleBar = view.findViewById(R.id.title_bar);
        titleBar.setImmersive(immersive);
        titleBar.setLeftImageResource(R.mipmap.qiandao);
        // The left title icon is the sign-in button; the lambda delays SigninData until a tap.
        titleBar.setLeftClickListener(v -> SigninData());

        ImageView imageViewBackground = view.findViewById(R.id.iv);
        try {
            // Loads the configured background only when home_img is a non-empty string; otherwise
            // the layout's own image stays. Any exception from the config lookup or the load is
            // swallowed, so a missing config never stops the view from being created.
            if(GlobalConfig.getAppConfig().home_img != null && !GlobalConfig.getAppConfig().home_img.equals("")){
                Glide.with(this)
                        .load(GlobalConfig.getAppConfig().home_img)
                        .placeholder(R.mipmap.bg)
                        .error(R.mipmap.bg)
                        .into(imageViewBackground);
            }
        }catch (Exception e){

        }

        // Must run after ButterKnife.bind, because it sets listeners on the bound views.
        initView();
        return view;
    }

    /**
     * Every listener is this fragment, so onClick tells the views apart by their ids.
     */
    private void initView(){
        relativeLayoutProgress.setOnClickListener(this);
        rlAccount.setOnClickListener(this);
        rlCredit.setOnClickListener(this);
        rlRecommand.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlLogin.setOnClickListener(this);
        imageViewRoundimage.setOnClickListener(this);
        relativeLayoutvoucher.setOnClickListener(this);
        relativeLayoutBank.setOnClickListener(this);
        rlProfileKefu.setOnClickListener(this);
    }

    /**
     * Masks the middle four digits of an 11-character number. For example, "12345678901" becomes
     * "123" + "****" + "8901" = "123****8901". Any other length, and whatever the ae.a test
     * rejects, is returned unchanged.
     */
    private String getXXMobile(String mobile){
        if(!ae.a(mobile) && mobile.length() == 11){
            return mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        }
        return mobile;
    }

    /**
     * Runs each time the page becomes visible, so returning from login or from another screen
     * redraws the page from the current GlobalConfig state. The avatar is loaded only when face is
     * non-empty; otherwise the previous image stays in the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(GlobalConfig.isLogin()){
            user = GlobalConfig.getUser();
            if(user.face != null && !user.face.equals("")){
                Picasso.with(getActivity()).load(user.face).placeholder(R.mipmap.icon).error(R.mipmap.icon).into(imageViewRoundimage);
            }
            rlLogin.setText(getXXMobile(user.mobile));
            textViewXinyongedu.setText(String.valueOf(user.c_amount));
            textViewZHYE.setText(String.valueOf(user.amount));
            textViewDHK.setText(String.valueOf(user.unpay));
        }else{
            rlLogin.setText("登录/注册");
            imageViewRoundimage.setImageResource(R.mipmap.icon);
            textViewXinyongedu.setText("——");
            textViewZHYE.setText("——");
            textViewDHK.setText("——");
        }
    }

    /**
     * KITKAT is API level 19.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
    /**
     * LOLLIPOP is API level 21.
     */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void onClick(View view) {
        // Reread on each tap so that each branch sees the current auth state.
        authRate = GlobalConfig.getAuthStatus();
        switch (view.getId()) {

            // When the user is already logged in, the tap does nothing.
            case R.id.login:
                if(!GlobalConfig.isLogin()){
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            // Logged-out users are sent to login, and the break skips the permission request.
            case R.id.iv_roundimage:
                if(!GlobalConfig.isLogin()){
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                    break;
                }
                // Both camera and storage permissions are requested because selectImg either
                // starts the camera with a file output or reads from the gallery, and both end up
                // writing icon.jpg to the temp path.
                Acp.getInstance(getActivity())
                        .request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .c("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                .e("立即开启")
                                .d("关闭")
                                .b("确定")
                                .a("使用此功能需要相机权限!").build(), new AcpListener() {

                            @Override
                            public void onGranted() {
                                //选择图片
                                selectImg();
                            }

                            // On denial nothing happens, so the avatar stays as it was.
                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });
                break;

            case R.id.rl_profile_auth:
                    if(GlobalConfig.isLogin()){
                        startActivity(new Intent(getActivity(), ProgressQueryActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                    }
                break;

            case R.id.rl_profile_account:
                if(GlobalConfig.isLogin()){
                    startActivity(new Intent(getActivity(), MeOrderActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            // Routes by the auth status stored in GlobalConfig. Status 1 or -99 shows one message
            // and 2 shows another. Any other non-null status except 99 opens a dialog that leads
            // to NewCreditActivity. Status 99, or a null status, opens Credit_YHK_Activity.
            case R.id.rl_profile_bank:
                if (GlobalConfig.isLogin()){
                    AuthRate authStatus = GlobalConfig.getAuthStatus();
                    if(authStatus != null && (authStatus.status==1 || authStatus.status==-99)){
                        DialogUIUtils.showToastLong("您的个人资料未通过初审，暂不符合我们的授信要求，感谢您的关注。");
                    }else if(authStatus != null && authStatus.status==2){
                        DialogUIUtils.showToastLong("您的信息正在审核,审核通过后才可修改");
                    }else if(authStatus != null && authStatus.status!=99){
                        // The dialog's button closes the dialog first and then opens the credit
                        // flow.
                        new GlobalDialogOne(getActivity(), "提示", "请先通过授信认证！", "确定", (dialog, which) -> {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), NewCreditActivity.class));
                        }).show();
                    }else{
                        startActivity(new Intent(getActivity(), Credit_YHK_Activity.class));
                    }
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_voucher:
                if(GlobalConfig.isLogin()){
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The page address is fixed; the WEBVIEW_URL extra is what WebViewActivity is
                    // given to load.
                    intent.putExtra("WEBVIEW_URL","https://api.lendapp.example/auth/prize?apiversion=30801");
                    startActivity(intent);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }

                break;
            case R.id.rl_profile_credit:

                if(GlobalConfig.isLogin()){
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The mobile comes from the user field, which onResume filled, and is appended
                    // to the path.
                    intent.putExtra("WEBVIEW_URL", "https://api.lendapp.example/credit/"+user.mobile);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }

                break;
            case R.id.rl_profile_recommand:
                if(GlobalConfig.isLogin()){
                    startActivity(new Intent(getActivity(), RecommandListActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            // The customer-service and settings entries open without a login check.
            case R.id.rl_profile_kefu:
                    startActivity(new Intent(getActivity(), ContactMeActivity.class));
                break;

            case R.id.rl_profile_setting:
                    startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
        }
    }

    /**
     * A bottom sheet with two items, camera and album, plus a cancel button. The item's position,
     * 0 or 1, picks the source; cancel does nothing.
     */
    private void selectImg() {

        // 底部弹出框
        //切换头像
        List<TieBean> items = new ArrayList<>();
        items.add(new TieBean("相机"));
        items.add(new TieBean("相册"));
        DialogUIUtils.showSheet(getActivity(), items, "取消", Gravity.BOTTOM, true, false, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {

                    case 0:
                        // 打开系统相机
                        Intent intent = new Intent();

                        // Pins the intent to the com.android.camera package only when that package
                        // can be launched; otherwise any app that handles image capture may
                        // answer.
                        if (getActivity().getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
                            //设置包名
                            intent.setPackage("com.android.camera");
                        }

                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full photo to image.jpg in FileUtil.getTmpPath(),
                        // shared through a FileProvider whose authority is the package name plus
                        // ".FileProvider". onActivityResult reads that same path, so the two names
                        // must stay in step.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", new File(FileUtil.getTmpPath(), "image.jpg")));
                        // Lets the camera app write to the content URI it is given.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(intent, REQ_CODE_CAMERA);
                        break;

                    case 1:
                        // 打开系统相册
                        Intent intentfromGallery = new Intent();
                        // ACTION_PICK on the external images collection returns the chosen image's
                        // URI in the result data; the chooser lets the user pick the gallery app.
                        intentfromGallery.setData(Uri.parse("content://media/external/images/media"));
                        intentfromGallery.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intentfromGallery, "选取图片"), REQ_CODE_PICTURE);
                        break;

                    default:
                        break;

                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }

    /**
     * Both sources end in the same way: the image is scaled with createScaleBitmap(…, 300, 300),
     * written to icon.jpg in the temp path and passed to uploadFile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed pick or capture returns early, so a stale file from an earlier
        // attempt is not uploaded.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQ_CODE_CAMERA:
                //将拍摄的图片取出并缩小后上传
                Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getTmpPath() + "/image.jpg");
                Bitmap newBitmap = BitmapUtils.createScaleBitmap(bitmap, 300, 300);
                //由原路径压缩图片后得到新的图片
                BitmapUtils.bitmap2File(FileUtil.getTmpPath() + "/icon.jpg", newBitmap);
                uploadFile(FileUtil.getTmpPath() + "/icon.jpg");
                break;

            case REQ_CODE_PICTURE:
                //将选取的图片缩小后上传
                try {
                    // The gallery gives a content URI, so the image is read through the
                    // ContentResolver instead of a file path. Any failure in this block, including
                    // a missing result intent, is caught and printed, and then nothing is
                    // uploaded.
                    Uri originalUri = data.getData();
                    Bitmap photo = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(originalUri));
                    Bitmap smallBitmap = BitmapUtils.createScaleBitmap(photo, 300, 300);

                    //由原路径压缩图片后得到新的图片
                    BitmapUtils.bitmap2File(FileUtil.getTmpPath() + "/icon.jpg", smallBitmap);

                    // The full-size photo is released once the small copy has been written,
                    // because only icon.jpg is used after this point.
                    if (!photo.isRecycled()) {
                        photo.recycle();
                    }
                    System.gc();
                    // Starts the upload before the cursor lookup below, so a failure in that
                    // lookup does not stop the upload.
                    uploadFile(FileUtil.getTmpPath() + "/icon.jpg");

                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getActivity().getContentResolver().query(originalUri, proj, null, null, null);
                    //获取游标
                    cursor.moveToFirst();

                    cursor.getString(cursor.getColumnIndex(proj[0]));
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Encodes the file on a new thread, then hands the request to Rx, which runs it on the IO
     * scheduler and delivers results on the main thread, so the callbacks can touch the views.
     */
    private void uploadFile(String filePath) {

        /**
         * 线程类Thread
         */
        new Thread() {
            /**
             * 需要耗时的操作放在这个方法中
             */
            @Override
            public void run() {
                super.run();
                // When BitmapUtils.base64File returns null, or no FileApi can be created, nothing
                // is sent and no message is shown.
                String base64file = BitmapUtils.base64File(filePath);
                if (base64file != null) {
                    FileApi fileApi = ServiceFactory.createNewRetrofitService(FileApi.class, getActivity());
                    if (fileApi != null) {
                        // The progress dialog is a UI call, so it is posted to the main thread
                        // from this worker thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showProgressDialog(getActivity(), "正在上传，请稍后...");
                            }
                        });

                        // Sends the base64 text with the type "jpg"; each callback dismisses the
                        // progress dialog shown above.
                        fileApi.uploadimage_2("jpg","test", base64file)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<UploadImgRespData>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        DialogUtils.dismissProgressDialog();
                                        ag.a(getActivity(), "上传失败,请重新上传");
                                    }

                                    @Override
                                    public void onNext(UploadImgRespData uploadImgRespData) {
                                        DialogUtils.dismissProgressDialog();
                                        // On success the new URL goes into the user field and the
                                        // stored user before saveIconUrl, which reads the mobile
                                        // from the stored user, and before the image is loaded. On
                                        // failure the server's msg is shown and the avatar is left
                                        // unchanged.
                                        if(uploadImgRespData.success){
                                            ag.a(getActivity(), "上传成功");

                                            String imgurl = uploadImgRespData.data.imgurl;

                                            user.face = imgurl;
                                            GlobalConfig.setUser(user);
                                            saveIconUrl(imgurl);

                                            Picasso.with(getActivity()).load(imgurl).placeholder(R.mipmap.icon).error(R.mipmap.icon).into(imageViewRoundimage);
                                        }else{
                                            ag.a(getActivity(), uploadImgRespData.msg);
                                        }
                                    }
                                });
                    }
                }
            }
        }.start();
    }

    /**
     * Sends the new avatar URL with the stored user's mobile, wrapped in UpHeadIcon and passed
     * through decode(). If no UserApi can be created, nothing is sent.
     */
    private void saveIconUrl(String url) {

        UserApi newUserApi = ServiceFactory.createNewRetrofitService(UserApi.class, getActivity());
        if (newUserApi != null) {

            // The save result is ignored. A failed save leaves the new URL only in the local user; a
            // failed request is told.
            newUserApi.saveface(new UpHeadIcon(url, GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<BaseRespData>() {
                        @Override
                        public void call(BaseRespData baseRespData) {
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ag.a(getActivity(), "网络连接失败，请稍后重试");
                        }
                    });
        }
    }

    /**
     * Logged-out users go to login. Otherwise the sign-in is posted with the stored user's cid,
     * and only a successful answer triggers the amount refresh.
     */
    private void SigninData() {
        if(!GlobalConfig.isLogin()){
            startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
        }else {
            UserApi newUserApi = ServiceFactory.createNewRetrofitService(UserApi.class, getActivity());
            if (newUserApi != null) {
                newUserApi.attend(new AttentData(GlobalConfig.getUser().cid).decode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AttendRespData>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The server tells an earlier sign-in in its answer; an error is
                                // the request's failure.
                                ag.d(getActivity(), "网络连接失败，请稍后重试");
                            }

                            @Override
                            public void onNext(AttendRespData attendRespData) {
                                // The success message is shown at once, without waiting for the
                                // refresh below; an unsuccessful answer shows the server's msg
                                // instead.
                                if (attendRespData.success) {
                                    NewAuthApi authApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
                                    if(authApi != null)
                                    {
                                        // Only onNext is overridden here, so errors from the
                                        // refresh go to BaseSubscriber's own handling.
                                        authApi.refreshAmount(new AuthData(GlobalConfig.getUser().mobile).decode())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {
                                                    @Override
                                                    public void onNext(ResponseData<RefreshAmtRespData> arg) {
                                                        DialogUtils.dismissProgressDialog();
                                                        if (arg.success) {
                                                            // This local user hides the field. Four amounts are
                                                            // copied into the stored user, and no view is
                                                            // changed here, so the page shows the new amount
                                                            // after the next onResume.
                                                            User user = GlobalConfig.getUser();
                                                            user.fqlimit = arg.data.getFqlimit();
                                                            user.qblimit = arg.data.getQblimit();
                                                            user.amount = arg.data.getAmount();
                                                            user.canfenqi = arg.data.getCanfenqi();
                                                            GlobalConfig.setUser(user);
                                                        }

                                                    }
                                                });
                                    }
                                    ag.d(getActivity(), "签到成功");
                                } else {
                                    ag.d(getActivity(), attendRespData.msg);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView; after this the bound fields must not
     * be used.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
