/*
 * Builds the home screen: it inflates the layout, binds the views, sets up an immersive title bar
 * with a bell and a share action, and wires the banner carousel and the entry tiles. GlobalConfig
 * is the shared state. The fragment reads login, user, app config and auth status from it to route
 * each click, and writes fresh limits and auth status back after network calls. InitData takes the
 * banner list and the read-message ids from the stored config, then fetches messages and hands
 * them to updateBellIcon. onHiddenChanged and onResume refresh limits and auth status, so the tile
 * checks use the values from the last refresh.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.melvavia.xianjinmoka.views.activity.borrowing.FashDrawActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.borrowing.WithDrawActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.help.MeHelpActivity;
import com.melvavia.xianjinmoka.views.activity.login.LoginActivity_4_0;
import com.melvavia.xianjinmoka.views.activity.message.BellActivity;
import com.melvavia.xianjinmoka.views.activity.newcredit.NewCreditActivity;
import com.melvavia.xianjinmoka.views.activity.updata.UpdateManager;
import com.melvavia.xianjinmoka.widgit.CycleViewPager;
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;
import com.melvavia.xianjinmoka.widgit.PublicNoticeView;
import com.melvavia.xianjinmoka.widgit.TitleBar;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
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
 * <p>
 * 主页面
 */
public class HomePageFragment extends Fragment {

    @BindView(R.id.home_botton_tv)
    TextView home_tv;
    @BindView(R.id.ll_home_page_rz)
    LinearLayout linearLayout_Rz;//认证
    @BindView(R.id.ll_home_page_gl)
    LinearLayout linearLayout_Gl;//帮助

    @BindView(R.id.ll_home_page_ksd)
    LinearLayout linearLayout_KSD;//快速贷

    @BindView(R.id.ll_home_page_xhd)
    LinearLayout linearLayout_XHD;//循环贷

    @BindView(R.id.ll_home_page_zd)
    LinearLayout linearLayout_Zd;//账单

    @BindView(R.id.cycleView)
    CycleViewPager mCycleViewPager;

    @BindView(R.id.imageView)
    ImageView imageView;



    /**
     * Assigned in TitleBarInit by findViewById rather than by ButterKnife. updateBellIcon writes
     * its left icon, so TitleBarInit must run before any message callback can arrive.
     */
    private TitleBar titleBar;

