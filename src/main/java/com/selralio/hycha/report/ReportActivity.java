/*
 * Shows a paged, searchable list of report authorization entries under three tabs, and in tab 2
 * lets the user select entries and send urge requests. initData passes the search text, the
 * current tab (mPosition) and the page to the presenter, whose result comes back through
 * returnData or getMessageFail. An urge request records its entries in listUrgeAuth first, so the
 * reportAuthUrgeAuth callback can pick a tip and mark those entries. The activity registers on
 * EventBus in onCreate and unregisters in onDestroy, and a RefreshListEvent reloads tab 2 from its
 * first page.
 */
package com.selralio.hycha.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.dialog.CurrencyDialog;
import com.selralio.hycha.dialog.ReasonsRejectionDialog;
import com.selralio.hycha.dialog.UrgeDialog;
import com.selralio.hycha.dialog.WaitingForAuthorizationDialog;
import com.selralio.hycha.event.RefreshListEvent;
import com.selralio.hycha.report.activity.TalentDetailsActivity;
import com.selralio.hycha.report.adapter.ReportListAdapter;
import com.selralio.hycha.report.bean.ReportListBean;
import com.selralio.hycha.report.presenter.ReportListPresenter;
import com.selralio.hycha.report.view.ReportListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportActivity extends MvpUtilActivity<ReportListPresenter> implements ReportListView, View.OnClickListener {

    /**
     * Current tab, also sent as the list type: 1 for the l_already views, 2 for l_stay, 3 for
     * l_refuse. It starts at 2, so the first load and the manage button target the l_stay tab.
     */
    private int mPosition = 2;
    /**
     * One-based page number. Search, tab switches and pull-to-refresh reset it to 1, load-more
     * increments it, and a failed load-more decrements it again.
     */
    private int page = 1;

    private View mTitleBar;
    private TextView mTitleBarTitle;
    private TextView tv_edit, tv_stay, tv_already, tv_refuse, tv_urge;
    private RelativeLayout l_stay, l_already, l_refuse;
    private ImageView iv_stay, iv_already, iv_refuse, iv_all;
    private View v_stay_line, v_already_line, v_refuse;
    private EditText ed_name;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_list;
    private LinearLayout l_ed;
    private ReportListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Must stay paired with the unregister in onDestroy, or the bus keeps delivering events to
        // a destroyed activity.
        EventBus.getDefault().register(this);
        // Views are bound before listeners are attached and before initData, which reads ed_name.
        initViews();
        initListener();
        initData(mPosition);
    }

    private void initData(int type) {
        // Sends trimmed search text, type and page as strings; for example tab 2, page 3 and text
        // "  ab " send "ab", "2", "3".
        mvpPresenter.reportAuthList(ed_name.getText().toString().trim(), type + "", page + "");
    }

    private void initViews() {
        mTitleBar = findViewById(R.id.titlebar_standard);
        // Top padding equals the status bar height, so the title bar content sits below the status
        // bar.
        mTitleBar.setPadding(0, getStatusBarHeight(), 0, SizeUtils.dp2px(17));
        mTitleBarTitle = findViewById(R.id.title_name);
        mTitleBarTitle.setText("报告");
        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setText("管理");
        tv_edit.setVisibility(View.VISIBLE);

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


        l_ed = findViewById(R.id.l_ed);
        iv_all = findViewById(R.id.iv_all);
        tv_urge = findViewById(R.id.tv_urge);

        adapter = new ReportListAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent; the adapter shows this view whenever its data is empty.
        View view = getLayoutInflater().inflate(R.layout.empty_page, null);
        adapter.setEmptyView(view);
        rv_list.setAdapter(adapter);
    }

    private void initListener() {
        tv_edit.setOnClickListener(v -> setEdit());

        ed_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads from page 1; other actions return
                // false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    initData(mPosition);
                    return true;
                }
                return false;
            }
        });

        // Both the tab container and its icon switch tabs, and each pair maps to the same tab
        // number.
        l_already.setOnClickListener(v -> switchPage(1));
        iv_already.setOnClickListener(v -> switchPage(1));

        l_stay.setOnClickListener(v -> switchPage(2));
        iv_stay.setOnClickListener(v -> switchPage(2));

        l_refuse.setOnClickListener(v -> switchPage(3));
        iv_refuse.setOnClickListener(v -> switchPage(3));

        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; getMessageFail rolls it back if the load fails.
                page++;
                initData(mPosition);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData(mPosition);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Read from the activity's field because the listener parameter named adapter
                // hides it.
                ReportListBean.DataBean item = ReportActivity.this.adapter.getItem(position);
                if (view.getId() == R.id.btn_look) {
                    // Status 1 opens details with report_id and id as strings, status 2 urges if
                    // allowed or shows the waiting dialog, status 3 shows the rejection reason;
                    // any other status does nothing.
                    switch (item.getAuthorizationStatus()) {
                        case 1:
                            Intent intent = new Intent(ReportActivity.this, TalentDetailsActivity.class);
                            intent.putExtra("report_id", item.getReportId() + "");
                            intent.putExtra("id", item.getId() + "");
                            startActivity(intent);
                            break;
                        case 2:
                            if (item.getIfUrge() == 1 && item.getUrgingStatus() == 0) {
                                // Only this entry is recorded, so the callback takes its
                                // single-entry branch.
                                listUrgeAuth.clear();
                                listUrgeAuth.add(item);
                                mvpPresenter.reportAuthUrgeAuth(item.getReportId() + "");
                            } else {
                                new WaitingForAuthorizationDialog(ReportActivity.this).show();
                            }
                            break;
                        case 3:
                            showReasonsRejection(item.getRejectionReason());
                            break;
                    }
                } else if (view.getId() == R.id.iv_select) {
                    // Toggles one entry, then the select-all icon is set on only when every loaded
                    // entry is selected.
                    item.setSelect(!item.isSelect());
                    ReportActivity.this.adapter.notifyItemChanged(position);
                    iv_all.setSelected(isAll());
                }
            }
        });
        iv_all.setOnClickListener(this);
        tv_urge.setOnClickListener(this);
    }

    /**
     * Toggles edit mode only on tab 2; on other tabs it forces edit mode off and hides the manage
     * button. Leaving edit mode also clears the select-all icon and every entry's selection flag.
     */
    private void setEdit() {
        if (mPosition == 2) {
            tv_edit.setSelected(!tv_edit.isSelected());
            tv_edit.setText(tv_edit.isSelected() ? "取消" : "管理");
            if (tv_edit.isSelected()) {
                l_ed.setVisibility(View.VISIBLE);
            } else {
                l_ed.setVisibility(View.GONE);
            }
            if (!tv_edit.isSelected()) {
                iv_all.setSelected(false);
                for (ReportListBean.DataBean bean : adapter.getData()) {
                    bean.setSelect(false);
                }
            }

            adapter.setEdit(tv_edit.isSelected());
        } else {
            tv_edit.setVisibility(View.GONE);
            tv_edit.setText("管理");
            tv_edit.setSelected(false);
            adapter.setEdit(false);
            l_ed.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for an empty list, since the loop never finds an unselected entry.
     */
    private boolean isAll() {
        for (ReportListBean.DataBean bean : adapter.getData()) {
            if (!bean.isSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as one entry is selected; false for an empty list.
     */
    private boolean isSelect() {
        for (ReportListBean.DataBean bean : adapter.getData()) {
            if (bean.isSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets edit mode and paging, then reloads before highlighting the chosen tab. On tab 2 the
     * manage button's visibility is left to returnData, which shows it only when the loaded list
     * has entries.
     */
    private void switchPage(int position) {
        this.mPosition = position;
        if (position != 2) {
            tv_edit.setVisibility(View.GONE);
        }
        tv_edit.setText("管理");
        tv_edit.setSelected(false);
        adapter.setEdit(false);
        l_ed.setVisibility(View.GONE);
        page = 1;
        initData(mPosition);
        switch (position) {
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
    }

    /**
     * The selected tab gets the theme color, fake bold text and a visible underline; the others
     * get black, normal text and a hidden underline.
     */
    private void setCheckView(boolean isSelect, TextView textView, View view) {
        if (isSelect) {
            textView.setTextColor(ColorUtils.getColor(R.color.color_theme));
            textView.getPaint().setFakeBoldText(isSelect);
            view.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(ColorUtils.getColor(R.color.color_black));
            textView.getPaint().setFakeBoldText(isSelect);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public ReportListPresenter createPresenter() {
        return new ReportListPresenter(this);
    }

    @Override
    public void returnData(List<ReportListBean.DataBean> data) {
        // Page 1 replaces the list, later pages are appended.
        if (page == 1) {
            adapter.getData().clear();
        }
        adapter.addData(data);
        srl_refresh.finishRefresh();
        // Finishes load-more after 300 ms as a success, and marks no more data when the page came
        // back empty, for example page 4 with 0 entries.
        srl_refresh.finishLoadMore(300, true, data.size() <= 0);
        iv_all.setSelected(false);
        // The manage button appears only on tab 2 with at least one loaded entry.
        if (mPosition == 2 && adapter.getData().size() > 0) {
            tv_edit.setVisibility(View.VISIBLE);
        } else {
            tv_edit.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMessageFail(String msg) {
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (srl_refresh.isLoading()) {
            page--;
        }
        srl_refresh.finishRefresh();
        // Ends load-more at once as failed, without marking no more data, so the user can retry.
        srl_refresh.finishLoadMore(0, false, false);
        toastShow(msg);
    }

    /**
     * Entries sent in the latest urge request, filled by a single-entry click or batchAuthorize
     * and cleared after the reportAuthUrgeAuth callback.
     */
    private List<ReportListBean.DataBean> listUrgeAuth = new ArrayList<>();

    @Override
    public void reportAuthUrgeAuth() {
        String tip;
        // With one entry the tip depends on whether it could be urged. With several, num counts
        // entries that could not: all gives tip two, some gives tip three, none gives tip one. For
        // example 3 entries with 1 not urgeable give num 1 and tip three. An empty list falls to
        // the else branch, where num 0 equals size 0 and gives tip two.
        if (listUrgeAuth.size() == 1) {
            ReportListBean.DataBean dataBean = listUrgeAuth.get(0);

            if (dataBean.getIfUrge() == 1 && dataBean.getUrgingStatus() == 0) {
                tip = getString(R.string.authorize_tips_one);
            } else {
                tip = getString(R.string.authorize_tips_two);
            }
        } else {
            int num = 0;
            for (ReportListBean.DataBean dataBean : listUrgeAuth) {
                if (dataBean.getIfUrge() != 1 || dataBean.getUrgingStatus() != 0) {
                    num++;
                }
            }

            if (num == listUrgeAuth.size()) {
                tip = getString(R.string.authorize_tips_two);
            } else if (num > 0) {
                tip = getString(R.string.authorize_tips_three);
            } else {
                tip = getString(R.string.authorize_tips_one);
            }
        }

        showUrge(tip);
        // Entries matched by id get ifUrge set to 0, so later taps and batch checks treat them as
        // already urged.
        for (ReportListBean.DataBean dataBean : adapter.getData()) {
            for (ReportListBean.DataBean urgeBean : listUrgeAuth) {
                if (dataBean.getId() == urgeBean.getId()) {
                    dataBean.setIfUrge(0);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Cleared so a later callback does not reuse these entries.
        listUrgeAuth.clear();
    }

    /**
     * Collects the selected entries and their ids before setEdit runs, because leaving edit mode
     * clears every selection flag. The recorded entries stay in listUrgeAuth for the callback.
     */
    private void batchAuthorize() {
        // Builds a comma-joined list of report ids, as the single urge sends. For example, ids 5
        // and 8 give "5,8," and the trailing comma is removed, giving "5,8".
        String ids = "";
        listUrgeAuth.clear();
        for (ReportListBean.DataBean bean : adapter.getData()) {
            if (bean.isSelect()) {
                ids = ids + bean.getReportId() + ",";
                listUrgeAuth.add(bean);
            }
        }
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        mvpPresenter.reportAuthUrgeAuth(ids);
        setEdit();
    }

    private ReasonsRejectionDialog dialog;

    private void showReasonsRejection(String content) {
        // Created once and reused; only the content changes between shows.
        if (dialog == null) {
            dialog = new ReasonsRejectionDialog(this);
        }
        dialog.setContent(content);
        dialog.show();
    }

    private UrgeDialog urgeDialog;

    private void showUrge(String content) {
        // The dismiss listener is attached only when the dialog is first created.
        if (urgeDialog == null) {
            urgeDialog = new UrgeDialog(this);
            urgeDialog.setOnButtonClickListener(new UrgeDialog.OnButtonClickListener() {
                @Override
                public void onClick() {
                    urgeDialog.dismiss();
                }
            });
        }
        urgeDialog.setContent(content);
        urgeDialog.show();
    }

    private CurrencyDialog authorizeDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all:
                // Select-all flips its icon and sets every loaded entry to match it.
                iv_all.setSelected(!iv_all.isSelected());
                for (ReportListBean.DataBean bean : adapter.getData()) {
                    bean.setSelect(iv_all.isSelected());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_urge:
                // With nothing selected, tapping urge leaves edit mode instead of sending
                // anything.
                if (!isSelect()) {
                    setEdit();
                    return;
                }
                int urge = 0;
                int select = 0;
                for (ReportListBean.DataBean bean : adapter.getData()) {
                    if (bean.isSelect()) {
                        select++;
                        // urge counts selected entries whose ifUrge is 0. When it equals the
                        // selected count, for example 2 of 2, tip two is shown and no request is
                        // sent.
                        urge = bean.getIfUrge() == 0 ? urge + 1 : urge;
                    }
                }
                if (urge == select) {
                    showUrge(getString(R.string.authorize_tips_two));
                    return;
                }
                // The confirm dialog is built once; confirming runs batchAuthorize.
                if (authorizeDialog == null) {
                    authorizeDialog = new CurrencyDialog(this, "是否进行批量催授权", "是", "否");
                    authorizeDialog.setListener(new CurrencyDialog.PriorityListener() {
                        @Override
                        public void refreshPriorityUI() {
                            batchAuthorize();
                        }
                    });
                }
                authorizeDialog.show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListEvent(RefreshListEvent event) {
        // Only tab 2 reloads: the search text is cleared and page 1 is requested with an empty
        // name and type "2". Clearing the text does not trigger a search, since the editor
        // listener reacts only to the search action.
        if (mPosition == 2) {
            page = 1;
            ed_name.getText().clear();
            mvpPresenter.reportAuthList("", "2", page + "");
        }
    }
}
