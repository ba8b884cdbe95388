/*
 * Displays the current user's company details from a PersonalInfoBean passed in the launching
 * Intent, and offers switching or leaving the company. initView registers for EventBus, binds
 * views and fills them. It shows either the main-account or the personal section, and either real
 * details or placeholders depending on the verification status. Switching opens
 * ChooseCompanyActivity. Leaving first shows ChangeCompanyDialog, and the presenter's leave
 * request runs only when the string "1" arrives as an event. Presenter failures appear as a
 * centered toast.
 */
package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.strings.StringUtils2;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.dialog.ChangeCompanyDialog;
import com.selralio.hycha.mine.bean.PersonalInfoBean;
import com.selralio.hycha.mine.presenter.MyCompanyPresenter;
import com.selralio.hycha.mine.view.MyCompanyView;
import com.selralio.hycha.util.UltimateBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的公司
 *
 */
public class MyCompanyActivity extends MvpUtilActivity<MyCompanyPresenter> implements MyCompanyView, View.OnClickListener {

    private TextView tvChangeCompany, tvMainAccount, tvIndustry, tvLeaveCompany, tvAbbreviation, tvFullName,tvCompanyDesc,tvCompanySize;

    private PersonalInfoBean myCompanyInfoBean;
    private LinearLayout llPersonCompany,llMainAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.my_company_activity);

        initView();
    }

    private void initView() {
        // Registers once per onCreate; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        LinearLayout l_head = findViewById(R.id.l_head);
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText("我的公司");
        findViewById(R.id.image_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvChangeCompany = findViewById(R.id.tvChangeCompany);
        llPersonCompany = findViewById(R.id.llPersonCompany);
        llMainAccount = findViewById(R.id.llMainAccount);
        tvMainAccount = findViewById(R.id.tvMainAccount);
        tvIndustry = findViewById(R.id.tvIndustry);
        tvLeaveCompany = findViewById(R.id.tvLeaveCompany);
        tvAbbreviation = findViewById(R.id.tvAbbreviation);
        tvFullName = findViewById(R.id.tvFullName);
        tvCompanyDesc = findViewById(R.id.tvCompanyDesc);
        tvCompanySize = findViewById(R.id.tvCompanySize);
        tvChangeCompany.setOnClickListener(this);
        tvMainAccount.setOnClickListener(this);
        tvLeaveCompany.setOnClickListener(this);
        Intent intent = getIntent();
        // Without the extra the bean is null, so both sections stay hidden and every text keeps
        // its layout default.
        myCompanyInfoBean = (PersonalInfoBean) intent.getSerializableExtra("myCompanyInfoBean");
        if (myCompanyInfoBean != null) {
            // Owner 1 shows the main-account block; any other value shows the personal-company
            // block.
            if(myCompanyInfoBean.getOwner()==1){
                llMainAccount.setVisibility(View.VISIBLE);
            }else {
                llPersonCompany.setVisibility(View.VISIBLE);
            }

            // Any status other than 1 fills the fields with fixed placeholder texts, and the full
            // name becomes that prefix followed by the company id.
            if (myCompanyInfoBean.getCompanyInfo().getVerifiedStatus() != 1) {
                tvAbbreviation.setText("企业");
                tvFullName.setText(StringUtils2.newBuilderFrom("企业").append(myCompanyInfoBean.getCompanyInfo().getId()).toString());
                tvCompanyDesc.setText("未认证");
                tvCompanySize.setText("未认证");
                tvIndustry.setText("未认证");
            } else {
                Log.i("XXX", StringUtils2.newBuilderFrom("---").append(myCompanyInfoBean.getCompanyInfo().getVerifiedStatus()).toString());
                String companyName = myCompanyInfoBean.getCompanyInfo().getName();
                if (!TextUtils.isEmpty(companyName)) {
                    // Names of two or more characters show their first two characters, so "ABC"
                    // gives "AB"; a one-character name is shown whole, and an empty name leaves
                    // the view unchanged.
                    if(companyName.length()>1){
                        tvAbbreviation.setText(companyName.substring(0,2));
                    }else {
                        tvAbbreviation.setText(companyName);
                    }
                }
                // Appending "" converts each getter result to text, whatever its type.
                tvFullName.setText(myCompanyInfoBean.getCompanyInfo().getName()+"");
                tvCompanyDesc.setText(myCompanyInfoBean.getCompanyInfo().getLicenceName()+"");
                tvCompanySize.setText(myCompanyInfoBean.getCompanyInfo().getScale()+"");
                tvIndustry.setText(myCompanyInfoBean.getCompanyInfo().getMainIndustry()+"");
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void typeEvent(String type) {
        if (type.equals("1"))
            mvpPresenter.leaveCompany();
    }

    @Override
    public MyCompanyPresenter createPresenter() {
        return new MyCompanyPresenter(this, this);
    }

    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both entries fall through to the same company chooser.
            case R.id.tvChangeCompany:
            case R.id.tvMainAccount:
                Intent intent = new Intent(this, ChooseCompanyActivity.class);
                startActivity(intent);
                break;
            case R.id.tvLeaveCompany:
                // No leave request is made here; the presenter call happens only in typeEvent.
                ChangeCompanyDialog dialog = new ChangeCompanyDialog(this);
                dialog.show();
                break;
        }
    }

}
