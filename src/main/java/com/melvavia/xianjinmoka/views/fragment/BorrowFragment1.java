/*
 * Drives the borrow home screen: it binds the layout, draws under the status bar, fills a banner
 * carousel and a scrolling notice line, and shows the two loan ranges from the stored app config.
 * When a user is logged in, it asks the server for the credit status and the limits when the view
 * is created, and again each time the fragment is shown, and writes both into GlobalConfig. The
 * loan cards and the credit entry read those stored values rather than waiting for a fresh answer,
 * then either open a draw or credit activity or show a dialog. The title bar bell opens the
 * message list, and only a result code of 1001 from it reloads the messages and redraws the bell
 * icon against the read ids stored under "bellactivity".
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.j;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.AppApi;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.MessData;
import com.melvavia.xianjinmoka.api.response.AuthRate;
import com.melvavia.xianjinmoka.api.response.Notice;
import com.melvavia.xianjinmoka.api.response.RefreshAmtRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ListResponseData;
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
import com.melvavia.xianjinmoka.widgit.CycleViewPager;
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;
import com.melvavia.xianjinmoka.widgit.TitleBar;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class BorrowFragment1 extends Fragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_notice)
    VerticalTextview tvNotice;
    @BindView(R.id.cycle_view_pager_home)
    CycleViewPager mCycleViewPager;
    /**
     * Banner entries handed to the pager. When the config has banners this field points at the
     * config's own list object; otherwise a single entry with a fixed image and no url is
     * appended.
     */
    List<AppConfig.BannerAdsBean> mList = new ArrayList<>();

    /**
     * Loading dialog opened when a share starts. It is closed in onResume, which runs when the
     * user comes back from the share target.
     */
    private DialogInterface dialogInterface;
    Unbinder unbinder;
    /** the notice request of the shown view; a new view asks again */
    private rx.Subscription notice;
    @BindView(R.id.renzhen1)
    LinearLayout renzhen1;
    @BindView(R.id.renzhen2)
    LinearLayout renzhen2;
    @BindView(R.id.renzhen3)
    LinearLayout renzhen3;

    @BindView(R.id.kuaisu_shijian)
    TextView kuaisuShijian;
    @BindView(R.id.kuaisu_edu)
    TextView kuaisuEdu;
    @BindView(R.id.kuaisu)
    LinearLayout kuaisu;
    @BindView(R.id.xunhuan_shijian)
    TextView xunhuanShijian;
    @BindView(R.id.xunhuan_edu)
    TextView xunhuanEdu;
    @BindView(R.id.xuhuan)
    LinearLayout xuhuan;
    /**
     * Holds the user object last read and changed by Updatalimit, and then stored back into
     * GlobalConfig.
     */
    private User user;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_borrow_fragment1, container, false);
        // The binding must come before any use of the @BindView fields below, since titleBar,
        // tvNotice and the pager are all null until then.
        unbinder = ButterKnife.bind(this, view);
        boolean immersive = false;
        // API 19 and 20 only get a translucent status bar. API 21 and up clear the translucent
        // flags, lay the content out behind the bar and make it transparent. Below 19 nothing
        // changes and the title bar is told it is not immersive.
        if (hasKitKat() && !hasLollipop()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        } else if (hasLollipop()) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            immersive = true;
        }
        titleBar.setImmersive(immersive);
        //标题栏左按钮
        titleBar.setLeftImageResource(R.drawable.me_message);
        // A logged-in tap opens the message list with request code 100. onActivityResult checks
        // only the result code, so any activity that returns 1001 reloads the messages.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalConfig.isLogin()) {
                    startActivityForResult(new Intent(getActivity(), BellActivity.class), 100);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
            }
        });
        //标题栏右按钮
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.topbar_share_icon) {
            @Override
            public void performAction(View view) {
                // Sharing needs a login and then the storage write permission; initShare runs only
                // on grant, and a denial does nothing.
                if (GlobalConfig.isLogin()) {
                    Acp.getInstance(getActivity())
                            .request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .c("文件权限已关闭,如需开启,请点击\"立即开启\"")
                                    .e("立即开启")
                                    .d("关闭")
                                    .b("确定")
                                    .a("使用此功能需要文件写入权限!")
                                    .build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    initShare();

                                }

                                @Override
                                public void onDenied(List<String> permissions) {

                                }
                            });
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity_4_0.class);
                    startActivity(intent);
                }
            }
        });
        // These three only need the bound views and the stored config. The two requests below read
        // GlobalConfig.getUser().mobile, so they run only for a logged-in user.
        TopBanner();
        initNotice();
        initview();
        if (GlobalConfig.isLogin()) {
            getAuth();
            Updatalimit();
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the result code that triggers a message reload; the request code is not checked.
        if (resultCode == 1001) {
            getmessage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onCreateView fetches the status and limits only once per view. This refresh covers a
        // fragment that is hidden and shown again without a new view, so the loan buttons see
        // current values.
        if (!hidden && GlobalConfig.isLogin()) {
            Updatalimit();
            getAuth();


        }
    }

    /**
     * Copies the quick-loan (ksd) and revolving-loan (xhd) ranges and terms from the app config
     * into the two cards.
     */
    void initview() {
        // Each range is shown as "min-max", e.g. ksdMin 500 and ksdMax 3000 give "500-3000". With
        // no app config yet the layout's texts stay.
        if (GlobalConfig.getAppConfig() == null) return;
        kuaisuEdu.setText(GlobalConfig.getAppConfig().ksdMin + "-" + GlobalConfig.getAppConfig().ksdMax);
        kuaisuShijian.setText("期限 " + GlobalConfig.getAppConfig().ksdQ);
        xunhuanEdu.setText(GlobalConfig.getAppConfig().xhdMin + "-" + GlobalConfig.getAppConfig().xhdMax);
        xunhuanShijian.setText("期限 " + GlobalConfig.getAppConfig().xhdQ);
    }

    /**
     * Builds a RelativeLayout holding one full-size, center-cropped ImageView. Glide loads the url
     * into it, and the banner drawable is shown both while loading and on failure.
     */
    public static View getImageView(Context context, String url) {

        RelativeLayout mContainer = new RelativeLayout(context);
        ImageView mImageView = new ImageView(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setLayoutParams(params);
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.banner)
                .error(R.drawable.banner)
                .into(mImageView);
        mContainer.addView(mImageView);
        return mContainer;

    }

    /**
     * Fills mList from the app config and starts the auto-scrolling pager. With no config at all,
     * mList keeps whatever it already holds, which starts as an empty list.
     */
    private void TopBanner() {
        if (GlobalConfig.getAppConfig() != null) {
            if (j.b(GlobalConfig.getAppConfig().banner_ads)) {
                mList = GlobalConfig.getAppConfig().banner_ads;
            } else {
                AppConfig.BannerAdsBean bannerAdsBean = new AppConfig.BannerAdsBean();
                bannerAdsBean.thumb = "http://images.example/image/banner0.png";
                mList.add(bannerAdsBean);
            }
        }
        assert mCycleViewPager != null;
        mCycleViewPager.setIndicators(R.mipmap.ad_select, R.mipmap.ad_unselect);
        // Waits 4000 ms between automatic page turns.
        mCycleViewPager.setDelay(4000);
        mCycleViewPager.setData(mList, new CycleViewPager.ImageCycleViewListener() {

            @Override
            public void onImageClick(AppConfig.BannerAdsBean info, int position, View imageView) {
                // In cycle mode the pager's click position is treated as one ahead of the mList
                // index. For example, a click at position 1 reads mList entry 0. Without cycling
                // the position is used as is.
                if (mCycleViewPager.isCycle()) {
                    position = position - 1;
                }
                // The page opens only when ae.a returns false for the entry's url. The apiversion
                // parameter is joined with "&" if the url already has a query, so "a.html?x=1"
                // gets "&apiversion=…", and with "?" otherwise, so "a.html" gets "?apiversion=…".
                if (!ae.a(mList.get(position).url)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL", mList.get(position).url.contains("?") ? mList.get(position).url + "&apiversion=30801" : mList.get(position).url + "?apiversion=30801");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a welcome line at once, then swaps in the server's notices. The subscription is kept
     * in notice so onDestroyView can cancel it.
     */
    private void initNotice() {
        final AppApi appApi = ServiceFactory.createNewRetrofitService(AppApi.class, getActivity());
        final ArrayList<String> strs = new ArrayList<>();
        if (appApi != null) {
            notice = appApi.getnotice()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<Notice>>() {
                        @Override
                        public void onNext(ListResponseData<Notice> noticeListResponseData) {
                            // Clearing first drops the welcome line, so only server notices
                            // remain. onNext is delivered on the main thread, after this method
                            // has already added the welcome line.
                            strs.clear();
                            List<Notice> mlist = noticeListResponseData.data;
                            if (mlist != null && mlist.size() > 0) {
                                for (int i = 0; i < mlist.size(); i++) {
                                    strs.add(mlist.get(i).content);
                                    // The list is handed over again after each added notice, so
                                    // the last call passes the complete list.
                                    tvNotice.setTextList(strs);
                                }
                            }


                        }
                    });

        }
        // This line and the setup below run before any answer arrives, because observeOn posts the
        // answer to the main thread, which is busy in this method.
        strs.add("现金魔卡欢迎您!");
        tvNotice.setTextList(strs);


        tvNotice.setText(12f, 0, getResources().getColor(R.color.notice));//设置属性
        tvNotice.setTextStillTime(3000);//设置停留时长间隔
        tvNotice.setAnimTime(300);//设置进入和退出的时间间隔
        tvNotice.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int p) {

            }
        });
        tvNotice.a();

    }

    /**
     * Messages from the last successful fetch. updateBellIcon compares them with readMessageIds.
     */
    private List<Message> datas = new ArrayList<>();

    //消息读取状态
    private List<String> readMessageIds = null;

    void getmessage() {
        // Any exception while reading the stored ids is swallowed, so the message request below
        // still runs with the previous readMessageIds.
        try {
            if (j.b(GlobalConfig.getDataList("bellactivity")) && GlobalConfig.getDataList("bellactivity").size() > 0) {
                readMessageIds = GlobalConfig.getDataList("bellactivity");
            }
        } catch (Exception ex) {

        }


        if (GlobalConfig.isLogin()) {
            OtherApi api = ServiceFactory.createNewRetrofitService(OtherApi.class, getActivity());
            if (api != null) {
                api.getMessage(new MessData(GlobalConfig.getUser().mobile, 1, 100).decode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Messages>() {
                            @Override
                            public void onNext(Messages messages) {
                                // A response without success leaves datas and the bell icon as
                                // they were.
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
     * With read ids, each message whose id string is missing from them counts as unread and sets
     * the bubble icon; zero unread restores the plain icon. For example, read ids ["3"] with
     * messages 3 and 4 give count 1 and show the bubble, while message 3 alone gives 0. Without
     * read ids, any message shows the bubble, and an empty list leaves the icon unchanged.
     */
    private void updateBellIcon() {
        if (j.b(readMessageIds)) {//如果已读数据不为空
            int count = 0;
            for (int position = 0; position < datas.size(); position++) {
                //如果该条消息id被记录（证明已读），则不显示
                if (!readMessageIds.contains(datas.get(position).id.toString())) {
                    titleBar.setLeftImageResource(R.mipmap.lingdandian);//显示气泡
                    count++;
                }

            }
            if (count == 0) {
                titleBar.setLeftImageResource(R.drawable.me_message);
            }
        } else {
            if (datas.size() > 0) {
                titleBar.setLeftImageResource(R.mipmap.lingdandian);//显示气泡
            }
        }
    }

    //分享设置

    private void initShare() {
        // Builds a web link share from the config's share url, picture and text, offered on four
        // targets. It dereferences getAppConfig(), so the app config must already be loaded.
        SHARE_MEDIA[] displaylist = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS};
        UMImage thumb = new UMImage(getActivity(), GlobalConfig.getAppConfig().share_pic);
        UMWeb web = new UMWeb(GlobalConfig.getAppConfig().share_url);
        web.setTitle("现金魔卡");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(GlobalConfig.getAppConfig().share_content);//描述
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(displaylist)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // The dialog is kept in a field so that onResume can dismiss it once the
                        // share screen returns control.
                        dialogInterface = DialogUIUtils.showLoading(getActivity(), "请稍候", true, true, false, false).show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Errors are only logged, so the loading dialog stays until the next
                        // onResume.
                        Log.d("友盟", throwable.getMessage() + "-----" + throwable.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                }).open();

    }

    /**
     * On success, copies the five limit and status fields into the stored user and saves it back.
     * The loan handlers read the stored user it saves. The progress dialog is
     * dismissed whatever the result.
     */
    private void Updatalimit() {
        NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        if (api != null) {
            api.getlimit(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {
                        @Override
                        public void onNext(ResponseData<RefreshAmtRespData> refreshAmtRespDataResponseData) {
                            DialogUtils.dismissProgressDialog();
                            if (refreshAmtRespDataResponseData.success) {
                                // Changes the object returned by getUser and then hands it to
                                // setUser, so the loan handlers compare against the new amount.
                                user = GlobalConfig.getUser();
                                user.fqlimit = refreshAmtRespDataResponseData.data.getFqlimit();
                                user.qblimit = refreshAmtRespDataResponseData.data.getQblimit();
                                user.amount = refreshAmtRespDataResponseData.data.getAmount();
                                user.canfenqi = refreshAmtRespDataResponseData.data.getCanfenqi();
                                user.status = refreshAmtRespDataResponseData.data.getStatus();
                                GlobalConfig.setUser(user);
                            }
                        }
                    });

        }
    }

    /**
     * Sends the same limit request as the no-argument version and applies the same five-field
     * update to the stored user.
     */
    private void Updatalimit(final int id) {
        NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());
        if (api != null) {
            api.getlimit(new AuthData(GlobalConfig.getUser().mobile).decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<RefreshAmtRespData>>() {
                        @Override
                        public void onNext(ResponseData<RefreshAmtRespData> refreshAmtRespDataResponseData) {
                            DialogUtils.dismissProgressDialog();
                            if (refreshAmtRespDataResponseData.success) {
                                user = GlobalConfig.getUser();
                                user.fqlimit = refreshAmtRespDataResponseData.data.getFqlimit();
                                user.qblimit = refreshAmtRespDataResponseData.data.getQblimit();
                                user.amount = refreshAmtRespDataResponseData.data.getAmount();
                                user.canfenqi = refreshAmtRespDataResponseData.data.getCanfenqi();
                                user.status = refreshAmtRespDataResponseData.data.getStatus();
                                GlobalConfig.setUser(user);

                            }
                        }
                    });

        }
    }

    //获取信任等级
    void getAuth() {
        if (GlobalConfig.isLogin()) {
            NewAuthApi api = ServiceFactory.createNewRetrofitService(NewAuthApi.class, getActivity());

            if (api != null) {
                // Requires a stored user with a mobile, which the isLogin check above is relied on
                // to guarantee.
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
     * Chooses by the stored status. Not logged in: a toast, then login. Logged in with no stored
     * status: nothing happens. Status 1 or -99: the rejection dialog. Status 2 or 0: the
     * under-review dialog. Status -1: a dialog whose button opens NewCreditActivity. Any other
     * status acts only when it is 99, by comparing the amount with ksdMin; other values do
     * nothing.
     */
    private void KuaiSuOnClick() {
        AuthRate auth = GlobalConfig.getAuthStatus();
        if (!GlobalConfig.isLogin()) {
            ToastUtil.show("您还没有登录");
            startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
        } else {
            if (auth != null) {
                //不授信
                if (auth.status == 1 || auth.status == -99) {
                    new GlobalDialogOne(getActivity(), "提示", "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                } else if (auth.status == 2 || auth.status == 0) {  //待审核
                    new GlobalDialogOne(getActivity(), "提示", "您的资料正在审核中，请耐心等待", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                } else if (null != auth && auth.status != -1) {

                    // Reads the stored user, which a successful Updatalimit response refreshes.
                    // Example: ksdMin 500 and amount 300 show the "not enough limit" dialog.
                    if (GlobalConfig.getUser().amount >= GlobalConfig.getAppConfig().ksdMin && auth.status == 99) {
                        // An amount equal to the minimum is enough: amount 500 with ksdMin 500
                        // opens the quick draw screen.
                        startActivity(new Intent(getActivity(), FashDrawActivity_4_0.class));
                    } else if (GlobalConfig.getUser().amount < GlobalConfig.getAppConfig().ksdMin && auth.status == 99) {
                        new GlobalDialogOne(getActivity(), "提示", "您的可用额度不足" + GlobalConfig.getAppConfig().ksdMin + ",无法进行借款功能", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    }

                } else {
                    new GlobalDialogOne(getActivity(), "提示", "请完授信认证", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Intent intent=new Intent(getActivity(),NewCreditActivity.class);
                            startActivity(intent);
                        }
                    }).show();
                }
            }
        }


    }
    /**
     * Follows the same status rules as KuaiSuOnClick, but compares the amount with xhdMin and
     * opens WithDrawActivity_4_0. For example, an amount of 1000 with xhdMin 1000 opens it.
     */
    private void XunhuanOnClick() {
        AuthRate auth = GlobalConfig.getAuthStatus();
        if (!GlobalConfig.isLogin()) {
            ToastUtil.show("您还没有登录");
            startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
        } else {
            if (auth != null) {
                //不授信
                if (auth.status == 1 || auth.status == -99) {
                    new GlobalDialogOne(getActivity(), "提示", "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                } else if (auth.status == 2 || auth.status == 0) {  //待审核
                    new GlobalDialogOne(getActivity(), "提示", "您的资料正在审核中，请耐心等待", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                } else if (null != auth && auth.status != -1) {

                    if (GlobalConfig.getUser().amount >= GlobalConfig.getAppConfig().xhdMin && auth.status == 99) {
                        startActivity(new Intent(getActivity(), WithDrawActivity_4_0.class));
                    } else if (GlobalConfig.getUser().amount < GlobalConfig.getAppConfig().xhdMin && auth.status == 99) {
                        new GlobalDialogOne(getActivity(), "提示", "您的可用额度不足" + GlobalConfig.getAppConfig().xhdMin + ",无法进行借款功能", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    }

                } else {
                    new GlobalDialogOne(getActivity(), "提示", "请完成授信认证", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Intent intent=new Intent(getActivity(),NewCreditActivity.class);
                            startActivity(intent);
                        }
                    }).show();
                }
            }


        }
    }

    public static boolean hasKitKat() {
        // API level 19 is KitKat.
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean hasLollipop() {
        // API level 21 is Lollipop.
        return Build.VERSION.SDK_INT >= 21;
    }

    //关闭加载框
    @Override
    public void onResume() {
        super.onResume();
        // Closes the share loading dialog when the user comes back from the share target.
        DialogUIUtils.dismiss(dialogInterface);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the fields no longer point at the destroyed view; a
        // notice answer still under way has no view to fill.
        if (notice != null) notice.unsubscribe();
        unbinder.unbind();
    }

    @OnClick({R.id.renzhen1, R.id.renzhen2, R.id.renzhen3, R.id.kuaisu, R.id.xuhuan})
    public void onViewClicked(View view) {
        // renzhen1 and renzhen3 require a login; renzhen2 opens help for anyone; kuaisu and xuhuan
        // leave the login check to their handlers.
        switch (view.getId()) {
            case R.id.renzhen1:
                if (GlobalConfig.isLogin()) {
                    AuthRate auth = GlobalConfig.getAuthStatus();
                    // A user whose stored mobile equals this fixed number is sent to
                    // NewCreditActivity at once. The status checks below still run afterwards.
                    if (GlobalConfig.getUser().mobile.equals("13000000000")) {
                        Intent i = new Intent(getActivity(), NewCreditActivity.class);
                        startActivity(i);
                    }
                    // Unlike the loan handlers, a missing status here shows a data error dialog
                    // instead of doing nothing.
                    if (auth == null) {
                        new GlobalDialogOne(getActivity(), "提示", "数据错误。", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    } else if (auth.status == 1 || auth.status == -99) {//不授信
                        new GlobalDialogOne(getActivity(), "提示", "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    } else if (auth.status == 99) { //钱包已开通
                        new GlobalDialogOne(getActivity(), "提示", "您的钱包已开通,无需修改资料", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    } else if (null != auth && auth.status == 2) { //钱包正在审核
                        new GlobalDialogOne(getActivity(), "提示", "您的钱包正在审核,请耐心等待!", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    } else {
                        Intent i = new Intent(getActivity(), NewCreditActivity.class);
                        startActivity(i);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.renzhen2:
                startActivity(new Intent(getActivity(), MeHelpActivity.class));
                break;
            case R.id.renzhen3:
                if (GlobalConfig.isLogin()) {
                    startActivity(new Intent(getActivity(), MeOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity_4_0.class));
                }
                break;
            case R.id.kuaisu:
                KuaiSuOnClick();
                break;
            case R.id.xuhuan:
                XunhuanOnClick();
                break;

        }
    }
}
