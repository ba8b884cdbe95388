/*
 * Account page that shows the company's name, membership badge, coin balance and head image above
 * a four-column grid of function entries that open other screens or dialogs. Company info is
 * requested from MinePresenter on every onResume and on pull-to-refresh. The result arrives in
 * getCompanyInfo, which keeps the PersonalInfoBean, writes the company info back into the user
 * stored by UserManager, and redraws the header and grid. Recharge, membership, authorization code
 * and personnel management first pass through ifAttestation, which shows a dialog and blocks
 * unless the company verification status is 1.
 */
package com.selralio.hycha.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.dialog.AuthorizationFailureDialog;
import com.selralio.hycha.dialog.CertificationDialog;
import com.selralio.hycha.dialog.CommonDialog;
import com.selralio.hycha.dialog.EnterpriseCertificationDialog;
import com.selralio.hycha.dialog.MyAuthorizationCodeDialog;
import com.selralio.hycha.dialog.ShareDialog;
import com.selralio.hycha.login.activity.ChooseMethodActivity;
import com.selralio.hycha.mine.activity.AboutTheApplicationActivity;
import com.selralio.hycha.mine.activity.AlreadyMemberActivity;
import com.selralio.hycha.mine.activity.AssetManagementActivity;
import com.selralio.hycha.mine.activity.CheckUpdatesActivity;
import com.selralio.hycha.mine.activity.MemberActivity;
import com.selralio.hycha.mine.activity.MyCompanyActivity;
import com.selralio.hycha.mine.activity.NewCorporateInformationActivity;
import com.selralio.hycha.mine.activity.OrderActivity;
import com.selralio.hycha.mine.activity.PasswordVerificationActivity;
import com.selralio.hycha.mine.activity.PayPasswordActivity;
import com.selralio.hycha.mine.activity.PersonalInfoActivity;
import com.selralio.hycha.mine.activity.PersonnelManagementActivity;
import com.selralio.hycha.mine.adapter.MineAdapter;
import com.selralio.hycha.mine.bean.MineBean;
import com.selralio.hycha.mine.bean.PersonalInfoBean;
import com.selralio.hycha.mine.presenter.MinePresenter;
import com.selralio.hycha.mine.view.MineView;
import com.selralio.hycha.share.QqShareUtil;
import com.selralio.hycha.share.ShareUtils;
import com.selralio.hycha.share.WeiBoShareUtil;
import com.selralio.hycha.util.CircleImageViewUtil;
import com.selralio.hycha.util.GlideImgManager;
import com.selralio.hycha.util.SharePrefsHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class NewMineActivity extends MvpUtilActivity<MinePresenter> implements MineView, View.OnClickListener {
    /**
     * The grid adapter; each item's icon resource id doubles as its key in the click switch, so
     * two entries must not share an icon.
     */
    private MineAdapter adapter;
    private SmartRefreshLayout srl_refresh;
    private LinearLayout llCorporateInformation, l_renew;
    private CircleImageViewUtil ivHeadImage;
    private TextView tvCompanyName, tvYearState, tvDate, tv_money, tv_recharge, tv_Introduction, tvOut;
    private RecyclerView item_function;
    /**
     * The last PersonalInfoBean received; it stays null until the first successful response and is
     * then handed to MyCompanyActivity.
     */
    private PersonalInfoBean data;
    /**
     * Authorization code shown by MyAuthorizationCodeDialog; it is only assigned from responses
     * whose company verified status is 1.
     */
    private String code;
    /**
     * Created on the first share tap and reused afterwards, so its listener and the share helpers
     * it builds persist for the activity's life.
     */
    private ShareDialog shareDialog;
    private ShareUtils shareUtils;
    private WeiBoShareUtil weiBoShareUtil;
    private IWBAPI mWBAPI; //微博分享
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_new_activity);
        initView();
    }

    /**
     * Returns true only when the stored verified status is 1. Status 0 shows
     * EnterpriseCertificationDialog, 2 shows CertificationDialog and 3 shows
     * AuthorizationFailureDialog, all returning false. Any other value also returns false, with no
     * dialog.
     */
    private boolean ifAttestation() {
        Dialog dialog = null;
        if (UserManager.getCompanyVerifiedStatus() == 0) {
            dialog = new EnterpriseCertificationDialog(this);
        } else if (UserManager.getCompanyVerifiedStatus() == 1) {
            return true;
        } else if (UserManager.getCompanyVerifiedStatus() == 2) {
            dialog = new CertificationDialog(this);
        } else if (UserManager.getCompanyVerifiedStatus() == 3) {
            dialog = new AuthorizationFailureDialog(this);
        }
        if (dialog != null) dialog.show();
        return false;
    }

    private void initView() {
        ((RelativeLayout) findViewById(R.id.title_bar_mine_new_activity)).setPadding(0, getStatusBarHeight(), 0, 0);
        srl_refresh = findViewById(R.id.srl_refresh);
        llCorporateInformation = findViewById(R.id.llCorporateInformation);
        ivHeadImage = findViewById(R.id.ivHeadImage);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        tvYearState = findViewById(R.id.tvYearState);
        tvDate = findViewById(R.id.tvDate);
        tv_money = findViewById(R.id.tv_money);
        tv_recharge = findViewById(R.id.tv_recharge);
        l_renew = findViewById(R.id.l_renew);
        tv_Introduction = findViewById(R.id.tv_Introduction);
        item_function = findViewById(R.id.item_function);
        tvOut = findViewById(R.id.tvOut);

        // The list order sets the grid positions; getCompanyInfo's insert at index 4 depends on
        // this order.
        List<MineBean> entries = new ArrayList<>();
        entries.add(new MineBean(R.mipmap.authorization_code, "我的授权码"));
        entries.add(new MineBean(R.mipmap.my_order, "我的订单"));
        entries.add(new MineBean(R.mipmap.icon_change_password, "修改密码"));
        entries.add(new MineBean(R.mipmap.icon_pay_password, "支付密码"));
        // When present, personnel management lands at index 4, after the four fixed entries
        // (indices 0 to 3).
        if (UserManager.getOwner() != 0) {
            entries.add(new MineBean(R.mipmap.personnel_management, "人员管理"));
        }
        entries.add(new MineBean(R.mipmap.my_company, "我的公司"));
        entries.add(new MineBean(R.mipmap.icon_to_update, "检查更新"));
        entries.add(new MineBean(R.mipmap.icon_about, "关于应用"));
        entries.add(new MineBean(R.mipmap.icon_share, "分享APP"));
        adapter = new MineAdapter();
        // Four columns: nine entries give rows of 4, 4 and 1; eight entries give two full rows.
        item_function.setLayoutManager(new GridLayoutManager(this, 4));
        item_function.setAdapter(adapter);
        adapter.setList(entries);

        llCorporateInformation.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        l_renew.setOnClickListener(this);
        tvOut.setOnClickListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MineBean mineBean = NewMineActivity.this.adapter.getItem(position);
                // Dispatches on the icon id returned by getUrl, matching the mipmap ids the
                // entries were built with.
                switch (mineBean.getUrl()) {
                    case R.mipmap.authorization_code:
                        if (ifAttestation()) {
                            // The dialog gets whatever code the last verified response stored.
                            new MyAuthorizationCodeDialog(NewMineActivity.this, code).show();
                        }
                        break;
                    case R.mipmap.my_order:
                        NewMineActivity.this.startActivity(new Intent(NewMineActivity.this, OrderActivity.class));
                        break;
                    case R.mipmap.icon_change_password://修改密码
                        Intent intent1 = new Intent(NewMineActivity.this, PasswordVerificationActivity.class);
                        intent1.putExtra("type", 1);
                        NewMineActivity.this.startActivity(intent1);
                        break;
                    case R.mipmap.icon_pay_password://支付密码
                        NewMineActivity.this.startActivity(new Intent(NewMineActivity.this, PayPasswordActivity.class));
                        break;
                    case R.mipmap.personnel_management:  //人员管理
                        if (ifAttestation()) {
                            NewMineActivity.this.startActivity(new Intent(NewMineActivity.this, PersonnelManagementActivity.class));
                        }
                        break;
                    case R.mipmap.my_company:
                        Intent intent = new Intent();
                        intent.setClass(NewMineActivity.this, MyCompanyActivity.class);
                        // data is null here if no company-info response has succeeded yet.
                        intent.putExtra("myCompanyInfoBean", data);
                        NewMineActivity.this.startActivity(intent);
                        break;
                    case R.mipmap.icon_to_update:  //检查更新
                        NewMineActivity.this.startActivity(new Intent(NewMineActivity.this, CheckUpdatesActivity.class));
                        break;
                    case R.mipmap.icon_about: //关于应用
                        NewMineActivity.this.startActivity(new Intent(NewMineActivity.this, AboutTheApplicationActivity.class));
                        break;
                    case R.mipmap.icon_share://分享APP
                        showShare();
                        break;
                }
            }
        });
        // Only pull-to-refresh is enabled; getCompanyInfo and getMessageFail both call
        // finishRefresh, so the spinner stops on success and on failure.
        srl_refresh.setEnableLoadMore(false);
        //刷新监听
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mvpPresenter.getCompanyInfo();

            }
        });
    }

    /**
     * Asks for confirmation first. On confirm it stores null under the "user" key, then opens
     * ChooseMethodActivity with NEW_TASK and CLEAR_TASK so the whole back stack is dropped, and
     * finishes this page.
     */
    private void logOut() {
        new CommonDialog(this, getString(R.string.log_out),
                getString(R.string.determine), getString(R.string.str_cancle),
                new CommonDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI() {
                        //清空本地数据
                        SharePrefsHelper.setObjectToShare(NewMineActivity.this, null, "user");
                        Intent intents = new Intent(NewMineActivity.this, ChooseMethodActivity.class);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intents);
                        finish();
                    }
                }).show();
    }

    //分享
    private void showShare() {
        if (shareDialog == null) {
            // The listener's type picks the channel: 1 uses ShareUtils, 2 QQ and 3 Weibo; other
            // values do nothing.
            shareDialog = new ShareDialog(this, new ShareDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI(int type) {
                    switch (type) {
                        case 1:
                            if (shareUtils == null) {
                                shareUtils = new ShareUtils(NewMineActivity.this);
                            }
                            // The share thumbnail is decoded from resources on every type-1 share,
                            // while the ShareUtils instance is reused.
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_share, null);
                            shareUtils.setShareInfo("慧眼查", "慧眼查天下", "http://203.0.113.1:16666/#/downApp", bmp, 1);
                            break;
                        //分享到qq好友
                        case 2:
                            new QqShareUtil(NewMineActivity.this, "慧眼查",
                                    "慧眼查天下", "http://203.0.113.1:16666/#/downApp", "https://cdn.example/image/be2af7f1-171a-452a-9be7-03844adf52e6.png");
                            break;
                        //分享到微博
                        case 3:
                            // Weibo registration runs once. Later shares reuse mWBAPI and
                            // weiBoShareUtil, which are always created together in this block.
                            if (weiBoShareUtil == null) {
                                AuthInfo mAuthInfo = new AuthInfo(NewMineActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write," +
                                        "friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," +
                                        "invitation_write");
                                mWBAPI = WBAPIFactory.createWBAPI(NewMineActivity.this);
                                mWBAPI.registerApp(NewMineActivity.this, mAuthInfo);
                                mWBAPI.setLoggerEnable(true);
                                weiBoShareUtil = new WeiBoShareUtil(NewMineActivity.this);
                            }
                            weiBoShareUtil.setShareHandler(mWBAPI, "慧眼查", "http://203.0.113.1:16666/#/downApp", "");
                            break;
                    }
                }
            });
        }
        shareDialog.show();
    }


    @Override
    public MinePresenter createPresenter() {
        // The presenter receives this activity as its MineView, so its callbacks land in
        // getCompanyInfo and getMessageFail below.
        return new MinePresenter(this);
    }

    @Override
    public void onResume() {
        // Requesting on every resume refreshes the header after returning from child screens such
        // as recharge or membership.
        mvpPresenter.getCompanyInfo();
        super.onResume();
    }

    @Override
    public void getCompanyInfo(BaseBean<PersonalInfoBean> data) {
        // The spinner stops before the null check, so an empty response still ends a
        // pull-to-refresh.
        srl_refresh.finishRefresh();
        if (data.getData() != null) {
            this.data = data.getData();
            // The fresh company info is saved into the stored user so later UserManager reads
            // reflect this response.
            UserBean userBean = UserManager.getUserBean();
            userBean.getUserInfo().setCompanyInfo(data.getData().getCompanyInfo());
            UserManager.saveAccessTokenAndUserBean(userBean);
            Log.i("XXX", "资产管理: ==" + UserManager.getCompanyID());
            Log.i("XXX", "是否设置支付密码: ==" + userBean.getUserInfo().getIfSet());
            if (this.data != null) {
                // An unverified company shows "企业" plus its id and a prompt to verify. The badge,
                // balance, code and grid are left as they were.
                if (this.data.getCompanyInfo().getVerifiedStatus() != 1) {
                    tvCompanyName.setText(StringUtils2.newBuilderFrom("企业").append(this.data.getCompanyInfo().getId()).toString());
                    tvDate.setText("请认证企业");
                } else {
                    // vipStatus 1 is annual with an expiry date, 2 is expired with its date, and 0
                    // is not opened; any other value leaves the badge and date text unchanged.
                    if (this.data.getCompanyInfo().getVipStatus() == 1) {
                        tvYearState.setText("年付");
                        tvYearState.setBackgroundResource(R.drawable.bg_payment_type);
                        tvDate.setText(this.data.getCompanyInfo().getMaturityTime() + "到期");
                    } else if (this.data.getCompanyInfo().getVipStatus() == 2) {
                        tvYearState.setText("已过期");
                        tvYearState.setBackgroundResource(R.drawable.bg_payment_type2);
                        tvDate.setText(this.data.getCompanyInfo().getMaturityTime() + "到期");
                    } else if (this.data.getCompanyInfo().getVipStatus() == 0) {
                        tvYearState.setText("未开通");
                        tvYearState.setBackgroundResource(R.drawable.bg_payment_type2);
                        tvDate.setText("请开通会员");
                    }
                    code = this.data.getCompanyInfo().getAuthorizationCode();
                    tvCompanyName.setText(this.data.getCompanyInfo().getName());
                    // Two decimals in the default locale, e.g. a balance of 12.5 shows "12.50".
                    tv_money.setText(String.format("%.2f", this.data.getCompanyInfo().getCoinBalance()));
                    // Syncs the personnel entry with the owner flag on each refresh: an owner gets
                    // it inserted at index 4 if no title matches, and a non-owner has it removed.
                    // Ownership changes therefore show without restarting the page.
                    if (this.data.getOwner() != 0) {
                        boolean listed = false;
                        for (MineBean bean : adapter.getData()) {
                            if (bean.getTitle().equals("人员管理")) {
                                listed = true;
                            }
                        }
                        if (!listed) {
                            adapter.addData(4, new MineBean(R.mipmap.personnel_management, "人员管理"));
                        }
                    } else {
                        MineBean personnelEntry = null;
                        for (MineBean bean : adapter.getData()) {
                            if (bean.getTitle().equals("人员管理")) {
                                personnelEntry = bean;
                            }
                        }
                        if (personnelEntry != null) adapter.remove(personnelEntry);
                    }
                    // A full redraw follows the add or remove so every cell reflects the current
                    // list.
                    adapter.notifyDataSetChanged();
                }
                // The head image loads for verified and unverified companies alike.
                if (this.data.getCompanyInfo() != null) {
                    GlideImgManager.glideLoader(this, this.data.getCompanyInfo().getHeadImgUrl(), ivHeadImage);
                }
            }
        }
    }

    @Override
    public void getMessageFail(String msg) {
        // On failure the header keeps its previous values; only a toast is shown and the refresh
        // is ended.
        toastShowCenter(msg);
        srl_refresh.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        // intent stays null when ifAttestation blocks or for logout, so only a chosen destination
        // is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.llCorporateInformation:
                // User type 2 opens the personal info page; every other type opens the corporate
                // information page.
                intent = new Intent(this, UserManager.getUserType() == 2 ? PersonalInfoActivity.class : NewCorporateInformationActivity.class);
                break;
            case R.id.tv_recharge:  //充值
                if (ifAttestation()) {
                    intent = new Intent(this, AssetManagementActivity.class);
                }
                break;
            case R.id.l_renew:  //会员
                if (ifAttestation()) {
                    // Member status 1 opens the existing-membership page; any other status opens
                    // the membership page.
                    if (UserManager.getMemberStatus() == 1) {
                        intent = new Intent(this, AlreadyMemberActivity.class);

                    } else {
                        intent = new Intent(this, MemberActivity.class);
                    }
                }
                break;
            case R.id.tvOut:  //退出登录
                logOut();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


}
