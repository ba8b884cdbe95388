/*
 * Locks this screen to portrait and switches the status bar to light mode after the base activity
 * has finished its own creation steps.
 */
package com.selralio.hycha.uploadinformation;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.util.UltimateBarUtils;

public class UploadInformationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        new UltimateBarUtils(this);
        UltimateBarUtils.statusBarLightMode(this);

    }
}
