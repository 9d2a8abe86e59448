/*
 * Shows the contact-help screen: when its view is created it fetches the contact details once,
 * fills four text views and builds an image for helpCode from one data field plus the app icon.
 * initdata opens a loading dialog and keeps it in dialogInterface, and the subscriber's callbacks
 * close it when a response or an error arrives. The copy button puts the text in tvWxnumber on the
 * clipboard. The save button writes the bitmap currently in helpCode to external storage and
 * registers it with the media store. Views are bound in onCreateView before initdata runs and
 * released in onDestroyView.
 */
package com.melvavia.xianjinmoka.views.activity.help;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baozi.Zxing.b.a;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.http.HelpApi;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.HelpModel;
import com.melvavia.xianjinmoka.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * 联系客服fragment
 */

public class HelpTab2 extends Fragment {
    @BindView(R.id.help_code)
    ImageView helpCode;
    @BindView(R.id.btn_cpoywx)
    Button btnCpoywx;
    @BindView(R.id.btn_saveicon)
    Button btnSaveicon;
    @BindView(R.id.tv_wxnumber)
    TextView tvWxnumber;
    @BindView(R.id.tv_kfphone)
    TextView tvKfphone;
    @BindView(R.id.tv_kfzuanxian)
    TextView tvKfzuanxian;
    @BindView(R.id.tv_kfqq)
    TextView tvKfqq;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Loading dialog opened in initdata; the subscriber callbacks close it through this field.
     */
    private DialogInterface dialogInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helptab2, container, false);
        // Binding must come before initdata, because its callbacks write to the bound views.
        unbinder = ButterKnife.bind(this, view);
        initdata();
        return view;
    }

    private void initdata() {
        HelpApi helpApi = ServiceFactory.createNewRetrofitService(HelpApi.class, getActivity());
        dialogInterface = DialogUIUtils.showLoading(getActivity(), "加载中", true, true, false, false).show();
        // With no service, no request is made and the views stay as inflated.
        if (helpApi != null) {
            // The request runs on an IO thread, and results are delivered on the main thread,
            // where the views may be touched.
            helpApi.getwalletstrategy()
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HelpModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the dialog is closed; the views keep what the layout gave them.
                            DialogUIUtils.dismiss(dialogInterface);

                        }

                        @Override
                        public void onNext(HelpModel helpModel) {
                            DialogUIUtils.dismiss(dialogInterface);

                            // When isSuccess is false, the dialog is already closed and nothing
                            // else changes.
                            if (helpModel.isSuccess()) {
                                tvKfphone.setText(helpModel.getData().getKefudianhuamiaoshuzhi());
                                tvKfzuanxian.setText(helpModel.getData().getKefuzhuanxianmiaoshuzhi());
                                tvKfqq.setText(helpModel.getData().getKefuqqmiaoshuzhi());
                                tvWxnumber.setText(helpModel.getData().getKefuweixinmiaoshuzhi());
                                Bitmap logoBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
                                // The data field and the icon bitmap go to a.a; a null result
                                // leaves helpCode unchanged.
                                Bitmap bitmap = a.a(helpModel.getData().getGuanzhuerweimamiaoshu(), logoBmp);
                                if (bitmap != null) {
                                    helpCode.setImageBitmap(bitmap);
                                }

                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment no longer holds the destroyed views.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_cpoywx, R.id.btn_saveicon})
    public void onClick(View view) {
        // One handler serves both buttons, told apart by view id.
        switch (view.getId()) {
            case R.id.btn_cpoywx:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(tvWxnumber.getText());
                // setText replaces the clipboard content with the displayed text; the toast
                // appears only if the clipboard then reports a primary clip.
                if (cm.hasPrimaryClip()) {
                    ToastUtil.shortShow("复制成功");
                }

                break;
            case R.id.btn_saveicon:
                BitmapDrawable drawable = (BitmapDrawable) helpCode.getDrawable();
                // The image view is empty until the code has loaded: nothing to save then.
                if (drawable == null) break;
                // The bitmap is saved as the drawable holds it, at its own size.
                Bitmap bitmap = drawable.getBitmap();
                saveImageToGallery(getActivity(), bitmap);
                break;
        }
    }

    /**
     * Writes bmp as a JPEG at quality 100 into the guaniu folder at the root of external storage,
     * named by the current time in milliseconds, so two saves in the same millisecond would share
     * a name. Then it passes the file path to MediaStore.insertImage and sends a media-scanner
     * broadcast for the storage root.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "guaniu");
        if (!appDir.exists()) {
            // mkdir creates only this one level, and its result is not checked.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The success toast depends only on compress returning true; open or write errors are
            // printed, and the gallery steps below still run.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (isSuccess) {
                ToastUtil.shortShow("保存成功");
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            // insertImage reads the image back from this path, so it must run after the stream
            // above is closed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    }

}
