/*
 * Shows a profile page with a masked phone number, an avatar and three amounts read from the
 * server, plus rows that open other screens. While logged in, Updatalimit fetches fresh limits
 * when the view is created, on each resume and when the fragment is unhidden. It writes them into
 * the User held by GlobalConfig and fills the text views. Tapping the avatar asks for permissions,
 * offers camera or gallery, and onActivityResult scales the chosen picture to a 300x300 file;
 * uploadFile sends that file, and saveIconUrl then stores the returned address on the server. The
 * title bar's left button posts a sign-in request and reloads the limits when it succeeds.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.lzy.widget.PullZoomView;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.FileApi;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.AttentData;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.UpHeadIcon;
import com.melvavia.xianjinmoka.api.response.AttendRespData;
import com.melvavia.xianjinmoka.api.response.RefreshAmtRespData;
import com.melvavia.xianjinmoka.api.response.UploadImgRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.User;
import com.melvavia.xianjinmoka.utils.BitmapUtils;
import com.melvavia.xianjinmoka.utils.DialogUtils;
import com.melvavia.xianjinmoka.utils.FileUtil;
import com.melvavia.xianjinmoka.utils.xiangji.util.CommonUtils;
import com.melvavia.xianjinmoka.views.activity.bill.MeOrderActivity;
import com.melvavia.xianjinmoka.views.activity.commisson.RecommandListActivity;
import com.melvavia.xianjinmoka.views.activity.distinguish.baidu_ocr.FirstActivity;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.progress.ProgressQueryActivity;
import com.melvavia.xianjinmoka.views.activity.setting.ContactMeActivity;
import com.melvavia.xianjinmoka.views.activity.setting.MoreActivity;
import com.melvavia.xianjinmoka.widgit.TitleBar;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;

import static android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION;
import static android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Views annotated with BindView are filled by ButterKnife in onCreateView and released in
 * onDestroyView, so they may be touched only between those two calls.
 */
public class MeFragment extends Fragment {
    //主界面设置
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.login)
    TextView rlLogin;

    @BindView(R.id.daihuangkuang)
    TextView textViewDHK;
    @BindView(R.id.xinyongedu)
    TextView textViewXinyongedu;

    @BindView(R.id.zhanghuyue)
    TextView textViewZHYE;

     @BindView(R.id.pzv)
     PullZoomView pzv;//顶部控件
    @BindView(R.id.rl_profile_auth)
     RelativeLayout rlProfileAuth;//基础版
    @BindView(R.id.rl_profile_credit)
     RelativeLayout rlProfileCredit;//我的信用
    @BindView(R.id.rl_profile_voucher)
     RelativeLayout rlProfileVoucher;//优惠券
    @BindView(R.id.rl_profile_bank)
     RelativeLayout rlProfileBank;//银行卡
    @BindView(R.id.rl_profile_kefu)
     RelativeLayout rlProfileKefu;//客服
    @BindView(R.id.rl_profile_account)
    RelativeLayout rlProfileAccount;
    @BindView(R.id.rl_profile_recommand)
    RelativeLayout rlProfileRecommand;//推荐
    @BindView(R.id.rl_profile_setting)
    RelativeLayout rlProfileSetting;
    /**
     * Kept from the bind call in onCreateView so that onDestroyView can release exactly those
     * bindings.
     */
    private Unbinder unbinder;
    /** the limits requests of the shown view; each resume asks again */
    private final rx.subscriptions.CompositeSubscription limits = new rx.subscriptions.CompositeSubscription();
    /**
     * Looked up by hand in initView rather than bound by ButterKnife, because its setup needs the
     * root view right after inflation.
     */
    private TitleBar titleBar;

    /**
     * Read from GlobalConfig in onResume and again in each successful limits answer. The upload
     * answer later sets its face, and the credit row builds its page address from its mobile.
     */
    private User user =null;//登录者个人资料

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.me_fragment2, container, false);
        unbinder = ButterKnife.bind(this, root);
        // The camera app may run long enough for this fragment to be recreated; restoring the
        // saved file here lets onActivityResult still find the photo the camera wrote.
        if (savedInstanceState != null) mFile = (File) savedInstanceState.getSerializable("mFile");
        initView(root);
        // First fetch for a fresh view. Updatalimit checks the login itself, so a logged-out user
        // causes no request here.
        Updatalimit();
        return root;
    }

    private void initView(View root) {
        // Tells the title bar whether content is drawn under the status bar, which is true on API
        // 19 and later; below 19 neither branch runs and it stays false.
        boolean immersive = false;

        // set status bar color
        if (hasKitKat() && !hasLollipop()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        } else if (hasLollipop()) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            immersive = true;
        }

        titleBar = root.findViewById(R.id.title_bar);
        titleBar.setImmersive(immersive);

        titleBar.setLeftImageResource(R.mipmap.qiandao);
        // The left icon of the title bar is the sign-in button; SigninData sends a logged-out user
        // to the login screen instead.
        titleBar.setLeftClickListener(v -> {
            //点击签到
            SigninData();
        });

        // The header zooms when pulled down but does not move with a parallax effect; sensitivity
        // and zoom time are passed straight to the widget.
        pzv.setIsParallax(false);
        pzv.setIsZoomEnable(true);
        pzv.setSensitive(3.2f);
        pzv.setZoomTime(500);
        // The credit row is hidden for every user, logged in or not, each time the view is built.
        rlProfileCredit.setVisibility(View.GONE);
    }


