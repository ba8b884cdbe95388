/*
 * Fragment that shows one category of reports, chosen by an int argument, in a pull-to-refresh
 * RecyclerView. newInstance stores the category in the arguments. onCreateView inflates the layout
 * and runs initData, initView and initListener in that order, and onViewCreated then calls
 * loadData. A click on a row's button is checked against the adapter's data before it opens the
 * report details screen.
 */
package com.selralio.hycha.report.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpFragment;
import com.selralio.hycha.report.activity.ReportDetailsActivity;
import com.selralio.hycha.report.adapter.ReportListAdapter;
import com.selralio.hycha.report.bean.ReportListBean;
import com.selralio.hycha.report.presenter.ReportListPresenter;
import com.selralio.hycha.view.recyclerview.decoration.SpacesItemVerticalDecoration;
import com.selralio.hycha.view.tab.MainTabHideUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 功能介绍：报告列表界面
 */

public class ReportListFragment extends MvpFragment<ReportListPresenter> implements OnAdministrationClickListener {

    /**
     * Root view inflated in onCreateView; initView finds its child views through it, so it must be
     * set before initView runs.
     */
    private View view;

    /**
     * 传值 - 报告类型（int）
     */
    public static final String REPORT_TYPE_INT = "report_type";

    /**
     * 0 - 待认证
     */
    public static final int REPORT_TYPE_WAIT = 0;

    /**
     * 1 - 已认证
     */
    public static final int REPORT_TYPE_ALREADY = 1;

    /**
     * 2 - 已拒绝
     */
    public static final int REPORT_TYPE_REFUSE = 2;


    /**
     * 内容布局
     */
    private SmartRefreshLayout mRefreshLayout;

    /**
     * fragment 所携带的报告类型
     */
    private int type;

    /**
     * 举报列表
     */
    private ArrayList<ReportListBean> mReportList;

    /**
     * 举报列表适配器
     */
    private ReportListAdapter mReportListAdapter;


    private RecyclerView mRvReportList;

    /**
     * 获取对象
     */
    public static ReportListFragment newInstance(int type) {
        // Stores the category in the fragment's arguments so initData can read it back, including
        // when the system recreates the fragment from those arguments.
        ReportListFragment reportListFragment = new ReportListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(REPORT_TYPE_INT, type); // 0 - 待认证、1 - 已认证
        reportListFragment.setArguments(bundle);

        return reportListFragment;
    }

    @Override
    public ReportListPresenter createPresenter() {
        return null;
    }

    @Override
    public void onAdministration(boolean administration) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_report_list, container, false);

        // initData must run first because it creates the adapter that initView sets on the
        // RecyclerView and that initListener registers on; initView in turn finds mRefreshLayout
        // and mRvReportList, which initListener uses.
        initData();
        initView();
        initListener();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until onCreateView has returned the view and the view exists.
        loadData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 获取bundle携带参数
        Bundle arguments = getArguments();
        // With no arguments, type keeps its field default of 0, the same value a missing key
        // gives, so a fragment built without newInstance shows the 待认证 category.
        if (arguments != null) {
            type = arguments.getInt(REPORT_TYPE_INT, 0);
        }

        mReportList = new ArrayList<>();
        mReportListAdapter = new ReportListAdapter();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mRefreshLayout = view.findViewById(R.id.srl_refresh);
        mRvReportList = view.findViewById(R.id.rv_list);

        // RV 列表
        mRvReportList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvReportList.setAdapter(mReportListAdapter);
        // The three spacings are given in dp and converted to pixels for the screen density; at 2x
        // density, for example, 16dp becomes 32px.
        mRvReportList.addItemDecoration(new SpacesItemVerticalDecoration(SizeUtils.dp2px(32),
                SizeUtils.dp2px(16), SizeUtils.dp2px(36)));

    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // 刷新监听, 加载数据
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more finishes at once without fetching anything, so the footer indicator
                // does not stay on screen.
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh also finishes at once, so the pull-down header closes right away.
                mRefreshLayout.finishRefresh();
            }
        });

        // 布局滚动时，隐藏 Tab 的动画
        MainTabHideUtils.scrollViewTabListener(mRefreshLayout);
        // Both the refresh layout and the RecyclerView are registered, so scrolling either one
        // drives the tab hiding.
        MainTabHideUtils.scrollViewTabListener(mRvReportList);

        // RV 子项目按钮点击
        mReportListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Positions outside the adapter's rows are dropped; the row is read from the
                // adapter, which holds what the list shows.
                if (position < 0) {return;}
                if (position >= mReportListAdapter.getData().size()) {return;}

                // The two checks above keep position inside the adapter's data, so getItem returns
                // an existing row.
                ReportListBean.DataBean reportListBean = mReportListAdapter.getItem(position);

                // Only the look button is handled; clicks on any other child view of the row do
                // nothing.
                if (view.getId() == R.id.btn_look) {
                    // 查看报告
                    Intent reportDetailsIntent = new Intent(getActivity(), ReportDetailsActivity.class);
                    startActivity(reportDetailsIntent);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {

    }
}
