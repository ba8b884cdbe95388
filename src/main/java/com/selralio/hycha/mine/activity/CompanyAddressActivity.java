/*
 * Takes the current address from the "strCompanyAddress" extra, prefills the input with it, and
 * turns the title's right-hand text into a "保存" button that returns the edited value. The back
 * arrow finishes without calling setResult, so the caller gets no "info_content" in that case.
 */
package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.strings.StringUtils2;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.util.StringUtils;
import com.selralio.hycha.util.UltimateBarUtils;

/**
 * Edits the company address and hands the result back to the caller as an activity result
 * (code 200, "info_content"), like EditInformationActivity.
 */
public class CompanyAddressActivity extends BaseActivity implements View.OnClickListener {

    private EditText etCompanyAddress;
    private TextView title_right;
    /**
     * Holds the address passed in; on save it is overwritten with the edited text before being
     * returned.
     */
    private String strCompanyAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.company_address_activity);
        strCompanyAddress=getIntent().getStringExtra("strCompanyAddress");
        initView();
    }

    private void initView() {
        LinearLayout ll_title = findViewById(R.id.ll_title);
        ll_title.setPadding(0, getStatusBarHeight(), 0, 0);
        TextView title_name=findViewById(R.id.title_name);
        etCompanyAddress=findViewById(R.id.etCompanyAddress);
        title_name.setText("公司地址");
        // The field is prefilled only when an address was passed, so a missing extra leaves the
        // input blank.
        if(!StringUtils.isEmpty(strCompanyAddress)){
            etCompanyAddress.setText(strCompanyAddress);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_right=findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        // The right-hand title view is made visible here because it serves as this screen's save
        // button.
        title_right.setVisibility(View.VISIBLE);
        title_right.setText("保存");
    }

    @Override
    public void onClick(View view) {
        // title_right is the only view registered with this listener, so the switch has a single
        // case.
        switch (view.getId()){
            case R.id.title_right:
                // The saved value is read from the input through StringUtils2.getTrimmedEditText.
                strCompanyAddress =StringUtils2.getTrimmedEditText(etCompanyAddress);
                //数据传回去
                setResult(200, new Intent().putExtra("info_content", strCompanyAddress));
                // finish follows setResult so that the caller receives code 200 together with the
                // address.
                finish();
                break;
        }
    }
}
