/*
 * Receives a whole ValroVoListBean page through the "news" Intent extra and keeps it in mNews.
 * onCreate applies the light status bar, inflates the details layout, and then runs the data,
 * view, listener and load steps in that order.
 */
package com.selralio.hycha.valrovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.valrovo.bean.ValroVoListBean;
import com.selralio.hycha.util.UltimateBarUtils;

public class ValroVoDetailsActivity extends BaseActivity {
    private View mTitleBar, mTitleBarBack;
    private TextView mTitleBarTitle;
    private ImageView mIvImg;
    private TextView mTvTitle, mTvSubtitle, mTvSource, mTvTime;
    private LinearLayout mLlContentRoot, mLlContent;
    private ValroVoListBean mNews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_industry_news_details);

        initData();
        initView();
        initListener();
        loadData();
    }

    private void initData() {
        Intent intent = getIntent();
        // getIntent is null-checked before use. If the extra is absent, mNews stays null, and the
        // cast fails with ClassCastException if the extra holds another Serializable type.
        if (intent != null) {
            mNews = (ValroVoListBean) intent.getSerializableExtra("news");
        }
    }

    private void initView() {

    }

    private void initListener() {

    }

    private void loadData() {

    }
}
