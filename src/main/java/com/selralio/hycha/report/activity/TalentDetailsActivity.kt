/*
 * Shows one talent survey report: identity details, a risk summary, twelve risk categories in a
 * grid, and a button that either opens the full report or starts a purchase. initData reads id and
 * report_id from the intent, loadData asks TalentDetailsPresenter for the person's info by id, and
 * returnPersonInfo fills every view from the returned bean. The bean's buyStatus sets the button
 * state and pay_price, which the click listener reads. A PayEvent posted on EventBus reruns
 * loadData, so the page refreshes after a payment.
 */
package com.selralio.hycha.report.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import com.selralio.hycha.R
import com.selralio.hycha.base.MvpUtilActivity
import com.selralio.hycha.database.UserManager
import com.selralio.hycha.event.PayEvent
import com.selralio.hycha.pay.activity.CheckoutActivity
import com.selralio.hycha.report.adapter.TalentDetailsInfoItemAdapter
import com.selralio.hycha.report.bean.TalentDetailsBean
import com.selralio.hycha.report.bean.TalentDetailsInfoItemBean
import com.selralio.hycha.report.presenter.TalentDetailsPresenter
import com.selralio.hycha.report.view.TalentDetailsView
import com.selralio.hycha.util.DensityUtil
import com.selralio.hycha.util.UltimateBarUtils
import com.selralio.hycha.util.date.TimeUtil
import com.selralio.hycha.util.kotlin.setBackgroundColorRes
import com.selralio.hycha.web.WebActivity
import kotlinx.android.synthetic.main.activity_talent_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * 描述：人才调查详情
 */
class TalentDetailsActivity : MvpUtilActivity<TalentDetailsPresenter>(), TalentDetailsView {

    /**
     * Reused for every result: returnPersonInfo clears it before adding the twelve items, so a
     * reload after PayEvent does not duplicate entries.
     */
    private val mRiskTipList = arrayListOf<TalentDetailsInfoItemBean>()
    private val mRiskTipAdapter = TalentDetailsInfoItemAdapter()


    /**
     * Both default to empty when the extras are missing; id goes to the presenter and checkout,
     * report_id to browsing history and the web report.
     */
    private var id = ""
    private var report_id = ""
    /**
     * Stays empty until returnPersonInfo takes the unbought branch, so a click before data arrives
     * sends an empty price to checkout.
     */
    private var pay_price = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBarUtils.statusBarLightMode(this)
        UltimateBarUtils.StatusBarMode(this)
        setContentView(R.layout.activity_talent_details)
        // The check keeps the same subscriber from being registered twice, which EventBus rejects;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        // initData must run before loadData because loadData sends id, and initView attaches the
        // adapter before any result can arrive.
        initData()
        initView()
        initListener()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {
        intent?.extras?.let {
            id = it.getString("id") ?: ""
            report_id = it.getString("report_id") ?: ""
            Log.i("XXX", "payEvent: $report_id")
        }
    }

    private fun initListener() {
        l_history?.setOnClickListener {
            // 浏览记录
            val intent = Intent(this,BrowsingHistoryActivity::class.java)
            intent.putExtra("reportId",report_id)
            startActivity(intent)

        }

        btnReport?.setOnClickListener {
            // isSelected is set only in returnPersonInfo and is true when buyStatus is 1; the
            // bought report then opens as a web page built with the access token and report_id.
            if (btnReport.isSelected) {
                //跳转H5
                WebActivity.startMe(this,"","${com.selralio.hycha.net.ServerUrlManager.getConfigServerDomain()}reportDetail?token=${UserManager.getAccessToken()}&reportId=$report_id")
            } else {
                // Unbought: checkout receives the membership-based price, order type "4", and id
                // as reportId.
                val intent = Intent(this,CheckoutActivity::class.java)
                intent.putExtra("pay_price",pay_price)
                intent.putExtra("orderType","4")
                intent.putExtra("reportId",id)
                startActivity(intent)
            }
        }

    }

    private fun initView() {
        title_layout?.setBackgroundColorRes(R.color.colorTranslate)
        title_layout?.setPadding(0,statusBarHeight,0,0)
        title_back?.setImageResource(R.mipmap.ic_back_white)
        title_back?.setOnClickListener { finish() }


        // The height is 334dp minus the status bar; at density 3 with a 72px bar that gives 1002 -
        // 72 = 930px.
        val layoutParams = r_head.layoutParams
        layoutParams.height = DensityUtil.dpToPx(this,334) - statusBarHeight
        r_head.layoutParams = layoutParams

        // Four columns, so the twelve risk items fill three rows.
        rvRiskTipList?.layoutManager = GridLayoutManager(this, 4)
        rvRiskTipList?.adapter = mRiskTipAdapter
    }

    private fun loadData() {
        mvpPresenter.getPersonInfo(id)
    }

    override fun createPresenter(): TalentDetailsPresenter {
        return TalentDetailsPresenter(this)
    }

