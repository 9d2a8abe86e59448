/*
 * Shows and submits the user's work-unit details: unit name, landline, a province/city/town chosen
 * from a picker, and street address. onCreate finds the views first. It then synchronously reads
 * the bundled areas.json into three index-aligned nested lists, which feed the picker and set the
 * selection to their first entries. Last, it requests the saved basic data asynchronously, and a
 * successful reply overwrites those defaults. The three select fields are written by the defaults,
 * the saved data and the picker listener, and onclickSumbit_DW sends whichever values were set
 * last, from a delayed background thread, closing the screen on success.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.ae;
import com.blankj.utilcode.utils.ag;
import com.blankj.utilcode.utils.w;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.NewCredit_DW;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.Areas;
import com.melvavia.xianjinmoka.model.BasicData;
import com.melvavia.xianjinmoka.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Credit_DW_Activity extends BaseActivity {
    /**
     * Province names; the index of each is also its index into city and town.
     */
    private ArrayList<String> province = new ArrayList<String>();
    /**
     * city.get(i) holds the city names of province i.
     */
    private ArrayList<ArrayList<String>> city = new ArrayList<ArrayList<String>>();
    /**
     * town.get(i).get(j) holds the town names of city j in province i, or an empty list when that
     * city has none.
     */
    private ArrayList<ArrayList<ArrayList<String>>> town = new ArrayList<ArrayList<ArrayList<String>>>();
    private OptionsPickerView cityOption;
    private TextView credit_dw_danwei_address;
    private EditText credit_name, credit_quhao, credit_tel, credit_address;
    private String code;
    private BasicData basic;
    /**
     * These are the names sent on submit. They stay empty strings if the area file cannot be read
     * and no saved data arrives.
     */
    private String selectprovince = "", selectcity = "", selecttown = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because InitAreas writes the default address into
        // credit_dw_danwei_address.
        initView();
        initjson();
        // This runs after the areas defaults are in place, so a successful saved-data reply
        // replaces them rather than the other way round.
        initData();
    }

    private void initData() {
        // dialogInterface is the activity-wide dialog slot, also reused by the submit flow.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData data = new AuthData(GlobalConfig.getUser().mobile);
        UserApi mService = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (mService != null) {
            mService.Get_newCredit_Jbxx(data.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                        @Override
                        public void onNext(ResponseData<BasicData> data) {
                            // The dialog is dismissed on every reply, successful or not, before
                            // success is checked.
                            DialogUIUtils.dismiss(dialogInterface);
                            // basic is kept even when success is false, but the form is filled
                            // only on success.
                            basic = data.data;
                            if (data.success) {
                                SetData(basic);
                            }
                        }
                    });
        }
    }

    private void SetData(BasicData basic) {
        BasicData.AddressPrefix addressPrefix = basic.address_prefix;
        credit_name.setText(basic.school);
        // Province, city and town are joined with no separator, the same form the picker listener
        // writes.
        credit_dw_danwei_address.setText(addressPrefix.province + addressPrefix.city + addressPrefix.town);
        credit_address.setText(basic.unit_address);
        // A user who has saved no work unit yet has no landline to split.
        if (basic.mobile2 != null) {
            // The landline is stored as area code and number joined by "-", the same form
            // onclickSumbit_DW builds; e.g. "010-12345678" fills 010 and 12345678.
            String[] tels = basic.mobile2.split("-");
            credit_quhao.setText(tels[0]);
            credit_tel.setText(tels[1]);
        }
        // Copying the saved prefix into the selection means a resubmit without opening the picker
        // keeps the saved address.
        selectprovince = addressPrefix.province;
        selectcity = addressPrefix.city;
        selecttown = addressPrefix.town;
    }

    private void initView() {
        // titleBar comes from BaseActivity.
        titleBar.setTitle("职业信息");
        credit_name = (EditText) findViewById(R.id.credit_dw_name);
        credit_quhao = (EditText) findViewById(R.id.credit_dw_quhao);
        credit_tel = (EditText) findViewById(R.id.credit_dw_tel);
        credit_address = (EditText) findViewById(R.id.credit_dw_address);
        credit_dw_danwei_address = (TextView) findViewById(R.id.credit_dw_danwei_address);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_dw;
    }

    public void initjson() {
        //新建Gson对象 解析对象
        Gson gson = new Gson();
        try {
            //读取本地的json文件
            InputStreamReader inputReader = new InputStreamReader(getAssets().open("areas.json"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                Result.append(line);
            }
            // The text must hold a top-level JSON object. It is parsed into a tree, then
            // serialised back to a string for Gson to map onto Areas.
            JsonObject result = (JsonObject) new JsonParser().parse(Result.toString());
            Type type = new TypeToken<Areas>() {
            }.getType();
            //调用此方法初始化json
            InitAreas(gson.fromJson(result.toString(), type));
        } catch (IOException e) {
            // On a read failure InitAreas never runs, so the lists stay empty, no picker is built
            // and the address view gets no click listener.
            e.printStackTrace();
        }
    }

    private void InitAreas(Areas areas) {
        //初始化Areas数据
        for (int i = 0; i < areas.areas.size(); i++) {
            Areas.AreasBean areasBean = areas.areas.get(i);
            //解析出省
            province.add(areasBean.name);
            ArrayList<String> cities = new ArrayList<String>();
            ArrayList<ArrayList<String>> provinceTowns = new ArrayList<ArrayList<String>>();
            for (int n = 0; n < areasBean.child.size(); n++) {
                //解析出省下的市
                cities.add(areasBean.child.get(n).name);
                ArrayList<String> towns = new ArrayList<String>();
                //有镇的存入
                if (areasBean.child.get(n).child != null) {
                    for (int m = 0; m < areasBean.child.get(n).child.size(); m++) {
                        towns.add(areasBean.child.get(n).child.get(m).name);
                    }
                }
                provinceTowns.add(towns);
            }
            town.add(provinceTowns);
            city.add(cities);
        }
        String text;
        // The initial label and selection use the first province, its first city and that city's
        // first town.
        if (town.get(0).get(0).get(0) != null) {
            text = province.get(0) + city.get(0).get(0) + town.get(0).get(0).get(0);
        } else {
            text = province.get(0) + city.get(0).get(0);
        }
        selectprovince = province.get(0);
        selectcity = city.get(0).get(0);
        selecttown = town.get(0).get(0).get(0);
        credit_dw_danwei_address.setText(text);
        cityOption = new OptionsPickerView<>(this);
        cityOption.setPicker(province, city, town, true);
        cityOption.b("选择城市");
        cityOption.a(false);
        // Starts the picker at the same first entries the label already shows.
        cityOption.setSelectOptions(0, 0, 0);
        cityOption.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx;
                // The towns of the chosen city decide the label. In the example above, picking A
                // and A2 finds an empty list, so the label becomes "AA2" and selecttown is cleared
                // to "".
                if (town.get(options1).get(options2).size() > 0) {
                    tx = province.get(options1) + city.get(options1).get(options2) + town.get(options1).get(options2).get(options3);
                    selectcity = city.get(options1).get(options2);
                    selectprovince = province.get(options1);
                    selecttown = town.get(options1).get(options2).get(options3);
                } else {
                    tx = province.get(options1) + city.get(options1).get(options2);
                    selectcity = city.get(options1).get(options2);
                    selectprovince = province.get(options1);
                    selecttown = "";
                }
                credit_dw_danwei_address.setText(tx);
            }
        });
        credit_dw_danwei_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden first so it does not stay open over the picker.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                cityOption.d();
            }
        });
    }

    public void onclickSumbit_DW(View v) {
        // Checks run in order and only the first failing one is reported: unit name, landline,
        // empty address, then an address shorter than 10 characters after trimming, so "abc" fails
        // the last check.
        if (ae.a(credit_name.getText().toString().trim())) {
            ag.c(mActivity, "单位名称不能为空!");
        } else if (!w.c(credit_quhao.getText().toString().trim() + "-" + credit_tel.getText().toString().trim())) {
            ToastUtil.show("请输入正确的单位固话");
        } else if (ae.a(credit_address.getText().toString().trim())) {
            ag.c(mActivity, "地址不能为空!");
        } else if (credit_address.getText().toString().trim().length() < 10) {
            ag.c(mActivity, "地址长度太短!");
        } else {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            // Final so the anonymous thread below can read it. The select fields are captured now,
            // so picker changes made during the delay are not sent.
            final NewCredit_DW data = new NewCredit_DW(GlobalConfig.getUser().mobile, credit_name.getText().toString().trim(),
                    credit_quhao.getText().toString().trim() + "-" + credit_tel.getText().toString().trim(),
                    credit_address.getText().toString().trim(), selectprovince, selectcity, selecttown);
            // 新建一个线程，延时后提交
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The request is built only after a 1200 ms pause on this thread, while
                        // the loading dialog stays up. An interrupt during the pause means no
                        // request is sent.
                        Thread.sleep(1200);
                        NewAuthApi mService = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
                        if (mService != null) {
                            // Subscribed on the io scheduler and observed on the main thread, so
                            // dismissing the dialog, showing the message and finishing all run on
                            // the UI thread.
                            mService.Save_Credit_DW(data.decode())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<BaseRespData>() {
                                        @Override
                                        public void onNext(BaseRespData data) {
                                            DialogUIUtils.dismiss(dialogInterface);
                                            ag.c(mActivity, data.msg);
                                            if (data.success) {
                                                // The screen closes only on success; on failure it
                                                // stays open with the returned message.
                                                finish();
                                            }
                                        }
                                    });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();// 启动线程
        }
    }
}
