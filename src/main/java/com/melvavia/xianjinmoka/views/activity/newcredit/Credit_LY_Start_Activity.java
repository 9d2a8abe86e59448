/*
 * Records a spoken take to a wav file, lets the user play it back, and uploads it. onCreate fills
 * in the prompt and starts recording at once through StartPlay and openluying. The recorder
 * reports to handler, which refreshes the timer and the speaker icon level. The ok button has two
 * modes, switched by isFlage: first it stops the take once it has run 5 seconds, then it uploads
 * it. uploadFile encodes the file to base64 on a worker thread and posts it with RxJava, then
 * opens the success screen with the returned URL. Playback is toggled through flage on a static
 * MediaPlayer, which re-record and onDestroy release.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ag;
import com.dou361.dialogui.DialogUIUtils;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.FileApi;
import com.melvavia.xianjinmoka.api.response.UploadImgRespData;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.utils.BitmapUtils;
import com.melvavia.xianjinmoka.utils.FileUtil;
import com.melvavia.xianjinmoka.utils.luyin.AuditRecorderConfiguration;
import com.melvavia.xianjinmoka.utils.luyin.ExtAudioRecorder;
import com.melvavia.xianjinmoka.utils.luyin.FailRecorder;
import com.melvavia.xianjinmoka.utils.xiangji.util.CommonUtils;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class Credit_LY_Start_Activity extends BaseActivity {

    /**
     * Start time of the current take in milliseconds, set in openluying. It stays -1 until a
     * recording first starts. Both the timer and the 5 second check subtract it from the current
     * time.
     */
    private long originalTime = -1;
    @BindView(R.id.laba)
    ImageView laba;
    @BindView(R.id.shijian)
    TextView shijian;
    /**
     * Playback state: true while the play control is idle, so the next click starts playing.
     * Playback completion, a stop click and releasePlayer set it back to true.
     */
    private boolean flage = true;
    /**
     * Mode of the ok button: true while a take is being recorded, and false once a take of at
     * least 5 seconds has been stopped, so the next press uploads. Re-record sets it back to true.
     */
    private boolean isFlage = true;
    /**
     * Recorder, file and filePath are replaced by each StartPlay call, so they always describe the
     * latest take.
     */
    private ExtAudioRecorder recorder;
    private File file;
    private String filePath;
    /**
     * Receives the recorder's messages, because StartPlay passes this handler into the recorder
     * configuration. Each message refreshes the timer and passes msg.what times 20 to setdb as the
     * ratio, so what = 3 gives 60.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            shijian.setText(getTime());
            setdb(msg.what * 20);

        }
    };
    /**
     * recorder listener
     */
    ExtAudioRecorder.RecorderListener listener = failRecorder -> {
        // Only a NO_PERMISSION failure shows a toast; any other failure type is ignored here.
        if (failRecorder.getType() == FailRecorder.FailType.NO_PERMISSION) {
            Toast.makeText(Credit_LY_Start_Activity.this, "录音失败，可能是没有给权限", Toast.LENGTH_SHORT).show();
        }
    };
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.ok_btn)
    Button mButok;
    @BindView(R.id.tv_credit_ly_textview)
    TextView tvTishi;
    @BindView(R.id.ly_play)
    ImageView mIvplay;
    @BindView(R.id.ly_ll_paly)
    LinearLayout mlinerPlay;
    @BindView(R.id.ly_ll_cxstart)
    LinearLayout mlinercxStart;
    @BindView(R.id.ly_mkf)
    TextView mTvmkf;
    @BindView(R.id.ly_tp_zt)
    LinearLayout mlinertpzt;
    @BindView(R.id.ly_play_zt)
    LinearLayout mLinerpalyzt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Exposes this activity through the static instance field.
        instance = this;

        titleBar.setTitle("录音");

        // The prompt joins the configured record_hint, a fixed phrase and the user's cid from
        // GlobalConfig.
        tvTishi.setText(GlobalConfig.getAppConfig().record_hint + "我的客户编码为" + GlobalConfig.getUser().cid + ",录音完毕。");

        // Recording begins as soon as the screen opens, without a button press.
        StartPlay();

        mlinerPlay.setOnClickListener((v) -> {
            // While idle, the click swaps the icon and plays the current file; while playing, it
            // stops and rewinds through stopPalyer.
            if (flage) {
                mIvplay.setImageResource(R.mipmap.ly_start);
                flage = false;
                playRecordFile(file);
            } else {
                mIvplay.setImageResource(R.mipmap.ly_zanting);
                flage = true;
                stopPalyer();
            }
        });

        // Re-record restores the recording layout and builds a new recorder. It writes to the same
        // luyin.wav path, so the previous take is overwritten, and the player of that take is let go.
        mlinercxStart.setOnClickListener((v) -> {
            releasePlayer();
            mlinertpzt.setVisibility(View.VISIBLE);
            mLinerpalyzt.setVisibility(View.GONE);
            mTvmkf.setVisibility(View.VISIBLE);
            isFlage = true;
            mButok.setText("结束");
            StartPlay();
        });


        mButok.setOnClickListener((v) -> {
            // Elapsed time is truncated to whole seconds. So 4,900 ms gives 4 and is refused,
            // while 5,000 ms gives 5 and the take is stopped.
            if (isFlage) {
                long timeRecord = System.currentTimeMillis() - originalTime; // 录制时间
                long dins = timeRecord / 1000;
                if (dins < 5) {
                    DialogUIUtils.showToastLong("录音时间不能小于5秒");
                } else {
                    // Stopping and resetting the recorder ends the take before the layout swaps
                    // from the recording controls to the playback controls and the button turns
                    // into the upload action.
                    recorder.stop();
                    recorder.reset();

                    mButok.setText("确定上传");

                    mlinertpzt.setVisibility(View.GONE);
                    mLinerpalyzt.setVisibility(View.VISIBLE);
                    mTvmkf.setVisibility(View.GONE);
                    isFlage = false;
                }
            } else {
                //判断上传

                uploadFile(filePath);

            }
        });
    }

    /**
     * True only when the external storage state is MEDIA_MOUNTED; a read-only mount reports
     * another state and gives false.
     */
    public static boolean isExitsSdcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * Picks the output file by API level. From 23 on it comes from CommonUtils, and write
     * permission on a FileProvider URI for it is granted to this package; below 23 it sits under
     * FileUtil's audio path. Either way the file is named luyin.wav. It then builds an
     * uncompressed configuration wired to listener and handler, resets the timer label, makes a
     * new recorder and starts it through openluying.
     */
    public void StartPlay() {
        //  设置录音文件的路径
        if (Build.VERSION.SDK_INT >= 23){
            file = CommonUtils.createwavFile("/luyin.wav");
            filePath = file.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file);
            grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }else{
            file = new File(FileUtil.getAudioPath() + "/luyin.wav");
            filePath = file.getAbsolutePath();
        }
        // 录音配置config
        AuditRecorderConfiguration configuration = new AuditRecorderConfiguration.Builder()
                .recorderListener(listener)
                .handler(handler)
                .uncompressed(true)
                .builder();

        // The label shows 00:00 until the recorder's first message arrives.
        shijian.setText("00:00");
        recorder = new ExtAudioRecorder(configuration);

        openluying();

    }

    /**
     * Without mounted storage it shows a toast and returns, so no recording runs and originalTime
     * keeps its earlier value. Otherwise the start time is taken right before the recorder starts,
     * so the timer counts from the start of the take.
     */
    void openluying() {
        if (!isExitsSdcard()) {
            Toast.makeText(this, "没有文件读写权限", Toast.LENGTH_SHORT).show();
            return;
        } else {
            originalTime = System.currentTimeMillis(); // 开始时间
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soundrecording1;
    }

    /**
     * Stops and resets the recorder, then closes the screen with nothing uploaded.
     */
    public void cancelluying(View view) {
        recorder.stop();
        recorder.reset();
        finish();
    }

    /**
     * Maps the ratio linearly onto drawable levels: 0 gives 3000, 100 gives 9000, and 60 gives
     * 3000 + 3600 = 6600.
     */
    public void setdb(double ratio) {
        // 按音量设置喇叭图标的level
        laba.getDrawable().setLevel((int) (3000 + 6000 * ratio / 100));
    }

    /**
     * 获取时间
     */

    private String getTime() {
        // Minutes are the whole elapsed minutes and seconds are the remainder, each padded to two
        // digits below 10. For example, 125,000 ms gives 125 s, 2 min and 5 s, shown as "02:05".
        // From 10 minutes on, the minute part is printed as is.
        long timeRecord = System.currentTimeMillis() - originalTime; // 录制时间
        String time;
        int secondTotal = (int) (timeRecord / 1000);
        int minute = (int) (timeRecord / 60000);
        int second = secondTotal - minute * 60;
        String strSecond = "";
        if (second < 10) {
            strSecond = "0" + second;
        } else {
            strSecond = "" + second;
        }
        if (minute <= 0) {
            time = "00:" + strSecond;
        } else if (minute > 0 && minute < 10) {
            time = "0" + minute + ":" + strSecond;
        } else {
            time = minute + ":" + strSecond;
        }

        return time;
    }

    private void uploadFile(final String path) {
        // Encoding and the request start on a worker thread, and the loading dialog is posted to
        // the UI thread through runOnUiThread. If encoding returns null or no service is created,
        // the method ends with no dialog and no message.
        new Thread() {
            @Override
            public void run() {
                super.run();
                //  把文件转换为base64
                String base64 = BitmapUtils.base64File(path);

                if (base64 != null) {
                    FileApi service =
                            ServiceFactory.createNewRetrofitService(FileApi.class, mActivity);
                    if (service != null) {
                        runOnUiThread(() -> {
                            dialogInterface = DialogUIUtils.showLoading(mActivity, "正在上传",
                                    true, true, false, false).show();
                        });
                        // The request runs on a new thread and its callbacks run on the main
                        // thread, so they may dismiss the dialog and show toasts. On success the
                        // returned imgurl goes to the success screen as the "urls" extra and this
                        // screen finishes. A failed response shows data.msg, and an error asks the
                        // user to upload again.
                        service.uploadimage_2("wav", "fuck", base64).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UploadImgRespData>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable error) {
                                DialogUIUtils.dismiss(dialogInterface);
                                ag.a(mActivity, "上传失败,请重新上传");
                            }

                            @Override
                            public void onNext(UploadImgRespData data) {
                                DialogUIUtils.dismiss(dialogInterface);
                                if (data.success) {
                                    ag.a(mActivity, "上传成功");
                                    Intent intent = new Intent(mActivity, Credit_LY_Success_Activity.class);
                                    intent.putExtra("urls", data.data.imgurl);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    ag.a(mActivity, data.msg);
                                    Toast.makeText(mActivity, "", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        }.start();

    }


    //播放音频文件
    private static MediaPlayer mediaPlayer;

    /**
     * The player is static and is created only when it is null. Later calls restart that same
     * instance, until a new take or the screen's end releases it. If the file does not exist,
     * nothing plays and flage stays false.
     */
    public void playRecordFile(File file) {

        if (file.exists()) {
            if (file != null) {
                if (mediaPlayer == null) {
                    Uri uri = Uri.fromFile(file);
                    mediaPlayer = MediaPlayer.create(mActivity, uri);
                }
                mediaPlayer.start();

                // The completion listener returns the control to idle, so the next click starts
                // the finished player again from the beginning.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        DialogUIUtils.showToastLong("播放完成");
                        flage = true;
                        mIvplay.setImageResource(R.mipmap.ly_zanting);
                    }
                });
            }

        }
    }

    // 暂停播放
    public void pausePalyer() {

        // Pauses only a player that is playing and keeps its position, unlike stopPalyer.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            DialogUIUtils.showToastLong("暂停播放");
        }

    }

    //停止播放
    public void stopPalyer() {
        // Pausing and then seeking to 0 makes the next start play from the beginning; setting
        // flage is left to the caller.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            mIvplay.setImageResource(R.mipmap.ly_zanting);
            DialogUIUtils.showToastLong("停止播放");
        }
    }

    /** Lets the player of the earlier take go, stopped; the next play prepares the current take. */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        flage = true;
        mIvplay.setImageResource(R.mipmap.ly_zanting);
    }

    /**
     * The try exists because stopPalyer reads mediaPlayer, which is null if nothing was played.
     * releasePlayer then frees the static player, so the next playback creates a fresh one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A take still running is stopped, freeing the microphone and the file.
        recorder.reset();
        try {
            stopPalyer();
        }catch (Exception e){

        }
        releasePlayer();
    }

    /**
     * Static reference to the activity, set in onCreate.
     */
    public static Credit_LY_Start_Activity instance;

}
