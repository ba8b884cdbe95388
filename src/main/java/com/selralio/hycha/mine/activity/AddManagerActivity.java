package com.selralio.hycha.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mine.listeners.AddManagerCloseListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.event.PersonnelEvent;
import com.selralio.hycha.mine.bean.PersonnelBean;
import com.selralio.hycha.mine.presenter.AddManagerPresenter;
import com.selralio.hycha.mine.view.AddManagerView;
import com.selralio.hycha.util.CheckUtil;
import com.selralio.hycha.util.UltimateBarUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加人员：输入已注册用户的手机号，先查到该用户，再把他加入当前公司；
 * 成功后发 PersonnelEvent，人员管理页重新加载列表。
 */
public class AddManagerActivity extends MvpUtilActivity<AddManagerPresenter> implements AddManagerView {

    private TextView tv_people;
    private EditText et_phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_add_manager);
        initView();
        //剩余可添加人数
        mvpPresenter.getPeopleNum();
    }

    private void initView() {
        LinearLayout l_head = findViewById(R.id.l_head);
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);
        ((TextView) findViewById(R.id.title_name)).setText("添加人员");
        findViewById(R.id.image_flash).setOnClickListener(new AddManagerCloseListener(this));
        tv_people = findViewById(R.id.tv_people);
        et_phone = findViewById(R.id.et_phone);
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed first, so digits typed in space-separated groups are still
                // checked as one number.
                String phone = et_phone.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(phone)) {
                    toastShowCenter("请输入手机号");
                } else if (!CheckUtil.isMobileNO(phone)) {
                    toastShowCenter("请输入正确的手机号");
                } else {
                    // 先按手机号查用户，结果回到 doesItExist
                    showLoading();
                    mvpPresenter.getUserList(phone);
                }
            }
        });
    }

    @Override
    public AddManagerPresenter createPresenter() {
        return new AddManagerPresenter(this);
    }

    @Override
    public void doesItExist(PersonnelBean exist) {
        // A null result and an empty id both mean there is no registered user. No add request is
        // sent in that case.
        if (exist == null || TextUtils.isEmpty(exist.getId())) {
            toastShowCenter("该手机号尚未注册");
            return;
        }
        // This is the second request. It adds the user that was found, by id, and addComplete
        // follows on success.
        mvpPresenter.addCompanyUser(exist.getId());
    }

    @Override
    public void addComplete() {
        toastShow("添加成功");
        // This is posted before finish() so the personnel list page reloads.
        EventBus.getDefault().post(new PersonnelEvent());
        finish();
    }

    /**
     * The presenter writes the remaining number of people that can be added into this view.
     */
    @Override
    public TextView getPeople() {
        return tv_people;
    }

    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
    }
}
