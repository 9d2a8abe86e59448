/*
 * Shows a loan order handed in through the Intent, lets the user request a verification code for
 * their mobile number, and then submits the order with that code. onCreate reads an int extra to
 * choose one of three flows. Each flow fills the same text views from the OrderData and attaches
 * its own listeners to the code button and the confirm button. The code request stores the
 * returned number in a field, and the confirm handler later sends that number together with the
 * typed code. The cash flow asks for a contract URL and opens it in WebViewActivity. The other two
 * flows post a withdrawal and then offer a dialog that leads to ProgressQueryActivity.
 */
package com.melvavia.xianjinmoka.views.activity.borrowing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.FengQiApi;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.FengqiData;
import com.melvavia.xianjinmoka.api.request.GetVerifyCodeData;
import com.melvavia.xianjinmoka.api.request.WithdrawData1;
import com.melvavia.xianjinmoka.api.response.FqContact;
import com.melvavia.xianjinmoka.api.response.GetVerifyCodeResqData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.OrderData;
import com.melvavia.xianjinmoka.utils.DeviceUtils;
import com.melvavia.xianjinmoka.utils.ToastUtil;
import com.melvavia.xianjinmoka.views.activity.progress.ProgressQueryActivity;
import com.melvavia.xianjinmoka.widgit.GlobalDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * titleBar, mActivity and dialogInterface are used here but not declared in this class, so they
 * come from the BaseActivity hierarchy. dialogInterface is one shared slot, and each loading
 * dialog below overwrites it before its callback dismisses it.
 */
public class FashDrawOrderActivity_4_0 extends BaseActivity {
    /**
     * WITH, FASH and CASH are the extra keys under which onCreate reads the serialized OrderData,
     * one key for each flow. ACTIVITY is the key of the int that chooses the flow.
     */
    public static String WITH = "with";
    public static String FASH = "fash";
    public static String CASH = "cash";
    public static String ACTIVITY = "activity";
    /**
     * A caller puts one of these values under ACTIVITY, and the OrderData must go under the
     * matching key (1 with FASH, 2 with WITH, 3 with CASH).
     */
    public static final int FLOW_FASH = 1;
    public static final int FLOW_WITH = 2;
    public static final int FLOW_CASH = 3;

    /**
     * initView binds these views and the SetData methods fill them from order. Only the cash flow
     * relabels tvjiekuanqixian and tvfenqi; the other flows leave their layout text as it is.
     */
    private TextView tvJkMoney, tvName, tvBackNo, tvTime, tvLimil, tvDaozhang, tvFeilv,tvjiekuanqixian,tvfenqi;
    private EditText TX_yanzheng;
    private Button TX_ok;
    private Button but_yanzheng;

    /**
     * Stays null until onCreate casts the extra for the chosen flow. Every SetData method and
     * every confirm handler reads it without a null check, so the extra must be present.
     */
    private OrderData order = null;
    /**
     * Written only when a code request succeeds, and read by every confirm handler. If the user
     * confirms before any code request has succeeded, the request carries null here.
     */
    private String number;

    /**
     * Sent as the last WithdrawData1 argument in the FASH flow, where the WITH flow sends 1. It is
     * passed through unchanged.
     */
    final int fashType =102;

    @Override
    protected int getLayoutId() {
        // initView looks up its ids in this layout, so the ids it uses must exist here.
        return R.layout.activity_fash_new_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the switch because each SetData method writes into the views and listeners
        // that initView binds. Without it those fields would still be null.
        initView();

        // Only FLOW_FASH, FLOW_WITH and FLOW_CASH (1, 2 and 3) pick a flow. Any other value,
        // including the default 0 when the extra is absent, leaves order null, sets no title and
        // attaches no click handlers, so both buttons do nothing.
        switch (getIntent().getIntExtra(ACTIVITY, 0)){
            case FLOW_FASH:
                titleBar.setTitle("快速贷");
                // getSerializableExtra gives null when the FASH key is missing, and SetDataFash
                // would then dereference a null order.
                order = (OrderData)getIntent().getSerializableExtra(FASH);
                SetDataFash();
                break;
            case FLOW_WITH:
                titleBar.setTitle("循环贷");
                order = (OrderData)getIntent().getSerializableExtra(WITH);
                SetDataWith();
                break;
            case FLOW_CASH:
                titleBar.setTitle("现金分期");
                order = (OrderData)getIntent().getSerializableExtra(CASH);
                SetDataCash();
                break;
        }

    }