/*
*  此处是了解登录状态并回显账号余额
* */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment becomes visible again and a user is logged in; hiding, or
        // showing while logged out, leaves the views as they are.
        if (!hidden) {
            if (GlobalConfig.isLogin()){
                //获取信息请求接口
                Updatalimit();
            }
        }
    }

    /**
     * 获取用户信息，更新界面
     */
    private void Updatalimit(){
        // Returns quietly when logged out or when the service factory gives null. The request body
        // comes from the stored mobile number through AuthData.decode(). The call runs on the io
        // scheduler and the answer arrives on the main thread, so the views can be set directly.
        if (GlobalConfig.isLogin()){
            NewAuthApi authApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
            if (authApi != null) {
                limits.add(authApi.getlimit(new AuthData(GlobalConfig.getUser().mobile).decode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {
                            @Override
                            public void onNext(ResponseData<RefreshAmtRespData> refreshAmtRespDataResponseData) {
                                // Closes the shared progress dialog on every answer that reaches
                                // onNext, whether success is set or not.
                                DialogUtils.dismissProgressDialog();
                                // When success is false nothing is written, so the page keeps the
                                // values it showed before.
                                if(refreshAmtRespDataResponseData.success){
                                    // Re-reads the global user and writes it back with setUser, so
                                    // other screens reading GlobalConfig see the new limits too.
                                    user = GlobalConfig.getUser();//登录者个人资料
                                    user.fqlimit = refreshAmtRespDataResponseData.data.getFqlimit();//7日免息额度
                                    user.qblimit = refreshAmtRespDataResponseData.data.getQblimit();//信用额度
                                    user.amount = refreshAmtRespDataResponseData.data.getAmount();//可用额度
                                    user.canfenqi = refreshAmtRespDataResponseData.data.getCanfenqi();
                                    user.status = refreshAmtRespDataResponseData.data.getStatus();//是否认证
                                    // The repayment value is turned into a string by
                                    // concatenation; for example, 1200 becomes "1200".
                                    user.unpay = refreshAmtRespDataResponseData.data.getUnpay() + "";//待还款
                                    GlobalConfig.setUser(user);
                                    rlLogin.setText(getXXMobile(user.mobile));//设置显示手机号码
                                    // The amounts are shown exactly as String.valueOf renders
                                    // them, with no currency formatting.
                                    textViewXinyongedu.setText(String.valueOf(refreshAmtRespDataResponseData.data.getQblimit()));
                                    textViewZHYE.setText(String.valueOf(refreshAmtRespDataResponseData.data.getAmount()));
                                    textViewDHK.setText(String.valueOf(user.unpay));//待还款
                                }

                            }
                        }));
            }
        }
    }

