/*
 * Builds the home borrowing screen: a banner carousel, a pop-up advert, an announcement, a title
 * bar with bell and share actions, and tiles that lead to credit, order and loan screens.
 * onCreateView reads the cached app config from GlobalConfig and fills the views. For a logged-in
 * user it also fetches messages to pick the bell icon. Each loan tile checks, in a fixed order,
 * login, the cached auth status and the cached user limits, then opens a screen or shows a dialog.
 * onResume refreshes the user's limits, and onHiddenChanged refreshes the limits and the auth
 * status; both write the results back into GlobalConfig, where the click handlers read them on
 * later taps.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.j;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.GlApp;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.MessData;
import com.melvavia.xianjinmoka.api.response.AuthRate;
import com.melvavia.xianjinmoka.api.response.RefreshAmtRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.AppConfig;
import com.melvavia.xianjinmoka.model.Message;
import com.melvavia.xianjinmoka.model.Messages;
import com.melvavia.xianjinmoka.model.User;
import com.melvavia.xianjinmoka.utils.DialogUtils;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.views.activity.bill.MeOrderActivity;
import com.melvavia.xianjinmoka.views.activity.borrowing.CashDrawActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.borrowing.FashDrawActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.borrowing.WithDrawActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.message.BellActivity;
import com.melvavia.xianjinmoka.views.activity.newcredit.NewCreditActivity;
import com.melvavia.xianjinmoka.views.activity.startegy.GuiedActivity;
import com.melvavia.xianjinmoka.views.activity.updata.UpdateManager;
import com.melvavia.xianjinmoka.widgit.CycleViewPager;
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;
import com.melvavia.xianjinmoka.widgit.PublicNoticeView;
import com.melvavia.xianjinmoka.widgit.TitleBar;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as the click listener for the tiles in initView; onClick dispatches on the clicked
 * view's id.
 */
