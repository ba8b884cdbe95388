/*
 * Lists the user's payment records page by page, grouped by month, with a sticky month header that
 * shows the month and its total spending. Two filters, a payment type from a dialog and a month
 * from a date picker, are stored in fields and sent with every request. Each filter change calls
 * autoRefresh, which leads to onRefresh, resets page to 1 and reloads. The presenter answers
 * through refreshPayDetailsList or getMessageFail. On a first page mList is cleared; later pages
 * are appended, and the whole accumulated list is regrouped into the adapter.
 */
package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mine.listeners.ConsumerDetailsCloseListener;
import app.strings.StringUtils2;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.bean.PayDetailsFilterBean;
import com.selralio.hycha.dialog.PayDetailsFilterDialog;
import com.selralio.hycha.dialog.SelectDateBottomDialog;
import com.selralio.hycha.mine.adapter.PayDetailsListAdapter;
import com.selralio.hycha.mine.bean.ConsumerDetailsBean;
import com.selralio.hycha.mine.bean.PayDetailsListGroupBean;
import com.selralio.hycha.mine.presenter.ConsumerDetailsPresenter;
import com.selralio.hycha.mine.view.ConsumerDetailsView;
import com.selralio.hycha.util.UltimateBarUtils;
import com.selralio.hycha.view.recyclerview.stickyitemdecoration.OnStickyChangeListener;
import com.selralio.hycha.view.recyclerview.stickyitemdecoration.StickyHeadContainer;
import com.selralio.hycha.view.recyclerview.stickyitemdecoration.StickyItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ConsumerDetailsActivity extends MvpUtilActivity<ConsumerDetailsPresenter> implements ConsumerDetailsView, View.OnClickListener {

    /**
     * 当前页面
     */
    private int page = 1;

    /**
     * 消费类型
     */
    private String type = "";

    /**
     * 拾取日期
     */
    private String chooseDate = "";

    private LinearLayout ll_pay_details_type;
    private TextView tv_pay_details_type;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_list;
    private StickyHeadContainer shc_header;
    private LinearLayout l_header_time;
    private TextView tv_header_time;
    private TextView tv_outlay;
    private TextView tv_time;
    private PayDetailsFilterDialog mFilterDialog;
    private SelectDateBottomDialog mSelectDateDialog;
    private PayDetailsListAdapter adapter;

    /**
     * Every group loaded since the last first-page load; it is regrouped as a whole after each
     * response.
     */
    private List<PayDetailsListGroupBean> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_consumer_details);
        initView();
        loadData();
    }

    private void initView() {
        LinearLayout ll_title = findViewById(R.id.ll_title);
        ll_title.setPadding(0, getStatusBarHeight(), 0, 0);

        findViewById(R.id.iv_back).setOnClickListener(new ConsumerDetailsCloseListener(this));

        TextView title_name = findViewById(R.id.title_name);
        title_name.setText("消费明细");

        ll_pay_details_type = findViewById(R.id.ll_pay_details_type);
        tv_pay_details_type = findViewById(R.id.tv_pay_details_type);
        srl_refresh = findViewById(R.id.srl_refresh);
        rv_list = findViewById(R.id.rv_list);
        shc_header = findViewById(R.id.shc_header);
        l_header_time = findViewById(R.id.l_header_time);
        tv_header_time = findViewById(R.id.tv_header_time);
        tv_outlay = findViewById(R.id.tv_outlay);

        adapter = new PayDetailsListAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // The sticky header lives in shc_header; the decoration tells it when to hide and which
        // position to follow.
        StickyItemDecoration decoration = new StickyItemDecoration(shc_header, -99);
        decoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onInVisible() {
                shc_header.reset();
                // With data the header is hidden when no group header is pinned; with an empty
                // list the spending text is reset to zero instead.
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    shc_header.setVisibility(View.INVISIBLE);
                } else {
                    tv_outlay.setText("支出 ¥0.00");
                }
            }

            @Override
            public void onScrollable(int position) {
                // The container scrolls to the given position and is shown only when the adapter
                // has rows.
                shc_header.scrollChild(position);
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    shc_header.setVisibility(View.VISIBLE);
                } else {
                    tv_outlay.setText("支出 ¥0.00");
                }
            }
        });
        rv_list.addItemDecoration(decoration);
        rv_list.setAdapter(adapter);

        initListener();
    }

    private void initListener() {
        ll_pay_details_type.setOnClickListener(this);
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request; a failed load steps it back in
                // getMessageFail, so the next load-more asks for the same page again.
                ++page;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh or autoRefresh always restarts from page 1, and
                // refreshPayDetailsList clears mList when page is 1.
                page = 1;
                loadData();
            }
        });
        shc_header.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {
                // The index is checked against the adapter data before reading a row.
                if (position < 0 || position >= adapter.getData().size()) {
                    return;
                }
                ConsumerDetailsBean bean = adapter.getData().get(position);
                if (bean == null) {
                    return;
                }
                // The header reads e.g. "2021/3月"; the amount is shown with two decimals, so 12.5
                // becomes "支出 ¥12.50".
                tv_header_time.setText(bean.getYear() + "/" + bean.getMonth() + "月");
                double moneyCount = bean.getExpensesMoneyCount();
                tv_outlay.setText(StringUtils2.newBuilderFrom("支出 ¥").append(String.format("%.2f", moneyCount)).toString());
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clicks on group header rows are ignored; a record row is sent to
                // BillDetailsActivity as Gson JSON under "json_data".
                if (position < 0 || position >= ConsumerDetailsActivity.this.adapter.getData().size()) {
                    return;
                }
                ConsumerDetailsBean item = ConsumerDetailsActivity.this.adapter.getItem(position);
                if (item.isHeader()) {
                    return;
                }
                Intent intent = new Intent(ConsumerDetailsActivity.this, BillDetailsActivity.class);
                intent.putExtra("json_data", new Gson().toJson(item));
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    // Tapping the month label in a header row opens the picker preset to that
                    // row's month, e.g. "2021/3".
                    case R.id.l_header_time:
                        if (position < 0 || position >= ConsumerDetailsActivity.this.adapter.getData().size()) {
                            return;
                        }
                        ConsumerDetailsBean item = ConsumerDetailsActivity.this.adapter.getItem(position);
                        if (item.isHeader()) {
                            showDateSelectPopup(item.getYear() + "/" + item.getMonth());
                        }
                        break;
                }
            }
        });
        l_header_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_header_time == null) {
                    return;
                }
                // The sticky header's own label, e.g. "2021/3月", is passed as the picker preset,
                // so the picker opens on the month currently shown.
                String dateCurrentMonth = tv_header_time.getText().toString().trim();
                showDateSelectPopup(dateCurrentMonth);
            }
        });
    }

    private void loadData() {
        // Sends the type filter, the month filter and the page, the page going through
        // StringUtils2.appendIntAndString.
        mvpPresenter.getConsumeDetails(type, chooseDate, StringUtils2.appendIntAndString(new StringBuilder(), page, ""));
    }


    @Override
    public ConsumerDetailsPresenter createPresenter() {
        return new ConsumerDetailsPresenter(this);
    }

    @Override
    public void refreshPayDetailsList(List<PayDetailsListGroupBean> list) {
        // On page 1 the earlier results are dropped; any later page is appended to mList.
        if (page == 1) {
            mList.clear();
        }
        mList.addAll(list);
        // The presenter merges the accumulated groups and then turns them into the flat list of
        // header and record rows that the adapter shows.
        List<ConsumerDetailsBean> handelList = mvpPresenter.handelPayDetailsList(mvpPresenter.integrationList(mList));
        adapter.setNewInstance(handelList);
        addEmptyView();
        srl_refresh.finishRefresh();
        // Load-more finishes after 300 ms as a success; an empty page marks that no more data is
        // left, which stops further load-more calls.
        srl_refresh.finishLoadMore(300, true, list.size() <= 0);
    }

    @Override
    public void onClick(View view) {
        // The type bar is the only view registered with this listener, so every click opens the
        // filter dialog.
        showFilterDialog();
    }

    private void showFilterDialog() {
        // The dialog is built once, with "全部类型" checked first, and is reused on later clicks.
        if (mFilterDialog == null) {
            ArrayList<PayDetailsFilterBean> list = new ArrayList<>();
            list.add(new PayDetailsFilterBean("全部类型", true));
            list.add(new PayDetailsFilterBean("个人信用报告", false));
            list.add(new PayDetailsFilterBean("会员VIP", false));
            list.add(new PayDetailsFilterBean("慧眼币充值", false));
            mFilterDialog = new PayDetailsFilterDialog(this, list);
            mFilterDialog.setOnDataCallbackListener(new PayDetailsFilterDialog.OnDataCallbackListener() {
                @Override
                public void onDataCallback(int position) {
                    String text = "";
                    // Maps the row to the server's type code: row 0 → "", 1 → "2", 2 → "1", 3 →
                    // "3"; the label shown in the bar changes to match.
                    switch (position) {
                        case 0:
                            type = "";
                            text = "全部类型";
                            break;
                        case 1:
                            type = "2";
                            text = "个人信用报告";
                            break;
                        case 2:
                            type = "1";
                            text = "会员VIP";
                            break;
                        case 3:
                            type = "3";
                            text = "慧眼币充值";
                            break;
                    }
                    tv_pay_details_type.setText(text);
                    // autoRefresh triggers onRefresh, which resets page to 1 and requests data
                    // with the new type.
                    srl_refresh.autoRefresh();
                }
            });
        }
        mFilterDialog.show();
    }

    private void showDateSelectPopup(String dateCurrentMonth) {
        // The picker is built once; its range runs from 2020-01-01 to now, and only the year and
        // month wheels are shown.
        if (mSelectDateDialog == null) {
            PickerOptions pickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(TimeUtils.string2Millis("2020-01-01", "yyyy-MM-dd"));
            pickerOptions.startDate = time;
            time = Calendar.getInstance();
            time.setTimeInMillis(TimeUtils.getNowMills());
            pickerOptions.endDate = time;
            pickerOptions.date = time;
            pickerOptions.type = new boolean[]{true, true, false, false, false, false};
            pickerOptions.label_year = "年";
            pickerOptions.label_month = "月";
            mSelectDateDialog = new SelectDateBottomDialog(this);
            mSelectDateDialog.setSubmitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The wheel value is parsed as "yyyy-MM-dd" and rewritten as "yyyyMM", e.g.
                    // "2021-03-01" becomes "202103", before refreshing from page 1.
                    long timeInMillis = TimeUtils.string2Millis(mSelectDateDialog.getWheelTime(), "yyyy-MM-dd");
                    chooseDate = TimeUtils.millis2String(timeInMillis, "yyyyMM");
                    srl_refresh.autoRefresh();
                }
            }).updateWheelView(pickerOptions);
        }
        // An empty preset, as from the empty view, leaves the wheel where it was; otherwise the
        // "yyyy/MM" text sets its position.
        if (!TextUtils.isEmpty(dateCurrentMonth)) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(TimeUtils.string2Millis(dateCurrentMonth, "yyyy/MM"));
            mSelectDateDialog.setDate(time);
        }
        mSelectDateDialog.show();
    }

    private void addEmptyView() {
        boolean isEmpty = adapter.getData() == null || adapter.getData().size() <= 0;
        // The sticky header is hidden while the list is empty, so the empty view shows without a
        // stale month above it.
        shc_header.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        // The empty view is inflated and attached once; its date label opens the picker without a
        // preset month.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.empty_consumer_details, null);
            tv_time = emptyView.findViewById(R.id.tv_time);
            tv_time.setOnClickListener(view -> {
                showDateSelectPopup("");
            });
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
        // Only a failed load-more steps page back; a failed refresh leaves page at 1.
        if (srl_refresh.isLoading()) {
            --page;
        }
        srl_refresh.finishRefresh();
        // Load-more is finished at once as a failure, without marking that there is no more data.
        srl_refresh.finishLoadMore(0, false, false);
    }

    /**
     * Created lazily by addEmptyView and reused on every later call.
     */
    private View emptyView;

}
