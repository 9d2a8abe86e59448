/*
 * Drives a quick-loan screen where the user picks an amount and a term, then sees the fee and the
 * amount actually paid out before ordering. On creation it binds views, shows a loading dialog and
 * fetches a FashConfig through Retrofit and RxJava. On success SetData sets up the term buttons,
 * amount bounds and rates, then initClick wires the controls. Each seek-bar move and each term
 * click recomputes fee = (rate + fwf_rate) × day × amount, rounded half-up, and shows amount minus
 * fee. The shown texts are the shared state: GetJkMoney reads the amount back from its view, and
 * FashDrawSubmit copies the displayed figures into the order.
 */
package com.melvavia.xianjinmoka.views.activity.borrowing;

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
import com.melvavia.xianjinmoka.widgit.GlobalDialogOne;
import com.melvavia.xianjinmoka.widgit.SeekBar;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FashDrawActivity_4_0 extends BaseActivity implements View.OnClickListener {
    private TextView tvWithad, mWithMoney, jiekuan_money, daozhangMoney, zongheMoney;
    private ImageView withImage;
    /**
     * Static, so it is shared by every instance of this activity and keeps the last loaded
     * config's value; onClick reads it to decide which term button_14 stands for.
     */
    private static boolean hasTwoTerms = false;
    private Button button_7, button_14;
    /**
     * Holds the currently selected term; SetData replaces this default with the first configured
     * term.
     */
    private int day = 14;
    private double rate;
    private double fwf_rate;
    private FashConfig mConfig;
    /**
     * Seek-bar bounds; SetData replaces these defaults with the configured lower limit and the
     * capped upper limit.
     */
    private int startMoney = 500, endMoney = 1000;
    private SeekBar seekBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // The loading dialog is dismissed in both onNext and onError.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
        UpdataUserRequest request = new UpdataUserRequest(GlobalConfig.getUser().mobile, "102");
        final AppApi api = ServiceFactory.createNewRetrofitService(AppApi.class, mActivity);
        if(api != null) {
            // The request runs on the io scheduler and results come back on the main thread, so
            // the callbacks can touch views directly.
            api.GetfashConfig(request.decode()).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new BaseSubscriber<ResponseData<FashConfig>>() {
                @Override
                public void onNext(ResponseData<FashConfig> configResponseData) {
                    DialogUIUtils.dismiss(dialogInterface);
                    // On failure mConfig stays null, so no listeners are wired and FashDrawSubmit
                    // returns early.
                    if (!configResponseData.success) {
                        ag.c(mActivity, configResponseData.msg);
                    } else {
                        mConfig = configResponseData.data;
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

    private void SetData(FashConfig config) {
        // A single term hides button_7 and shows button_14 as selected with that term; two terms
        // show both. Other sizes leave the buttons as they are, while day still takes the first
        // entry.
        if (config.divide_v2.size() == 1) {
            button_7.setVisibility(View.GONE);
            button_14.setBackgroundResource(R.drawable.relvtivelayout_tianchong);
            button_14.setTextColor(getResources().getColor(R.color.white));
            button_14.setText(config.divide_v2.get(0) + "天");
            hasTwoTerms = false;
        } else if (config.divide_v2.size() == 2) {
            button_7.setVisibility(View.VISIBLE);
            button_7.setText(config.divide_v2.get(0) + "天");
            button_14.setText(config.divide_v2.get(1) + "天");
            hasTwoTerms = true;
        }
        // The two limits may come in either order: the larger, capped by config.amount, becomes
        // endMoney and the smaller becomes startMoney. For example, limits [2000, 500] with amount
        // 1500 give a range of 500 to 1500.
        if(config.limit.get(0)> config.limit.get(1)){
            endMoney= (config.amount > config.limit.get(0)) ? config.limit.get(0):config.amount;
            startMoney = config.limit.get(1);
        }else{
            endMoney= (config.amount > config.limit.get(1)) ? config.limit.get(1):config.amount;
            startMoney= config.limit.get(0);
        }
        tvWithad.setText(config.title_ad);
        mWithMoney.setText(config.amount + "");
        rate = config.rate;
        fwf_rate = config.fwf_rate;
        day = config.divide_v2.get(0);
        // The banner image is only loaded when ae.a returns false for title_img; the placeholder
        // shows while it loads.
        if (!ae.a(config.title_img)) {
            Glide.with(mActivity).load(config.title_img).placeholder(R.mipmap.jk_banner).into(withImage);
        }
        // Runs only after rates, day and bounds are set, because initClick computes the first fee
        // from them.
        initClick();
    }

    private void initClick() {
        titleBar.setTitle("快速贷");
        button_7.setOnClickListener(this);
        button_14.setOnClickListener(this);
        // The amount view starts at startMoney and is then read back through GetJkMoney, so the
        // first fee uses the lower bound.
        jiekuan_money.setText(String.valueOf(startMoney));
        double jk_money = Double.parseDouble(GetJkMoney());
        // Example: rate + fwf_rate = 0.003, day 7, amount 600 gives zf 12.6, so fee 13 and 587
        // paid out.
        double zf = (rate + fwf_rate) * day * jk_money;
        // Building the BigDecimal from the string avoids binary floating-point digits; scale 0
        // yields a plain integer string that Integer.parseInt accepts.
        int loan = Integer.parseInt(String.valueOf(new BigDecimal(jk_money + "").setScale(0, BigDecimal.ROUND_HALF_UP))); //借款金额
        int fee = Integer.parseInt(String.valueOf(new BigDecimal(zf + "").setScale(0, BigDecimal.ROUND_HALF_UP)));       //综合费用
        daozhangMoney.setText(String.valueOf(loan - fee));
        zongheMoney.setText(String.valueOf(fee));
         // The hint over the thumb uses the same mapping and clamp as the listener below, so the
         // hint and the amount text agree.
         seekBar.getHintDelegate().setHintAdapter((seekBar, progress) -> (getMoney(progress) > endMoney ? String.valueOf(endMoney) : String.valueOf(getMoney(progress))));

        seekBar.getHintDelegate().setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Amounts past endMoney are clamped, so the fee is computed on endMoney itself.
                if (getMoney(progress) > endMoney) {
                    jiekuan_money.setText(String.valueOf(endMoney));
                    double jk_money = Double.parseDouble(String.valueOf(endMoney));
                    double zf = (rate + fwf_rate) * day * jk_money;
                    int loan = Integer.parseInt(String.valueOf(new BigDecimal(jk_money + "").setScale(0, BigDecimal.ROUND_HALF_UP))); //借款金额
                    int fee = Integer.parseInt(String.valueOf(new BigDecimal(zf + "").setScale(0, BigDecimal.ROUND_HALF_UP)));      //综合费用
                    daozhangMoney.setText(String.valueOf(loan - fee));
                    zongheMoney.setText(String.valueOf(fee));
                } else {
                    jiekuan_money.setText(String.valueOf(getMoney(progress)));
                    double jk_money = Double.parseDouble(String.valueOf(getMoney(progress))); //借款金额
                    // Rounded half-up as on the other paths, so 41.6 shows as 42 here too.
                    double zf = (rate + fwf_rate) * day * jk_money;
                    int loan = Integer.parseInt(String.valueOf(new BigDecimal(jk_money + "").setScale(0, BigDecimal.ROUND_HALF_UP))); //借款金额
                    int fee = Integer.parseInt(String.valueOf(new BigDecimal(zf + "").setScale(0, BigDecimal.ROUND_HALF_UP)));      //综合费用
                    daozhangMoney.setText(String.valueOf(loan - fee));
                    zongheMoney.setText(String.valueOf(fee));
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
     * Term clicks use this to reuse the last amount shown instead of re-reading the seek bar.
     */
    private String GetJkMoney() {
        return jiekuan_money.getText().toString().trim();
    }

    /**
     * Maps seek-bar progress to a loan amount; progress 0 always gives startMoney.
     */
    private int getMoney(int progress) {
         float pro;
        int jk_money ;
        if(progress==0){
            jk_money = startMoney;
        }else{
            // Equal bounds pin the amount at startMoney and skip the division below, whose divisor
            // would be zero.
            if(endMoney-startMoney==0){
                jk_money = startMoney;
            }else{
                // Example: range 500 to 1000 gives pro = 100 / 5 = 20 progress units per 100.
                pro = 100/((endMoney-startMoney)/100.0f);  //每100元对应的progress数
                // Progress 30 with pro 20 gives 30 / 20 × 100 + 500 = 650, then 6.5 truncates to
                // 6, giving 600, so non-zero progress lands on a whole hundred rounded down.
                jk_money = (int)((((double) progress/pro)*100.0+startMoney)/100.0)*100;
            }
        }
        return jk_money;
    }



    /**
     * Called before initData, so every view is bound before the config callback writes to them.
     */
    private void initView() {
        button_7 = (Button) findViewById(R.id.but_fash_7);
        button_14 = (Button) findViewById(R.id.but_fash_14);
        jiekuan_money = (TextView) findViewById(R.id.jiekuan_money);
        daozhangMoney = (TextView) findViewById(R.id.daozhang_money);
        zongheMoney = (TextView) findViewById(R.id.tv_feilv_money);
        tvWithad = (TextView) findViewById(R.id.new_with_ad);
        mWithMoney = (TextView) findViewById(R.id.with_moeny);
        withImage = (ImageView) findViewById(R.id.with_image);
        seekBar = (SeekBar) findViewById(R.id.seekbar2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fash_draw_new;
    }

    @Override
    public void onClick(View v) {
        // Both cases restyle the pair so only the chosen button is filled, then recompute the fee
        // for the new day with the amount already shown.
        switch (v.getId()) {
            case R.id.but_fash_7:
                // button_7 is only visible with two terms and always stands for the first one.
                day = mConfig.divide_v2.get(0);
                button_14.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_14.setTextColor(getResources().getColor(R.color.global));
                button_7.setBackgroundResource(R.drawable.relvtivelayout_tianchong);
                button_7.setTextColor(getResources().getColor(R.color.white));
                double jk_money = Double.parseDouble(GetJkMoney());
                double zf = (rate + fwf_rate) * day * jk_money;
                int loan = Integer.parseInt(String.valueOf(new BigDecimal(jk_money + "").setScale(0, BigDecimal.ROUND_HALF_UP)));
                int fee = Integer.parseInt(String.valueOf(new BigDecimal(zf + "").setScale(0, BigDecimal.ROUND_HALF_UP)));
                daozhangMoney.setText(String.valueOf(loan - fee));
                zongheMoney.setText(String.valueOf(fee));
                break;
            case R.id.but_fash_14:
                // With one term, button_14 shows the first configured term, so it maps to index 0;
                // otherwise it maps to index 1.
                if (!hasTwoTerms) {
                    day = mConfig.divide_v2.get(0);
                } else {
                    day = mConfig.divide_v2.get(1);
                }
                button_7.setBackgroundResource(R.drawable.relvtivelayout_bianxian);
                button_7.setTextColor(getResources().getColor(R.color.global));
                button_14.setBackgroundResource(R.drawable.relvtivelayout_tianchong);
                button_14.setTextColor(getResources().getColor(R.color.white));
                double jk_money14 = Double.parseDouble(GetJkMoney());
                double zf14 = (rate + fwf_rate) * day * jk_money14;
                int loan14 = Integer.parseInt(String.valueOf(new BigDecimal(jk_money14 + "").setScale(0, BigDecimal.ROUND_HALF_UP)));
                int fee14 = Integer.parseInt(String.valueOf(new BigDecimal(zf14 + "").setScale(0, BigDecimal.ROUND_HALF_UP)));
                daozhangMoney.setText(String.valueOf(loan14 - fee14));
                zongheMoney.setText(String.valueOf(fee14));
                break;
        }
    }

    public void FashDrawSubmit(View v) {
        // Without a loaded config there is no bank card or term to order with.
        if (mConfig == null) {
            return;
        }
        // The order time is the local clock formatted as year-month-day hours:minutes:seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetime = sdf.format(new Date());
        OrderData data = new OrderData();
        data.setJk_money(GetJkMoney());
        data.setName(GlobalConfig.getUser().name);
        data.setBackNo(mConfig.bankno);
        data.setTime(datetime);
        data.setJk_limit(day);
        // The payout and fee are parsed back from their text views, so they match exactly what the
        // user last saw; setRate receives the rounded fee.
        data.setDz_money(Integer.parseInt(daozhangMoney.getText().toString().trim()));
        data.setRate(Integer.parseInt(zongheMoney.getText().toString().trim()));
        // OrderData travels to the order screen as a Serializable extra, with the FLOW_FASH flag
        // under the ACTIVITY key.
        Intent intent = new Intent(mActivity, FashDrawOrderActivity_4_0.class);
        intent.putExtra(FashDrawOrderActivity_4_0.ACTIVITY, FashDrawOrderActivity_4_0.FLOW_FASH);
        Bundle bundle = new Bundle();
        bundle.putSerializable(FashDrawOrderActivity_4_0.FASH, data);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Takes a View so it can act as a click handler; it shows a one-button dialog about raising
     * the limit that closes itself on confirm.
     */
    public void Fash_TextView_Dialog(View v) {
        new GlobalDialogOne(mActivity,
                "如何提高额度",
                "按时还款,保持良好的信用记录就能快速提高您的信用额度",
                "确定",
                (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Same single-button pattern as above, here explaining how the interest range is set.
     */
    public void Fash_Image_Dialog(View v) {
        new GlobalDialogOne(mActivity,
                "温馨提示",
                "现金魔卡根据风险定价原则,客观公正地根据借款人的资质和贷款性质指定合理的利率区间。",
                "确定",
                (dialog, which) -> dialog.dismiss()).show();
    }
}
