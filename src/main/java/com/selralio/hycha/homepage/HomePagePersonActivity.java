/*
 * Shows the personal report page and picks its layout from the stored verification status. Any
 * status other than 1 shows an introduction whose button starts face verification; status 1 binds
 * the report views and asks the presenter for the report. The presenter answers through callbacks:
 * openVerifyPage runs the identity SDK, refreshUserInfo rebuilds the page, personReportInfo fills
 * it, and checkAuthCode opens the authorization-period page. The activity is an EventBus
 * subscriber between onCreate and onDestroy, and each PayEvent reloads the report.
 */
package com.selralio.hycha.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.dialog.SendAuthorizationDialog;
import com.selralio.hycha.event.PayEvent;
import com.selralio.hycha.homepage.presenter.VerifiedPresenter;
import com.selralio.hycha.homepage.view.VerifiedView;
import com.selralio.hycha.mine.activity.AuthorizedDaysActivity;
import com.selralio.hycha.mine.bean.CheckAuthCodeBean;
import com.selralio.hycha.mine.bean.PersonalInfoBean;
import com.selralio.hycha.mine.bean.RPResultCodeEnum;
import com.selralio.hycha.pay.activity.CheckoutActivity;
import com.selralio.hycha.report.activity.TalentDetailsActivity;
import com.selralio.hycha.util.CommonColorUtils;
import com.selralio.hycha.util.RoundImageView;
import com.selralio.hycha.view.ArcSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页——个人
 */
public class HomePagePersonActivity extends MvpUtilActivity<VerifiedPresenter> implements VerifiedView, View.OnClickListener {

    private int verifiedStatus;//认证状态：0=未审核，1=审核通过，2=审核中，3=审核拒绝
    private LinearLayout coat;
    /**
     * Root of whichever layout initView inflated last; refreshView replaces it.
     */
    private View view;
    private TextView tvCertification;// 未认证
    private TextView tv_share;//
    private TextView tv_download;//
    private TextView tv_look;//
    private TextView tv_pay;//
    private TextView tv_time;
    private LinearLayout l_paid;

