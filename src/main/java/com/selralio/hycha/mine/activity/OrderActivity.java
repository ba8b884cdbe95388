/*
 * Lists the user's orders page by page in a pull-to-refresh list, opens an order's details on tap,
 * and supports deleting several orders at once in an edit mode. The presenter's getData fetches
 * one page and its result arrives in returnData, which replaces the list for page 1 and appends
 * otherwise. Edit mode is a flag on the adapter: item taps then toggle selection, and the
 * select-all icon and delete bar read those per-item flags. Deletion sends a comma-joined id
 * string to the presenter, and the deleteOrder callback removes the beans recorded in toDelete.
 */
package com.selralio.hycha.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mine.listeners.OrderCloseListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.dialog.CurrencyDialog;
import com.selralio.hycha.mine.adapter.OrderListAdapter;
import com.selralio.hycha.mine.bean.OrderListBean;
import com.selralio.hycha.mine.presenter.OrderPresenter;
import com.selralio.hycha.mine.view.OrderView;
import com.selralio.hycha.util.UltimateBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 ${订单管理页面}
 */
public class OrderActivity extends MvpUtilActivity<OrderPresenter> implements OrderView {
    /**
     * Page currently requested; 1 means the next result replaces the list rather than appending to
     * it.
     */
    private int page = 1;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_list;
    OrderListAdapter adapter;
    private TextView tv_edit,tv_del,tv_all;
    private LinearLayout l_del;
    private ImageView iv_all;
    private CurrencyDialog dialog;
    /**
     * Beans chosen at the moment deletion was confirmed, kept so deleteOrder can remove exactly
     * those once the server call returns.
     */
    List<OrderListBean.DataBean> toDelete = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_order);
        // initView must run first because initData's result and initListener both use the adapter
        // and views it creates.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before fetching; if the fetch fails, getMessageFail rolls
                // it back so the next pull asks for the same page again.
                page++;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes returnData clear the existing rows before adding the fresh
                // page.
                page = 1;
                initData();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // In edit mode a tap only flips that order's selection and re-checks whether every
                // row is now selected, so the select-all icon follows manual picks.
                if (OrderActivity.this.adapter.isShow()){
                    OrderListBean.DataBean dataBean = OrderActivity.this.adapter.getItem(position);
                    dataBean.setSelect(!dataBean.isSelect());
                    OrderActivity.this.adapter.notifyItemChanged(position);
                    iv_all.setSelected(isAllSelect());
                }else {
                    // The id is turned into a String by concatenation, and the order's pay type is
                    // passed under the "type" extra.
                    android.content.Intent intent = new android.content.Intent(OrderActivity.this,OrderDetailsActivity.class).putExtra("id",""+ OrderActivity.this.adapter.getItem(position).getId()).putExtra("type",OrderActivity.this.adapter.getItem(position).getPayType());
                    startActivity(intent);
                }
            }
        });

        iv_all.setOnClickListener(v -> {
            // The icon's new state is pushed onto every loaded order, then the whole list is
            // rebound so each row shows it.
            iv_all.setSelected(!iv_all.isSelected());
            for (OrderListBean.DataBean bean : adapter.getData()) {
                bean.setSelect(iv_all.isSelected());
            }
            adapter.notifyDataSetChanged();
        });

        tv_del.setOnClickListener(v -> {
            // The confirm dialog only opens when at least one order is selected; otherwise a
            // prompt asks the user to pick one.
            if (isSelect()){
                // The dialog and its listener are built once and reused, so the listener must read
                // the selection at confirm time rather than capture it.
                if (dialog == null){
                    dialog = new CurrencyDialog(this, "是否删除订单?", "是", "否");
                    dialog.setListener(new CurrencyDialog.PriorityListener() {
                        @Override
                        public void refreshPriorityUI() {
                            toDelete.clear();
                            String orderId = "";
                            for (OrderListBean.DataBean bean : adapter.getData()) {
                                if (bean.isSelect()){
                                    toDelete.add(bean);
                                    // Ids are joined with a trailing comma that is trimmed below,
                                    // e.g. selected ids 5 and 9 give "5,9," and then "5,9".
                                    orderId += bean.getId()+",";
                                }
                            }
                            if (orderId.endsWith(",")){
                                orderId = orderId.substring(0,orderId.length()-1);
                            }
                            mvpPresenter.deleteOrder(orderId);
                        }
                    });
                }
                dialog.show();
            }else {
                toastShow("请选择要删除的订单");
            }
        });
    }

    private void initData() {
        mvpPresenter.getData(page);
    }

    private void initView() {
        FrameLayout l_head = findViewById(R.id.l_head);
        l_head.setPadding(0,getStatusBarHeight(),0,0);
        findViewById(R.id.image_flash).setOnClickListener(new OrderCloseListener(this));
        tv_edit = findViewById(R.id.tv_edit);
        srl_refresh = findViewById(R.id.srl_refresh);
        rv_list = findViewById(R.id.rv_list);
        l_del = findViewById(R.id.l_del);
        iv_all = findViewById(R.id.iv_all);
        tv_all = findViewById(R.id.tv_all);
        tv_del = findViewById(R.id.tv_del);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Rows are 92% of screen width with a 4% top margin; on a 1080px-wide screen that is 993px
        // and 43px after truncation.
        int width = (int) (getResources().getDisplayMetrics().widthPixels*0.92);
        int marginTop = (int) (getResources().getDisplayMetrics().widthPixels*0.04);
        adapter = new OrderListAdapter(width,marginTop);
        // The empty page is shown by the adapter whenever it holds no orders, including after
        // every order has been deleted.
        View empty = getLayoutInflater().inflate(R.layout.empty_page,null);
        adapter.setEmptyView(empty);
        rv_list.setAdapter(adapter);

        tv_edit.setOnClickListener(v -> {
            // The edit button toggles its own selected state, which drives its label, the bottom
            // delete bar and the adapter's selection mode together.
            tv_edit.setSelected(!tv_edit.isSelected());
            tv_edit.setText(tv_edit.isSelected()?"取消":"删除订单");
            l_del.setVisibility(tv_edit.isSelected()?View.VISIBLE:View.GONE);
            adapter.setShow(tv_edit.isSelected());
        });
    }

    /**
     * True only when the list is non-empty and every order is selected, so an empty list never
     * lights the select-all icon.
     */
    private boolean isAllSelect(){
        List<OrderListBean.DataBean> list = adapter.getData();
        for (OrderListBean.DataBean bean : list) {
            if (!bean.isSelect()){
                return false;
            }
        }
        return !list.isEmpty();
    }

    /**
     * True as soon as any one loaded order is selected.
     */
    private boolean isSelect(){
        List<OrderListBean.DataBean> list = adapter.getData();
        for (OrderListBean.DataBean bean : list) {
            if (bean.isSelect()){
                return true;
            }
        }
        return false;
    }

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    public void returnData(List<OrderListBean.DataBean> list) {
        // Only the first page clears; later pages append to what is already shown.
        if (page == 1){
            adapter.getData().clear();
        }
        adapter.addData(list);
        srl_refresh.finishRefresh();
        // An empty page marks the list as having no more data, e.g. page 3 returning zero orders
        // stops further load-more attempts.
        srl_refresh.finishLoadMore(300,true,list.size()>0?false:true);
    }

    @Override
    public void deleteOrder() {
        // Removal relies on the beans being the same objects the adapter holds, which holds
        // because toDelete was filled from adapter.getData().
        adapter.getData().removeAll(toDelete);
        adapter.notifyDataSetChanged();
        iv_all.setSelected(isAllSelect());
    }

    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
        if (srl_refresh.isLoading()) {
            // Only a failed load-more rolls the page back; a failed refresh leaves page at 1.
            page--;
        }
        srl_refresh.finishRefresh();
        // Ends loading as failed without setting the no-more-data state, so the user can pull
        // again.
        srl_refresh.finishLoadMore(0, false, false);
    }
}
