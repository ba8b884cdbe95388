/*
 * Lists news items that match a search keyword in a refreshable, paged list. searchName and page
 * hold the query state. searchKey stores a keyword and starts the refresh layout's refresh;
 * onRefresh resets page to 1, onLoadMore advances it, and each then calls loadData to ask the
 * presenter for that page. Results come back through getNewsList, which replaces the list on page
 * 1 and appends on later pages; failures come back through getMessageFail.
 */
package com.selralio.hycha.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpFragment;
import com.selralio.hycha.valrovo.activity.NewValroVoDetailsActivity;
import com.selralio.hycha.valrovo.adapter.ValroVoListAdapter;
import com.selralio.hycha.valrovo.bean.ValroVoListBean;
import com.selralio.hycha.search.presenter.SearchResultPresenter;
import com.selralio.hycha.search.view.SearchResultView;
import com.selralio.hycha.view.recyclerview.decoration.SpacesItemVerticalDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SearchResultFragment extends MvpFragment<SearchResultPresenter> implements SearchResultView {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvNewsList;
    private ValroVoListAdapter adapter;
    public SearchResultFragment() {
    }

    /**
     * Keyword and 1-based page of the current query; loadData sends both.
     */
    private String searchName = "";
    private int page = 1;

    public static SearchResultFragment newInstance() {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_result, container, false);

        // The adapter must exist before initListener attaches the item click listener to it.
        initData();
        initView(rootView);
        initListener();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs page 1 with an empty keyword as soon as the view exists.
        loadData();
    }

    private void initData() {
        getArguments();
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so loadData asks for the next one.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh and searchKey both restart at page 1, and that page's result
                // replaces the list.
                page = 1;
                loadData();
            }
        });
        // A result row opens the article, as in the news list.
        adapter.setOnItemClickListener((a, v, position) -> startActivity(new Intent(getActivity(),
                NewValroVoDetailsActivity.class).putExtra("newsId", adapter.getItem(position).getId())));
    }

    private void initView(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.srl_refresh);
        mRvNewsList = rootView.findViewById(R.id.rv_news_list);
        mRvNewsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvNewsList.addItemDecoration(new SpacesItemVerticalDecoration(SizeUtils.dp2px(10), SizeUtils.dp2px(16), SizeUtils.dp2px(16)));

        adapter = new ValroVoListAdapter();
        mRvNewsList.setAdapter(adapter);
    }

    private void loadData() {
        mvpPresenter.getNewsList(searchName,page);
    }

    @Override
    public SearchResultPresenter createPresenter() {
        return new SearchResultPresenter(this);
    }

    @Override
    public void getMessageFail(String msg) {
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (mRefreshLayout.isLoading()) {
            page--;
        }
        mRefreshLayout.finishRefresh();
        // Ends the load-more as failed without marking the list as having no more data, so the
        // user can try again.
        mRefreshLayout.finishLoadMore(0, false, false);
        toastShow(msg);
    }

    @Override
    public void getNewsList(List<ValroVoListBean.DataBean> list) {
        // Page 1 clears the old rows before appending, so a new keyword or a refresh does not mix
        // with earlier results.
        if (page == 1) {
            adapter.getData().clear();
        }
        adapter.addData(list);

        mRefreshLayout.finishRefresh();
        // An empty page marks no more data; for example, page 3 returning zero items stops further
        // load-more after a 300 ms delay.
        mRefreshLayout.finishLoadMore(300, true, list.size() > 0 ? false : true);
    }


    public void searchKey(String key) {
        searchName = key;
        Log.i("XXX","----"+searchName);
        // autoRefresh triggers onRefresh, which resets page to 1 and loads with the new keyword.
        mRefreshLayout.autoRefresh();
    }
}