/*
 * 此处是签到点击执行的方法
*/
    private void SigninData() {
        // A logged-out tap on the sign-in icon opens the login screen and sends nothing.
        if (!GlobalConfig.isLogin()) {//未登录了的
            startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
        } else{
            UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, getActivity());
            if (userApi != null) {
                // The body is built from the stored user's cid; the answer is handled on the main
                // thread.
                userApi.attend(new AttentData(GlobalConfig.getUser().cid).decode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AttendRespData>() {
                            @Override
                            public void onCompleted() {

                            }


                            @Override
                            public void onError(Throwable e) {
                                // Every failure, network or otherwise, ends in the same fixed
                                // retry message.
                                ag.d(getActivity(),"网络连接失败，请稍后重试");
                            }

                            @Override
                            public void onNext(AttendRespData attendRespData) {
                                // A successful sign-in reloads the limits so the amounts reflect
                                // it; otherwise the server's msg is handed to ag.d.
                                if(attendRespData.success){
                                    Updatalimit();
                                }else{
                                    ag.d(getActivity(),attendRespData.msg);
                                }
                            }
                        });
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Logged in: load the avatar, show the masked number and refresh the limits. Logged out:
        // reset every field to its placeholder, so an earlier user's data does not stay visible
        // after logout.
        if (GlobalConfig.isLogin()){//判断登录
            user = GlobalConfig.getUser();//登录者个人资料
            // The avatar is loaded only when face is non-null and ae.a returns false; Picasso
            // shows the default icon while loading and when loading fails.
            if(user.face!=null&&!ae.a(user.face)){
                Picasso.with(getActivity()).load(user.face)
                        .placeholder(R.mipmap.icon)
                        .error(R.mipmap.icon)
                        .into(icon);
            }
            rlLogin.setText(getXXMobile(user.mobile));//没有名字，填入手机号码
            Updatalimit();
        }else{
            // Dashes replace all three amounts until a logged-in resume fills them again.
            rlLogin.setText("登录/注册");
            icon.setImageResource(R.mipmap.icon);
            textViewXinyongedu.setText("——");
            textViewZHYE.setText("——");
            textViewDHK.setText("——");
        }
    }

    /**
     * 替换*手机号
     */
    private String getXXMobile(String mobile){
        // Masks the middle four digits of an 11-character number: "12345678901" gives "123" +
        // "****" + "8901" = "123****8901". Any other length comes back unchanged, and so does
        // input for which ae.a returns true.
        if(!ae.a(mobile)){
            if(mobile.length()==11){//完整的手机号码展示
                return mobile.substring(0,3)+"****"+mobile.substring(7,11);
            }else{
                return mobile;
            }
        }else{
            return mobile;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; a limits answer still under way has no view
        // to fill.
        limits.clear();
        unbinder.unbind();
    }


    /**
     * These codes tell onActivityResult whether the result came from the camera or from the
     * gallery.
     */
    private static final int REQ_CODE_CAMERA = 1;   // 相机intent请求码
    private static final int REQ_CODE_PICTURE = 2;  // 相册intent请求码

    /**
     * Set only when the camera option is chosen and read again in onActivityResult, so it has to
     * live in a field between the two calls, and in the saved state while the camera app is open.
     */
    File mFile;   // 文件

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreateView; null is stored when no photo has been
        // started.
        outState.putSerializable("mFile", mFile);
    }


    /** 显示动态选择图片对话框 */
    private void selectImg() {
        // The sheet's positions follow the order the entries are added: 0 is camera, 1 is gallery.
        // The cancel button has no action.
        List<TieBean> mTieBeans = new ArrayList<>();
        //实例菜单
        mTieBeans.add(new TieBean("相机"));
        mTieBeans.add(new TieBean("相册"));
        DialogUIUtils.showSheet(getActivity(), mTieBeans, "取消", Gravity.BOTTOM, true, false, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position){
                    case 0:
                        Intent intentFromCapture = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // Each camera choice makes a new file and replaces mFile, so
                        // onActivityResult always reads the latest one.
                        mFile = CommonUtils.createImageFile("mFile"); // 创建文件

                        // The authority is the package name plus ".FileProvider". It has to match
                        // the provider declared for the app, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity()
                                        .getPackageName() + ".FileProvider",
                                mFile);

                        final PackageManager pm = getActivity().getPackageManager();
                        final List<ResolveInfo> resInfoList =pm.queryIntentActivities(intentFromCapture,PackageManager.MATCH_DEFAULT_ONLY);

                        // Grants read and write on the content uri to every activity that can
                        // handle the capture intent, so whichever camera app is picked can write
                        // the picture through it.
                        for (ResolveInfo resolveInfo : resInfoList) {
                            final String packageName = resolveInfo.activityInfo.packageName;
                            getActivity().grantUriPermission(packageName, uri, FLAG_GRANT_WRITE_URI_PERMISSION | FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        getActivity().grantUriPermission(getActivity().getPackageName(),uri,FLAG_GRANT_WRITE_URI_PERMISSION | FLAG_GRANT_READ_URI_PERMISSION);
                        // With EXTRA_OUTPUT the camera writes the full image into mFile, and the
                        // result intent need not carry it; that is why the camera branch of
                        // onActivityResult reads the file and not the intent.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                uri);
                        startActivityForResult(intentFromCapture, REQ_CODE_CAMERA);
                        break;
                    case 1:
                        Intent intentFromGallery = new Intent();
                        // The pick intent targets the external images collection, and the chooser
                        // lets the user select which gallery app to use.
                        intentFromGallery.setData(Uri.parse("content://media/external/images/media"));
                        intentFromGallery.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intentFromGallery, "选取图片"),
                                REQ_CODE_PICTURE);
                        break;
                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored. Both sources end the same way: a 300x300 copy is written
        // to icon.jpg in the temp directory and handed to uploadFile.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_CAMERA:
                    // Decodes the camera file at reduced size through getBitemapFromFile before
                    // scaling, so the full-size photo is never held in memory.
                    Bitmap mBitmap = getBitemapFromFile(mFile.toString());
                    mBitmap = BitmapUtils.createScaleBitmap(mBitmap, 300, 300);//缩放
                    // The file name is fixed, so each new avatar overwrites the previous temporary
                    // file.
                    String mBitmapFile = FileUtil.getTmpPath() + "/icon.jpg";
                    BitmapUtils.bitmap2File(mBitmapFile, mBitmap);

                    uploadFile(mBitmapFile);

                    break;
                case REQ_CODE_PICTURE:
                    // Any exception in the gallery path, including a missing uri or a stream that
                    // cannot be opened, is only printed, and nothing is uploaded.
                    try {
                        Uri selectedImage = data.getData();

                        InputStream inputStream=getActivity().getContentResolver().openInputStream(selectedImage);
                        Bitmap bitmap=BitmapFactory.decodeStream(inputStream);
                        Bitmap scaledBitmap = BitmapUtils.createScaleBitmap(bitmap, 300, 300);//缩放
                        String imageFilePath = FileUtil.getTmpPath() + "/icon.jpg";
                        BitmapUtils.bitmap2File(imageFilePath, scaledBitmap);

                        // The full-size decoded picture is recycled once its scaled copy is on
                        // disk, freeing its memory before the upload starts.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        System.gc();
                        uploadFile(imageFilePath);
                        String[] imgs = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getActivity().getContentResolver().query(selectedImage, imgs,
                                null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(imgs[0]);
                        String filePath = cursor.getString(columnIndex);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * RGB_565 uses 2 bytes per pixel, and a sample size of 2 halves each side. For example, a
     * 4000x3000 photo decodes to 2000x1500, which is 2000*1500*2 = 6,000,000 bytes instead of
     * 48,000,000 at full size in ARGB_8888. Returns null when decoding fails or throws.
     */
    public Bitmap getBitemapFromFile(String filepath) {
        Bitmap bm = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565; // 表示16位位图
        opt.inPurgeable = true;
        opt.inInputShareable =true;
        opt.inSampleSize = 2;
        try {
            bm = BitmapFactory.decodeFile(filepath, opt);

        } catch (Exception e) {

        }
        return bm;
    }


    /**
     * 上传图片
     */
    private void uploadFile(String path) {

        // Base64 encoding of the file runs on a plain background thread. The progress dialog is
        // therefore posted to the UI thread, and the request itself is subscribed on io with the
        // answer observed on the main thread.
        new Thread() {
            public void run() {
                super.run();
                String base64File = BitmapUtils.base64File(path);
                // When the encoding gives null, the thread ends without a dialog or message.
                if (base64File != null) {
                    FileApi fileApi = ServiceFactory.createNewRetrofitService(FileApi.class, getActivity());
                    if (fileApi != null) {
                        getActivity().runOnUiThread(()-> DialogUtils.showProgressDialog(getActivity(), "正在上传，请稍后..."));
                        fileApi.uploadimage_2("jpg","fuck",base64File)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<UploadImgRespData>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        DialogUtils.dismissProgressDialog();
                                        ag.a(getActivity(),"上传失败,请重新上传");
                                    }

                                    @Override
                                    public void onNext(UploadImgRespData uploadImgRespData) {
                                        DialogUtils.dismissProgressDialog();
                                        // On success the new address is stored in user.face and
                                        // pushed to GlobalConfig, saved on the server through
                                        // saveIconUrl, and loaded into the avatar at once; on
                                        // failure the server's msg goes to ag.a.
                                        if(uploadImgRespData.success){
                                            ag.a(getActivity(),"上传成功");
                                            String imgurl = uploadImgRespData.data.imgurl;
                                            user.face =imgurl;
                                            GlobalConfig.setUser(user);
                                            saveIconUrl(imgurl);
                                            /*
                                            * 显示图片
                                            * */
                                            Picasso.with(getActivity()).load(imgurl)
                                                    .placeholder(R.mipmap.icon)
                                                    .error(R.mipmap.icon)
                                                    .into(icon);
                                        }else{
                                            ag.a(getActivity(),uploadImgRespData.msg);
                                        }
                                    }
                                });
                    }
                }
            }
        }.start();
    }

    /**
     * 保存头像路径
     */
    private void saveIconUrl(String imgurl){
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, getActivity());
        if (userApi != null) {
            // Only requests the server-side save. The result is ignored; a failed request is told.
            userApi.saveface(new UpHeadIcon(imgurl,GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {}, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ag.a(getActivity(), "网络连接失败，请稍后重试");
                        }
                    });
        }
    }

    /**
     * Most rows open their screen only when logged in and send a logged-out user to the login
     * screen. The customer-service and settings rows open directly, and the avatar starts the
     * permission and picture flow.
     */
    @OnClick({R.id.icon, R.id.rl_profile_auth, R.id.rl_profile_account, R.id.rl_profile_bank, R.id.rl_profile_voucher, R.id.rl_profile_credit, R.id.rl_profile_recommand, R.id.rl_profile_kefu, R.id.rl_profile_setting})
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.icon:
                if (!GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                } else {
                    // Asks for camera and storage permission together; the builder's one-letter
                    // calls take the dialog texts. Only onGranted continues to the picture sheet,
                    // and a denial does nothing.
                    Acp.getInstance(getActivity()).request(
                            new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

                                    .c("相机权限已关闭,如需开启,请点击\"立即开启\"")  //对话框提示内容
                                    .e("立即开启")
                                    .d("关闭")
                                    .b("确定")
                                    .a("使用此功能需要相机权限!")
                                    .build()
                            , new AcpListener() {
                                @Override
                                public void onGranted() {
                                    selectImg();
                                        Log.e("1212", "权限判断");
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                }

                            });

                }
                break;
            case R.id.rl_profile_auth:
                //基础版
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), ProgressQueryActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_account:
                //交易记录
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), MeOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_voucher:
                //我的优惠券
                if (GlobalConfig.isLogin()) {
                    // Opens the coupon page in WebViewActivity, passing its address under the
                    // WEBVIEW_URL extra.
                    Intent yhq = new Intent(getActivity(), WebViewActivity.class);
                    String url_yhq = "https://api.loanapp.example/auth/prize?apiversion=30801";
                    yhq.putExtra("WEBVIEW_URL", url_yhq);
                    startActivity(yhq);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_bank:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), FirstActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_credit:
                //我的信用
                if (GlobalConfig.isLogin()) {
                    Intent i = new Intent(getActivity(), WebViewActivity.class);
                    // The page address is the credit base path with "/" and the current user's
                    // mobile number appended.
                    String url = "https://api.loanapp.example/credit" + "/" + user.mobile;
                    i.putExtra("WEBVIEW_URL", url);
                    startActivity(i);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_recommand:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), RecommandListActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_profile_kefu:
                startActivity(new Intent(getActivity(), ContactMeActivity.class));
                break;
            case R.id.rl_profile_setting:
                startActivity(new Intent(getActivity(),MoreActivity.class));
                break;
        }
    }

    /**
     * True from API 19; initView combines it with hasLollipop to pick the API 19 and 20 branch.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * True from API 21, where the status bar color can be set directly.
     */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
