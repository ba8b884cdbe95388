/*
 * Shows the stored search history as a tag cloud, with a tip when the history is empty and a
 * delete-all control when it is not. History is requested from the presenter and displayed when a
 * list is passed to refreshHistoryView. Tapping a tag starts a search in the host SearchActivity
 * and reloads the history. Delete-all clears storage after a confirm dialog and then reloads.
 * mHistoryKeyList is the same list object the adapter reads, so it is cleared and refilled and
 * never replaced.
 */
package com.selralio.hycha.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpFragment;
import com.selralio.hycha.dialog.CommonOptionDialog;
import com.selralio.hycha.search.SearchActivity;
import com.selralio.hycha.search.adapter.SearchTagAdapter;
import com.selralio.hycha.search.database.SearchDataUtils;
import com.selralio.hycha.search.presenter.SearchDefaultPresenter;
import com.selralio.hycha.search.view.SearchDefaultView;
import com.selralio.hycha.view.textview.tag.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchDefaultFragment extends MvpFragment<SearchDefaultPresenter> implements SearchDefaultView {
    public static final int DEFAULT_STYLE = 0;
    private TextView mTvHistoryNoTip;
    private TagCloudLayout mHistoryTagLayout;
    private SearchTagAdapter mHistoryTagAdapter;
    private LinearLayout mLlHistoryDelete;
    private ArrayList<String> mHistoryKeyList;

    private CommonOptionDialog mAlertDialogOption;

    public SearchDefaultFragment() {
    }

    public static SearchDefaultFragment newInstance() {
        SearchDefaultFragment fragment = new SearchDefaultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_default, container, false);

        // initData must run first because initView hands the adapter it creates to the tag layout,
        // and initListener needs the views that initView finds.
        initData();
        initView(rootView);
        initListener();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // History is loaded only once the view exists, since refreshHistoryView writes to the
        // views found in initView.
        loadData();
    }

    private void initData() {
        getArguments();
        mHistoryKeyList = new ArrayList<>();
        // The adapter keeps this exact list, which is why refreshHistoryView edits it in place.
        mHistoryTagAdapter = new SearchTagAdapter(getContext(), mHistoryKeyList, DEFAULT_STYLE, false);
    }

    private void initListener() {
        mHistoryTagLayout.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Clicks whose position falls outside the current list are ignored rather than
                // throwing.
                if (position >= 0 && position < mHistoryKeyList.size()) {
                    searchData(mHistoryKeyList.get(position));
                }
            }
        });
        mLlHistoryDelete.setOnClickListener((v) -> {
            // The confirm dialog only appears when there is history to delete; its cancel listener
            // is empty.
            if (mHistoryKeyList != null && mHistoryKeyList.size() > 0) {
                showAlertDialogOption(this.getString(R.string.delete_all_history),
                        this.getString(R.string.determine), sureView -> {
                            // clear the stored history and reload the tag list
                            SearchDataUtils.clearHistoryKey();
                            mvpPresenter.loadSearchHistoryData();
                        },
                        this.getString(R.string.share_option_cancel), cancelView -> {
                        });
            }
        });
    }

    private void initView(View rootView) {

        mTvHistoryNoTip = rootView.findViewById(R.id.tv_search_history_no_result);
        mHistoryTagLayout = rootView.findViewById(R.id.tcl_search_history_tag);
        mHistoryTagLayout.setAdapter(mHistoryTagAdapter);
        mLlHistoryDelete = rootView.findViewById(R.id.ll_search_history_delete);
    }

    private void loadData() {
        mvpPresenter.loadSearchHistoryData();
    }

    private void showAlertDialogOption(String content, String sureText, View.OnClickListener sureListener,
                                       String cancelText, View.OnClickListener cancelListener) {
        // One dialog is created lazily and reused; each call resets its content and both buttons,
        // hides the title and image, and makes it non-cancelable so a button must be chosen.
        if (mAlertDialogOption == null) {
            mAlertDialogOption = new CommonOptionDialog(getActivity());
        }
        mAlertDialogOption.setTitle("", View.GONE).setImg(0, View.GONE)
                .setContent(content, 0)
                .setBtnCancel(cancelText, cancelListener)
                .setBtnSubmit(sureText, sureListener)
                .setCancelableState(false)
                .show();
    }

    @Override
    public SearchDefaultPresenter createPresenter() {
        return new SearchDefaultPresenter(this);
    }

    @Override
    public void getMessageFail(String msg) {
        toastShow(msg);
    }

    private void searchData(String search) {
        Context context = getContext();
        // Under any host other than SearchActivity, a tag click only reloads the history.
        if (context instanceof SearchActivity) {
            ((SearchActivity) context).searchData(search);
        }
        mvpPresenter.loadSearchHistoryData();
    }

    @Override
    public void refreshLocalHistoryView() {
        mvpPresenter.loadSearchHistoryData();
    }

    @Override
    public void refreshHistoryView(List<String> historyList) {
        // The list is cleared and refilled rather than reassigned so the adapter, which holds this
        // list, sees the new contents; a null list shows as empty.
        mHistoryKeyList.clear();
        if (historyList != null) {
            mHistoryKeyList.addAll(historyList);
        }
        // Empty history swaps the tag layout for the no-history tip and hides the delete control.
        if (mHistoryKeyList.size() > 0) {
            mTvHistoryNoTip.setVisibility(View.GONE);
            mHistoryTagLayout.setVisibility(View.VISIBLE);
        } else {
            mTvHistoryNoTip.setVisibility(View.VISIBLE);
            mHistoryTagLayout.setVisibility(View.GONE);
        }
        mHistoryTagAdapter.notifyDataSetChanged();
        mLlHistoryDelete.setVisibility(mHistoryKeyList.size() > 0 ? View.VISIBLE : View.GONE);
    }

}
