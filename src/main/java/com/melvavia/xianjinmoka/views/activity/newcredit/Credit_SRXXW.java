/*
 * Lets the user fill in and submit an education record: school, class, a three-level area, an
 * address and one photo. On creation it loads a bundled province/city/district tree into three
 * parallel lists for a picker and sets the first entries as the default area. It then fetches the
 * saved record, which overwrites the fields, the area selection, imageurl and the thumbnail.
 * Tapping the thumbnail, once camera permission is granted, either starts a capture or opens an
 * enlarged preview overlay. The upload button passes a new capture to UpdataImage, and onUploadBmp
 * records the returned address. Submit posts the fields, the selected area strings and imageurl
 * with the current user's mobile.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.ag;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.OtherApi;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.AuthData;
import com.melvavia.xianjinmoka.api.request.upload_XXW;
import com.melvavia.xianjinmoka.api.response.get_Learn;
import com.melvavia.xianjinmoka.api.services.BaseSubscriber;
import com.melvavia.xianjinmoka.api.services.ResponseData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.model.Areas;
import com.melvavia.xianjinmoka.model.BasicData;
import com.melvavia.xianjinmoka.utils.BitmapUtils;
import com.melvavia.xianjinmoka.utils.RuleUtils;
import com.melvavia.xianjinmoka.utils.suoluetu.Info;
import com.melvavia.xianjinmoka.utils.suoluetu.PhotoView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class Credit_SRXXW extends BaseActivity {

    @BindView(R.id.credit_dw_xuexiao)
    EditText creditDwXuexiao;
    @BindView(R.id.credit_dw_banji)
    EditText creditDwBanji;
    @BindView(R.id.credit_quyu)
    TextView creditQuyu;
    @BindView(R.id.credit_dw_dizhi)
    EditText creditDwDizhi;
    @BindView(R.id.credit_xxw_image)
    PhotoView creditImage;
    @BindView(R.id.photo)
    PhotoView photo;
    @BindView(R.id.prenfram)
    FrameLayout prenfram;
    @BindView(R.id.chongpai)
    Button chongpai;
    @BindView(R.id.shangchuang)
    Button shangchuang;

    /**
     * Thumbnail geometry, taken just before a preview opens; every close animation (preview
     * buttons and back) uses it to shrink the preview back to the thumbnail.
     */
    Info mRectF;
    /**
     * Photo address sent on submit; it stays empty until the saved record loads or onUploadBmp
     * supplies a new address.
     */
    String imageurl = "";
    /**
     * Latest decoded and rotated capture, kept here until the upload button is pressed.
     */
    private Bitmap capturedBitmap;
    private String selectprovince = "";
    private String selectcity = "";
    private String selecttown = "";
    /**
     * Set when a capture arrives and cleared in onUploadBmp, so the upload button only uploads a
     * capture that has not been uploaded yet.
     */
    private boolean isstatus = false; //判断上传的时候是否拍照了
    private OptionsPickerView cityOption;
    /**
     * Parallel lists: province[i], city[i][j] and town[i][j][k] describe the same place, and
     * picker positions index all three with the same numbers.
     */
    private ArrayList<String> province = new ArrayList<>();
    private ArrayList<ArrayList<String>> city = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> town = new ArrayList<>();




    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_srxxw;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("学信网");
        // The area defaults are built synchronously first; the saved record from getdata arrives
        // later and overwrites them.
        initjson();
        getdata();

        creditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Acp.getInstance(mActivity)
                        .request(new AcpOptions.Builder()
                                .setPermissions(new String[]{Manifest.permission.CAMERA})
                                .d("相机权限已关闭,如需开启,请点击\"立即开启\"")
                                .e("立即开启")
                                .d("关闭")
                                .b("确定")
                                .a("使用此功能需要相机权限!")
                                .build(), new AcpListener() {
                            @Override
                            public void onGranted() {
                                // With no image yet, tapping starts a capture; otherwise the
                                // current image opens in the enlarged preview.
                                if (creditImage.getDrawable() == null) {
                                    ChoosePhoto();
                                } else {
                                    //获取当前图片视图的Bitmap方法是setDrawingCacheEnabled和getDrawingCache
                                    creditImage.setDrawingCacheEnabled(true);
                                    // The drawing cache is copied before caching is turned off,
                                    // because turning it off can release the cached bitmap.
                                    Bitmap bitmap = Bitmap.createBitmap(creditImage.getDrawingCache());
                                    creditImage.setDrawingCacheEnabled(false);
                                    creditImage.disenable();
                                    photo.enable();
                                    if (bitmap != null) {
                                        photo.setImageBitmap(bitmap);
                                        prenfram.setVisibility(View.VISIBLE);
                                        creditImage.setVisibility(View.GONE);
                                        photo.setVisibility(View.VISIBLE);

                                        //开启动画
                                        mRectF = creditImage.getInfo();
                                        photo.animaFrom(mRectF);
                                    } else {
                                        ChoosePhoto();
                                    }



                                }

                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        });






            }
        });

        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Tapping the preview hides it at once, with no animation and no upload.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prenfram.setVisibility(View.GONE);
                photo.setVisibility(View.GONE);
                creditImage.setVisibility(View.VISIBLE);
            }
        });

        chongpai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts a new capture while the preview shrinks away; the capture result reopens
                // the preview in onActivityResult.
                ChoosePhoto();
                photo.animaTo(mRectF, new Runnable() {
                    @Override
                    public void run() {
                        prenfram.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        creditImage.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        shangchuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail shows capturedBitmap even when nothing is uploaded, that is, when
                // isstatus is already false.
                creditImage.setImageBitmap(capturedBitmap);
                if (isstatus) {
                    UpdataImage(capturedBitmap);
                }
                photo.animaTo(mRectF, new Runnable() {
                    @Override
                    public void run() {
                        prenfram.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        creditImage.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
    }



    @Override
    public void onBackPressed() {
        // While the preview is open, back only closes it; a second back leaves the screen.
        if (photo.getVisibility() == View.VISIBLE) {
            photo.animaTo(mRectF, new Runnable() {
                @Override
                public void run() {
                    prenfram.setVisibility(View.GONE);
                    photo.setVisibility(View.GONE);
                    creditImage.setVisibility(View.VISIBLE);
                }
            });
        } else {
            super.onBackPressed();
        }

    }


    public void click_quyu(View view) {
        // The soft keyboard is hidden first so it does not cover the picker.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        /* 隐藏软键盘 */
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        cityOption.d();
    }


    /**
     * Reads the whole areas.json asset into one string line by line (newlines are dropped, which
     * JSON tolerates), maps it to Areas and builds the picker from it. On IOException the stack
     * trace is printed and neither the lists nor the picker are built.
     */
    public void initjson() {
        final Gson gson = new Gson();
        try {
            AssetManager assets = getAssets();
            InputStreamReader inputStreamReader = new InputStreamReader(assets.open("areas.json"));
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuilder builder = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                builder.append(line);
            JsonObject object = (JsonObject) new JsonParser().parse(builder.toString());
            Areas areas = gson.fromJson(object.toString(), new TypeToken<Areas>() {
            }.getType());

            InitAreas(areas);

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Flattens the tree into the three parallel lists. A city whose child list is null still gets
     * an empty towns list, so indices stay aligned: [{name A, child [{name B, child null}]}] gives
     * province [A], city [[B]], town [[[]]].
     */
    private void InitAreas(Areas areas) {
        for (int i = 0; i < areas.areas.size(); i++) {//遍历省份
            Areas.AreasBean areasBean = areas.areas.get(i);
            province.add(areasBean.name);

            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceTowns = new ArrayList<>();
            for (int j = 0; j < areasBean.child.size(); j++) {//遍历该省份的所有城市

                cities.add(areasBean.child.get(j).name);
                ArrayList<String> towns = new ArrayList<>();
                if (areasBean.child.get(j).child != null) {
                    for (int k = 0; k < areasBean.child.get(j).child.size(); k++) {//遍历该城市的所有区域
                        towns.add(areasBean.child.get(j).child.get(k).name);
                    }

                }
                provinceTowns.add(towns);
            }
            town.add(provinceTowns);
            city.add(cities);
        }

        String items;
        // The default text joins the names without a separator, e.g. province A, city B, district
        // C gives "ABC".
        if (town.get(0).get(0).get(0) != null) {
            items = province.get(0) + city.get(0).get(0) + town.get(0).get(0).get(0);
        } else {
            items = province.get(0) + city.get(0).get(0);
        }

        // The default selection is the first province, its first city and that city's first
        // district, matching the text above.
        selectprovince = province.get(0);
        selectcity = city.get(0).get(0);
        selecttown = town.get(0).get(0).get(0);

        creditQuyu.setText(items);

        cityOption = new OptionsPickerView<String>(this);
        cityOption.setPicker(province, city, town, true);

        cityOption.b("选择城市");
        cityOption.a(false);

        // The wheels start at the same first entries as the default text.
        cityOption.setSelectOptions(0, 0, 0);
        cityOption.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String str;
                // Cities without districts hold an empty list, not null, so this tests the size.
                // In that case only the province and city are shown and selecttown is cleared.
                if (town.get(options1).get(option2).size() > 0) {
                    //返回的分别是三个级别的选中位置
                    str = province.get(options1)
                            + city.get(options1).get(option2)
                            + town.get(options1).get(option2).get(options3);
                    // The picker writes the same three fields that getdata fills, so the last of
                    // the two wins on submit.
                    selectcity = city.get(options1).get(option2);
                    selectprovince = province.get(options1);
                    selecttown = town.get(options1).get(option2).get(options3);

                } else {
                    str = province.get(options1)
                            + city.get(options1).get(option2);

                    selectcity = city.get(options1).get(option2);
                    selectprovince = province.get(options1);
                    selecttown = "";
                }


                creditQuyu.setText(str);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is handled here; the captured file comes from
        // mCapturePhotoHelper, not from the Intent data. Other codes go to the base class.
        if (requestCode == 4369) {
            File photo_img = null;
            try {
                // If getPhoto throws, photo_img stays null and the result is ignored.
                photo_img = mCapturePhotoHelper.getPhoto();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (photo_img != null) {
                if (resultCode == RESULT_OK) {
                    // Decoding is bounded to 95% of the screen size, e.g. a 1080x1920 screen gives
                    // limits of 1026x1824.
                    Bitmap mPhoto = BitmapUtils.decodeBitmapFromFile(photo_img, (int) (RuleUtils.getScreenWidth(this) * 0.95f), (int) (RuleUtils.getScreenHeight(this) * 0.95f));
                    if (mPhoto != null) {
                        // Rotated by the angle getBitmapDegree reads from the file, so the preview
                        // matches how the photo was taken.
                        int degree = BitmapUtils.getBitmapDegree(photo_img.getAbsolutePath());
                        if (degree != 0) {//旋转照片角度
                            mPhoto = BitmapUtils.rotateBitmapByDegree(mPhoto, degree);
                        }
                        capturedBitmap = Bitmap.createBitmap(mPhoto);
                        // Marks the new capture as not yet uploaded, then opens it in the preview
                        // the same way a thumbnail tap does.
                        isstatus = true;
                        photo.setImageBitmap(capturedBitmap);
                        prenfram.setVisibility(View.VISIBLE);
                        creditImage.setVisibility(View.GONE);
                        photo.setVisibility(View.VISIBLE);

                        //开启动画
                        mRectF = creditImage.getInfo();
                        photo.animaFrom(mRectF);
                    }
                } else if (photo_img.exists()) {//如果失败则删除照片
                    photo_img.delete();
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    public void click_upxxw(View view) {
        adddata();
    }

    /**
     * Shows a loading dialog and posts the form. The area strings come from the picker, or from
     * getdata when the picker was not used. The dialog is dismissed in onNext. With no logged-in
     * user or no service, no request is sent.
     */
    void adddata() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在提交", true, false, false, false).show();
        OtherApi api1 = ServiceFactory.createRetrofitService(OtherApi.class, "http://api.lender.example/", mActivity);
        if (api1 != null) {
            if (GlobalConfig.getUser() != null) {
                upload_XXW xxw = new upload_XXW(creditDwXuexiao.getText().toString(), creditDwBanji.getText().toString(), selectprovince, selectcity,
                        selecttown, creditDwDizhi.getText().toString(), imageurl, GlobalConfig.getUser().mobile);


                UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                if (api != null) {
                    // The request runs on the IO scheduler and its result is delivered on the main
                    // thread, so onNext can touch the dialog and views.
                    api.upload_Learn(xxw.decode()).subscribeOn(Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ResponseData<BasicData>>() {

                                @Override
                                public void onNext(ResponseData<BasicData> basicDataResponseData) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    ag.a(mActivity, basicDataResponseData.msg);
                                }
                            });
                }
            }

        }
    }

    /**
     * Loads the saved record for the current user's mobile and fills the form with it. The image
     * load gives creditImage a drawable, so later taps open the preview instead of starting a
     * capture.
     */
    void getdata() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, false, false, false).show();
        OtherApi api1 = ServiceFactory.createRetrofitService(OtherApi.class, "http://api.lender.example/", mActivity);
        if (api1 != null) {
            if (GlobalConfig.getUser() != null) {
                AuthData authData = new AuthData(GlobalConfig.getUser().mobile);

                UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                if (api != null) {
                    api.get_Learn(authData.decode()).subscribeOn(Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ResponseData<get_Learn>>() {

                                @Override
                                public void onNext(ResponseData<get_Learn> getLearnResponseData) {
                                    DialogUIUtils.dismiss(dialogInterface);
                                    get_Learn bean = new get_Learn();
                                    bean.getData();
                                    get_Learn.DataBean data = getLearnResponseData.data.getData();
                                    creditDwXuexiao.setText(data.getSchool());
                                    creditDwBanji.setText(data.getGrade());
                                    creditDwDizhi.setText(data.getAddress());
                                    // Joined without a separator, in the same format the picker
                                    // writes.
                                    creditQuyu.setText(data.getProvince() + data.getCity() + data.getTown());
                                    // The saved area is what a submit sends, until the picker changes it.
                                    selectprovince = data.getProvince();
                                    selectcity = data.getCity();
                                    selecttown = data.getTown();
                                    // Keeping the loaded address means a submit without a new
                                    // photo still sends the existing one.
                                    imageurl = data.getInfoPicPath().getUrl();
                                    Glide.with(mActivity).load(data.getInfoPicPath().getUrl()).into(creditImage);


                                }
                            });
                }
            }

        }

    }

    @Override
    protected void onUploadBmp(String imagedress) {
        super.onUploadBmp(imagedress);
        imageurl = imagedress;
        isstatus = false;
    }
}
