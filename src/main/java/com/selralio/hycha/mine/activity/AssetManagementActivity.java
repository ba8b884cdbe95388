/*
 * Shows the user's coin balance and a grid of recharge packages, and starts a checkout for the
 * chosen package. onCreate registers for EventBus, reads ifSet from the stored user, builds the
 * views and asks the presenter for assets. The presenter answers through returnData, getCode,
 * updatePayPassword or getMessageFail. The chosen package's id and price live in pid and
 * pay_price; returnData and grid taps write them, and a recharge tap reads them. A PayEvent
 * re-requests the assets, and onDestroy drops the EventBus registration.
 */
package com.selralio.hycha.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringUtils2;
import app.mine.listeners.AssetManagementCloseListener;
import app.mine.listeners.AssetManagementConsumerListener;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.dialog.SetPaymentPasswordDialog;
import com.selralio.hycha.event.PayEvent;
import com.selralio.hycha.mine.adapter.AssetManagementAdapter;
import com.selralio.hycha.mine.bean.AssetManagementBean;
import com.selralio.hycha.mine.presenter.AssetManagementPresenter;
import com.selralio.hycha.mine.view.AssetManagementView;
import com.selralio.hycha.pay.activity.CheckoutActivity;
import com.selralio.hycha.util.MD5Util;
import com.selralio.hycha.util.UltimateBarUtils;
import com.selralio.hycha.web.H5Manager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetManagementActivity extends MvpUtilActivity<AssetManagementPresenter> implements View.OnClickListener, AssetManagementView {
    private RecyclerView recycler;
    private TextView tvAgreement, tv_assets,tv_recharge, tv_price;
    private AssetManagementAdapter adapter;
    private ImageView iv_agreement;
    /**
     * Id and price of the selected package, kept as strings for the checkout intent; they stay
     * empty until returnData gets a non-empty package list or a package is tapped.
     */
    private String pid = "", pay_price = "";
    private SetPaymentPasswordDialog dialog;
    /**
     * Copied from the stored user at creation. A value of 1 sends recharge straight to checkout;
     * any other value opens the payment password dialog first. updatePayPassword sets it to 1.
     */
    private Integer ifSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_asset_management);
        if (!EventBus.getDefault().isRegistered(this))//加上判断
            EventBus.getDefault().register(this);
        ifSet = UserManager.getUserBean().getUserInfo().getIfSet();
        initView();
        loadData();
        LogUtils.d(StringUtils2.newBuilderFrom("资产管理").append(UserManager.getCompanyID()).toString());
    }

    private void initView() {
        ((FrameLayout) findViewById(R.id.l_head)).setPadding(0, getStatusBarHeight(), 0, 0);
        ((ImageView) findViewById(R.id.image_flash)).setOnClickListener(new AssetManagementCloseListener(this));
        tv_assets = findViewById(R.id.tv_assets);
        recycler = findViewById(R.id.recycler);
        iv_agreement = findViewById(R.id.iv_agreement);
        tvAgreement = findViewById(R.id.tv_agreement);
        tv_price = findViewById(R.id.tv_price);
        tv_recharge = findViewById(R.id.tv_recharge);
        // The agreement box starts checked, so recharge works without a first tap on it.
        iv_agreement.setSelected(true);
        findViewById(R.id.tv_consume).setOnClickListener(new AssetManagementConsumerListener(this));
        // 使用ClickableSpan
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我已阅读并同意《慧眼币服务协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                H5Manager.getInstance().openPrivacyPolicyH5(AssetManagementActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//自定义部分样式
                // Gives the clickable title its own colour and drops the default link underline.
                ds.setColor(Color.parseColor("#FF0069FF"));
                ds.setUnderlineText(false);  //取消下划线
            }
        };
        // In the 16-character text the opening bracket is at index 7 and the closing one at 15.
        // The range 7 to 16 therefore makes only the bracketed agreement title clickable and
        // coloured.
        spannableString.setSpan(clickableSpan, 7, 16,
                Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击事件
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableString);

        iv_agreement.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        adapter = new AssetManagementAdapter();
        // Three packages per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single choice: every item is unselected before the tapped one is marked. The
                // whole list is then redrawn so the old mark disappears.
                for (AssetManagementBean.PackageListBean next : AssetManagementActivity.this.adapter.getData()) {
                    next.setSelect(false);
                }
                AssetManagementBean.PackageListBean item = AssetManagementActivity.this.adapter.getItem(position);
                pid = "" + item.getId();
                item.setSelect(true);
                AssetManagementActivity.this.adapter.notifyDataSetChanged();
                pay_price = "" + item.getPackagePrice();
                tv_price.setText(StringUtils2.newBuilderFrom("¥").append(item.getPackagePrice()).toString());

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agreement:
                iv_agreement.setSelected(!iv_agreement.isSelected());
                break;
            case R.id.tv_recharge:
                // Recharge is blocked while the agreement box is unchecked.
                if (!iv_agreement.isSelected()) {
                    toastShow("请阅读并同意《慧眼币服务协议》");
                } else {
                    if (ifSet == 1) {
                        Intent intent = new Intent(this, CheckoutActivity.class);//跳转页
                        // orderType is always "3" here; pay_price and pid come from the current
                        // selection.
                        intent.putExtra("pay_price", pay_price);
                        intent.putExtra("orderType", "3");
                        intent.putExtra("pid", pid);
                        intent.putExtra("companyId", UserManager.getCompanyID());
                        startActivity(intent);
                    } else {
                        showPassWord();
                    }
                }
                break;
        }
    }

    private void loadData() {
        mvpPresenter.getAssets();
    }


    @Override
    public AssetManagementPresenter createPresenter() {
        return new AssetManagementPresenter(this);
    }

    @Override
    public void returnData(AssetManagementBean bean) {
        // Balance is shown with two decimals, so 12.5 becomes "12.50".
        tv_assets.setText(String.format("%.2f", bean.getAccountBalance()));
        // With a null or empty list nothing is preselected. The grid, price text and pid keep
        // their previous values.
        if (bean.getPackageList() != null && bean.getPackageList().size() > 0) {
            List<AssetManagementBean.PackageListBean> packageList = bean.getPackageList();
            // The first package is preselected so recharge has a pid and price without a tap.
            AssetManagementBean.PackageListBean item = packageList.get(0);
            item.setSelect(true);
            pid = "" + item.getId();
            pay_price = StringUtils2.newBuilderFrom("").append(item.getPackagePrice()).toString();
            tv_price.setText(StringUtils2.newBuilderFrom("¥").append(item.getPackagePrice()).toString());
            adapter.setList(packageList);
        }
    }

    @Override
    public void getCode() {
        // Passes the presenter's code callback on to the dialog, but only if showPassWord has
        // already created one.
        if (dialog != null)
            dialog.startUpCode();
    }

    private void showPassWord() {
        // The dialog and its listener are built once and reused on later taps.
        if (null == dialog) {
            dialog = new SetPaymentPasswordDialog(this);
            dialog.setListener(new SetPaymentPasswordDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI(String code, String pwd) {
                    //设置密码
                    String userPayPassword = MD5Util.md5Decode32(pwd + "YOUR_PASSWORD_SALT");
                    mvpPresenter.updatePayPassword("1", userPayPassword, UserManager.getTelPhone(), code, "3");
                }

                @Override
                public void sendCode() {
                    mvpPresenter.getCode(UserManager.getTelPhone());
                }
            });
        }
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        mvpPresenter.getAssets();
    }

    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updatePayPassword() {
        toastShow("支付密码设置成功");
        if (dialog != null)
            dialog.dismiss();
        // Written back into the saved user, so the next onCreate reads ifSet as 1 and recharge
        // skips the dialog.
        ifSet = 1;
        UserBean userBean = UserManager.getUserBean();
        userBean.getUserInfo().setIfSet(ifSet);
        UserManager.saveAccessTokenAndUserBean(userBean);
    }
}
