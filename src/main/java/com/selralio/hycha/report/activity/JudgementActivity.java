/*
 * Shows a static screen titled "judgement documents" that loads no data. It sets the layout, pads
 * the title bar below the status bar and wires the back button.
 */
package com.selralio.hycha.report.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.report.click.listeners.BackClickListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.util.UltimateBarUtils;

public class JudgementActivity extends BaseActivity {
    private View mTitleBar;
    private View mTitleBarBack;
    private TextView mTitleBarTitle;

    //初始化
    private void initView() {
        mTitleBar = findViewById(R.id.title_id);
        mTitleBar.setPadding(0, getStatusBarHeight(), 0, 0);
        mTitleBarTitle = findViewById(R.id.title_name);
        mTitleBarBack = findViewById(R.id.title_back);
        // The title is fixed text, not a string resource.
        mTitleBarTitle.setText("裁判文书");
        mTitleBarBack.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_adjudication_doc);
        // This runs after setContentView, or the lookups in initView would find no views.
        initView();
    }
}
