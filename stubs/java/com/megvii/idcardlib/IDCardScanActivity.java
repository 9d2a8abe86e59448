package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for Megvii's ID card scanner: it runs only with a licence, which is always refused
 * here, so it says so and finishes cancelled.
 */
public class IDCardScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!new com.megvii.idcardquality.b(this).a()) {
            Toast.makeText(this, "身份证识别授权失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