    /**
     * Messages from the latest successful fetch. They are cleared and refilled on each success so
     * that repeated refreshes do not pile up entries and skew the bell count.
     */
    private List<Message> datas = new ArrayList<Message>();
    /**
     * Stays null unless the stored config yields the "bellactivity" list. The null case is handled
     * by updateBellIcon's else branch.
     */
    private List<String> bellActivityIds = null;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restore.
     */
    public HomePageFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage_new, container, false);
        ButterKnife.bind(this, view);
        TitleBarInit(view);
        InitClick();
        InitData();
        BannerViewPage();
        if (GlobalConfig.isLogin()) {
            InitData();
        }
        // Runs an update check through UpdateManager each time this view is created.
        UpdateManager updateManager = new UpdateManager(getActivity());
        updateManager.checkUpdateMain();

        final PublicNoticeView noticeView1 = new PublicNoticeView(getActivity());

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fires on show and hide transactions, not on resume. Switching back to this fragment
        // therefore refreshes limits, auth status and messages, but only for a logged-in user,
        // since each call sends the stored user's mobile.
        super.onHiddenChanged(hidden);
        if (!hidden && GlobalConfig.isLogin()) {
            Updatalines();
            getAuth();
            InitData();
        }
    }


    /**
     * 顶部标题栏初始化
     *
     * @param view
     */
    private void TitleBarInit(View view) {
        // Stays false below API 19, where the window flags are left untouched, and is passed on to
        // the title bar.
        boolean isImmersive = false;

        // API 19 and 20 get a translucent status bar. API 21 and up clear the translucent flags
        // and draw a transparent status bar colour instead. With SDK 19 the first branch runs,
        // with 21 the second, and with 18 neither does.
        if (hasKitKat() && !hasLollipop()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            isImmersive = true;
        } else if (hasLollipop()) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);// 内容延伸到状态栏下方，布局保持稳定
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 需要设置这个 flag 才能设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);// 状态栏透明
            isImmersive = true;
        }

        titleBar = view.findViewById(R.id.title_bar);
        titleBar.setImmersive(isImmersive);
        titleBar.setLeftImageResource(R.mipmap.lingdan);
        // The bell opens BellActivity for a result. When it finishes with result code 1001,
        // onActivityResult reloads messages so the dot can clear.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalConfig.isLogin()) {
                    startActivityForResult(new Intent(getActivity(), BellActivity.class), 1000);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
                    startActivity(intent);
                }

            }
        });


        // Sharing is gated on login because initShare builds the link from the stored user's
        // mobile.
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
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * 分享加载框
     */
    private DialogInterface dialogInterface;

    /**
     * Asks for the external-storage permission through Acp, and builds and opens the share panel
     * only in onGranted. A denial does nothing.
     */
    private void initShare() {
        Acp.getInstance(getActivity())
                .request(new AcpOptions.Builder().
                                setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                .c("文件权限已关闭,如需开启,请点击\"立即开启\"")
                                .e("立即开启")
                                .d("关闭")
                                .b("确定")
                                .a("使用此功能需要文件权限!")
                                .build()
                        , new AcpListener() {
                            @Override
                            public void onGranted() {
                                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                                        SHARE_MEDIA.WEIXIN,
                                        SHARE_MEDIA.WEIXIN_CIRCLE,
                                        SHARE_MEDIA.QQ,
                                        SHARE_MEDIA.SMS,
                                };

                                // The link is share_url_user, a slash, then the user's mobile. A
                                // base of "u" and a mobile of "m" give "u/m". The picture, title
                                // and description go with it as a web card.
                                final UMImage image = new UMImage(getActivity(), GlobalConfig.getAppConfig().share_pic);
                                UMWeb web = new UMWeb(GlobalConfig.getAppConfig().share_url_user + "/" + GlobalConfig.getUser().mobile);
                                web.setTitle("现金魔卡");
                                web.setThumb(image);
                                web.setDescription(GlobalConfig.getAppConfig().share_content);

                                // The panel offers only the four targets in displaylist. onStart
                                // stores the loading dialog in dialogInterface so that a later
                                // onResume can close it.
                                new ShareAction(getActivity()).withMedia(web).setDisplayList(displaylist)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                dialogInterface = DialogUIUtils.showLoading(getActivity(), "请稍候", true, true, false, false).show();
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                // String.valueOf turns a null message into "null",
                                                // so the log call gets a string either way.
                                                Log.d("-------------", String.valueOf(throwable.getMessage()));
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                            }
                                        }).open();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });
    }

    /**
     * 轮播图数据
     */
    private List<AppConfig.BannerAdsBean> mList = new ArrayList<>();

    /**
     * Configures the pager's indicator drawables and delay, then passes it the current mList and a
     * click handler that opens the tapped banner's url in a web view.
     */
    private void BannerViewPage() {
        assert mCycleViewPager != null;
        mCycleViewPager.setIndicators(R.mipmap.ad_select, R.mipmap.ad_unselect);
        mCycleViewPager.setDelay(3500);
        mCycleViewPager.setData(mList, new CycleViewPager.ImageCycleViewListener() {
            @Override
            public void onImageClick(AppConfig.BannerAdsBean info, int position, View imageView) {

                // In cycle mode the pager's positions run one ahead of mList, so a tap reported at
                // position 1 reads mList index 0.
                if (mCycleViewPager.isCycle()) {
                    position = position - 1;
                }
                // The web view opens only when ae.a returns false for the banner's url.
                if (!ae.a(mList.get(position).url)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The version query is appended after an "&" when the URL already has a "?".
                    // Otherwise it starts the query, so "page" becomes
                    // "page?apiversion=30801".
                    intent.putExtra("WEBVIEW_URL", mList.get(position).url.contains("?") ? mList.get(position).url + "&apiversion=30801" : mList.get(position).url + "?apiversion=30801");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds one banner page: a full-size, centre-cropped ImageView inside a RelativeLayout. Glide
     * loads the url and shows the default banner art both while loading and on error, so a bad url
     * still shows an image.
     */
    public static View getImageView(Context context, String url) {
        RelativeLayout relativeLayout = new RelativeLayout(context);

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(layoutParams);
        Glide.with(context).load(url).placeholder(R.mipmap.banner).error(R.mipmap.banner).into(imageView);

        relativeLayout.addView(imageView);
        return relativeLayout;
    }

    /**
     * 数据初始化
     */
    private void InitData() {
        if (GlobalConfig.getAppConfig() != null) {
            if (j.b(GlobalConfig.getAppConfig().banner_ads)) {
                mList = GlobalConfig.getAppConfig().banner_ads;
                // The static image is the fallback. It is hidden when a banner list is taken and
                // shown when none is.
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
            // Any exception while reading the "bellactivity" list is swallowed. bellActivityIds
            // then keeps its previous value.
            try {

                // An empty list is not stored, so bellActivityIds keeps its earlier value, which
                // is null before any non-empty list has been read.
                if (j.b(GlobalConfig.getDataList("bellactivity")) && GlobalConfig.getDataList("bellactivity").size() > 0) {
                    bellActivityIds = GlobalConfig.getDataList("bellactivity");
                }
            } catch (Exception e) {
            }
        }
        if (GlobalConfig.isLogin()) {
            // When no service is returned, nothing is fetched and the bell keeps its current icon.
            OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, getActivity());
            if (api != null) {
                MessData meRep = new MessData(GlobalConfig.getUser().mobile,1,100);
                // The request runs on the io scheduler and delivers on the main thread, so onNext
                // can touch datas and the title bar safely.
                api.getMessage(meRep.decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Messages>() {
                    @Override
                    public void onNext(Messages messages) {
                        // An unsuccessful response leaves both datas and the bell icon as they
                        // were.
                        if (messages.success) {
                            datas.clear();
                            datas.addAll(messages.data);
                            updateBellIcon();
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets the bell icon: the dotted icon shows while at least one message id is missing from
     * bellActivityIds, and the plain icon once all are listed. With ids ["1","2"] and messages 1,
     * 2 and 3, unread ends at 1 and the dot stays.
     */
    private void updateBellIcon() {
        //有Id的情况下
        if (j.b(bellActivityIds)) {
            int unread = 0;
            for (int i = 0; i < datas.size(); i++) {
                if (!bellActivityIds.contains(datas.get(i).id.toString())) {
                    // This is set again for each unlisted message. The repeats do no harm, since
                    // the icon only needs to end up dotted.
                    titleBar.setLeftImageResource(R.mipmap.lingdandian);
                    unread += 1;
                }
            }
            // This also covers an empty message list, which leaves unread at 0.
            if (unread == 0) {
                titleBar.setLeftImageResource(R.mipmap.lingdan);
            }
        } else {
            // Without a read-id list, any message at all counts as unread.
            if (datas.size() > 0) {
                titleBar.setLeftImageResource(R.mipmap.lingdandian);
            } else {
                titleBar.setLeftImageResource(R.mipmap.lingdan);
            }
        }
    }

    /**
     * 初始化点击事件
     */
    private void InitClick() {
        linearLayout_Rz.setOnClickListener(v -> {
            if (GlobalConfig.isLogin()) {
                AuthRate authRate = GlobalConfig.getAuthStatus();
                // One specific mobile string skips every status check and goes straight to the
                // credit flow.
                if (GlobalConfig.getUser().mobile.equals("13800000000")) {
                    startActivity(new Intent(getActivity(), NewCreditActivity.class));
                } else {
                    // Status 1 or -99 shows the rejection notice, 99 means the wallet is already
                    // open, and 2 means it is under review. Any other status, or none stored yet,
                    // opens the credit flow.
                    if (authRate != null && (authRate.status == 1 || authRate.status == -99)) {
                        new GlobalDialogOne(getActivity(), "提示", "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。", "确定", (dialog, which) -> dialog.dismiss()).show();
                    } else if (authRate != null && authRate.status == 99) {
                        new GlobalDialogOne(getActivity(), "提示", "您的钱包已开通,无需修改资料", "确定", (dialog, which) -> dialog.dismiss()).show();
                    } else if (authRate != null && authRate.status == 2) {
                        new GlobalDialogOne(getActivity(), "提示", "您的钱包正在审核,请耐心等待!", "确定", (dialog, which) -> dialog.dismiss()).show();
                    } else {
                        startActivity(new Intent(getActivity(), NewCreditActivity.class));
                    }
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
            }
        });

        // Help is the only tile that opens without a login check.
        linearLayout_Gl.setOnClickListener(v -> startActivity(new Intent(getActivity(), MeHelpActivity.class)));

        linearLayout_Zd.setOnClickListener(v -> {
            if (GlobalConfig.isLogin()) {
                startActivity(new Intent(getActivity(), MeOrderActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
            }

        });

        // The checks run in order: login, rejection (1 or -99), review (2), then a usable status.
        // A status other than -1 opens quick loan once amount is at least 300. For example, status
        // 99 with amount 250 shows the shortfall dialog, and amount 300 opens
        // FashDrawActivity_4_0. A null status, or -1, leads to the credit prompt.
        linearLayout_KSD.setOnClickListener(v -> {
            AuthRate authRate = GlobalConfig.getAuthStatus();
            if (!GlobalConfig.isLogin()) {
                ToastUtil.show("你还没有登录");
                Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
                startActivity(intent);
            } else {
                if (authRate != null && (authRate.status == 1 || authRate.status == -99)) {
                    new GlobalDialogOne(getActivity(), "提示", "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。", "确定", (dialog, which) -> dialog.dismiss()).show();
                } else if (authRate != null && authRate.status == 2) {
                    new GlobalDialogOne(getActivity(), "提示", "您的钱包正在审核,通过后才可申请提现", "确定", (dialog, which) -> dialog.dismiss()).show();
                } else {
                    if (authRate != null && authRate.status != -1) {
                        // amount is the value Updatalines last copied onto the stored user, so it
                        // can lag until the next resume or show.
                        if (GlobalConfig.getUser().amount < 300) {
                            new GlobalDialogOne(getActivity(), "提示", "您的可用额度不足300,无法选择快速贷功能", "确定", (dialog, which) -> dialog.dismiss()).show();
                        } else {
                            startActivity(new Intent(getActivity(), FashDrawActivity_4_0.class));
                        }
                    } else {
                        // The dialog's button both closes the dialog and starts the credit flow.
                        new GlobalDialogOne(getActivity(), "提示", "请先通过授信认证！", "确定", (dialog, which) -> {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), NewCreditActivity.class));
                        }).show();
                    }
                }
            }
        });
        // Same gate as the quick-loan tile, with two limits after it. qblimit must reach 2000
        // before amount is checked against 1000. For example, qblimit 1500 shows the newcomer
        // notice whatever the amount, while qblimit 2500 with amount 800 shows the 1000 shortfall.
        // qblimit 2500 with amount 1000 opens WithDrawActivity_4_0.
        linearLayout_XHD.setOnClickListener(v -> {

            AuthRate authRate = GlobalConfig.getAuthStatus();
            if (!GlobalConfig.isLogin()) {
                ToastUtil.show("你还没有登录");
                Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
                startActivity(intent);
            } else {
                if (authRate != null && (authRate.status == 1 || authRate.status == -99)) {
                    new GlobalDialogOne(getActivity(), "提示", "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。", "确定", (dialog, which) -> dialog.dismiss()).show();
                } else if (authRate != null && authRate.status == 2) {
                    new GlobalDialogOne(getActivity(), "提示", "您的钱包正在审核,通过后才可申请提现", "确定", (dialog, which) -> dialog.dismiss()).show();
                } else {
                    if (authRate != null && authRate.status != -1) {
                        if (GlobalConfig.getUser().qblimit < 2000) {
                            new GlobalDialogOne(getActivity()
                                    , "提示"
                                    , "您目前处于新手阶段，暂时无法使用循环贷功能，使用钱包并按时还款可提升额度，额度达到2000元解锁该功能。"
                                    , "确定"
                                    , (dialog, which) -> dialog.dismiss()).show();
                        } else if (GlobalConfig.getUser().amount < 1000) {
                            new GlobalDialogOne(getActivity(), "提示", "您的可用额度不足1000,无法选择循环贷功能", "确定", (dialog, which) -> dialog.dismiss()).show();
                        } else {
                            startActivity(new Intent(getActivity(), WithDrawActivity_4_0.class));
                        }
                    } else {
                        new GlobalDialogOne(getActivity(), "提示", "请先通过授信认证！", "确定", (dialog, which) -> {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), NewCreditActivity.class));
                        }).show();
                    }
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any launched activity returning 1001 reloads the
        // messages.
        if (resultCode == 1001) {
            InitData();
        }
    }

    /**
     * Fetches the credit status for the stored user and stores the response's data in
     * GlobalConfig. The tile handlers read it back on each click.
     */
    void getAuth() {
        if (GlobalConfig.isLogin()) {
            NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
            if (api != null) {
                api.getStatus(new AuthData(GlobalConfig.getUser().mobile).decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<AuthRate>>() {
                    @Override
                    public void onNext(ResponseData<AuthRate> authDataResponseData) {
                        AuthRate authRate = authDataResponseData.data;
                        GlobalConfig.setAuthStatus(authRate);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DialogUIUtils.dismiss(dialogInterface);
        if (GlobalConfig.isLogin()) {
            Updatalines();
        }
        // The push click handler is rebuilt on every resume so its notice uses this fragment's
        // current activity; a web page opens from the push callback's context, even after this
        // fragment has gone.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Intent intent = new Intent();
                if (msg.custom.contains("http") || msg.custom.contains("https")) {
                    intent.setClass(context, WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("WEBVIEW_URL", msg.custom);
                    context.startActivity(intent);

                } else if (getActivity() != null) {
                    new GlobalDialogOne(getActivity(), "提示", msg.custom, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        };
        // The agent is held statically in GlApp. Each registration replaces the previous handler,
        // so the last resumed instance handles clicks.
        GlApp.mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }

    /**
     * Fetches fresh limits for the stored user. Callers check login first, because the request
     * reads the user's mobile.
     */
    private void Updatalines() {
        NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        if (api != null) {
            api.getlimit(new AuthData(GlobalConfig.getUser().mobile).decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {
                @Override
                public void onNext(ResponseData<RefreshAmtRespData> objectResponseData) {
                    // The progress dialog is dismissed before success is checked, so it closes on
                    // either outcome of a delivered response.
                    DialogUtils.dismissProgressDialog();
                    if (objectResponseData.success) {
                        // The four limit fields are copied onto the existing user object and saved
                        // back. Other fields such as mobile are kept unchanged.
                        User user = GlobalConfig.getUser();
                        user.fqlimit = objectResponseData.data.getFqlimit();
                        user.qblimit = objectResponseData.data.getQblimit();
                        user.amount = objectResponseData.data.getAmount();
                        user.canfenqi = objectResponseData.data.getCanfenqi();
                        GlobalConfig.setUser(user);
                    }
                }
            });
        }
    }

}