    override fun getMessageFail(message: String?) {
        toastShow(message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payEvent(event: PayEvent?){
        Log.i("XXX", "payEvent: 刷新人才详情")
        loadData()
    }

    override fun onResume() {
        super.onResume()
        Log.i("XXX", "payEvent: $report_id")
    }

    override fun returnPersonInfo(bean: TalentDetailsBean) {
        // Passed through toInt so the count shows as a whole number.
        tv_see.text = bean.seeCount.toInt().toString()
        bean.userName.let { name ->
            tvHead.text = name.take(1)
            tv_name.text = name
        }

        // Only gender 1 shows male, and any other value shows female.
        tv_sex.text = getString(if (bean.gender == 1) {
            R.string.male
        } else {
            R.string.female
        })

        tv_birthday.text = bean.birthday
        tv_add.text = bean.socialYear
        tv_idCard.text = bean.idCardNum

        // Both counts are wrapped in font tags so that Html.fromHtml renders them in that colour
        // within the sentence.
        var tipsHtml = "安全提示：有风险项<font color='#EB2424'>${bean.riskCount}</font>条，" +
                "其中职务犯罪<font color='#EB2424'>${bean.dutyCrimeCount}</font>条需要引起重视。"

        tv_tips.text = Html.fromHtml(tipsHtml)

        tv_risk.text = "风险提示 ${bean.riskCount}"

        // Each item pairs a coloured icon and a gray icon with a title and the matching list from
        // the bean; the adapter shows them in this fixed order.
        mRiskTipList.clear()
        mRiskTipList.add(TalentDetailsInfoItemBean(R.mipmap.ic_risk_tip_sfaj,
                R.mipmap.ic_risk_tip_sfaj_gray,getString(R.string.talent_details_title_one),bean.judicalList))
        mRiskTipList.add(TalentDetailsInfoItemBean(R.mipmap.ic_risk_tip_sxxx,
                R.mipmap.ic_risk_tip_sxxx_gray,getString(R.string.talent_details_title_two),bean.failureInformation))
        mRiskTipList.add(TalentDetailsInfoItemBean(R.mipmap.ic_risk_tip_bzxr,
                R.mipmap.ic_risk_tip_bzxr_gray,getString(R.string.talent_details_title_three),bean.executedPerson))
        mRiskTipList.add(TalentDetailsInfoItemBean(R.mipmap.ic_risk_tip_zbaj,
                R.mipmap.ic_risk_tip_zbaj_gray,getString(R.string.talent_details_title_four),bean.finalCase))
        mRiskTipList.add(TalentDetailsInfoItemBean(R.mipmap.ic_risk_tip_ktgg,
                R.mipmap.ic_risk_tip_ktgg_gray,getString(R.string.talent_details_title_five),bean.courtSessionAnnouncement))
        mRiskTipList.add(TalentDetailsInfoItemBean(R.mipmap.ic_risk_tip_laxx,
                R.mipmap.ic_risk_tip_laxx_gray,getString(R.string.talent_details_title_six),bean.filingInformation))
        mRiskTipList.add(TalentDetailsInfoItemBean(R.mipmap.ic_risk_tip_fygg,
                R.mipmap.ic_risk_tip_fygg_gray,getString(R.string.talent_details_title_seven),bean.courtAnnouncement))
        mRiskTipList.add(TalentDetailsInfoItemBean(R.mipmap.ic_risk_tip_sdgg,
                R.mipmap.ic_risk_tip_sdgg_gray,getString(R.string.talent_details_title_eight),bean.serviceAnnouncement))
        mRiskTipList.add(TalentDetailsInfoItemBean(R.mipmap.ic_risk_tip_cpws,
                R.mipmap.ic_risk_tip_cpws_gray,getString(R.string.talent_details_title_nine),bean.judgmentDocument))
        mRiskTipList.add(TalentDetailsInfoItemBean(R.mipmap.ic_risk_tip_xzcf,
                R.mipmap.ic_risk_tip_xzcf_gray,getString(R.string.talent_details_title_ten),bean.administrativePenalty))
        mRiskTipList.add(TalentDetailsInfoItemBean(R.mipmap.ic_risk_tip_scjd,
                R.mipmap.ic_risk_tip_scjd_gray,getString(R.string.talent_details_title_eleven),bean.marketSurveillance))
        mRiskTipList.add(TalentDetailsInfoItemBean(R.mipmap.ic_risk_tip_sswf,
                R.mipmap.ic_risk_tip_sswf_gray,getString(R.string.talent_details_title_twelve),bean.taxViolation))

        mRiskTipAdapter.setList(mRiskTipList)

        //buyStatus  1购买 其他没买
        when (bean.buyStatus) {
            1 -> {
                btnReport.text = getString(R.string.talent_details_but_1)
                btnReport.isSelected = true
            }
            else -> {
                btnReport.text = "购买报告" + bean.reportPrice + "（会员价" + bean.reportMemberPrice + "元）"
                btnReport.isSelected = false
                // Members (status 1) pay the member price: with reportPrice 99 and
                // reportMemberPrice 59, a member's pay_price is 59 and everyone else's is 99. The
                // bought branch leaves pay_price unchanged.
                pay_price = if (UserManager.getMemberStatus() == 1) bean.reportMemberPrice else bean.reportPrice
            }
        }

        // stopTime is divided by 1000 before formatting, so 5000 becomes 5.
        tv_time.text = "有效时间：${TimeUtil.formatData("yyyy-MM-dd HH:mm:ss", bean.stopTime/1000L)}"
    }

}
