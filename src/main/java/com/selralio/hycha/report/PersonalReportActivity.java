/*
 * Shows a paged, searchable list of report authorizations filtered by one of three tabs. Each page
 * is loaded through PersonalReportPresenter.personList with the search text, tab status and page
 * number. The fields page and status hold the shared state: search, tab switches and
 * pull-to-refresh reset page to 1, load-more increments it, and returnData replaces the list on
 * page 1 or appends to it otherwise. Tapping an item's authorize control opens
 * AuthorizedDaysActivity or a rejection-reason dialog and remembers the tapped position, and an
 * AuthorizedOperationEvent received over EventBus removes that row.
 */
package com.selralio.hycha.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringUtils2;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.dialog.ReasonsRejectionDialog;
import com.selralio.hycha.event.AuthorizedOperationEvent;
import com.selralio.hycha.mine.activity.AuthorizedDaysActivity;
import com.selralio.hycha.report.adapter.PersonalReportListAdapter;
import com.selralio.hycha.report.bean.PersonalReportBean;
import com.selralio.hycha.report.presenter.PersonalReportPresenter;
import com.selralio.hycha.report.view.PersonalReportView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *   个人报告授权列表
 */
public class PersonalReportActivity extends MvpUtilActivity<PersonalReportPresenter> implements PersonalReportView, View.OnClickListener {
    private RecyclerView rv_list;
    private SmartRefreshLayout srl_refresh;
    private PersonalReportListAdapter adapter;
    /**
     * Page number sent with each request, starting at 1. returnData treats 1 as a fresh list, and
     * getMessageFail steps the number back after a failed load-more.
     */
    private int page = 1;
    /**
     * Tab status sent to the server, 1, 2 or 3 as set by switchPage. It starts at 2, so the first
     * load uses the l_stay tab.
     */
    private int status = 2;

    private RelativeLayout l_stay;
    private ImageView iv_stay;
    private View v_stay_line;
    private TextView tv_stay;

    private RelativeLayout l_already;
    private ImageView iv_already;
    private View v_already_line;
    private TextView tv_already;

