// Stand-in for RxPermissions' ShadowActivity (not served): an invisible activity that asks
// Android for the permissions and hands the answer back to RxPermissions.
package com.tbruyelle.rxpermissions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

public class ShadowActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 42);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        RxPermissions.getInstance(this).onRequestPermissionsResult(getIntent().getStringArrayExtra("permissions"), grantResults);
        finish();
    }
}
