/*
 * Shows a news list screen that hosts the list fragment in the fl_content container. onCreate sets
 * the light status bar, inflates the layout, and then runs its setup steps in a fixed order. The
 * title bar is pushed below the status bar, given its title text, and its right-hand icon is shown
 * and wired to a search listener. loadData then attaches one list fragment, built with an empty
 * search string, unless the fragment manager has already restored one.
 */
package com.selralio.hycha.valrovo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrovo.listeners.ValroVoSearchListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.valrovo.fragment.ValroVoFragment;
import com.selralio.hycha.util.UltimateBarUtils;

public class ValroVoActivity extends BaseActivity {
    private View mTitleBar, mTitleBarRightIcon;
    private TextView mTitleBarTitle;
    private ValroVoFragment mValroVoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar mode is applied before the layout is inflated, so the first frame already
        // uses it.
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_industry_news);

        initData();
        initView();
        // loadData runs after setContentView, because the fl_content container the fragment goes
        // into must already exist.
        initListener();
        loadData();
    }

    private void initData() {
    }

    private void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        // The top padding equals the status bar height, so the title bar's content starts below
        // the status bar.
        mTitleBar.setPadding(0, getStatusBarHeight(), 0, 0);
        mTitleBarTitle = findViewById(R.id.title_name);
        mTitleBarRightIcon = findViewById(R.id.title_right_icon);
        mTitleBarRightIcon.setVisibility(View.VISIBLE);
        mTitleBarTitle.setText("行业新闻");
        // The icon is hidden by default in the layout state being overridden here; its click
        // handling is delegated to ValroVoSearchListener with this activity as context.
        mTitleBarRightIcon.setOnClickListener(new ValroVoSearchListener(this));
    }

    private void initListener() {
    }

    private void loadData() {
        // An empty search string gives the unfiltered list; a recreated activity keeps the
        // fragment the fragment manager restored instead of adding another one.
        mValroVoFragment = (ValroVoFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (mValroVoFragment != null) {
            return;
        }
        mValroVoFragment = ValroVoFragment.newInstance("");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, mValroVoFragment)
                .commit();
    }
}
