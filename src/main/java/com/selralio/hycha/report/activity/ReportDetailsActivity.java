/*
 * Renders a credit-style report detail screen whose rows are all built from hard-coded sample data
 * rather than from the report passed in. onCreate applies status-bar styling, inflates the layout,
 * reads a serialized report from the launching intent, then fills a transparent title bar and four
 * vertical RecyclerViews. Every list shares one pattern: build an ArrayList of beans, attach a
 * linear layout manager, an adapter and a 10dp spacing decoration. Tapping an info row's container
 * opens JudgementActivity, and the back icon finishes this screen.
 */
package com.selralio.hycha.report.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.report.adapter.ReportInfoListAdapter;
import com.selralio.hycha.report.adapter.ReportItemButtonListAdapter;
import com.selralio.hycha.report.adapter.ReportItemListAdapter;
import com.selralio.hycha.report.bean.ReportInfoListBean;
import com.selralio.hycha.report.bean.ReportItemListBean;
import com.selralio.hycha.report.bean.ReportListBean;
import com.selralio.hycha.util.UltimateBarUtils;
import com.selralio.hycha.util.route.ActivitySkipUtils;
import com.selralio.hycha.view.recyclerview.decoration.SpacesItemVerticalDecoration;

import java.util.ArrayList;

/**
 * Screen for one report; all views are found by id after setContentView, so every init method
 * depends on running after the layout is set.
 */
public class ReportDetailsActivity extends BaseActivity {

    /**
     * Report handed over by the caller under the "report" extra; stays null when no intent is
     * available or the extra is absent.
     */
    private ReportListBean mReportBean;

