/*
 * Checkout screen that reads a price and an order kind from the launching intent, lets the user
 * choose WeChat, Alipay or coin-balance payment, and submits the order through CheckoutPresenter.
 * For WeChat and Alipay, the presenter answers in orderPay with server data that PayUtils hands to
 * the payment SDK. Coin payment needs a payment password, set up through SetPaymentPasswordDialog
 * and an SMS code, and enough balance; PayFragment then collects the password, which is salted,
 * MD5-hashed and submitted. The activity both posts and receives PayEvent on EventBus, and
 * payEvent uses the isData flag to decide between refreshing company info and leaving the screen.
 */
package com.selralio.hycha.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.ChannelConstants;
import app.listeners.FinishClickListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.dialog.SetPaymentPasswordDialog;
import com.selralio.hycha.event.PayEvent;
import com.selralio.hycha.mine.activity.AssetManagementActivity;
import com.selralio.hycha.mine.activity.OrderActivity;
import com.selralio.hycha.mine.bean.AssetManagementBean;
import com.selralio.hycha.mine.bean.WXPayBean;
import com.selralio.hycha.pay.PayUtils;
import com.selralio.hycha.pay.pay.PayFragment;
import com.selralio.hycha.pay.pay.PayPwdView;
import com.selralio.hycha.pay.presenter.CheckoutPresenter;
import com.selralio.hycha.pay.view.CheckoutView;
import com.selralio.hycha.util.DensityUtil;
import com.selralio.hycha.util.FontSizeUtils;
import com.selralio.hycha.util.MD5Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/***
 * 支付界面
 */
public class CheckoutActivity extends MvpUtilActivity<CheckoutPresenter> implements View.OnClickListener, CheckoutView {

    public final static int DEFAULT_CHANNEL_ID = 0;
    private FrameLayout l_head;
    private ImageView image_flash; //返回
    private TextView tv_price; //价格
    private LinearLayout l_wx; //微信支付
    private ImageView iv_wx;
    private LinearLayout l_zfb; //支付宝支付
    private ImageView iv_zfb;
    private LinearLayout l_b; //慧眼币支付
    private ImageView iv_b;
    private TextView tv_b;
    private TextView tv_go_b; //去充值慧眼币
    private TextView tv_payment; //确认支付

    private String pay_price; //支付金额
    /**
     * Selected channel code, also sent to the presenter as a string: 1 WeChat, 2 Alipay, 4 coin
     * balance. It starts at 2 to match the Alipay row selected in bindViews and the Alipay label
     * set in onCreate.
     */
    private int type = 2;
    /**
     * Order kind from the intent: "1" company order, "2" personal order, "3" paid through
     * currencyPay, "4" paid through virtualPayPersonal with a report id; only kinds "1" and "4"
     * offer coin payment.
     */
    private String orderType;

    private String reportId; //报告id
    private String userId;  //用户id
    private String companyId;
    private String personNum;
    private String mid;
    private String mStatus;
    private String renewType;
    private String pid;

    private SetPaymentPasswordDialog payPasswordDialog;
    /**
     * Compared with 1 before coin payment; it becomes 1 locally and in the stored user after the
     * password setup succeeds.
     */
    private Integer isSetPayPwd; //用户是否设置支付密码（1 已设置）
    /**
     * Filled by returnData and compared with pay_price before the coin password fragment opens.
     */
    private double accountBalance; //账户余额回显
    /**
     * Stays true until the first coin payment result, or the first company-order PayEvent, has
     * asked for company info; payEvent reads it to choose between refreshing and finishing.
     */
    private boolean isData = true;

    private PayFragment payFragment;