    private ArcSeekBar arcSeekBar;//风险
    private RoundImageView iv_img;//头像
    private TextView tv_img;//头像第一个字
    private TextView tv_name;//姓名
    private ImageView iv_sex;//性别
    private TextView tv_birthday;//出生
    private TextView tv_social_security;//社保
    private TextView tv_idCard;//身份证
    private TextView tv_risk;//风险详情
    private TextView tv_post;//涉案穷尽
    private TextView tv_number;//查询次数
    private TextView tv_endTime;//购买时间
    /**
     * Null until personReportInfo first runs, and while it is null the view and pay buttons do
     * nothing.
     */
    private PersonReportBean bean;//个人信息
    /**
     * Created on the first share or download and reused afterwards; only its type changes between
     * uses.
     */
    private SendAuthorizationDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_person);
        // EventBus rejects a second registration of the same subscriber with an exception, so
        // registration happens only if it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
        // Read before initView, because initView picks the layout from this value.
        verifiedStatus = UserManager.getVerifiedStatus();//认证状态
        initView();
    }


    /**
     * 打开阿里人脸识别认证页
     */
    private String mVerifyToken;
    /**
     * Both fields are overwritten on each openVerifyPage call. The SDK callback reads mBizId
     * rather than the parameter, so it submits the id stored by the latest call.
     */
    private String mBizId;

    @Override
    public void openVerifyPage(String verifyToken, String bizId) {
        mVerifyToken = verifyToken;
        mBizId = bizId;
        RPVerify.start(HomePagePersonActivity.this, verifyToken, new RPEventListener() {

            @Override
            public void onFinish(RPResult audit, String code, String msg) {
                //检测结果状态：用于确定检测的状态；如果检测成功，可以操作resultCode字段查看本次操作的检测结果状态
                if (audit == RPResult.AUDIT_PASS) {
                    // A pass and a fail are both submitted with the stored bizId. AUDIT_NOT shows
                    // the message that RPResultCodeEnum maps from the SDK code, and any other
                    // result shows the AUDIT_NOTING message.
                    mvpPresenter.submitVerifyResult(mBizId);
                } else if (audit == RPResult.AUDIT_FAIL) {
                    mvpPresenter.submitVerifyResult(mBizId);
                } else if (audit == RPResult.AUDIT_NOT) {
                    toastShow(RPResultCodeEnum.getMessageByCode(code));
                } else {
                    toastShow(RPResultCodeEnum.AUDIT_NOTING.message);
                }
            }
        });
    }

    @Override
    public VerifiedPresenter createPresenter() {
        return new VerifiedPresenter(this);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        coat = findViewById(R.id.coat);//添加页面父类
        // Any status other than 1, including -1, gets the not-certified introduction with only
        // tvCertification wired; the report views below stay unbound in that case.
        if (verifiedStatus != 1) {
            // Inflated without a parent, so its size comes from the layout params passed when it
            // is added to coat below.
            view = LayoutInflater.from(this).inflate(R.layout.introduce_not_certified, null, false);
            tvCertification = view.findViewById(R.id.tvCertification);
            tvCertification.setOnClickListener(this::onClick);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.introduce_verified, null, false);
            arcSeekBar = view.findViewById(R.id.arcSeekBar);//风险
            iv_img = view.findViewById(R.id.iv_img);//头像
            tv_img = view.findViewById(R.id.tv_img);//头像第一个字
            tv_name = view.findViewById(R.id.tv_name);//姓名
            iv_sex = view.findViewById(R.id.iv_sex);//性别
            tv_birthday = view.findViewById(R.id.tv_birthday);//出生
            tv_social_security = view.findViewById(R.id.tv_social_security);//社保
            tv_idCard = view.findViewById(R.id.tv_idCard);//身份证
            tv_risk = view.findViewById(R.id.tv_risk);//风险详情
            tv_post = view.findViewById(R.id.tv_post);//涉案穷尽
            tv_number = view.findViewById(R.id.tv_number);//查询次数
            tv_endTime = view.findViewById(R.id.tv_endTime);//购买时间

            tv_pay = view.findViewById(R.id.tv_pay);//
            tv_time = view.findViewById(R.id.tv_time);
            l_paid = view.findViewById(R.id.l_paid);
            tv_share = view.findViewById(R.id.tv_share);//
            tv_download = view.findViewById(R.id.tv_download);//
            tv_look = view.findViewById(R.id.tv_look);

            tv_pay.setOnClickListener(this::onClick);
            tv_share.setOnClickListener(this::onClick);
            tv_download.setOnClickListener(this::onClick);
            tv_look.setOnClickListener(this::onClick);

            //获取个人报告
            mvpPresenter.personReport();
        }
        // Makes the inflated layout fill coat in both directions, since it had no parent to supply
        // layout params.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        coat.addView(view, layoutParams);
    }

    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCertification://未认证不可查询回调
                openCardPage();
                break;
            case R.id.tv_share://分享
                showTypeDialog(1);
                break;
            case R.id.tv_download://下载
                showTypeDialog(2);
                break;
            case R.id.tv_look://查看
                // The report id and price both come from bean, which arrives asynchronously, so
                // view and pay do nothing until it is set.
                if (bean == null) {//报告未返回
                    break;
                }
                Intent intent = new Intent(this, TalentDetailsActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
                break;
            case R.id.tv_pay://重新购买
                if (bean == null) {//报告未返回
                    break;
                }
                Intent intent2 = new Intent(this, CheckoutActivity.class);
                // orderType is sent as the string "2", together with the report's price and the
                // user id from UserManager.
                intent2.putExtra("pay_price", bean.getBuyPrice());
                intent2.putExtra("orderType", "2");
                intent2.putExtra("userId", UserManager.getUserID());//购买对象ID
                startActivity(intent2);
                break;
        }
    }

    private void openCardPage() {
        // Status -1, 0, 2 and 3 all start face verification (again), while 1 does nothing.
        switch (verifiedStatus) {
            case -1://用户未认证
            case 0: //认证为-1: 用户未认证；0：未审核；1：审核通过；2：审核中；3：审核拒绝；
            case 2://审核中
            case 3://审核拒绝
                mvpPresenter.getVerifyToken();
                break;
            // Status 1, and any value not listed, leaves the page unchanged.
            case 1:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed activity stops receiving
        // PayEvent.
        EventBus.getDefault().unregister(this);//取消注册
        Log.i("XXX", "----个人首页  解绑");
    }

    @Override
    public void onResume() {
        UserManager.getVerifiedStatus();
        super.onResume();
    }

    //支付事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        Log.i("XXX", "----个人首页");
        // Runs on the main thread for every PayEvent posted, whatever its pay_type, and simply
        // requests the report again.
        mvpPresenter.personReport();
    }

    /**
     * 查询报告
     *
     * @param bean
     */
    @Override
    public void personReportInfo(PersonReportBean bean) {
        // Stored first so the view and pay buttons can use it. The views filled below are bound
        // only in the verified branch of initView.
        this.bean = bean;
        // Index 0 colours the avatar background and index 1 colours the initial's text.
        int[] randomColorBg = CommonColorUtils.getRandomColor();
        iv_img.setBackgroundColor(randomColorBg[0]);
        tv_img.setTextColor(randomColorBg[1]);
        String userName = bean.getUserName();
        // Only the first character of the name is shown: a three-character name shows its first
        // character, and a null or empty name shows nothing.
        tv_img.setText(TextUtils.isEmpty(userName) || userName.length() <= 0 ? "" : String.valueOf(userName.charAt(0)));
        //姓名
        tv_name.setText(userName);
        // The sex icon is selected for any gender value other than 1, including 0.
        iv_sex.setSelected((1 != bean.getGender()));//性别
        tv_birthday.setText(new StringBuilder().append("生于：").append(bean.getBirthday()).toString());//生日
        tv_social_security.setText(bean.getSocialYear());//社保
        tv_idCard.setText(bean.getiDCardNum());//身份证

        // Appending "" turns each count into text; if an int were passed, TextView.setText would
        // look it up as a string resource id.
        tv_risk.setText(bean.getRiskCount() + "");//风险详情
        tv_post.setText(bean.getDutyCrimeCount() + "");//涉案穷尽
        tv_number.setText(bean.getSelectCount() + "");//查询次数

        // Buy status 1 shows the paid block and its end time. Any other value hides that block and
        // shows a price button instead (a price of 20 reads 购买20元), with the validity time shown
        // in tv_time.
        if (bean.getBuyStatus() == 1) {//可点击
            l_paid.setVisibility(View.VISIBLE);
            tv_endTime.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            tv_endTime.setText(new StringBuilder().append("有效时间：").append(bean.getStopTime()).toString());
        } else {
            l_paid.setVisibility(View.GONE);
            tv_pay.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
            tv_endTime.setVisibility(View.GONE);
            tv_pay.setText(new StringBuilder().append("购买").append(bean.getBuyPrice()).append("元").toString());//购买
            tv_time.setText(new StringBuilder().append("有效时间：").append(bean.getStopTime()).toString());
        }


    }

    /**
     * 刷新页面
     */
    private void refreshView() {
        // The old layout is removed first so the re-inflated one replaces it instead of stacking
        // below it in coat.
        coat.removeAllViews();
        initView();
    }

    /**
     * 用户信息接口回调
     *
     * @param userInfo
     */
    @Override
    public void refreshUserInfo(PersonalInfoBean userInfo) {
        if (userInfo != null) {
            // Updated before refreshView because initView picks the layout from this field. A null
            // userInfo leaves both the page and the stored status unchanged.
            verifiedStatus = userInfo.getVerifiedStatus();
            refreshView();
            UserManager.saveVerifiedStatus(userInfo.getVerifiedStatus());
        }
    }

    /**
     * 分享 下载 检查码回调
     *
     * @param type
     */
    private void showTypeDialog(int type) {
        // The listener is attached only once, when the dialog is created. setType is applied again
        // on every call, with 1 for share and 2 for download.
        if (dialog == null) {
            dialog = new SendAuthorizationDialog(this);
            dialog.setListener(new SendAuthorizationDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI(String content, int authorize_type) {
                    // Type 1 checks the entered code; any other type downloads the report using
                    // the entered content.
                    if (authorize_type == 1) {
                        mvpPresenter.checkAuthCode(content);
                    } else {
                        mvpPresenter.downPersonReport(content);
                    }
                }

            });
        }
        dialog.setType(type);
        dialog.show();
    }

    /**
     * 检查码成功，跳转授权期限页面
     */
    @Override
    public void checkAuthCode(CheckAuthCodeBean bean, String authCode) {
        // Both names come from the checked-code result, and the entered code itself is forwarded
        // as authorize_id.
        String licenceName = bean.getLicenceName();
        String name = bean.getName();
        Intent intent = new Intent(this, AuthorizedDaysActivity.class);
        intent.putExtra("authorize_id", authCode);
        intent.putExtra("authorize_type", 2);//2个人、1企业
        intent.putExtra("licenceName", licenceName);
        intent.putExtra("authorize_name", name);
        startActivity(intent);
    }
}
