/*
 * Shows the agreement consent screen. On creation it switches the status bar to light mode,
 * inflates the layout, wires the accept and decline buttons to listeners from app.login.listeners,
 * and builds the notice text. The notice is built in three steps: a plain lead-in is set, a
 * coloured clickable agreement title is appended that opens the user services agreement page
 * through H5Manager, and the closing sentence is appended after it. The link movement method set
 * at the end is what lets the title receive taps.
 */
package com.selralio.hycha.login.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.login.listeners.AgreementCloseListener;
import app.login.listeners.AgreementConfirmListener;

import com.blankj.utilcode.util.StringUtils;
import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.util.UltimateBarUtils;
import com.selralio.hycha.web.H5Manager;

public class AgreementActivity extends BaseActivity {

    private TextView tv_yes, tv_no, tvUserAgreement;

    private void initView() {

        tv_yes = findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(new AgreementConfirmListener(this));

        tv_no = findViewById(R.id.tv_no);
        tv_no.setOnClickListener(new AgreementCloseListener(this));

        tvUserAgreement = findViewById(R.id.tvUserAgreement);
        // Must run after tvUserAgreement is looked up, since useAgrement writes straight into that
        // view.
        useAgrement();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_agreement);
        initView();
    }

    public void useAgrement() {
        // setText replaces any earlier content, so the appends below always build on this lead-in
        // and never duplicate text on a repeat call.
        tvUserAgreement.setText("       您在使用星桥服务前， 应当仔细认真阅读本");
        SpannableString span = new SpannableString(StringUtils.getString(R.string.html_user_service_agreement));
        // Tapping the title opens the agreement; set before the colour span so that colour wins.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                H5Manager.getInstance().openUserServicesAgreementH5(AgreementActivity.this);
            }
        }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour covers the same range as the click span, so the whole title looks like a
        // link.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#0966E0")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUserAgreement.append(span);

        SpannableString spannableString = new SpannableString("(以下简称“本协议”)中的全部条款、规则及内容（特别是其中以加粗标示出的关于星桥服务及用户重大权益的规则。");
        tvUserAgreement.append(spannableString);
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpan, and
        // the title would not open anything.
        tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
