package com.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.megvii.livenessdetection.LivenessLicenseManager;

/**
 * Stand-in for Megvii's liveness screen: it runs only with a licence, which is always refused
 * here, so it says so and finishes cancelled.
 */
public class LivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!new LivenessLicenseManager(this).a()) {
            Toast.makeText(this, "活体检测授权失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
