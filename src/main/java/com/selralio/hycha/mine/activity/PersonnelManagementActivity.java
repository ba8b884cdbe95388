/*
 * Lists company personnel in a RecyclerView with a live name filter and delete by item. The full
 * list from the presenter's companyUserList callback is kept in list, while search holds the
 * matches for the current query, and the adapter is pointed at one or the other. Deletes go to the
 * presenter by item id. Each PersonnelEvent received on the main thread reloads the list, and any
 * typed query is applied to it again.
 */
package com.selralio.hycha.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mine.listeners.PersonnelManagementCloseListener;
import app.mine.listeners.PersonnelAddClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.event.PersonnelEvent;
import com.selralio.hycha.mine.adapter.PersonnelManagementAdapter;
import com.selralio.hycha.mine.bean.PersonnelBean;
import com.selralio.hycha.mine.presenter.PersonnelManagementPresenter;
import com.selralio.hycha.mine.view.PersonnelManagementView;
import com.selralio.hycha.util.UltimateBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonnelManagementActivity extends MvpUtilActivity<PersonnelManagementPresenter> implements PersonnelManagementView {


    private FrameLayout l_head;
    private ImageView image_flash;
    private EditText ed_name;
    private RecyclerView recycler;
    private TextView tv_add;
    /**
     * Full list from the last load; it is replaced, not merged, each time data arrives.
     */
    private List<PersonnelBean> list = new ArrayList<>();
    /**
     * Matches for the current query; it is rebuilt on every search and cleared when the query
     * becomes empty.
     */
    private List<PersonnelBean> search = new ArrayList<>();

    private void bindViews() {
        l_head = findViewById(R.id.l_head);
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);
        image_flash = findViewById(R.id.image_flash);
        ed_name = findViewById(R.id.ed_name);
        recycler = findViewById(R.id.recycler);
        tv_add = findViewById(R.id.tv_add);
        // The close and add actions are handled by separate listener classes that take this
        // activity.
        image_flash.setOnClickListener(new PersonnelManagementCloseListener(this));
        tv_add.setOnClickListener(new PersonnelAddClickListener(this));
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field puts the full list back; any other text is trimmed and
                // filtered.
                if (TextUtils.isEmpty(s)) {
                    search.clear();
                    adapter.setList(list);
                } else {
                    searchFor(s.toString().trim());
                }
            }
        });
    }

    /**
     * Keeps each entry whose getiDCardName contains the query as a case-sensitive substring; for
     * example "ab" matches "xaby" but not "xABy". An empty match still sets an empty list on the
     * adapter.
     */
    private void searchFor(String s) {
        search.clear();
        for (PersonnelBean bean : list) {
            if (bean.getiDCardName().contains(s)) {
                search.add(bean);
            }
        }
        adapter.setList(search);
    }

    private PersonnelManagementAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_personnel_management);
        // The isRegistered check stops a second register call for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindViews();
        adapter = new PersonnelManagementAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // position is within whatever list the adapter shows, which may be the filtered one, so
        // the id is read through the adapter rather than from list.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                mvpPresenter.delCompanyUser(PersonnelManagementActivity.this.adapter.getItem(position).getId());
            }
        });
        // First load; the data arrives in companyUserList.
        mvpPresenter.companyUserList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void personnelEvent(PersonnelEvent event) {
        // Any PersonnelEvent triggers a full reload. The search text stays and the fresh list is
        // filtered by it again.
        mvpPresenter.companyUserList();
    }

    @Override
    public PersonnelManagementPresenter createPresenter() {
        return new PersonnelManagementPresenter(this);
    }

    @Override
    public void getMessageFail(String message) {
        toastShow(message);
    }

    @Override
    public void companyUserList(List<PersonnelBean> data) {
        // The full list is replaced with the new data; a search query still typed filters it again.
        list = data;
        if (TextUtils.isEmpty(ed_name.getText())) {
            adapter.setList(list);
        } else {
            searchFor(ed_name.getText().toString().trim());
        }
    }
}
