/*
 * Shows and submits a credit applicant's basic details: name, ID number, education, marital
 * status, a province/city/district address, a street address, QQ and WeChat. onCreate looks up the
 * views and wires the pickers, then builds the address picker from the bundled areas.json asset,
 * then requests the saved details and fills the form. The three boolean flags and the three select
 * fields are shared by the loaders, the pickers and Submit_JBXX. Submit_JBXX validates in a fixed
 * order and posts the form. A successful submit closes the screen and logs in again to refresh the
 * cached user.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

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
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.LoginData;
import com.melvavia.xianjinmoka.api.request.NewCredit_JBXXData;
import com.melvavia.xianjinmoka.api.services.BaseRespData;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.Areas;
import com.melvavia.xianjinmoka.model.BasicData;
import com.melvavia.xianjinmoka.model.User;
import com.melvavia.xianjinmoka.utils.DeviceUtils;
import com.melvavia.xianjinmoka.utils.DialogUtils;
import com.melvavia.xianjinmoka.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Credit_JBXX_Activity extends BaseActivity {
    private EditText editText_name;
    private EditText editText_number;
    private EditText editText_address;
    private TextView textView_xueli;
    private TextView textView_hunying;
    private TextView textView_address;
    private BasicData basic;
    /**
     * Parallel lists for the picker, filled in step by InitAreas: province.get(i) pairs with
     * city.get(i), and town.get(i).get(j) holds the districts of city j in province i.
     */
    private ArrayList<String> province = new ArrayList<>();//省
    private ArrayList<ArrayList<String>> city = new ArrayList<>();//市
    private ArrayList<ArrayList<ArrayList<String>>> town = new ArrayList<>();//区
    private OptionsPickerView cityOption;
    /**
     * Names last loaded or picked for each address level, sent as they are on submit; selecttown
     * is empty when the picked city has no districts.
     */
    private String selectprovince = "";
    private String selectcity = "";
    private String selecttown = "";
    private String[] xueli;
    private String[] hunying;
    private String code;
    /**
     * Set by the pickers or by SetData to record whether each choice holds a value; Submit_JBXX
     * refuses to send until all three are true.
     */
    private boolean addresssel = false;
    private boolean xuelisel = false;
    private boolean hunyingsel = false;
    private static final String TAG = "Credit_JBXX_Activity";
    /**
     * Unlike the other inputs, which initView looks up by id, these two are assigned by
     * Credit_JBXX_Activity_ViewBinding.
     */
    @BindView(R.id.ed_credit_jbxx_qq)
    EditText edCreditJbxxQq;
    @BindView(R.id.ed_credit_jbxx_weixin)
    EditText edCreditJbxxWeixin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first because SetData writes into the views it looks up. initjson
        // runs synchronously and sets first-entry address defaults, and the asynchronous initData
        // reply then overwrites them with the saved values.
        initView();
        initjson();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_jbxx;
    }

    /**
     * Fetches the saved record for the logged-in mobile number behind a loading dialog. The
     * request runs on the IO scheduler and onNext on the main thread, so it can touch views
     * directly. The dialog is dismissed before success is checked, and on failure basicdata.msg is
     * passed to ag.c.
     */
    private void initData(){
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        if (api != null)
            api.Get_newCredit_Jbxx(authData.decode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                    @Override
                    public void onNext(ResponseData<BasicData> basicdata) {
                        DialogUIUtils.dismiss(dialogInterface);
                        basic=basicdata.data;
                        if(basicdata.success){
                            SetData(basic);
                        }else{
                            ag.c(mActivity,basicdata.msg);
                        }

                    }
                });
    }
    /**
     * A field counts as already chosen only when its text is longer than one character; otherwise
     * the view shows the placeholder 请选择 and its flag is cleared, so submit demands a choice. For
     * example, a grade of "本科" (two characters) is kept, while null or a single character resets
     * to 请选择.
     */
    private void SetData(BasicData basic){
        BasicData.FamilyPrefix familyPrefix=basic.family_prefix;
        editText_name.setText(basic.name);
        editText_number.setText(basic.sfz);
        editText_address.setText(basic.family);
        // Only the province length decides whether the address counts as chosen; city and town are
        // appended as they come.
        if(familyPrefix.province.length()>1){
            textView_address.setText(familyPrefix.province+familyPrefix.city+familyPrefix.town);
            addresssel=true;
        }else{
            textView_address.setText("请选择");
            addresssel=false;
        }

        if(basic.grade!=null&&basic.grade.length()>1){
            textView_xueli.setText(basic.grade);
            xuelisel=true;
        }else {
            textView_xueli.setText("请选择");
            xuelisel=false;
        }

        if(basic.marriage!=null&&basic.marriage.length()>1){
            textView_hunying.setText(basic.marriage);
            hunyingsel=true;
        }else {
            textView_hunying.setText("请选择");
            hunyingsel=false;
        }
        // The loaded address parts replace the first-entry defaults from InitAreas even when the
        // province was too short to display; addresssel still holds submit back in that case.
        selectprovince=familyPrefix.province;
        selectcity=familyPrefix.city;
        selecttown=familyPrefix.town;
        edCreditJbxxQq.setText(basic.qq);
        edCreditJbxxWeixin.setText(basic.weixin);
    }




    /**
     * Education and marital status open list dialogs over fixed arrays and record the picked
     * entry. The address view hides the keyboard and then calls cityOption.
     */
    private void initView() {
        titleBar.setTitle("基本信息");
        editText_name = (EditText) findViewById(R.id.ed_credit_jbxx_name);
        editText_number = (EditText) findViewById(R.id.ed_credit_jbxx_number);
        editText_address = (EditText) findViewById(R.id.ed_credit_jbxx_address);
        textView_xueli = (TextView) findViewById(R.id.tv_credit_jbxx_xueli);
        textView_hunying = (TextView) findViewById(R.id.tv_credit_jbxx_hunying);
        textView_address = (TextView) findViewById(R.id.tv_credit_jbxx_address);
        // The which index from the list dialog is used directly as an index into these arrays.
        xueli = new String[5];
        xueli[0] = "博士";
        xueli[1] = "硕士";
        xueli[2] = "本科";
        xueli[3] = "大专";
        xueli[4] = "中专";
        hunying = new String[2];
        hunying[0] = "已婚";
        hunying[1] = "未婚";
        textView_xueli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.createListDialog(mActivity, xueli, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Submit_JBXX sends this displayed text, so the label itself is the stored
                        // value.
                        textView_xueli.setText(xueli[which]);
                        xuelisel = true;
                    }
                });
            }
        });
        textView_hunying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.createListDialog(mActivity, hunying, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView_hunying.setText(hunying[which]);
                        hunyingsel = true;
                    }
                });
            }
        });
        textView_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //强制隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                cityOption.d();
            }
        });
    }

    /**
     * Reads the areas.json asset line by line into one string, parses it into an Areas tree and
     * passes it to InitAreas. Joining lines without separators is enough because JSON ignores line
     * breaks between tokens. On IOException only the stack trace is printed, and InitAreas does
     * not run.
     */
    public void initjson() {
        Gson gson = new Gson();
        StringBuilder sb = null;
        try {
            sb = new StringBuilder();
            InputStreamReader isr = new InputStreamReader(getAssets().open("areas.json"));
            BufferedReader bufr = new BufferedReader(isr);
            String line;
            while ((line = bufr.readLine()) != null) {
                sb.append(line);
            }

            JsonParser parser = new JsonParser();
            JsonObject response = (JsonObject) parser.parse(sb.toString());

            // The parsed JsonObject is serialized again so that Gson can map it onto Areas.
            Areas areas = gson.fromJson(response.toString(), new TypeToken<Areas>() {
            }.getType());
            InitAreas(areas);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens the tree into the three parallel lists. Each province adds one name, one city list
     * and one list of district lists, so the indexes stay aligned. For example, the districts of
     * the second city in the first province are at town.get(0).get(1).
     */
    private void InitAreas(Areas areas) {
        for (int i = 0; i < areas.areas.size(); i++) {
            Areas.AreasBean areasBean = areas.areas.get(i);
            province.add(areasBean.name);
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceTowns = new ArrayList<>();
            Log.d(TAG, areasBean.name);
            for (int j = 0; j < areasBean.child.size(); j++) {
                cities.add(areasBean.child.get(j).name);
                ArrayList<String> towns = new ArrayList<>();
                // A city whose child is null gets an empty district list, which the select
                // listener later treats as a two-level address.
                if (areasBean.child.get(j).child != null) {
                    for (int k = 0; k < areasBean.child.get(j).child.size(); k++) {
                        towns.add(areasBean.child.get(j).child.get(k).name);
                        Log.d(TAG, areasBean.child.get(j).child.get(k).name + "----");
                    }
                }
                // Added even when empty, so town.get(i).get(j) exists for every city j.
                provinceTowns.add(towns);
            }
            town.add(provinceTowns);
            city.add(cities);
        }
        //初始化value
        String tv = "";
        if (town.get(0).get(0).get(0) != null) {
            tv = province.get(0) + city.get(0).get(0) + town.get(0).get(0).get(0);
        } else {
            tv = province.get(0) + city.get(0).get(0);
        }
        // These defaults use the first entry at each level, matching setSelectOptions(0, 0, 0)
        // below.
        selectprovince = province.get(0);
        selectcity = city.get(0).get(0);
        selecttown = town.get(0).get(0).get(0);

        cityOption = new OptionsPickerView<String>(this);
        cityOption.setPicker(province, city, town, true);
        cityOption.b("选择城市");
        cityOption.a(false);
        cityOption.setSelectOptions(0, 0, 0);
        //设置选择的三级单位
        cityOption.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String cityText = "";
                // When the chosen city has no towns, only two levels are shown and selecttown
                // is cleared.
                if (town.get(options1).get(option2).size() > 0)//如果返回的数据中含三级联动
                {
                    //三个选项的的标签展示
                    cityText = province.get(options1) +
                            city.get(options1).get(option2) +
                            town.get(options1).get(option2).get(options3);
                    // Each branch sets all three select fields, so no name from an earlier pick is
                    // left behind.
                    selectcity = city.get(options1).get(option2);
                    selectprovince = province.get(options1);
                    selecttown = town.get(options1).get(option2).get(options3);

                } else//如果返回的数据中含两级联动
                {
                    //两个选项的的标签展示
                    cityText = province.get(options1) +
                            city.get(options1).get(option2);
                    selectcity = city.get(options1).get(option2);
                    selectprovince = province.get(options1);
                    selecttown = "";
                }
                textView_address.setText(cityText);//展示在第一个子控件textView_address中
                // The label is the names joined with no separator, for example province + city +
                // district.
                addresssel = true;

            }
        });

    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure, passing that failure's
     * message to ag.c. Only when every check passes does it show a loading dialog and post the
     * form.
     */
    public void Submit_JBXX(View v) {
        if (ae.a(editText_name.getText().toString().trim())) {
            ag.c(mActivity, "姓名不能为空!");
        } else if (ae.a(editText_number.getText().toString().trim())) {
            ag.c(mActivity, "身份证号不能为空!");
        } else if (!xuelisel) {
            ag.c(mActivity, "请选择学历信息!!");
        } else if (!hunyingsel) {
            ag.c(mActivity, "请选择婚姻信息!!");
        }else if (!w.e(editText_number.getText().toString().trim())) {
            ag.c(mActivity, "请输入正确的身份证!!");
        } else if (textView_xueli.getText().toString().trim().equals("请选择")) {
            ag.c(mActivity, "请选择学历之后在提交!");
        } else if (textView_hunying.getText().toString().trim().equals("请选择")) {
            ag.c(mActivity, "请选择婚姻信息之后在提交!");

        } else if (!addresssel) {
            ag.c(mActivity, "居住地址不能为空!!");
        } else if (textView_address.getText().toString().equals("请选择")) {
            ag.c(mActivity, "居住地址不能为空!");
        } else if (ae.a(editText_address.getText().toString().trim())) {
            ag.c(mActivity, "详细地址不能为空!");
        } else if (editText_address.getText().toString().trim().length() < 10) {
            // The limit applies after trimming: 9 characters fail and 10 pass.
            ag.c(mActivity, "详细地址不能少于10字!");
        }
        else if (edCreditJbxxQq.getText().toString().trim().length() < 1) {
            // QQ and WeChat need only one non-space character, and the values below are sent
            // untrimmed.
            ag.c(mActivity, "qq号不能为空!");
        } else if (edCreditJbxxWeixin.getText().toString().trim().length() < 1) {
            ag.c(mActivity, "微信号不能为空!");
        } else {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            // Constructor arguments in order: name, ID, education, marriage, street address,
            // mobile, province, city, district, QQ, WeChat.
            NewCredit_JBXXData newCreditJBXX = new NewCredit_JBXXData(editText_name.getText().toString().trim(), editText_number.getText().toString().trim(), textView_xueli.getText().toString().trim(),
                    textView_hunying.getText().toString().trim(), editText_address.getText().toString().trim(), GlobalConfig.getUser().mobile, selectprovince,
                    selectcity, selecttown,edCreditJbxxQq.getText().toString(),edCreditJbxxWeixin.getText().toString());
            UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
            if (api != null)
                api.Updata_newCredit_Jbxx(newCreditJBXX.decode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseRespData>() {
                            @Override
                            public void onNext(BaseRespData loginResponseResponseData) {
                                DialogUIUtils.dismiss(dialogInterface);
                                ToastUtil.show(loginResponseResponseData.msg);
                                // The server message is shown either way. Only on success does the
                                // screen close and SaveUser refresh the cached user.
                                if (loginResponseResponseData.success) {
                                    finish();
                                    SaveUser();
                                }
                            }
                        });
        }

    }

    /**
     * 获取用户信息  注意更新里面每一项
     */
    private void SaveUser() {
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        // Logs in again with the stored mobile and this run's password to refresh the cached User, so
        // later screens see the updated fields.
        LoginData loginData = new LoginData(GlobalConfig.getUser().mobile, GlobalConfig.getPassword());
        if (api != null)
            api.login(loginData.decode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<User>>() {
                        @Override
                        public void onNext(ResponseData<User> loginResponseResponseData) {
                            // Only a successful login replaces the user held by GlobalConfig; on
                            // failure the previous cached user stays.
                            if (loginResponseResponseData.success) {
                                GlobalConfig.setUser(loginResponseResponseData.data);
                                DeviceUtils.submitAnalysisInfo(mActivity, "1");
                            }
                        }
                    });
    }

}
