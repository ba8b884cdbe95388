/*
 * Shows the companies passed as JSON in the intent in a paged grid, lets the user pick one, and
 * sends its id to ChooseCompanyPresenter.choseCompany. The list field is the shared state:
 * initData fills it, the grid's loader and click callbacks read and change its isSelect flags, and
 * the login button's selected state mirrors whether any entry is selected. The complete callback
 * then opens MainActivity.
 */
package com.selralio.hycha.login.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selralio.hycha.MainActivity
import com.selralio.hycha.R
import com.selralio.hycha.base.MvpUtilActivity
import com.selralio.hycha.login.bean.ChooseCompanyBean
import com.selralio.hycha.login.presenter.ChooseCompanyPresenter
import com.selralio.hycha.login.view.ChooseCompanyView
import com.selralio.hycha.util.UltimateBarUtils
import com.selralio.hycha.view.gridviewpager.SelectStyleGridViewPager
import kotlinx.android.synthetic.main.activity_choose_company.*

class ChooseCompanyActivity : MvpUtilActivity<ChooseCompanyPresenter>(), ChooseCompanyView {
    override fun createPresenter(): ChooseCompanyPresenter {
        return ChooseCompanyPresenter(this)
    }

    // Single source for both the grid and the login button; grid positions index straight into it.
    private var list: ArrayList<ChooseCompanyBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBarUtils.statusBarLightMode(this) //亮
        setContentView(R.layout.activity_choose_company)
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        intent?.extras?.let {
            // Reads the JSON written by BindingActivity.cooseCompany; the TypeToken carries the
            // element type so Gson builds ChooseCompanyBean objects rather than generic maps.
            val dataJson = it.getString("data_json")
            val type = object : TypeToken<ArrayList<ChooseCompanyBean>>() {}.type
            val companies: List<ChooseCompanyBean> = Gson().fromJson(dataJson, type)
            list.addAll(companies)
        }
    }

    private fun initView() {
        // The item count comes from list, so initData must run first, and display indexes list by
        // the same positions.
        grid_viewpager.setDataAllCount(list.size)
            .setRowCount(2)
            .setColumnCount(3)
            .setImageHeight(108)
            .setImageWidth(108)
            .setPageLoop(false)
            .setPointIsShow(true)
            .setPointChildWidth(5)
            .setPointChildHeight(5)
            .setPointChildMargin(4)
            .setPointNormalColor(ContextCompat.getColor(this, R.color.color_b2d2ff))
            .setPointSelectColor(ContextCompat.getColor(this, R.color.color_theme))
            .setLoaderInterface(object : SelectStyleGridViewPager.LoaderInterface {
                override fun display(childView: View, position: Int) {
                    val rl = childView.findViewById<RelativeLayout>(R.id.l_item)
                    val icon = childView.findViewById<ImageView>(R.id.iv_item)
                    val tvName = childView.findViewById<TextView>(R.id.tv_name)
                    val bean = list[position]
                    // Row and icon both follow the bean's isSelect flag, which drives their
                    // selected appearance.
                    rl.isSelected = bean.isSelect
                    icon.isSelected = bean.isSelect
                    tvName.text = bean.name
                }
            })
            .setGridItemClickListener(object : SelectStyleGridViewPager.GridItemClickListener {
                override fun click(position: Int) {
                    val bean = list[position]
                    // Clearing every flag before setting one leaves exactly one company selected
                    // after each click; the grid is then redrawn so the previous choice loses its
                    // highlight.
                    list.forEach { it.isSelect = false }
                    bean.isSelect = true
                    grid_viewpager.notifyDataSetChanged()
                    tvLogin.isSelected = checkSelect()
                }
            })
            .show()
    }

    private fun initListener() {
        tvLogin.setOnClickListener {
            // The button's selected state serves as the enabled check, so taps before any choice
            // do nothing.
            if (tvLogin.isSelected) {
                mvpPresenter.choseCompany(getSelectID())
            }
        }
    }

    private fun checkSelect(): Boolean {
        list.forEach {
            if (it.isSelect) return true
        }
        return false
    }

    // Returns the id of the first selected entry as text, or an empty string when none is
    // selected.
    private fun getSelectID(): String {
        list.forEach {
            if (it.isSelect) return it.id.toString()
        }
        return ""
    }

    override fun getMessageFail(message: String?) {
        toastShow(message)
    }

    override fun complete() {
        // Started without the clear-task flags used by BindingActivity's navigation.
        startActivity(Intent(this, MainActivity::class.java))
    }
}