    // Colors the single character at the given position red
    private SpannableString flagRedText(String text, int position) {
        SpannableString spannableString = new SpannableString(text);
        // Spans [position, position + 1), so position must be below text.length() or
        // SpannableString.setSpan throws; a multi-digit number at that spot gets only its first
        // digit colored.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Casts the Serializable extra to ReportListBean, so a different Serializable stored under
     * "report" would throw ClassCastException here.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mReportBean = (ReportListBean) intent.getSerializableExtra("report");
        }
    }

    private void initInfo() {
    }

    /**
     * Fills two lists with the same item adapter; only the icon differs, yellow warning for
     * findings and green check for clear results.
     */
    private void initReportIntroList() {
        RecyclerView rvIntroList = findViewById(R.id.rv_warning_list);
        rvIntroList.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<ReportItemListBean> dataList = new ArrayList<>();
        dataList.add(new ReportItemListBean(R.mipmap.ic_report_warning_yellow, "可公开查询到1条公告送达信息"));
        dataList.add(new ReportItemListBean(R.mipmap.ic_report_warning_yellow, "可公开查询到1条开庭公告信息"));
        dataList.add(new ReportItemListBean(R.mipmap.ic_report_warning_yellow, "可公开查询到1条审判流程信息"));
        dataList.add(new ReportItemListBean(R.mipmap.ic_report_warning_yellow, "有1条司法案例信息"));
        dataList.add(new ReportItemListBean(R.mipmap.ic_report_warning_yellow, "有1条司法执行信息"));
        dataList.add(new ReportItemListBean(R.mipmap.ic_report_warning_yellow, "可公开查询到是无履约能力被执行人"));
        dataList.add(new ReportItemListBean(R.mipmap.ic_report_warning_yellow, "是失信被执行人"));
        dataList.add(new ReportItemListBean(R.mipmap.ic_report_warning_yellow, "有1条税务执法信息"));
        dataList.add(new ReportItemListBean(R.mipmap.ic_report_warning_yellow, "可公开查询到1条市场监管行政处罚信息"));
        rvIntroList.setAdapter(new ReportItemListAdapter(this, dataList));
        // Decorations accumulate on a RecyclerView, so calling this method a second time would
        // double the 10dp gaps; initView runs it once per onCreate.
        rvIntroList.addItemDecoration(new SpacesItemVerticalDecoration(SizeUtils.dp2px(10)));


        // Second list of passed checks, shown in its own RecyclerView from the layout.
        RecyclerView rvYesList = findViewById(R.id.rv_yes_list);
        rvYesList.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<ReportItemListBean> dataYesList = new ArrayList<>();
        dataYesList.add(new ReportItemListBean(R.mipmap.ic_report_yes_green, "可公开查询到0条市场监管行政处罚信息"));
        dataYesList.add(new ReportItemListBean(R.mipmap.ic_report_yes_green, "有0条司法案件信息"));
        dataYesList.add(new ReportItemListBean(R.mipmap.ic_report_yes_green, "不是失信被执行人"));
        rvYesList.setAdapter(new ReportItemListAdapter(this, dataYesList));
        rvYesList.addItemDecoration(new SpacesItemVerticalDecoration(SizeUtils.dp2px(10)));
    }

    /**
     * Builds ten info cards and wires row clicks; the first nine use the seven-argument
     * ReportInfoListBean constructor and the last uses a four-argument one.
     */
    private void initReportInfoList() {
        RecyclerView rvInfoList = findViewById(R.id.rv_info_list);
        rvInfoList.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<ReportInfoListBean> dataInfoList = new ArrayList<>();

        // Arguments in order: icon, category name, masked subject, labelled date, definition of
        // the category, suggested action, and a boolean flag whose effect is decided inside
        // ReportInfoListAdapter.
        dataInfoList.add(new ReportInfoListBean(
                R.mipmap.ic_report_info_notic,
                "开庭公告",
                "张**（开庭公告）",
                "开庭日期：2018-11-29",
                "开庭公告，指法院及仲裁机关在审理民商事诉讼仲裁案件过程中依法公开的开庭信息。",
                "请尽快与受理机关联系处理，避免可能带来的损失和不利影响",
                false
        ));

        dataInfoList.add(new ReportInfoListBean(
                R.mipmap.ic_report_info_trial,
                "审判流程",
                "张**（审判流程）",
                "立案日期：2019-06-29",
                "审判流程，指法院及仲裁机关在审理民商事诉讼仲裁案件过程中依法公开的审判流程信息。",
                "若对审判流程信息有异议，可向受理机关申请更正。",
                true
        ));

        dataInfoList.add(new ReportInfoListBean(
                R.mipmap.ic_report_info_doc,
                "裁判文书",
                "原告管**诉被告张*、张**、祖**、王**提供劳 务者受害责任纠纷一案",
                "审结日期：2019-06-29",
                "裁判文书，指司法部门对于发生刑事案件、民事案件等予以判决的裁定书、判决书，是衡量是否守信的重要依据。",
                "若对案件信息有异议，可提交异议申诉或联系审判法院。",
                true
        ));

        dataInfoList.add(new ReportInfoListBean(
                R.mipmap.ic_report_info_implement,
                "司法执行",
                "王**申请执行张**、杜**合同纠纷案执行裁定 书",
                "立案日期：2019-10-29",
                "司法执行，指案件进入执行程序，司法部门对执行案件的公示信息，是衡量是否守信的重要依据。",
                "请依法履行法院判决内容，若对执行信息有异议，可向执行法院申请更正。",
                true
        ));

        dataInfoList.add(new ReportInfoListBean(
                R.mipmap.ic_report_info_final,
                "终本案件",
                "张**（终本案件）",
                "终本日期：2019-10-29",
                "终本案件，指在被执行人无履约能力时，法院可根据实际情况终结本次执行程序。",
                "如已恢复履约能力，请尽快与执行法院联系履约，避免带来不利影响。",
                false
        ));

        dataInfoList.add(new ReportInfoListBean(
                R.mipmap.ic_report_info_dishonesty,
                "失信信息",
                "张**（失信被执行人）",
                "审结日期：2019-10-29",
                "失信信息，指案件被执行人未履行生效法律文书确定对义务，司法部门将其纳入失信被执行人名单，并对其采取一系列消费限制。",
                "请立即履行生效法律文书确定的义务，向相关法院申请移出失信被执行人名单。",
                false
        ));
        dataInfoList.add(new ReportInfoListBean(
                R.mipmap.ic_report_info_taxation,
                "税务执法",
                "张**涉及漏缴税款***",
                "处罚决定/公告日期：2019-11-29",
                "税务执法，指税务机关对纳税人的涉税行为实施行政执法的信息公告。",
                "依法纳税，不偷税漏税，做个遵纪守法的好公民。",
                false
        ));
        dataInfoList.add(new ReportInfoListBean(
                R.mipmap.ic_report_info_market,
                "市场监管信息",
                "张**（市场监管信息）",
                "处罚决定/公告日期：2019-11-29",
                "市场监管信息，指市场监管行政机关公开的行政处罚、经营异常名录等信息。",
                "请依据行政机关处罚意见进行整改，若对信息有异议，可向市场监督管理机关申请更正。",
                false
        ));
        dataInfoList.add(new ReportInfoListBean(
                R.mipmap.ic_report_info_punish,
                "其他行政处罚",
                "张**（处罚公告）",
                "处罚决定/公告日期：2019-11-29",
                "其他行政处罚，指住建、公安、交通等行政机关公开的行政处罚信息。",
                "请依据行政机关处罚意见进行整改，若对信息有异议，可向管辖的行政机关部门申请更正。",
                false
        ));
        // Uses the shorter constructor: instead of a date, definition and advice, it passes a
        // single multi-line detail string whose lines are joined with newline characters.
        dataInfoList.add(new ReportInfoListBean(
                R.mipmap.ic_report_info_crime,
                "职务犯罪",
                "张**（处罚公告）",
                "1、在XXX公司任职期间非法挪用公款XXXX处罚决定如下XXXXXXX。\n" +
                        "2、在XXX公司任职期间非法挪用公款XXXX处罚决     定如下XXXXXXX。\n" +
                        "3、在XXX公司任职期间非法挪用公款XXXX处罚决     定如下XXXXXXX。"
        ));
        // Declared as the BaseQuickAdapter supertype so the child-click registration and listener
        // calls below go through the library API.
        BaseQuickAdapter<ReportInfoListBean, BaseViewHolder> adapter = new ReportInfoListAdapter(this, dataInfoList);
        rvInfoList.setAdapter(adapter);
        rvInfoList.addItemDecoration(new SpacesItemVerticalDecoration(SizeUtils.dp2px(10)));
        // BaseQuickAdapter only delivers child clicks for ids registered here, so without this
        // call taps on ll_info would never reach the listener.
        adapter.addChildClickViewIds(R.id.ll_info);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position argument is ignored; every card opens the same JudgementActivity
                // with no extras, whichever row was tapped.
                switch (view.getId()) {
                    case R.id.ll_info:
                        ActivitySkipUtils.skipAnotherActivity(
                                ReportDetailsActivity.this,
                                JudgementActivity.class
                        );
                        break;
                }
            }
        });
    }

    /**
     * Lists labour-dispute findings with ReportItemButtonListAdapter, passing styled text instead
     * of an icon plus plain string.
     */
    private void initReportExperienceList() {
        RecyclerView rvExperienceList = findViewById(R.id.rv_experience_list);
        rvExperienceList.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<ReportItemListBean> dataList = new ArrayList<>();
        // Index 13 is the count digit in each of these strings: the first 13 characters are a
        // three-character prefix, a ten-character company name, and one particle, so e.g. the "1"
        // in the first line turns red.
        dataList.add(new ReportItemListBean(flagRedText("可查到与云铝科技有限公司的1条劳动纠纷", 13)));
        dataList.add(new ReportItemListBean(flagRedText("可查到与天皇科技有限公司的2条劳动纠纷", 13)));
        dataList.add(new ReportItemListBean(flagRedText("可查到与云海科技有限公司的3条劳动纠纷", 13)));
        dataList.add(new ReportItemListBean(flagRedText("可查到与天海科技有限公司的1条劳动纠纷", 13)));
        dataList.add(new ReportItemListBean(flagRedText("可查到与正云科技有限公司的1条劳动纠纷", 13)));
        rvExperienceList.setAdapter(new ReportItemButtonListAdapter(this, dataList));
        rvExperienceList.addItemDecoration(new SpacesItemVerticalDecoration(SizeUtils.dp2px(10)));
    }

    /**
     * Turns the shared title bar into an overlay: no background, white back icon and white title
     * text.
     */
    private void initTitleBar() {
        LinearLayout llBar = findViewById(R.id.title_bar);
        // Top padding equal to the status bar height pushes the bar's contents below the status
        // bar area, which this screen draws under.
        llBar.setPadding(0, getStatusBarHeight(), 0, 0);
        llBar.setBackgroundColor(Color.TRANSPARENT);

        ImageView icBack = findViewById(R.id.title_bar_back);
        icBack.setImageResource(R.mipmap.ic_back_white);
        // Back simply finishes the activity, returning to whatever launched it.
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitle = findViewById(R.id.title_name);
        tvTitle.setText("报告详情");
        tvTitle.setTextColor(Color.WHITE);
    }

    /**
     * Title bar is set up first, then the lists in the order they appear on screen; each step only
     * touches its own views.
     */
    private void initView() {
        initTitleBar();
        initInfo();
        initReportIntroList();
        initReportInfoList();
        initReportExperienceList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar mode is applied before setContentView, so the window styling is in place
        // before the layout is inflated.
        UltimateBarUtils.statusBarLightMode(this);
        UltimateBarUtils.StatusBarMode(this);
        // Must precede initView, because findViewById returns null before a layout is set and the
        // first setPadding or setLayoutManager call would throw.
        setContentView(R.layout.activity_report_details);
        // Reads the intent extra before the views are built, so mReportBean is already assigned
        // when initView runs.
        initData();
        initView();
    }
}