    @Override
    public CheckoutPresenter createPresenter() {
        // The activity is passed twice, once as the context and once as the CheckoutView that
        // receives results.
        return new CheckoutPresenter(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //获取用户是否设置支付密码
        isSetPayPwd = UserManager.getUserBean().getUserInfo().getIfSet();
        bindViews();
        Intent intent = getIntent();
        pay_price = intent.getStringExtra("pay_price");
        orderType = intent.getStringExtra("orderType");
        // Each order kind reads its own extras, and fields for the other kinds stay null. Company
        // orders take the company and user ids from UserManager instead of the intent, and a
        // missing renewType becomes "" so that onClick picks the overload without it.
        if ("1".equals(orderType)) {
            companyId = UserManager.getCompanyID();
            userId = UserManager.getUserID();
            personNum = intent.getStringExtra("personNum");
            mid = intent.getStringExtra("mid");
            mStatus = intent.getStringExtra("mStatus");
            if (intent.hasExtra("renewType")) {
                renewType = intent.getStringExtra("renewType");
            } else {
                renewType = "";
            }
        } else if ("2".equals(orderType)) {
            userId = intent.getStringExtra("userId");

        } else if ("3".equals(orderType)) {
            pid = intent.getStringExtra("pid");
            companyId = intent.getStringExtra("companyId");

        } else if ("4".equals(orderType)) {
            reportId = intent.getStringExtra("reportId");
        }

        // The initial label matches the default Alipay channel.
        showPayPrice(R.string.alipay_pay);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Only kinds "1" and "4" can pay with coins, so only they fetch the balance, which arrives
        // in returnData. Doing this in onResume refreshes the balance after a recharge in
        // AssetManagementActivity.
        if ("1".equals(orderType) || "4".equals(orderType)) {
            mvpPresenter.getAssets();
        } else {
            l_b.setVisibility(View.GONE);
        }
        super.onResume();
    }

    private void bindViews() {
        l_head = findViewById(R.id.l_head);
        // Pads the header by the status bar height so it is not drawn under the bar.
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);
        image_flash = findViewById(R.id.image_flash);//返回
        image_flash.setOnClickListener(new FinishClickListener(this));
        tv_price = findViewById(R.id.tv_price); //价格
        l_wx = findViewById(R.id.l_wx); //微信支付
        iv_wx = findViewById(R.id.iv_wx);
        l_zfb = findViewById(R.id.l_zfb); //支付宝支付
        iv_zfb = findViewById(R.id.iv_zfb);
        l_b = findViewById(R.id.l_b);    //慧眼币支付
        iv_b = findViewById(R.id.iv_b);
        tv_b = findViewById(R.id.tv_b);
        tv_go_b = findViewById(R.id.tv_go_b); //去充值慧眼币
        tv_payment = findViewById(R.id.tv_payment); //确认支付
        l_zfb.setSelected(true);

        l_wx.setOnClickListener(this::onClick);
        l_zfb.setOnClickListener(this::onClick);
        l_b.setOnClickListener(this::onClick);
        tv_payment.setOnClickListener(this::onClick);
        tv_go_b.setOnClickListener(this::onClick);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Channel rows fall through to showPayPrice to relabel the pay button; every other case
        // returns before it.
        int payLabel;
        switch (id) {
            case R.id.l_wx:
                type = 1;
                iv_wx.setSelected(true);
                iv_zfb.setSelected(false);
                iv_b.setSelected(false);
                payLabel = R.string.wechat_pay;
                break;
            case R.id.l_zfb:
                type = 2;
                iv_wx.setSelected(false);
                iv_zfb.setSelected(true);
                iv_b.setSelected(false);
                payLabel = R.string.alipay_pay;
                break;
            case R.id.l_b:
                type = 4;
                iv_wx.setSelected(false);
                iv_zfb.setSelected(false);
                iv_b.setSelected(true);
                payLabel = R.string.hhb_pay;
                break;
            case R.id.tv_go_b:
                Intent intent = new Intent(this, AssetManagementActivity.class);
                startActivity(intent);
                return;
            case R.id.tv_payment:
                //慧眼币支付
                if (type == 4) {
                    if (isSetPayPwd == 1) {
                        if (accountBalance >= Double.parseDouble(pay_price)) {
                            showPayDialog();
                        } else {
                            toastShow("余额不足,请充值");
                        }
                    } else {
                        showPayPasswordDialog();
                    }
                    return;
                }
                // Other channels are submitted with an empty password, and the presenter answers
                // in orderPay.
                if ("1".equals(orderType)) {
                    //企业订单
                    if (TextUtils.isEmpty(renewType)) {
                        // The two overloads differ only by the renewType argument.
                        mvpPresenter.orderPayCompany(pay_price, type + "", orderType, companyId, personNum, userId, mid, mStatus, "");
                    } else {
                        mvpPresenter.orderPayCompany(pay_price, type + "", orderType, companyId, personNum, userId, mid, mStatus, renewType, "");
                    }

                } else if ("2".equals(orderType)) {
                    //个人订单
                    mvpPresenter.orderPayPersonal(pay_price, type + "", userId);
                } else if ("3".equals(orderType)) {
                    mvpPresenter.currencyPay(pay_price, type + "", companyId, pid);
                } else if ("4".equals(orderType)) {
                    mvpPresenter.virtualPayPersonal(pay_price, type + "", orderType, "", reportId);
                }

                return;
            default:
                return;
        }
        showPayPrice(payLabel);
    }


