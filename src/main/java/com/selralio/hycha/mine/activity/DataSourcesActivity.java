/*
 * Shows a static screen titled "数据来源" whose content comes from its layout; the only behaviour is a
 * status-bar offset on the title bar and a back arrow that closes the screen.
 */
package com.selralio.hycha.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.util.UltimateBarUtils;

public class DataSourcesActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.data_sources_activity);
        initView();
    }

    private void initView() {
        LinearLayout ll_title = findViewById(R.id.ll_title);
        // The title bar is padded down by the status bar height so its content sits below the
        // status bar.
        ll_title.setPadding(0, getStatusBarHeight(), 0, 0);
        TextView title_name=findViewById(R.id.title_name);
        title_name.setText("数据来源");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
