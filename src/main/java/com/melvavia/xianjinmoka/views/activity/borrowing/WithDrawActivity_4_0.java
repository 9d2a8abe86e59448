/*
 * Loads the loan config from the server on create. SetData then fills the texts and wires the
 * slider, and every change recomputes the amount and fee through getMoney and showMoney. The
 * slider's hint and the figures below it come from the same getMoney mapping. WithDrawSubmit reads
 * the amount, the money received and the fee back from the text views, so it needs the config to
 * have arrived and SetData to have run.
 */
package com.melvavia.xianjinmoka.views.activity.borrowing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.melvavia.xianjinmoka.model.OrderData;
import com.melvavia.xianjinmoka.model.WithConfig;
import com.melvavia.xianjinmoka.widgit.SeekBar;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The revolving loan (循环贷): the amount on the slider, the config's one term, and the fee
 * (rate + fwf_rate) × days × amount; submitting goes on to FashDrawOrderActivity_4_0's WITH flow.
 */
public class WithDrawActivity_4_0 extends BaseActivity {
    private TextView tvWithad, mWithMoney, jiekuan_money, daozhangMoney, zongheMoney, tvLimit;
    private ImageView withImage;
    private SeekBar seekBar;
    private WithConfig mConfig;
    private int day;
    private int startMoney, endMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("循环贷");
        tvWithad = (TextView) findViewById(R.id.new_with_ad);
        mWithMoney = (TextView) findViewById(R.id.with_moeny);
        jiekuan_money = (TextView) findViewById(R.id.jiekuan_money);
        daozhangMoney = (TextView) findViewById(R.id.daozhang_money);
        zongheMoney = (TextView) findViewById(R.id.tv_feilv_money);
        tvLimit = (TextView) findViewById(R.id.with_limit);
        withImage = (ImageView) findViewById(R.id.with_image);
        seekBar = (SeekBar) findViewById(R.id.seekbar3);
        initData();
    }

    private void initData() {
        // Kept in dialogInterface so that onNext dismisses it whether or not the request
        // succeeded.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "加载中", true, true, false, false).show();
        AppApi api = ServiceFactory.createNewRetrofitService(AppApi.class, mActivity);
        api.GetwithConfig(new UpdataUserRequest(GlobalConfig.getUser().mobile, "1").decode())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseData<WithConfig>>() {
                    @Override
                    public void onNext(ResponseData<WithConfig> response) {
                        DialogUIUtils.dismiss(dialogInterface);
                        // On failure only the server's message is shown, and the slider stays
                        // unconfigured.
                        if (!response.success) {
                            ag.c(mActivity, response.msg);
                        } else {
                            SetData(response.data);
                        }
                    }
                });
    }

    private void SetData(WithConfig config) {
        mConfig = config;
        // as on the sibling screens: the smaller limit starts the slider, the larger one, capped
        // by the available amount, ends it
        startMoney = Math.min(config.limit.get(0), config.limit.get(1));
        // Example: limits [500, 3000] with amount 2000 give startMoney 500 and endMoney 2000.
        endMoney = Math.min(Math.max(config.limit.get(0), config.limit.get(1)), config.amount);
        // The config's divide is the single term in days, used both for the label and in the fee.
        day = config.divide;
        tvWithad.setText(config.title_ad);
        mWithMoney.setText(config.amount + "");
        tvLimit.setText(day + "天");
        if (!ae.a(config.title_img)) {
            Glide.with(mActivity).load(config.title_img).placeholder(R.mipmap.jk_banner).into(withImage);
        }
        // The hint and the figures share getMoney, so the thumb's label matches the amount shown
        // below.
        seekBar.getHintDelegate().setHintAdapter((bar, progress) -> String.valueOf(getMoney(progress)));
        seekBar.getHintDelegate().setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar bar, int progress, boolean fromUser) {
                showMoney(getMoney(progress));
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar bar) {
            }
        });
        // Shows the figures for the slider's current position once, since no change event has
        // fired yet.
        showMoney(getMoney(seekBar.getProgress()));
    }

    /** The amount and, from it, the fee (rounded half up) and the money received. */
    private void showMoney(int money) {
        // Example: rate 0.001, fwf_rate 0.002, 14 days and 1000 give 0.003 × 14 × 1000, about 42.
        double zf = (mConfig.rate + mConfig.fwf_rate) * day * money;
        // Going through the double's string avoids BigDecimal's exact binary expansion of the
        // double. ROUND_HALF_UP then turns 41.5 into 42 and 41.4 into 41.
        int fee = new BigDecimal(zf + "").setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        jiekuan_money.setText(String.valueOf(money));
        zongheMoney.setText(String.valueOf(fee));
        daozhangMoney.setText(String.valueOf(money - fee));
    }

    /** Progress 0..100 onto startMoney..endMoney, floored to a hundred, never past endMoney. */
    private int getMoney(int progress) {
        // Position 0 and an empty or inverted range all give startMoney, so the span below is
        // always positive.
        if (progress == 0 || endMoney <= startMoney) {
            return startMoney;
        }
        // Example with 500..2000: progress 37 gives 0.37 × 1500 + 500 = 1055; divided by 100 and
        // truncated that is 10, times 100 is 1000.
        int money = (int) ((progress / 100.0 * (endMoney - startMoney) + startMoney) / 100.0) * 100;
        return Math.min(money, endMoney);
    }

    public void WithDrawSubmit(View view) {
        OrderData data = new OrderData();
        // The submitted figures are the ones on screen, read back from the text views that
        // showMoney last set.
        data.setJk_money(jiekuan_money.getText().toString().trim());
        data.setName(GlobalConfig.getUser().name);
        data.setBackNo(mConfig.bankno);
        data.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        data.setJk_limit(day);
        // showMoney wrote the money received and the fee as plain integers, so they parse back
        // directly.
        data.setDz_money(Integer.parseInt(daozhangMoney.getText().toString().trim()));
        data.setRate(Integer.parseInt(zongheMoney.getText().toString().trim()));
        Intent intent = new Intent(mActivity, FashDrawOrderActivity_4_0.class);
        // The order travels under the WITH key, and FLOW_WITH under ACTIVITY selects the flow.
        intent.putExtra(FashDrawOrderActivity_4_0.ACTIVITY, FashDrawOrderActivity_4_0.FLOW_WITH);
        intent.putExtra(FashDrawOrderActivity_4_0.WITH, data);
        startActivity(intent);
    }
}