public class BorrowFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.cycle_view)
    CycleViewPager mCycleViewPager;
    @BindView(R.id.image_guaniu)
    ImageView imageView;

    @BindView(R.id.rl_my_check)
    RelativeLayout rlMyCheck;
    @BindView(R.id.Relativelayout_xunhuan)
    RelativeLayout RelativelayoutXunhuan;
    @BindView(R.id.Relativelayout_cash)
    RelativeLayout RelativelayoutCash;
    @BindView(R.id.Relativelayout_kuaisu)
    RelativeLayout RelativelayoutKuaisu;
    @BindView(R.id.Relativelayout_yuyue)
    RelativeLayout RelativelayoutYuyue;
    @BindView(R.id.tv_announce)
    TextView tvAnnounce;

    private int imageHeight;
    /**
     * Message ids read from the stored "bellactivity" list in initData. It stays null when that
     * list is empty or reading it throws. updateBellIcon compares the loaded message ids against
     * it.
     */
    private List<String> bellActivityIds = null;

    @BindView(R.id.rl_progress_query)
    RelativeLayout rlProgressQuery;
    @BindView(R.id.rl_today_sign)
    RelativeLayout rlTodaySign;
    @BindView(R.id.tv_cachfenqi)
    TextView tvxianjingfenqi;
    @BindView(R.id.tv_fashxunhuan)
    TextView tvxunhuan;
    @BindView(R.id.iv_profile_4)
    ImageView ivxunhuan;
    @BindView(R.id.iv_iv_profile_5)
    ImageView ivxiangjingfenqi;
    @BindView(R.id.iv_fashxunhuan)
    ImageView ivFashxunhuan;
    @BindView(R.id.iv_cachfenqi)
    ImageView ivCachfenqi;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /*头部信息*/
    TitleBar titleBar;

    /**
     * Banner data for the carousel. initData may replace this empty list with the config's
     * v2_banner_ads list, and the banner click listener indexes into whichever list is held here.
     */
    List<AppConfig.BannerAdsBean> mList = new ArrayList<>();
    /**
     * Messages from the last successful fetch. Each success clears and refills the list, so
     * results never pile up across fetches.
     */
    private List<Message> datas = new ArrayList<>();
    /**
     * Pop-up advert built in showadvertis; its close button cancels it.
     */
    Dialog adDialog;
    /**
     * Loading dialog shown when a share starts; the next onResume dismisses it.
     */
    DialogInterface dialogInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_borrow, container, false);
        // Binds the @BindView fields to this layout. They must be bound before initData, initView
        // and the carousel setup below touch them.
        unbinder = ButterKnife.bind(this, view);
        boolean isImmersive = false;
        // KitKat only (API 19 and 20): the status bar becomes translucent. API 21 and up: content
        // is laid out behind the status bar, which is made transparent. Below KitKat nothing
        // changes, and isImmersive stays false when it is passed to the title bar.
        if (hasKitKat() && !hasLollipop()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            isImmersive = true;
        } else if (hasLollipop()) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            isImmersive = true;
        }
        // initData must run before setData below because it may swap mList for the config's banner
        // list. Setting the carousel data first would leave it on the empty list.
        initData();
        // The announcement is set only when the app config is cached; otherwise the layout's own
        // text stays.
        if (GlobalConfig.getAppConfig() != null)
            tvAnnounce.setText(GlobalConfig.getAppConfig().announce);
        initView();
        assert mCycleViewPager != null;
        mCycleViewPager.setIndicators(R.mipmap.ad_select, R.mipmap.ad_unselect);
        mCycleViewPager.setDelay(4000);
        mCycleViewPager.setData(mList, mAdCycleViewListener);
        titleBar = view.findViewById(R.id.title_bar);
        titleBar.setImmersive(isImmersive);

        titleBar.setLeftImageResource(R.mipmap.lingdan);
        // The bell opens the message screen for a logged-in user and the login screen otherwise.
        titleBar.setLeftClickListener(v -> {
            if (GlobalConfig.isLogin()) {
                Intent intent = new Intent(getActivity(), BellActivity.class);

                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
                startActivity(intent);
            }
        });

        // Sharing also requires login, because initShare builds its link from the user's mobile.
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.topbar_share_icon) {
            @Override
            public void performAction(View view) {
                if (GlobalConfig.isLogin()) {

                    initShare();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
                    startActivity(intent);
                }
            }
        });
        // The advert dialog is shown, and the update check started, on every call to onCreateView,
        // so recreating the view repeats both.
        showadvertis();
        UpdateManager manager;
        // 检查更新
        manager = new UpdateManager(getActivity());
        manager.checkUpdateMain();
        PublicNoticeView publicNoticeView = new PublicNoticeView(getActivity());
        return view;
    }

    /**
     * 首页活动advertis(非轮播窗口)
     */
    private void showadvertis() {
        // Nothing is shown when the app config is not cached yet, or when ae.a returns true for
        // its image_url.
        if (GlobalConfig.getAppConfig() != null) {

            if (!ae.a(GlobalConfig.getAppConfig().image_url)) {
                adDialog = new Dialog(getActivity(), R.style.edit_AlertDialog_style);
                adDialog.setContentView(R.layout.activity_start_dialog);
                Button btn_close = adDialog.findViewById(R.id.btn_close);
                ImageView ad = adDialog.findViewById(R.id.start_img);
                Glide.with(getActivity()).load(GlobalConfig.getAppConfig().image_url).centerCrop().into(ad);

                // Tapping the image opens the config's to_url in WebViewActivity. The url is read
                // at tap time, and the dialog stays open underneath.
                ad.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL", GlobalConfig.getAppConfig().to_url);
                    startActivity(intent);


                });
                btn_close.setOnClickListener(v -> {
                    adDialog.cancel();

                });

                // Touch-outside dismissal is turned off after show, so the close button is what
                // cancels the dialog. The window is then placed 40 px down from its gravity
                // position, and the change is applied through onWindowAttributesChanged.
                adDialog.show();
                adDialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams mParams = adDialog.getWindow().getAttributes();
                mParams.x = 0;
                mParams.y = 40;
                adDialog.onWindowAttributesChanged(mParams);
            }
        }
    }

    /**
     * 设置点击监听
     */
    private void initView() {
        // Each view registered here routes its taps to onClick, which switches on the view id.
        rlMyCheck.setOnClickListener(this);
        rlProgressQuery.setOnClickListener(this);
        rlTodaySign.setOnClickListener(this);
        RelativelayoutKuaisu.setOnClickListener(this);
        RelativelayoutXunhuan.setOnClickListener(this);
        ivFashxunhuan.setOnClickListener(this);
        RelativelayoutCash.setOnClickListener(this);
        RelativelayoutYuyue.setOnClickListener(this);
    }

    /**
     * 刷新授权状态
     */
    void getAuth() {
        // Skipped when logged out, since the request is built from the logged-in user's mobile.
        // The result is only stored in GlobalConfig, and onClick and the three tile handlers read
        // it from there on their next tap.
        if (GlobalConfig.isLogin()) {

            NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
            // createNewRetrofitService may return null; in that case no request is made.
            if (api != null) {
                api.getStatus(new AuthData(GlobalConfig.getUser().mobile).decode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ResponseData<AuthRate>>() {
                            @Override
                            public void onNext(ResponseData<AuthRate> responseData) {
                                GlobalConfig.setAuthStatus(responseData.data);
                            }
                        });
            }
        }
    }

    /**
     * 第一次进入时从服务端获取数据
     */
    private void initData() {

        // With a cached config, the banner list comes from v2_banner_ads when j.b returns true for
        // it, and the placeholder image is hidden. Otherwise the placeholder shows and mList stays
        // empty.
        if (GlobalConfig.getAppConfig() != null) {
            if (j.b(GlobalConfig.getAppConfig().v2_banner_ads)) {
                mList = GlobalConfig.getAppConfig().v2_banner_ads;
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }
        // Any exception thrown while reading the stored list is swallowed, and bellActivityIds
        // keeps its previous value. An empty stored list is skipped as well.
        try {
            if (j.b(GlobalConfig.getDataList("bellactivity"))){
                if (GlobalConfig.getDataList("bellactivity").size()>0)
                bellActivityIds = GlobalConfig.getDataList("bellactivity");
            }
        } catch (Exception e) {
        }
        // Messages are fetched only for a logged-in user. The response is delivered on the main
        // thread after onCreateView has returned, so titleBar is already set by the time
        // updateBellIcon runs.
        if (GlobalConfig.isLogin()) {
            OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, getActivity());
            if (api != null) {
                api.getMessage(new MessData(GlobalConfig.getUser().mobile, 1, 100).decode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((new BaseSubscriber<Messages>() {
                            @Override
                            public void onNext(Messages responseData) {
                                // A failed response leaves datas and the bell icon as they were.
                                if (responseData.success) {
                                    datas.clear();
                                    datas.addAll(responseData.data);
                                    updateBellIcon();
                                }
                            }
                        }));
            }
        }

    }

    /**
     * Picks the bell icon. If any loaded message id is missing from bellActivityIds the icon
     * becomes lingdandian; only when every id is present does it go back to lingdan. Example:
     * stored ids "1","2" and messages 1, 2, 3 make unread 1, so the dotted icon stays.
     */
    private void updateBellIcon() {
        if (j.b(bellActivityIds)) {
            int unread = 0;
            for (int i = 0; i < datas.size(); i++) {
                // Ids are compared as strings through toString, to match the stored list of
                // strings.
                if (!bellActivityIds.contains(datas.get(i).id.toString())) {

                    titleBar.setLeftImageResource(R.mipmap.lingdandian);
                    unread++;
                }

            }
            if (unread == 0) {
                titleBar.setLeftImageResource(R.mipmap.lingdan);
            }
        }
    }


    /**
     * Builds a web share whose link is share_url_user, a slash and the user's mobile; for example,
     * base "u" and mobile "m" give "u/m". The config's share_pic is the thumbnail and
     * share_content the text, and four targets are offered. Callers reach this only when logged
     * in.
     */
    private void initShare() {
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.SMS
        };
        UMImage image = new UMImage(getActivity(), GlobalConfig.getAppConfig().share_pic);
        UMWeb web = new UMWeb(GlobalConfig.getAppConfig().share_url_user + "/" + GlobalConfig.getUser().mobile);
        web.setTitle("现金魔卡");
        web.setThumb(image);
        web.setDescription(GlobalConfig.getAppConfig().share_content);
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(displaylist).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The loading dialog is kept in dialogInterface so that onResume can dismiss it;
                // onResult, onError and onCancel leave it open.
                dialogInterface = DialogUIUtils.showLoading(getActivity(), "请稍候", true, true, false, false).show();

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Share errors are only logged.
                Log.d("-------------", throwable.getMessage());

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).open();
    }

    /**
     * 广告页面点击事件
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(AppConfig.BannerAdsBean info, int position, View v) {
            // When the pager cycles, the reported position is reduced by one before indexing
            // mList, so position 1 reads mList.get(0).
            if (mCycleViewPager.isCycle()) {                           //判断是否支持轮播
                position = position - 1;
            }
            // A banner for which ae.a returns true on its url opens nothing.
            if (!ae.a(mList.get(position).url)) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Adds apiversion=30801 to the banner url, opening a query with "?" only when the
                // url has none and adding it after "&" otherwise, e.g. "page" becomes
                // "page?apiversion=30801".
                intent.putExtra("WEBVIEW_URL", mList.get(position).url.contains("?") ? (mList.get(position).url + "&apiversion=30801") : (mList.get(position).url + "?apiversion=30801"));
                startActivity(intent);
            }
        }
    };

    /**
     * Wraps a center-cropped image that fills its parent in a new RelativeLayout. Glide shows
     * banner3 while loading and when loading fails. The method is static, so it needs only a
     * context, not this fragment.
     */
    public static View getImageView(Context context, String imgurl) {
        RelativeLayout.LayoutParams mrp;
        RelativeLayout r1 = new RelativeLayout(context);
        ImageView iv = new ImageView(context);
        mrp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(mrp);
        Glide.with(context)
                .load(imgurl).placeholder(R.mipmap.banner3).error(R.mipmap.banner3).into(iv);
        r1.addView(iv);
        return r1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so code running after this point must not touch
        // them.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // For a logged-in user, status 1 or -99 shows the first-review rejection dialog, 99
            // says the wallet is already open, and 2 says it is under review. Any other status, or
            // no cached status at all, opens NewCreditActivity.
            case R.id.rl_my_check:
                if (GlobalConfig.isLogin()) {
                    AuthRate rate = GlobalConfig.getAuthStatus();
                    if (rate != null && (rate.status == 1 || rate.status == -99)) {
                        GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                                "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。",
                                "确定", (dialog, which) -> dialog.dismiss());
                        dialogOne.show();
                        return;
                    } else if (rate != null && rate.status == 99) {
                        GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                                "您的钱包已开通,无需修改资料",
                                "确定", (dialog, which) -> dialog.dismiss());
                        dialogOne.show();
                    } else if (rate != null && rate.status == 2) {
                        GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                                "您的钱包正在审核,请耐心等待!",
                                "确定", (dialog, which) -> dialog.dismiss());
                        dialogOne.show();
                    } else {
                        startActivity(new Intent(getActivity(), NewCreditActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.rl_progress_query:
                // Opens GuiedActivity without any login check.
                startActivity(new Intent(getActivity(), GuiedActivity.class));
                break;
            case R.id.rl_today_sign:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), MeOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.Relativelayout_kuaisu:
                KuaiSuOnClick();
                break;

            case R.id.Relativelayout_xunhuan:
                XunHuanOnClick();
                break;
            case R.id.Relativelayout_cash:
                CashOnClick();
                break;
            // Uses the same login gate as the quick-loan tile, but skips its status and limit
            // checks.
            case R.id.Relativelayout_yuyue:
                if (!GlobalConfig.isLogin()){
                    ToastUtil.show("你还没有登录");
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }else {
                    startActivity(new Intent(getActivity(), FashDrawActivity_4_0.class));
                }

                break;
        }
    }

    /**
     * Checks run in a fixed order and the first match wins. Not logged in goes to login. A cached
     * status plus the user's mobile equal to one fixed number opens NewCreditActivity. Then status
     * 1 or -99, then status 2, then any status other than -1 leads to the limit checks. No cached
     * status, or status -1, opens NewCreditActivity.
     */
    private void CashOnClick() {
        AuthRate rate = GlobalConfig.getAuthStatus();
        if (!GlobalConfig.isLogin()) {
            ToastUtil.show("你还没有登录");
            startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
        } else if (rate != null && GlobalConfig.getUser().mobile.equals("10000000000")) {

            startActivity(new Intent(getActivity(), NewCreditActivity.class));
        } else if (rate != null && (rate.status == 1||rate.status == -99)) {
            GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                    "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。",
                    "确定", (dialog, which) -> dialog.dismiss());
            dialogOne.show();

        } else if (rate != null && rate.status == 2) {
            GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                    "您的钱包正在审核,通过后才可申请提现",
                    "确定", (dialog, which) -> dialog.dismiss());
            dialogOne.show();
        } else if (rate != null && rate.status != -1){
            // qblimit is checked before amount: qblimit 3000 with amount 1500 passes the first
            // test and stops at the second dialog, while both at 2000 or more open
            // CashDrawActivity_4_0. Both values are cached ones that Updatalines refreshes in the
            // background.
            if (GlobalConfig.getUser().qblimit < 2000) {
                GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                        "您目前处于新手阶段，暂时无法使用现金分期功能，使用钱包并按时还款可提升额度，额度达到2000元解锁该功能。",
                        "确定", (dialog, which) -> dialog.dismiss());
                dialogOne.show();
            } else if (GlobalConfig.getUser().amount < 2000) {
                GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                        "您的可用额度不足2000,无法选择现金分期功能",
                        "确定", (dialog, which) -> dialog.dismiss());
                dialogOne.show();

            } else {
                startActivity(new Intent(getActivity(), CashDrawActivity_4_0.class));
            }
        } else {
            startActivity(new Intent(getActivity(), NewCreditActivity.class));
        }
    }

    /**
     * Follows the same order of checks as CashOnClick, but has no qblimit test; only amount must
     * reach 300.
     */
    private void KuaiSuOnClick() {
        AuthRate rate = GlobalConfig.getAuthStatus();
        if (!GlobalConfig.isLogin()) {
            ToastUtil.show("你还没有登录");
            startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
        } else if (rate != null && GlobalConfig.getUser().mobile.equals("10000000000")) {
            startActivity(new Intent(getActivity(), NewCreditActivity.class));
        } else if (rate != null && (rate.status == 1 ||rate.status == -99)) {
            GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                    "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。",
                    "确定", (dialog, which) -> dialog.dismiss());
            dialogOne.show();

        } else if (rate != null && rate.status == 2) {
            GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                    "您的钱包正在审核,通过后才可申请提现",
                    "确定", (dialog, which) -> dialog.dismiss());
            dialogOne.show();
        } else if (rate != null && rate.status != -1) {
            // Amount 299 shows the dialog, while 300 opens FashDrawActivity_4_0.
            if (GlobalConfig.getUser().amount < 300) {
                GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                        "您的可用额度不足300,无法选择快速贷功能",
                        "确定", (dialog, which) -> dialog.dismiss());
                dialogOne.show();
            } else {
                startActivity(new Intent(getActivity(), FashDrawActivity_4_0.class));
            }
        } else {
            startActivity(new Intent(getActivity(), NewCreditActivity.class));
        }
    }

    /**
     * Follows the same order as CashOnClick with different limits: qblimit of at least 2000, then
     * amount of at least 1000, opens WithDrawActivity_4_0.
     */
    private void XunHuanOnClick() {
        AuthRate rate = GlobalConfig.getAuthStatus();
        if (!GlobalConfig.isLogin()) {
            ToastUtil.show("你还没有登录");
            startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
        } else if (rate != null && GlobalConfig.getUser().mobile.equals("10000000000")) {
            startActivity(new Intent(getActivity(), NewCreditActivity.class));
        } else if (rate != null && (rate.status == 1 ||rate.status == -99)) {
            GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                    "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。",
                    "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogOne.show();

        } else if (rate != null && rate.status == 2) {
            GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                    "您的钱包正在审核,通过后才可申请提现",
                    "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogOne.show();
        } else if (rate != null && rate.status != -1) {
            if (GlobalConfig.getUser().qblimit < 2000) {
                GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                        "您目前处于新手阶段，暂时无法使用循环贷功能，使用钱包并按时还款可提升额度，额度达到2000元解锁该功能。",
                        "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogOne.show();
            } else if (GlobalConfig.getUser().amount < 1000) {
                GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                        "您的可用额度不足1000,无法选择循环贷功能",
                        "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogOne.show();

            } else {
                startActivity(new Intent(getActivity(), WithDrawActivity_4_0.class));
            }
        } else {
            startActivity(new Intent(getActivity(), NewCreditActivity.class));
        }
    }

    /**
     * Callers invoke this only when logged in, since the request is built from the cached user's
     * mobile. On success, four fields of the cached User are overwritten and saved back with
     * setUser; the other User fields keep their values.
     */
    private void Updatalines() {
        NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        if (api != null) {
            api.getlimit(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {
                        @Override
                        public void onNext(ResponseData<RefreshAmtRespData> responseData) {
                            // The shared progress dialog is dismissed whether or not the response
                            // succeeded.
                            DialogUtils.dismissProgressDialog();
                            if (responseData.success) {
                                User user = GlobalConfig.getUser();
                                user.fqlimit = responseData.data.getFqlimit();
                                user.qblimit = responseData.data.getQblimit();
                                user.amount = responseData.data.getAmount();
                                user.canfenqi = responseData.data.getCanfenqi();
                                GlobalConfig.setUser(user);

                            }
                        }
                    });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refreshes the limits and the auth status, but only for a
        // logged-in user.
        if (!hidden && GlobalConfig.isLogin()) {

            Updatalines();
            getAuth();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading dialog left from a share started in initShare.
        DialogUIUtils.dismiss(dialogInterface);
        // Replaces the push agent's click handler on every resume, so a custom notification action
        // shows its custom text in a dialog over this fragment's activity, while it has one.
        UmengNotificationClickHandler handler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                if (getActivity() == null) return;
                GlobalDialogOne dialogOne = new GlobalDialogOne(getActivity(), "提示",
                        uMessage.custom,
                        "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogOne.show();
            }
        };
        GlApp.mPushAgent.setNotificationClickHandler(handler);

        if (GlobalConfig.isLogin()) {
            // Updatalines is asynchronous, so the visibility choice below uses the limits cached
            // before this refresh. New values take effect on a later resume.
            Updatalines();
            // Below a qblimit of 2000, the two product texts and their icons are hidden and
            // ivFashxunhuan and ivCachfenqi are shown. At 2000 or more it is the reverse, matching
            // the threshold CashOnClick and XunHuanOnClick use.
            if (GlobalConfig.getUser().qblimit < 2000) {
                tvxunhuan.setVisibility(View.GONE);
                tvxianjingfenqi.setVisibility(View.GONE);
                ivxunhuan.setVisibility(View.GONE);
                ivxiangjingfenqi.setVisibility(View.GONE);
                ivFashxunhuan.setVisibility(View.VISIBLE);
                ivCachfenqi.setVisibility(View.VISIBLE);
            } else {
                tvxunhuan.setVisibility(View.VISIBLE);
                tvxianjingfenqi.setVisibility(View.VISIBLE);
                ivxunhuan.setVisibility(View.VISIBLE);
                ivxiangjingfenqi.setVisibility(View.VISIBLE);
                ivFashxunhuan.setVisibility(View.GONE);
                ivCachfenqi.setVisibility(View.GONE);
            }
            // Registers the user's mobile as a push alias of type "code" on each resume; the
            // callback only logs the outcome.
            GlApp.mPushAgent.addAlias(GlobalConfig.getUser().mobile, "code", (isSuccess, message) ->{
                Log.d("borrow", isSuccess+"");
                Log.d("borrow", message.toString());
            } );
        }
    }

    public static boolean hasKitKat() {
        // True from API 19 (KitKat) on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        // True from API 21 (Lollipop) on; onCreateView uses both checks to choose its status bar
        // setup.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
