/*
 * Shows one order's details: the order id from the intent is sent to the presenter, and
 * getOrderInfo fills the labels from the returned bean. The phone number comes from the locally
 * stored user, not from the order. Which detail rows are visible, and what the name row says,
 * depend on the order type.
 */
package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mine.listeners.OrderDetailsCloseListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.mine.bean.OrderInforBean;
import com.selralio.hycha.mine.presenter.OrderDetailsPresenter;
import com.selralio.hycha.mine.view.OrderDetailsView;
import com.selralio.hycha.util.UltimateBarUtils;

/**
 * 订单管理页面详情
 * */
public class OrderDetailsActivity extends MvpUtilActivity<OrderDetailsPresenter> implements OrderDetailsView {

    private int type;
    private TextView tvOrderNum;
    private TextView tvPhone;
    private TextView tvPurchaseTime;
    private TextView tvPay;
    private TextView tvMoney;
    private TextView tvName;
    private TextView tvIdCard;
    private TextView tvReport;
    private TextView tvMember;
    private TextView tvNameTitle;
    private LinearLayout llName;
    private LinearLayout llIdCard;
    private LinearLayout llReportType;
    private LinearLayout llMember;
    private int orderType;
    /**
     * Order id passed by the list screen as a String extra.
     */
    private String orderId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_order_details);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The id is read as a String, matching the list screen, which passes it as one.
        orderId = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 0);
        mvpPresenter.getOrderInfo(orderId);
    }

    private void initView() {
        FrameLayout l_head = findViewById(R.id.l_head);
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);
        findViewById(R.id.image_flash).setOnClickListener(new OrderDetailsCloseListener(this));

        tvOrderNum = findViewById(R.id.tvOrderNum);
        tvPhone = findViewById(R.id.tvPhone);
        tvPurchaseTime = findViewById(R.id.tvPurchaseTime);
        tvPay = findViewById(R.id.tvPay);
        tvMoney = findViewById(R.id.tvMoney);
        tvName = findViewById(R.id.tvName);
        tvNameTitle = findViewById(R.id.tvNameTitle);
        tvIdCard = findViewById(R.id.tvIdCard);
        tvReport = findViewById(R.id.tvReport);
        tvMember = findViewById(R.id.tvMember);
        llName = findViewById(R.id.llName);
        llIdCard = findViewById(R.id.llIdCard);
        llReportType = findViewById(R.id.llReportType);
        llMember = findViewById(R.id.llMember);
    }

    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
    }

    @Override
    public OrderDetailsPresenter createPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    public void getOrderInfo(BaseBean<OrderInforBean> data) {
        // Only a 200 response fills the screen; any other code leaves the layout as inflated, with
        // no message.
        if (data.getCode() == 200) {
            OrderInforBean orderInforBean = data.getData();
            orderType = orderInforBean.getOrderType();
            UserBean userBean = UserManager.getUserBean();
            tvOrderNum.setText(orderInforBean.getOrderCode());
            tvPhone.setText(userBean.getUserInfo().getTelPhone());
            tvPurchaseTime.setText(orderInforBean.getCreateTime());
            // Pay types 1 to 4 map to WeChat, Alipay, Apple and in-app coins; any other value
            // leaves the pay label unchanged.
            switch (orderInforBean.getPayType()){
                case 1://微信
                    tvPay.setText("微信");
                    break;
                case 2://支付宝
                    tvPay.setText("支付宝");
                    break;
                case 3://苹果
                    tvPay.setText("苹果");
                    break;
                case 4://慧眼币
                    tvPay.setText("慧眼币");
                    break;
            }
            tvMoney.setText(orderInforBean.getPayMoney());

            // Visibility is reset to a base state first, so only the order-type branches below
            // need to reveal extra rows.
            llName.setVisibility(View.VISIBLE);
            llIdCard.setVisibility(View.GONE);
            llReportType.setVisibility(View.GONE);
            if (orderType == 1){
                tvNameTitle.setText("会员：");
                // Membership orders show the years bought, e.g. 2 becomes "2年VIP服务".
                tvName.setText(orderInforBean.getPayVipYears()+"年VIP服务");
            }
            // Types 2 and 4 are report purchases and additionally show the buyer's name, ID card
            // number and a fixed report title.
            if (orderType ==2||orderType ==4){
                llIdCard.setVisibility(View.VISIBLE);
                llReportType.setVisibility(View.VISIBLE);
                tvNameTitle.setText("姓名：");
                tvName.setText(orderInforBean.getUserName());
                tvIdCard.setText(orderInforBean.getUserIdCardNum());
                tvReport.setText("个人职场信用报告");

            }
            if (orderType ==3){
                tvNameTitle.setText("慧眼币充值：");
                // A coin recharge with no coin count still reads "0", e.g. a null count shows
                // "0个慧眼币".
                tvName.setText((orderInforBean.getCoinCount()!=null?orderInforBean.getCoinCount():"0")+"个慧眼币");
            }
        }
    }
}
