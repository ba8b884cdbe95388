/*
 * Drives the home search screen. A tap on search checks the name and ID-number fields; for a
 * company whose verified status is 1, it then opens a phone verification dialog whose entered
 * content goes to the presenter's reportAuthAdd together with the trimmed ID and name. When the
 * presenter calls reportAuthAdd back on this view, the screen posts a RefreshListEvent, clears
 * both fields and shows a notice dialog. The VIP button is gated by ifAttestation, which turns the
 * company verification status into either a dialog or permission to open a membership page.
 */
package com.selralio.hycha.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.dialog.AuthorizationFailureDialog;
import com.selralio.hycha.dialog.CertificationDialog;
import com.selralio.hycha.dialog.EnterpriseCertificationDialog;
import com.selralio.hycha.dialog.PhoneVerificationDialog;
import com.selralio.hycha.dialog.UrgeDialog;
import com.selralio.hycha.event.PayEvent;
import com.selralio.hycha.event.RefreshListEvent;
import com.selralio.hycha.homepage.presenter.HomePagePresenter;
import com.selralio.hycha.homepage.view.HomePageView;
import com.selralio.hycha.mine.activity.AlreadyMemberActivity;
import com.selralio.hycha.mine.activity.MemberActivity;
import com.selralio.hycha.util.CheckUtil;
import com.selralio.hycha.util.UltimateBarUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomePageActivity extends MvpUtilActivity<HomePagePresenter> implements HomePageView, View.OnClickListener {

    private TextView tv_search;
    private EditText ed_name;
    private EditText ed_id;
    private TextView tvOpenVip;
    /**
     * Created on the first valid search and reused afterwards, though its listener is replaced on
     * every search.
     */
    private PhoneVerificationDialog dialog;//弹框
    private UrgeDialog urgeDialog;//弹框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.StatusBarMode(this);
        setContentView(R.layout.homepage_activity);
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        tv_search = findViewById(R.id.tv_search);
        tvOpenVip = findViewById(R.id.tvOpenVip);
        ed_name = findViewById(R.id.ed_name);
        ed_id = findViewById(R.id.ed_id);

        tv_search.setOnClickListener(this);
        tvOpenVip.setOnClickListener(this);
    }

    @Override
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    public void getMessageFail(String msg) {
        toastShow(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search://搜索
                // Posted on every tap, before any input check, so PayEvent subscribers such as the
                // personal page's report reload run even when the search is then rejected.
                EventBus.getDefault().post(new PayEvent());
                if (TextUtils.isEmpty(ed_name.getText())) {
                    toastShow("请输入姓名");
                } else if (TextUtils.isEmpty(ed_id.getText())) {
                    toastShow("请输入身份证号");
                } else if (CheckUtil.isIDCard(ed_id.getText().toString().trim())) {
                    //企业
                    if (UserManager.getUserBean().getUserInfo().getCompanyInfo().getVerifiedStatus() == 1) {
                        if (dialog == null) {
                            dialog = new PhoneVerificationDialog(this);
                        }
                        dialog.setListener(new PhoneVerificationDialog.PriorityListener() {
                            @Override
                            public void refreshPriorityUI(String content) {
                                // Both fields are read when the dialog reports, not when search
                                // was tapped, so edits made while the dialog is open are what gets
                                // submitted.
                                mvpPresenter.reportAuthAdd(content, ed_id.getText().toString().trim(), ed_name.getText().toString().trim());
                                dialog.dismiss();
                            }

                        });
                        dialog.show();
                    } else {
                        new EnterpriseCertificationDialog(this).show();
                    }
                } else {
                    toastShow("请输入正确的身份证号");
                }
                break;
            case R.id.tvOpenVip:
                if (ifAttestation()) {
                    // Member status 1 opens the already-member page; any other value opens the
                    // membership purchase page.
                    Intent intent = UserManager.getMemberStatus() == 1 ? new Intent(this, AlreadyMemberActivity.class) : new Intent(this, MemberActivity.class);
                    this.startActivity(intent);
                }
                break;
        }
    }

    /**
     * 跳转是否认证
     */
    private boolean ifAttestation() {
        //未认证
        if (UserManager.getCompanyVerifiedStatus() == 0) {
            //设置提示框
            EnterpriseCertificationDialog enterpriseCertificationDialog = new EnterpriseCertificationDialog(this);
            // Status 0 blocks the VIP page and prompts for enterprise certification instead.
            enterpriseCertificationDialog.show();
            return false;
        } else if (UserManager.getCompanyVerifiedStatus() == 1) { //认证成功
            return true;
        } else if (UserManager.getCompanyVerifiedStatus() == 2) { //认证中
            //设置提示框
            CertificationDialog certificationDialog = new CertificationDialog(this);
            certificationDialog.show();
            return false;
        } else if (UserManager.getCompanyVerifiedStatus() == 3) { //认证失败
            //设置提示框
            AuthorizationFailureDialog authorizationFailureDialog = new AuthorizationFailureDialog(this);
            authorizationFailureDialog.show();
            return false;
        }
        // A status outside 0 to 3 also blocks the VIP page, but without showing any dialog.
        return false;
    }


    @Override
    public void reportAuthAdd() {
        // Built and configured only once. Later calls reuse it, so its content and button listener
        // are set a single time.
        if (urgeDialog == null) {
            urgeDialog = new UrgeDialog(this);
            urgeDialog.setOnButtonClickListener(new UrgeDialog.OnButtonClickListener() {
                @Override
                public void onClick() {
                    urgeDialog.dismiss();
                }
            });

            urgeDialog.setContent("该查询信息通过底部导航“报告”栏\n目进行查看。");
        }
        // RefreshListEvent listeners are notified before the inputs are cleared and the notice is
        // shown.
        EventBus.getDefault().post(new RefreshListEvent());
        ed_name.getText().clear();
        ed_id.getText().clear();
        urgeDialog.show();
    }
}
