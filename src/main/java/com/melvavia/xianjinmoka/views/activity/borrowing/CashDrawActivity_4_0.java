/*
 * Lets the user pick a cash amount and a number of instalments, and previews the per-period
 * payment and the fee before submitting. onCreate finds the views, starts loading the config and
 * fills the labels with defaults. When the config arrives, SetData sets the amount range, rates
 * and period options, and initClick recomputes the figures. The chosen amount lives in the
 * jiekuan_money label: the seek bar listener writes it, and the period buttons, fee, instalment
 * and submit step read it back. FashDrawSubmit packs the current figures into an OrderData and
 * opens FashDrawOrderActivity_4_0.
 */
package com.melvavia.xianjinmoka.views.activity.borrowing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.AppApi;
import com.melvavia.xianjinmoka.api.request.UpdataUserRequest;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.FashConfig;
import com.melvavia.xianjinmoka.model.OrderData;
import com.melvavia.xianjinmoka.utils.ProgressHintDelegate;
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;
import com.melvavia.xianjinmoka.widgit.SeekBar;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CashDrawActivity_4_0 extends BaseActivity implements View.OnClickListener {
    private TextView cashDaozhang, tvWithad;
    private Button button_2, button_3, button_4;
    private TextView cashMoney;
    private TextView nper;
    /**
     * Interest rate per period and fee rate. Both stay 0 until the config loads, so the first
     * preview shows a plain split and a zero fee.
     */
    private double rate, fwf_rate;
    private TextView zongheMoney;
    private TextView jiekuan_money;
    private ImageView cashImage;
    /**
     * Period count used until the config loads. It must be nonzero because getInstalment divides by
     * it, and an infinite quotient cannot be parsed into a BigDecimal.
     */
    private int day = 2;
    private SeekBar seekBar;
    /**
     * Bounds of the selectable amount, replaced by SetData; these defaults apply only before the
     * config loads.
     */
    private int startMoney = 2000;
    private int endMoney = 5000;
    /**
     * Loaded config; stays null if the request fails or no service is created.
     */
    private FashConfig mConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_draw_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("现金分期");
        initView();
        initData();
        initClick();
    }

    private void initData() {
        // The dialog is dismissed in both onNext and onError.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
        UpdataUserRequest request = new UpdataUserRequest(GlobalConfig.getUser().mobile, "2");
        AppApi appApi = ServiceFactory.createNewRetrofitService(AppApi.class, mActivity);
        if (appApi != null) {
            appApi.GetfashConfig(request.decode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<FashConfig>>() {
                @Override
                public void onNext(ResponseData<FashConfig> fashConfig) {
                    DialogUIUtils.dismiss(dialogInterface);
                    // On a failed response the message is passed to ag.c and mConfig stays null,
                    // so the default figures remain on screen.
                    if (!fashConfig.success) {
                        ag.c(mActivity, fashConfig.msg);
                    } else {
                        mConfig = fashConfig.data;
                        SetData(mConfig);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    DialogUIUtils.dismiss(dialogInterface);
                }
            });
        }
    }


    private void SetData(FashConfig fashConfig) {
        // limit holds two bounds in either order: the larger, capped by amount, becomes endMoney
        // and the smaller becomes startMoney. For limit [5000, 1000] and amount 3000, endMoney is
        // 3000 and startMoney is 1000. limit needs at least two entries and divide at least three.
        if (fashConfig.limit.get(0) > fashConfig.limit.get(1)) {
            endMoney = fashConfig.amount > fashConfig.limit.get(0) ? fashConfig.limit.get(0) : fashConfig.amount;
            startMoney = fashConfig.limit.get(1);
        } else {
            endMoney = fashConfig.amount > fashConfig.limit.get(1) ? fashConfig.limit.get(1) : fashConfig.amount;
            startMoney = fashConfig.limit.get(0);
        }
        tvWithad.setText(fashConfig.title_ad);
        cashMoney.setText(fashConfig.amount + "");
        rate = fashConfig.rate;
        fwf_rate = fashConfig.fwf_rate;
        // The first period option is the initial choice, matching button_2's label and the nper
        // text.
        day = fashConfig.divide.get(0);
        button_2.setText(String.valueOf(fashConfig.divide.get(0)) + "期");
        button_3.setText(String.valueOf(fashConfig.divide.get(1)) + "期");
        button_4.setText(String.valueOf(fashConfig.divide.get(2)) + "期");
        nper.setText(String.valueOf(fashConfig.divide.get(0)) + "");
        if (!ae.a(fashConfig.title_img)) {
            Glide.with(mActivity).load(fashConfig.title_img).placeholder(R.mipmap.jk_banner).into(cashImage);
        }
        // Runs again so the labels are recomputed with the loaded bounds and rates; the amount
        // resets to startMoney.
        initClick();
    }

    /**
     * 初始控件值
     */
    private void initClick() {
        button_2.setOnClickListener(this);
        button_3.setOnClickListener(this);
        button_4.setOnClickListener(this);

        // The amount label is set before the fee and instalment because GetJkMoney reads the
        // amount back from it.
        jiekuan_money.setText(startMoney + "");
        zongheMoney.setText(getFee(GetJkMoney(), fwf_rate) + "");

        cashDaozhang.setText(getInstalment(GetJkMoney(), day, rate) + "");
        seekBar.getHintDelegate().setHintAdapter(new ProgressHintDelegate.SeekBarHintAdapter() {
            @Override
            public String getHint(android.widget.SeekBar seekBar, int value) {
                // The hint is capped at endMoney in the same way as the change listener.
                return getMoney(value) > endMoney ? String.valueOf(endMoney) : String.valueOf(getMoney(value));
            }
        });
        seekBar.getHintDelegate().setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Amounts past endMoney are clamped to it, so the label, instalment and fee never
                // go beyond the cap.
                if (getMoney(progress) > endMoney) {
                    jiekuan_money.setText(String.valueOf(endMoney));
                    cashDaozhang.setText(getInstalment(String.valueOf(endMoney), day, rate) + "");
                    zongheMoney.setText(getFee(String.valueOf(endMoney), fwf_rate) + "");
                } else {
                    jiekuan_money.setText(String.valueOf(getMoney(progress)));
                    cashDaozhang.setText(getInstalment(String.valueOf(getMoney(progress)), day, rate) + "");
                    zongheMoney.setText(getFee(String.valueOf(getMoney(progress)), fwf_rate) + "");
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {

            }
        });
    }

    /**
     * Per-period payment is principal × rate plus principal ÷ periods, rounded half-up to a whole
     * number. For 2000 over 3 periods at 0.025, that is 50 + 666.67 = 716.67, shown as 717.
     * BigDecimal is used only for the rounding, and the result must fit in an int.
     */
    private int getInstalment(String amount, int periods, double rate) {
        double mo = Double.parseDouble(amount);
        String m = (mo * rate + mo / periods) + "";
        BigDecimal b = new BigDecimal(m);
        return Integer.parseInt(String.valueOf(b.setScale(0, BigDecimal.ROUND_HALF_UP)));
    }

    /**
     * Fee = principal × fwf_rate, truncated toward zero; amount must be integer text. For example,
     * 3000 at 0.05 gives 150.
     */
    private int getFee(String amount, double feeRate) {
        return ((int) (Integer.parseInt(amount) * feeRate));
    }

    /**
     * The chosen principal is read from the label, so it must hold integer text; every writer sets
     * it from an int.
     */
    private String GetJkMoney() {
        return jiekuan_money.getText().toString().trim();
    }

    /**
     * Maps progress to startMoney + progress × (endMoney − startMoney) / 100, truncated down to a
     * multiple of 100. With 2000 to 5000, progress 7 gives 2210, cut to 2200, and progress 100
     * gives 5000. Progress 0 and an empty range both return startMoney.
     */
    private int getMoney(int progress) {
        if (progress == 0) {
            return startMoney;
        } else {
            if (endMoney - startMoney == 0) {
                return startMoney;
            } else {
                return (int) ((((double) progress) / (100f / ((endMoney - startMoney) / 100f)) * 100.0 + startMoney) / 100.0) * 100;
            }
        }
    }

    /**
     * Must run before initData and initClick, which write to these views.
     */
    private void initView() {
        button_2 = (Button) findViewById(R.id.but_fash_2);
        button_3 = (Button) findViewById(R.id.but_fash_3);
        button_4 = (Button) findViewById(R.id.but_fash_4);
        cashMoney = (TextView) findViewById(R.id.cash_moeny);
        tvWithad = (TextView) findViewById(R.id.new_with_ad);
        jiekuan_money = (TextView) findViewById(R.id.jiekuan_money);
        nper = (TextView) findViewById(R.id.cash_nper);
        zongheMoney = (TextView) findViewById(R.id.tv_feilv_money);
        cashDaozhang = (TextView) findViewById(R.id.cash_daozhang);
        cashImage = (ImageView) findViewById(R.id.with_image);
        seekBar = (SeekBar) findViewById(R.id.seekbar1);
    }

    @Override
    public void onClick(View v) {
        // The periods come from the config: until it has loaded, a tap changes nothing.
        if (mConfig == null) {
            return;
        }
        // Each case takes its period count from the matching divide entry, fills the tapped button
        // and outlines the other two, then recomputes from the current amount. The fee does not
        // depend on the period count.
        switch (v.getId()) {
            case R.id.but_fash_2:
                day = mConfig.divide.get(0);
                button_3.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_3.setTextColor(getResources().getColor(R.color.global));
                button_4.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_4.setTextColor(getResources().getColor(R.color.global));
                button_2.setBackgroundResource(R.drawable.relvtivelayout_tianchong);
                button_2.setTextColor(getResources().getColor(R.color.white));
                cashDaozhang.setText(getInstalment(GetJkMoney(), day, rate) + "");
                zongheMoney.setText(getFee(GetJkMoney(), fwf_rate) + "");
                nper.setText(day + "");
                break;
            case R.id.but_fash_3:
                day = mConfig.divide.get(1);
                button_2.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_2.setTextColor(getResources().getColor(R.color.global));
                button_4.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_4.setTextColor(getResources().getColor(R.color.global));
                button_3.setBackgroundResource(R.drawable.relvtivelayout_tianchong);
                button_3.setTextColor(getResources().getColor(R.color.white));
                cashDaozhang.setText(getInstalment(GetJkMoney(), day, rate) + "");
                zongheMoney.setText(getFee(GetJkMoney(), fwf_rate) + "");
                nper.setText(day + "");
                break;
            case R.id.but_fash_4:
                day = mConfig.divide.get(2);
                button_3.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_3.setTextColor(getResources().getColor(R.color.global));
                button_2.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_2.setTextColor(getResources().getColor(R.color.global));
                button_4.setBackgroundResource(R.drawable.relvtivelayout_tianchong);
                button_4.setTextColor(getResources().getColor(R.color.white));
                cashDaozhang.setText(getInstalment(GetJkMoney(), day, rate) + "");
                zongheMoney.setText(getFee(GetJkMoney(), fwf_rate) + "");
                nper.setText(day + "");
                break;
        }
    }

    /**
     * 提交借款
     */
    public void FashDrawSubmit(View view) {
        // Without a loaded config there is no bank card to order with.
        if (mConfig == null) {
            return;
        }
        Intent in;
        Bundle bundle;
        // Submission time, formatted in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = df.format(new Date());
        OrderData data = new OrderData();

        data.setJk_money(GetJkMoney());
        data.setName(GlobalConfig.getUser().name);
        data.setBackNo(mConfig.bankno);
        data.setTime(time);
        data.setJk_limit(day);
        // The amount after the fee: 3000 with a fee of 150 gives 2850. All three labels must hold
        // integer text for these parses.
        data.setFq_money(Integer.parseInt(GetJkMoney()) - Integer.parseInt(zongheMoney.getText().toString().trim()));
        data.setDz_money(Integer.parseInt(cashDaozhang.getText().toString().trim()));
        // The rate field receives the fee amount from the fee label, not fwf_rate.
        data.setRate(Integer.parseInt(zongheMoney.getText().toString().trim()));


        in = new Intent(mActivity, FashDrawOrderActivity_4_0.class);
        in.putExtra(FashDrawOrderActivity_4_0.ACTIVITY, FashDrawOrderActivity_4_0.FLOW_CASH);
        bundle = new Bundle();
        bundle.putSerializable(FashDrawOrderActivity_4_0.CASH, data);
        in.putExtras(bundle);
        startActivity(in);
    }

    /**
     * 提高额度的点击事件
     */
    public void TiGaoeduTv(View view) {
        // A one-button dialog whose button only dismisses it; nothing else on screen changes.
        GlobalDialogOne dialog = new GlobalDialogOne(mActivity, "如何提高额度", "按时还款,保持良好的信用记录就能快速提高您的信用额度", "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 费率提示语
     */
    public void Cash_Feilv_image(View v) {
        // Same one-button pattern, with the fee-rate notice as its text.
        GlobalDialogOne dialog = new GlobalDialogOne(mActivity, "温馨提示", "现金魔卡根据风险定价原则,客观公正地根据借款人的资质和贷款性质指定合理的利率区间。", "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

}
