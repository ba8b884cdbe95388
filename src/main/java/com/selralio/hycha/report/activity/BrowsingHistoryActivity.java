/*
 * Shows a report's browsing history as a pull-to-refresh list. onCreate takes the report id from
 * the launching intent, builds the views, then asks the presenter for the list. Each pull-down
 * sends the same request again. Results come back through the two BrowsingHistoryView callbacks,
 * which close the refresh animation and then either replace the adapter's rows or toast the error.
 */
package com.selralio.hycha.report.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.report.click.listeners.FlashClickListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.report.adapter.BrowsingHistoryAdapter;
import com.selralio.hycha.report.bean.BrowsingHistoryBean;
import com.selralio.hycha.report.presenter.BrowsingHistoryPresenter;
import com.selralio.hycha.report.view.BrowsingHistoryView;
import com.selralio.hycha.util.UltimateBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BrowsingHistoryActivity extends MvpUtilActivity<BrowsingHistoryPresenter> implements BrowsingHistoryView {
    private FrameLayout lHead;
    private ImageView imageFlash;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycleList;
    private BrowsingHistoryAdapter adapter;

    /**
     * Read from the "reportId" intent extra and passed unchanged to every list request; it is null
     * if the extra is absent.
     */
    private String reportId;

    private void initView() {
        lHead = findViewById(R.id.l_head);
        // Top padding equal to the status bar height keeps the header below the status bar.
        lHead.setPadding(0, getStatusBarHeight(), 0, 0);
        imageFlash = findViewById(R.id.image_flash);
        imageFlash.setOnClickListener(new FlashClickListener(this));
        refreshLayout = findViewById(R.id.refreshLayout);
        recycleList = findViewById(R.id.recycle_list);
        // Only pull-down refresh is offered, since the list comes in a single request with no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                mvpPresenter.getMemberList(reportId);
            }
        });

        adapter = new BrowsingHistoryAdapter();
        recycleList.setLayoutManager(new LinearLayoutManager(this));
        recycleList.setAdapter(adapter);
    }

    @Override
    public BrowsingHistoryPresenter createPresenter() {
        return new BrowsingHistoryPresenter(this);
    }

    @Override
    public void getMemberList(List<BrowsingHistoryBean> data) {
        // The indicator closes after a 1000 ms delay, and the list is replaced rather than
        // appended.
        refreshLayout.finishRefresh(1000);
        adapter.setList(data);
    }

    @Override
    public void getMessageFail(String msg) {
        refreshLayout.finishRefresh();
        toastShow(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_browsing_history);
        reportId = getIntent().getStringExtra("reportId");
        // setContentView must run first so the lookups find their views, and initView must finish
        // before the request so the callbacks have a refresh layout and adapter.
        initView();
        mvpPresenter.getMemberList(reportId);
    }
}