    /**
     * Cash flow: it relabels the two period labels, shows the per-period amount times the period
     * count, and sends FengqiData to FengQiApi instead of WithdrawData1.
     */
    private void SetDataCash() {
        tvjiekuanqixian.setText("还款计划");
        tvfenqi.setText("期");
        tvJkMoney.setText(order.getJk_money());
        tvName.setText(order.getName());
        tvBackNo.setText(order.getBackNo());
        tvTime.setText(order.getTime());
        // For example, dz_money 500 and jk_limit 6 show "500 x 6". tvDaozhang shows fq_money here,
        // while the other flows show dz_money in it.
        tvLimil.setText(String.valueOf(order.getDz_money())+" x "+String.valueOf(order.getJk_limit()));
        tvDaozhang.setText(String.valueOf(order.getFq_money()));
        tvFeilv.setText(String.valueOf(order.getRate()));


        // The button is disabled before the request, so repeated taps cannot start parallel
        // requests. It is enabled again on failure, on error, or when the countdown ends.
        but_yanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码操作
                but_yanzheng.setClickable(false);
                // Stored in dialogInterface so that the success and error callbacks can dismiss
                // the same dialog.
                dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
                // The request and both callbacks run only when the factory returns a service.
                UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                // The user's mobile from GlobalConfig is the target. The two numeric arguments are
                // passed as they stand.
                GetVerifyCodeData data = new GetVerifyCodeData(0, 4,
                        GlobalConfig.getUser().mobile);
                if (api != null) {
                    // subscribeOn(io) keeps the network call off the UI thread, and
                    // observeOn(mainThread) lets both callbacks touch the button and the dialog.
                    api.getIdentifyCode(data.decode())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GetVerifyCodeResqData>() {
                                @Override
                                public void call(GetVerifyCodeResqData data) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    if (data.success) {
                                        // This number is what every confirm handler later sends
                                        // with the typed code, so it ties the code to this
                                        // request.
                                        number = data.data.number;
                                        // 300000 ms counted down in 1000 ms steps makes 300
                                        // seconds. The seconds shown use integer division, so
                                        // 299500 ms left shows "299秒后重发".
                                        CountDownTimer count = new CountDownTimer(300000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // 按钮显示剩余时间
                                                but_yanzheng.setBackgroundResource(R.drawable.button_grey_10);
                                                but_yanzheng.setText(millisUntilFinished / 1000 + "秒后重发");
                                            }

                                            @Override
                                            public void onFinish() {
                                                // 按钮显示再次获取
                                                but_yanzheng.setText("重新发送");
                                                // 按钮可以重新使用
                                                but_yanzheng.setBackgroundResource(R.drawable.button_blue_10);
                                                // The button is enabled again only at the end of the
                                                // countdown, so no new code can be requested during
                                                // those five minutes.
                                                but_yanzheng.setClickable(true);
                                            }
                                        };

                                        count.start();
                                    } else {
                                        // On a failed response the button is enabled at once and
                                        // the server's msg goes to ag.a, so the user can retry
                                        // right away.
                                        but_yanzheng.setClickable(true);
                                        ag.a(mActivity, data.msg);
                                        but_yanzheng.setBackgroundResource(R.drawable.button_grey_10);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Network or parse error: the dialog closes, the button is
                                    // enabled again, and a fixed toast is shown. number keeps
                                    // whatever it held before.
                                    DialogUIUtils.dismiss(dialogInterface);
                                    but_yanzheng.setClickable(true);
                                    ToastUtil.show("网络连接失败，请稍后重试");
                                }
                            });
                }
            }
        });

        //生成电子合同
        TX_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ae.a receives the trimmed code. When it returns true, only the ag.c message is
                // shown and no request is built.
                if (ae.a(TX_yanzheng.getText().toString().trim())){
                    ag.c(mActivity,"验证码不能为空!");
                }else {
                    //分期
                    final FengqiData fenqi = new FengqiData();
                    // The title is the loan amount followed by "元借款", so a jk_money of "3000"
                    // gives "3000元借款".
                    fenqi.setTitle(order.getJk_money() + "元借款");
                    fenqi.setPrice(order.getJk_money());
                    fenqi.setDivide(""+order.getJk_limit());
                    fenqi.setFirst("0");
                    fenqi.setMonpay(""+order.getJk_limit());
                    fenqi.setMonpay("" + order.getDz_money());
                    // The rate goes into both fee and fwf, and divide gets the period count as a
                    // string.
                    fenqi.setFee("" + order.getRate());
                    fenqi.setBz("app借款");
                    fenqi.setMobile(GlobalConfig.getUser().mobile);
                    fenqi.setNumber(number);
                    fenqi.setCode(TX_yanzheng.getText().toString().trim());
                    // The product id, type and the "0" first value are fixed for this flow and are
                    // sent unchanged.
                    fenqi.setProductid("8");
                    fenqi.setFwf(""+order.getRate());
                    fenqi.setType(1);
                    // The loading dialog stays up during the thread's 1.5 second wait as well as
                    // during the request itself.
                    dialogInterface = DialogUIUtils.showLoading(mActivity, "电子合同生成中...", true, true, false, false).show();
                    final FengQiApi fengQiApi = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
                    // A plain thread sleeps 1500 ms before subscribing. Because of
                    // observeOn(mainThread), both callbacks still run on the UI thread even though
                    // the subscription starts from this worker thread.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(1500);
                                if (fengQiApi != null){
                                    // The decode() result of fenqi is the request body, and the
                                    // callbacks handle a ResponseData wrapping FqContact.
                                    fengQiApi.fenqiContact(fenqi.decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseData<FqContact>>() {
                                        @Override
                                        public void call(ResponseData<FqContact> data) {
                                            DialogUIUtils.dismiss(dialogInterface);
                                            // On success the new_url is opened under the
                                            // "WEBVIEW_URL" key and this screen finishes, so Back
                                            // does not return to it. On failure the server msg is
                                            // shown and the screen stays.
                                            if (data.success == true){
                                                Intent i = new Intent(mActivity, WebViewActivity.class);
                                                i.putExtra("WEBVIEW_URL", data.data.new_url);
                                                startActivity(i);
                                                finish();
                                            }else {
                                                ToastUtil.show(data.msg);
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // On a network error the dialog closes with a fixed
                                            // toast. The user can tap confirm again, which repeats
                                            // the 1.5 second wait.
                                            DialogUIUtils.dismiss(dialogInterface);
                                            ToastUtil.show("网络连接失败，请稍后重试");
                                        }
                                    });
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }.start();
                }
            }
        });
    }

    /**
     * With flow: it shows the period count alone in tvLimil and dz_money in tvDaozhang. Its code
     * request matches the cash flow, except the loading text and the fact that a failure leaves
     * the button background as it was.
     */
    private void SetDataWith() {
        tvJkMoney.setText(order.getJk_money());
        tvName.setText(order.getName());
        tvBackNo.setText(order.getBackNo());
        tvTime.setText(order.getTime());
        tvLimil.setText(String.valueOf(order.getJk_limit()));
        tvDaozhang.setText(String.valueOf(order.getDz_money()));
        tvFeilv.setText(String.valueOf(order.getRate()));

        but_yanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码操作
                but_yanzheng.setClickable(false);
                // This loading dialog shares the dialogInterface slot with the confirm handler's
                // dialog, and each callback dismisses whatever the slot holds at that moment.
                dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
                UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                GetVerifyCodeData data = new GetVerifyCodeData(0, 4,
                        GlobalConfig.getUser().mobile);
                if (api != null) {
                    api.getIdentifyCode(data.decode())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GetVerifyCodeResqData>() {
                                @Override
                                public void call(GetVerifyCodeResqData data) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    if (data.success) {
                                        // Saved for the confirm handler below, which sends it as
                                        // the fifth WithdrawData1 argument.
                                        number = data.data.number;
                                        // Same five-minute lock as the cash flow. Here the text is
                                        // set before the grey background on each tick.
                                        CountDownTimer count = new CountDownTimer(300000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // 按钮显示剩余时间
                                                but_yanzheng.setText(millisUntilFinished / 1000 + "秒后重发");
                                                but_yanzheng.setBackgroundResource(R.drawable.button_grey_10);
                                            }

                                            @Override
                                            public void onFinish() {
                                                // 按钮显示再次获取
                                                but_yanzheng.setText("重新发送");
                                                // 按钮可以重新使用
                                                but_yanzheng.setClickable(true);
                                                but_yanzheng.setBackgroundResource(R.drawable.button_blue_10);
                                            }
                                        };

                                        count.start();
                                    } else {
                                        but_yanzheng.setClickable(true);
                                        // The server msg is shown and the button is clickable
                                        // again for another try.
                                        ag.a(mActivity, data.msg);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    but_yanzheng.setClickable(true);
                                    ToastUtil.show("网络连接失败，请稍后重试");
                                }
                            });
                }
            }
        });

        //确认提现
        TX_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the cash flow: nothing is sent while ae.a returns true for the
                // trimmed code.
                if (ae.a(TX_yanzheng.getText().toString().trim())) {
                    ag.c(mActivity, "验证码不能为空!");
                } else {
                    dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍后", true, true, false, false).show();
                    final FengQiApi api = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
                    // The argument order is "1", loan amount, rate, mobile, the saved number,
                    // typed code, period count, then 1. The only difference in the FASH flow is
                    // the last argument, fashType.
                    WithdrawData1 data = new WithdrawData1("1", order.getJk_money(), String.valueOf(order.getRate()), GlobalConfig.getUser().mobile,
                            number, TX_yanzheng.getText().toString().trim(), String.valueOf(order.getJk_limit()), 1);
                    if (api != null) {
                        // getCash answers with a BaseRespData that holds only success and msg, and
                        // the callbacks below are delivered on the UI thread.
                        api.getCash(data.decode())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseRespData>() {
                                    @Override
                                    public void call(BaseRespData data) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        // On a failed response only the server msg is shown. The
                                        // screen stays open so the user can correct the code and
                                        // confirm again.
                                        if (data.success == false) {
                                            ToastUtil.show(data.msg);
                                        } else {
                                            // The intent is built before the dialog so the
                                            // positive button's listener can capture it as a final
                                            // local.
                                            final Intent intent = new Intent(FashDrawOrderActivity_4_0.this, ProgressQueryActivity.class);
                                            // The analysis event "6" is reported only on a
                                            // successful withdrawal, before the user picks a
                                            // button in the dialog.
                                            DeviceUtils.submitAnalysisInfo(FashDrawOrderActivity_4_0.this,"6");
                                            // The positive button dismisses the dialog, opens
                                            // ProgressQueryActivity and finishes this screen. The
                                            // negative button only dismisses and finishes, so
                                            // either choice leaves this screen.
                                            GlobalDialog globaldialog = new GlobalDialog(mActivity, "温馨提示", "您已申请成功，若查看当前进度，点击进度查询，取消返回首页",
                                                    "进度查询", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, "取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            });
                                            globaldialog.show();
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        ToastUtil.show("网络连接失败，请稍后重试");
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Fills the screen for the FASH flow. It matches SetDataWith except that the withdrawal
     * request carries fashType.
     */
    private void SetDataFash() {
        tvJkMoney.setText(order.getJk_money());
        tvName.setText(order.getName());
        tvBackNo.setText(order.getBackNo());
        tvTime.setText(order.getTime());
        tvLimil.setText(String.valueOf(order.getJk_limit()));
        tvDaozhang.setText(String.valueOf(order.getDz_money()));
        tvFeilv.setText(String.valueOf(order.getRate()));

        but_yanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码操作
                but_yanzheng.setClickable(false);
                // The FASH code request behaves the same as the with flow: the loading text,
                // countdown and failure handling are identical.
                dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
                UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                GetVerifyCodeData data = new GetVerifyCodeData(0, 4,
                        GlobalConfig.getUser().mobile);
                if (api != null) {
                    api.getIdentifyCode(data.decode())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GetVerifyCodeResqData>() {
                                @Override
                                public void call(GetVerifyCodeResqData data) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    if (data.success) {
                                        // Kept for the FASH confirm handler, which sends it next
                                        // to fashType.
                                        number = data.data.number;
                                        CountDownTimer count = new CountDownTimer(300000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // 按钮显示剩余时间
                                                but_yanzheng.setText(millisUntilFinished / 1000 + "秒后重发");
                                                but_yanzheng.setBackgroundResource(R.drawable.button_grey_10);
                                            }

                                            @Override
                                            public void onFinish() {
                                                // 按钮显示再次获取
                                                but_yanzheng.setText("重新发送");
                                                // 按钮可以重新使用
                                                but_yanzheng.setClickable(true);
                                                but_yanzheng.setBackgroundResource(R.drawable.button_blue_10);
                                            }
                                        };

                                        count.start();
                                    } else {
                                        but_yanzheng.setClickable(true);
                                        ag.a(mActivity, data.msg);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    but_yanzheng.setClickable(true);
                                    ToastUtil.show("网络连接失败，请稍后重试");
                                }
                            });
                }
            }
        });

        //确认提现
        TX_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ae.a(TX_yanzheng.getText().toString().trim())) {
                    ag.c(mActivity, "验证码不能为空!");
                } else {
                    // The dialog opens before the service is created, so the user sees it even
                    // while the request is being built.
                    dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
                    final FengQiApi api = ServiceFactory.createNewRetrofitService(FengQiApi.class, mActivity);
                    // The same fields as the with flow, except that fashType takes the place of 1
                    // as the final argument.
                    WithdrawData1 data = new WithdrawData1("1", order.getJk_money(), String.valueOf(order.getRate()), GlobalConfig.getUser().mobile,
                            number, TX_yanzheng.getText().toString().trim(), String.valueOf(order.getJk_limit()), fashType);
                    if (api != null) {
                        api.getCash(data.decode())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(data1 -> {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    if (!data1.success){
                                        ToastUtil.show(data1.msg);
                                    }else {
                                        // As in the with flow, event "6" is reported only after a
                                        // success and before the dialog appears.
                                        DeviceUtils.submitAnalysisInfo(FashDrawOrderActivity_4_0.this,"6");
                                        GlobalDialog globaldialog = new GlobalDialog(mActivity, "温馨提示", "您已申请成功，若查看当前进度，点击进度查询，取消返回首页",
                                                "进度查询", (dialog, which) -> {
                                            dialog.dismiss();
                                            Intent intent = new Intent(FashDrawOrderActivity_4_0.this, ProgressQueryActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }, "取消", (dialog, which) -> {
                                            dialog.dismiss();
                                            finish();
                                        });
                                        globaldialog.show();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        ToastUtil.show("网络连接失败，请稍后重试");
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Takes a View and only finishes the screen, sending nothing. Its public (View) signature is
     * the form Android needs for a click handler named in a layout.
     */
    public void UpdateFashOredrSubmit(View view) {
        finish();
    }

    /**
     * Binds every view field by id in the layout from getLayoutId. It must run after the content
     * view is set, because findViewById looks in the current layout.
     */
    private void initView() {
        tvJkMoney = (TextView) findViewById(R.id.tv_fash_order_jiekuang);
        tvName = (TextView) findViewById(R.id.tv_order_name);
        tvBackNo = (TextView) findViewById(R.id.tv_order_backno);
        tvTime = (TextView) findViewById(R.id.tv_order_time);
        tvLimil = (TextView) findViewById(R.id.tv_order_limil);
        tvDaozhang = (TextView) findViewById(R.id.tv_order_daozhang);
        tvFeilv = (TextView) findViewById(R.id.tv_order_feilv);

        // These two labels are written only by SetDataCash and keep their layout text in the other
        // flows.
        tvjiekuanqixian = (TextView) findViewById(R.id.updata_jiekuanqixian);
        tvfenqi = (TextView) findViewById(R.id.tv_fash_1);


        // The code typed here is trimmed and read by every confirm handler, both for the ae.a gate
        // and as the code sent with the request.
        TX_yanzheng = (EditText) findViewById(R.id.tixian_yanzhengma);
        but_yanzheng = (Button) findViewById(R.id.but_yanzhengma);
        TX_ok = (Button) findViewById(R.id.tixian_ok);
    }
}