    /**
     * 显示支付密码弹框
     */
    private void showPayPasswordDialog() {
        // The dialog is built once and reused. Its code request calls getCode, and the presenter's
        // answer reaches getSMSCode, which calls startUpCode on this same dialog.
        if (payPasswordDialog == null) {
            payPasswordDialog = new SetPaymentPasswordDialog(this);
            payPasswordDialog.setListener(new SetPaymentPasswordDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI(String code, String pwd) {
                    // The entered password gets a fixed suffix and is MD5-hashed before it is sent
                    // with the SMS code and phone number, the same form that showPayDialog submits
                    // at payment time.
                    String userPayPassword = MD5Util.md5Decode32(pwd + "YOUR_PASSWORD_SALT");
                    mvpPresenter.updatePayPassword("1", userPayPassword, UserManager.getTelPhone(), code, "3");
                }

                @Override
                public void sendCode() {
                    mvpPresenter.getCode(UserManager.getTelPhone());
                }
            });
        }
        payPasswordDialog.show();
    }


    /**
     * 格式化并显示支付金额
     */
    public void showPayPrice(int payLabel) {

        // Normalises the price to two decimals, so "12.5" becomes "12.50". Locale.US keeps "." as
        // the separator, and upDataFontSize uses "¥" and "." to mark the part it resizes to 17dp.
        // An unparseable price is left as it is but still shown.
        if (!TextUtils.isEmpty(pay_price)) {
            try {
                //保留两位小数
                pay_price = String.format(Locale.US, "%.2f",Double.parseDouble(pay_price));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //修改价格字体大小
            tv_price.setText(FontSizeUtils.upDataFontSize("¥" + pay_price, "¥", ".", DensityUtil.dip2px(this, 17)));
            tv_payment.setText(getString(payLabel) + "¥" + pay_price);
        }

    }


    /**
     * 慧眼币支付密码Fragment
     */
    private void showPayDialog() {
        // A new fragment is built on every call, and it gets the formatted price and a fixed
        // channel label as arguments.
        payFragment = new PayFragment();
        //给fragment传递数据
        Bundle bundle = new Bundle();
        bundle.putString("pay_channel", "\u6167\u773c\u5e01\u652f\u4ed8");
        bundle.putString("pay_money", pay_price);
        payFragment.setArguments(bundle);
        //设置密码输入监听事件
        payFragment.show(getSupportFragmentManager(), "Pay");
        payFragment.setPaySuccessCallBack(new PayPwdView.InputCallBack() {
            @Override
            public void onInputFinish(String pwd) {
                // The password is hashed the same way as at setup. Only kinds "1" and "4" are
                // handled, matching the kinds for which onResume shows the coin row.
                Log.i("XXX", "pay password entered");
                String userPayPassword = MD5Util.md5Decode32(pwd + "YOUR_PASSWORD_SALT");
                if ("1".equals(orderType)) {
                    //企业订单
                    if (TextUtils.isEmpty(renewType)) {
                        mvpPresenter.orderPayCompany(pay_price, type + "", orderType, companyId, personNum, userId, mid, mStatus, userPayPassword);
                    } else {
                        mvpPresenter.orderPayCompany(pay_price, type + "", orderType, companyId, personNum, userId, mid, mStatus, renewType, userPayPassword);
                    }

                } else if ("4".equals(orderType)) {
                    mvpPresenter.virtualPayPersonal(pay_price, type + "", orderType, userPayPassword, reportId);
                }
            }
        });
    }


    @Override
    public void orderPay(BaseBean<String> baseBean) {
        // For Alipay, the response data is a JSON string whose "data" field is the order string
        // for PayUtils.Alipay. A parse failure is reported through getMessageFail with the
        // exception message appended.
        if (type == 2) {
            String data = baseBean.getData();
            try {
                JSONObject jsonObject = new JSONObject(data);
                String orderInfo = jsonObject.optString("data");
                PayUtils payUtils = new PayUtils(this, ChannelConstants.ALIPAY_CHANNEL_ID);
                payUtils.Alipay(orderInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                getMessageFail(getString(R.string.network_response_error) + e.getMessage());
            }
        } else if (type == 1) {
            Log.i("XXX", baseBean.getData());
            // For WeChat, the response is parsed into WXPayBean, and its inner data goes to
            // PayUtils.wxPay.
            WXPayBean wxPayBean = WXPayBean.objectFromData(baseBean.getData());
            WXPayBean.DataBean data = wxPayBean.getData();
            PayUtils.wxPay(this, data);
        } else if (type == 4) {
            // For coin payment, the fragment is closed and company info is requested. isData is
            // cleared first so that a later PayEvent leaves the screen instead of asking again.
            if (payFragment != null) {
                //使用dismiss()关闭弹框
                payFragment.dismiss();
            }
            isData = false;
            mvpPresenter.getCompanyInfo();
        }
    }

    @Override
    public void returnData(AssetManagementBean userAssets) {
        // Stores the balance for the check in onClick and shows it with two decimals.
        accountBalance = userAssets.getAccountBalance();
        tv_b.setText("\u6167\u773c\u5e01\uff08\u5269\u4f59:" + String.format("%.2f", userAssets.getAccountBalance()) + "币）");
    }

    @Override
    public void updatePayPassword() {
        //设置支付密码成功
        toastShow("支付密码设置成功");
        if (payPasswordDialog != null) {
            payPasswordDialog.dismiss();
        }
        // Updating both the field and the stored user bean lets this and later checkouts go
        // straight to the password fragment.
        isSetPayPwd = 1;
        UserBean userBean = UserManager.getUserBean();
        userBean.getUserInfo().setIfSet(isSetPayPwd);
        UserManager.saveAccessTokenAndUserBean(userBean);

    }

    @Override
    public void getSMSCode() {
        // The dialog exists only if showPayPasswordDialog has run, which is where code requests
        // start.
        if (payPasswordDialog != null) {
            payPasswordDialog.startUpCode();
        }
    }

    @Override
    public void getMessageFail(String message) {
        toastShowCenter(message);
    }

    @Override
    public void virtualPay(BaseBean<String> baseBean) {
        if (payFragment != null) {
            //使用dismiss()关闭弹框
            payFragment.dismiss();
        }
        // The event is delivered back to payEvent on this activity on the main thread.
        EventBus.getDefault().post(new PayEvent());
    }

    //订单支付成功。跳转订单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent payEvent) {
        // A company order with isData still true asks for company info once and stays open.
        // Otherwise, company orders open OrderActivity and every order kind finishes this screen.
        if ("1".equals(orderType) && isData) {
            isData = false;
            mvpPresenter.getCompanyInfo();
        } else {
            if ("1".equals(orderType)) {
                startActivity(new Intent(CheckoutActivity.this, OrderActivity.class));
            }
            finish();
        }

    }

}
