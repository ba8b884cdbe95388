/*
 * Shows one article's image for a news id passed in the launching Intent. onCreate reads the
 * "newsId" extra, binds the title bar and image view, and then asks the inherited presenter (built
 * by createPresenter) for the article. The presenter answers through the ValroVoDetailsView
 * callbacks: getUrl loads the returned image address into iv_img with Glide. The presenter call
 * must come last, because it needs both newsId and iv_img to be set.
 */
package com.selralio.hycha.valrovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.newsdetails.listeners.NewsDetailsCloseListener;

import com.bumptech.glide.Glide;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.valrovo.presenter.ValroVoDetailsPresenter;
import com.selralio.hycha.valrovo.view.ValroVoDetailsView;
import com.selralio.hycha.util.UltimateBarUtils;

public class NewValroVoDetailsActivity extends MvpUtilActivity<ValroVoDetailsPresenter> implements ValroVoDetailsView {

    private View mTitleBar,
            mTitleBarBack;
    private TextView mTitleBarTitle;
    private String newsId;
    private ImageView iv_img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_new_industry_news_details);
        initData();
        initView();
        // newsId may be null if the launcher did not supply the extra, and it is passed on
        // unchanged; the list fragment sends it under the same "newsId" key.
        mvpPresenter.getNewsInfo(newsId);
    }

    private void initData() {
        Intent intent = getIntent();
        newsId = intent.getStringExtra("newsId");
    }

    private void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setPadding(0, getStatusBarHeight(), 0, 0);
        mTitleBarTitle = findViewById(R.id.title_name);
        mTitleBarBack = findViewById(R.id.title_back);
        mTitleBarTitle.setText("文章详情");
        // The back arrow's click is handled by NewsDetailsCloseListener, which is given this
        // activity.
        mTitleBarBack.setOnClickListener(new NewsDetailsCloseListener(this));
        iv_img = findViewById(R.id.iv_img);
    }

    @Override
    public ValroVoDetailsPresenter createPresenter() {
        // The presenter keeps this activity as its view and reports results through getUrl and
        // getMessageFail.
        return new ValroVoDetailsPresenter(this);
    }

    @Override
    public void getUrl(String url) {
        // Glide.with(this) ties the image request to this activity's lifecycle, so a load still
        // running when the activity is destroyed is cancelled.
        Glide.with(this).load(url).into(iv_img);
    }

    @Override
    public void getMessageFail(String msg) {

    }
}
