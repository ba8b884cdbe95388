/*
 * Shows a paged, pull-to-refresh list of news and opens the article details when an item is
 * tapped. onViewCreated starts an automatic refresh; its listener resets page to 1 and asks the
 * presenter for that page. The presenter replies with getNewsList or getMessageFail. The page
 * field is shared between the refresh and load-more listeners and these callbacks: it decides what
 * is requested, and whether a reply replaces the rows or is appended to them. newInstance stores
 * its search string in the arguments under NEWS_SEARCH_STRING.
 */
package com.selralio.hycha.valrovo.fragment;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpFragment;
import com.selralio.hycha.valrovo.activity.NewValroVoDetailsActivity;
import com.selralio.hycha.valrovo.adapter.ValroVoListAdapter;
import com.selralio.hycha.valrovo.bean.ValroVoListBean;
import com.selralio.hycha.valrovo.presenter.ValroVoPresenter;
import com.selralio.hycha.valrovo.view.ValroVoView;
import com.selralio.hycha.view.recyclerview.decoration.SpacesItemVerticalDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ValroVoFragment extends MvpFragment<ValroVoPresenter> implements ValroVoView {
    public static final String NEWS_SEARCH_STRING = "search";

    private View view;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvNewsList;
    private ValroVoListAdapter adapter;

    /**
     * One-based; it always holds the number of the page most recently requested.
     */
    private int page = 1;

    public static ValroVoFragment newInstance(String searchString) {
        ValroVoFragment fragment = new ValroVoFragment();
        Bundle args = new Bundle();
        args.putString(NEWS_SEARCH_STRING, searchString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_industry_news, container, false);

        // initView must run first, because initListener attaches to mRefreshLayout and adapter,
        // which initView creates.
        initView();
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // autoRefresh plays the refresh animation and then calls the onRefresh listener set in
        // initListener, which loads page 1.
        mRefreshLayout.autoRefresh();
    }

    private void initView() {
        mRefreshLayout = view.findViewById(R.id.srl_refresh);
        mRvNewsList = view.findViewById(R.id.rv_list);

        mRvNewsList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ValroVoListAdapter();
        mRvNewsList.setAdapter(adapter);
        mRvNewsList.addItemDecoration(new SpacesItemVerticalDecoration(SizeUtils.dp2px(16),
                SizeUtils.dp2px(16), SizeUtils.dp2px(16)));
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; getMessageFail rolls it back on failure, so a
                // failed load-more asks for the same page next time.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes getNewsList clear the old rows instead of appending to
                // them.
                page = 1;
                loadData();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getActivity(),NewValroVoDetailsActivity.class);
                // Qualified with ValroVoFragment.this because the listener's own adapter parameter
                // shadows the field of the same name.
                String id = ValroVoFragment.this.adapter.getItem(position).getId();
                intent.putExtra("newsId",id);
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        mvpPresenter.getNewsList(page);
    }

    @Override
    public ValroVoPresenter createPresenter() {
        return new ValroVoPresenter(this);
    }

    @Override
    public void getNewsList(List<ValroVoListBean.DataBean> list) {
        // The rows are cleared directly, and addData then adds the new ones. A refresh returning
        // 10 items shows exactly those 10, while page 2 adds its items after the rows already
        // shown.
        if (page == 1) {
            adapter.getData().clear();
        }
        adapter.addData(list);
        mRefreshLayout.finishRefresh();
        // An empty page marks no more data, which stops further load-more; for example, page 3
        // returning 0 items passes true here.
        mRefreshLayout.finishLoadMore(300, true, list.size() <= 0);
    }

    @Override
    public void getMessageFail(String message) {
        // Refresh and load-more spinners are finished on failure, and a failed page is given back.
        if (mRefreshLayout.isLoading()) {
            // isLoading is true only during a load-more, so a failed refresh keeps page at 1. A
            // failed request for page 3 sets page back to 2, and the next load-more asks for page
            // 3 again.
            page--;
        }
        mRefreshLayout.finishRefresh();
        // No-more-data is passed as false, so load-more stays available to retry after a failure.
        mRefreshLayout.finishLoadMore(0, false, false);
        toastShow(message);
    }
}