    private RelativeLayout l_refuse;
    private ImageView iv_refuse;
    private View v_refuse;
    private TextView tv_refuse;
    private EditText ed_name;
    private View mTitleBar;
    private TextView mTitleBarTitle;
    private ReasonsRejectionDialog dialog;
    /**  获取点击的哪一条数据,作用于授权数据----》报告列表数据 */
    private int mPosition=-1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_report);

        // The guard matters because EventBus throws if the same subscriber registers twice.
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Views and the adapter must exist before listeners are attached and before the first
        // load, since initListener and returnData use them.
        initViews();
        initListener();
        initData(status);
    }


    private void initData(int status) {
        // The search text is trimmed and sent with status and page as strings; for example, status
        // 2 and page 1 are sent as "2" and "1".
        mvpPresenter.personList(StringUtils2.getTrimmedEditText(ed_name),status + "", page + "");
    }

    private void initListener() {
        ed_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reloads from page 1. Any other action returns
                // false, so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    initData(status);

                    return true;
                }
                return false;
            }
        });

        // A tab's container and its icon switch to the same status: 1 for already, 2 for stay and
        // 3 for refuse.
        l_already.setOnClickListener(view -> switchPage(1));
        iv_already.setOnClickListener(view -> switchPage(1));

        l_stay.setOnClickListener(view -> switchPage(2));
        iv_stay.setOnClickListener(view -> switchPage(2));

        l_refuse.setOnClickListener(view -> switchPage(3));
        iv_refuse.setOnClickListener(view -> switchPage(3));


        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the request fails, getMessageFail
                // rolls it back.
                page++;
                initData(status);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData(status);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                PersonalReportBean.DataBean item = PersonalReportActivity.this.adapter.getItem(position);
                mPosition =position;
                // authorization_status 授权状态 2=已授权 3=已拒绝

                if (view.getId() == R.id.tv_authorize) {
                    // Status 2 opens the authorized-days screen for this item, and status 3 shows
                    // its rejection reason. Any other status does nothing, though mPosition has
                    // already been updated.
                    int authorization_status = item.getAuthorizationStatus();
                    if (authorization_status == 2) {
                        Intent intent = new Intent(PersonalReportActivity.this, AuthorizedDaysActivity.class);

                        intent.putExtra("authorize_id", "" + item.getId());
                        intent.putExtra("authorize_name", item.getCompanyName());
                        // The id travels as a String extra, while authorize_type is an int extra.
                        intent.putExtra("authorize_type", 1);

                        startActivity(intent);
                    } else if(authorization_status == 3){
                        showReasonsRejection(item.getRejectionReason());
                    }
                }
            }
        });
    }

    private void initViews() {
        mTitleBar = findViewById(R.id.title);
        // The top padding equals the status bar height, so the title sits below it, with 17dp of
        // padding at the bottom.
        mTitleBar.setPadding(0, getStatusBarHeight(), 0, SizeUtils.dp2px(17));
        mTitleBarTitle = findViewById(R.id.title_name);
        mTitleBarTitle.setText("报告");


        l_stay = findViewById(R.id.l_stay);
        iv_stay = findViewById(R.id.iv_stay);
        v_stay_line = findViewById(R.id.v_stay_line);
        tv_stay = findViewById(R.id.tv_stay);
        l_already = findViewById(R.id.l_already);
        iv_already = findViewById(R.id.iv_already);

        v_already_line = findViewById(R.id.v_already_line);
        tv_already = findViewById(R.id.tv_already);
        l_refuse = findViewById(R.id.l_refuse);
        iv_refuse = findViewById(R.id.iv_refuse);
        v_refuse = findViewById(R.id.v_refuse);
        tv_refuse = findViewById(R.id.tv_refuse);
        ed_name = findViewById(R.id.ed_name);

        srl_refresh = findViewById(R.id.srl_refresh);
        rv_list = findViewById(R.id.rv_list);

        adapter = new PersonalReportListAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with a null parent. The adapter shows it while its data list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_page, null);
        adapter.setEmptyView(emptyView);
        rv_list.setAdapter(adapter);
    }

    @Override
    public PersonalReportPresenter createPresenter() {
        return new PersonalReportPresenter(this);
    }

    @Override
    public void getMessageFail(String msg) {
        // Only a failed load-more undoes the page increment, so a failed refresh leaves page at 1.
        // Both indicators are stopped, and load-more is not marked as having no more data.
        if (srl_refresh.isLoading()) {
            page--;
        }
        srl_refresh.finishRefresh();
        srl_refresh.finishLoadMore(0, false, false);
        toastShow(msg);
    }

    @Override
    public void returnData(List<PersonalReportBean.DataBean> data) {
        // Page 1 clears the adapter's data before adding, so a refresh or a new search replaces
        // the list, while later pages are appended.
        if (page == 1) {
            adapter.getData().clear();
        }

        adapter.addData(data);
        srl_refresh.finishRefresh();
        // An empty page sets noMoreData. For example, 10 returned items keep load-more open, and 0
        // items close it.
        srl_refresh.finishLoadMore(300, true, data.size() <= 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 切换标签并重新加载第一页
     * @param state 状态
     */
    private void switchPage(int state) {
        status = state;
        // Exactly one tab is highlighted for each status. After the highlight changes, page is
        // reset and the new tab is loaded from its first page.
        switch (status) {
            case 1:
                setCheckView(false, tv_stay, v_stay_line);
                setCheckView(true, tv_already, v_already_line);
                setCheckView(false, tv_refuse, v_refuse);
                break;
            case 2:
                setCheckView(true, tv_stay, v_stay_line);
                setCheckView(false, tv_already, v_already_line);
                setCheckView(false, tv_refuse, v_refuse);
                break;
            case 3:
                setCheckView(false, tv_stay, v_stay_line);
                setCheckView(false, tv_already, v_already_line);
                setCheckView(true, tv_refuse, v_refuse);
                break;
        }
        page = 1;
        initData(status);
    }

    private void setCheckView(boolean isSelect, TextView textView, View view) {
        if (isSelect) {
            textView.setTextColor(ColorUtils.getColor(R.color.color_theme));
            // isSelect is passed straight to setFakeBoldText, so only the selected tab is drawn
            // bold.
            textView.getPaint().setFakeBoldText(isSelect);
            view.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(ColorUtils.getColor(R.color.color_black));
            textView.getPaint().setFakeBoldText(isSelect);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void reportAuthDelete() {

    }

    /**
     * 授权/取消授权成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authorizedOperation(AuthorizedOperationEvent event) {
        // mPosition is reset after removal, so a repeated event removes no further row.
        if(mPosition != -1 && adapter != null){
           adapter.remove(mPosition);
           mPosition =-1;
        }
    }

    /**
     * 展示拒绝原因
     */
    private void showReasonsRejection(String content) {
        // The dialog is created on first use and reused after that, with only its content
        // replaced.
        if (dialog == null) {
            dialog = new ReasonsRejectionDialog(this);
        }
        dialog.setContent(content);
        dialog.show();
    }
}
