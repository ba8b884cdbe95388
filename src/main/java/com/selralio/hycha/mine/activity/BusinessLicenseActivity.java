/*
 * Static business licence screen: the layout supplies the content, the title bar is padded by the
 * status bar height and labelled, and the back arrow finishes the activity.
 */
package com.selralio.hycha.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.util.UltimateBarUtils;

/********
 *营业执照
 */
public class BusinessLicenseActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.business_license_activity);
        initView();
    }

    private void initView() {
        ((LinearLayout)findViewById(R.id.title)).setPadding(0,getStatusBarHeight(),0,0);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessLicenseActivity.this.finish();
            }
        });
        ((TextView)findViewById(R.id.title_name)).setText("营业执照");
    }
}
