/*
 * Shows the companies returned by the presenter, filters them by name as the user types, and asks
 * the presenter to switch to the row the user taps. onCreate builds the views first and then
 * requests the list, so the adapter exists before any answer arrives through cooseCompany,
 * changeCompany or getMessageFail. The full result is kept in list and the current matches in
 * search, and the adapter is pointed at one or the other. A successful switch closes this screen
 * and MyCompanyActivity together.
 */
package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.selralio.hycha.R;
import com.selralio.hycha.base.AppManager;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.login.bean.ChooseCompanyBean;
import com.selralio.hycha.mine.adapter.ChooseCompanyAdapter;
import com.selralio.hycha.mine.presenter.ChooseCompanyPresenter;
import com.selralio.hycha.mine.view.ChooseCompanysView;
import com.selralio.hycha.util.UltimateBarUtils;
import com.selralio.hycha.view.recyclerview.decoration.SpacesItemVerticalDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChooseCompanyActivity extends MvpUtilActivity<ChooseCompanyPresenter> implements ChooseCompanysView {

    private EditText etSerchCompany;
    private RecyclerView recyclerCompany;
    private ImageView ivNewCompany;
    private ChooseCompanyAdapter chooseCompanyAdapter;
    /**
     * Full set of loaded companies that every search runs against; cooseCompany appends to it
     * rather than replacing it.
     */
    private List<ChooseCompanyBean> list = new ArrayList<>();
    /**
     * Reused buffer for the current matches; it is cleared before each search so old matches never
     * stay behind.
     */
    private List<ChooseCompanyBean> search = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.choose_company_activity);
        initView();
        mvpPresenter.getCompanyList();
    }

    private void initView() {
        LinearLayout ll_title = findViewById(R.id.ll_title);
        ll_title.setPadding(0, getStatusBarHeight(), 0, 0);
        TextView title_name = findViewById(R.id.title_name);
        etSerchCompany = findViewById(R.id.etSerchCompany);
        etSerchCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field puts the adapter back on the full list instead of running a
                // search with an empty keyword.
                if(TextUtils.isEmpty(s)){
                    search.clear();
                    chooseCompanyAdapter.setList(list);
                }else {
                    // The keyword is trimmed first, so " abc " searches for "abc".
                    searchFor(s.toString().trim());
                }
            }
        });
        recyclerCompany = findViewById(R.id.recyclerCompany);
        ivNewCompany = findViewById(R.id.ivNewCompany);
        ivNewCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChooseCompanyActivity.this,NewCorporateInformationActivity.class);
                // The new-company screen receives the extra "type" = "1".
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
        title_name.setText("选择公司");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerCompany.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemVerticalDecoration spacesItemDecoration = new SpacesItemVerticalDecoration(SizeUtils.dp2px(16));
        recyclerCompany.addItemDecoration(spacesItemDecoration);
        chooseCompanyAdapter = new ChooseCompanyAdapter();
        recyclerCompany.setAdapter(chooseCompanyAdapter);
        chooseCompanyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes whatever list the adapter currently shows, which may be the
                // filtered one, so the id comes from the visible row; it is sent as text by
                // concatenating it with "".
                mvpPresenter.changeCompany(chooseCompanyAdapter.getItem(position).getId()+"");
            }
        });
    }


    /**
     * Case-sensitive substring match on the name that keeps the order of list, e.g. keyword "Tech"
     * matches "BlueTech Ltd" but not "bluetech".
     */
    private void searchFor(String keyword){
        search.clear();
        for (ChooseCompanyBean cb:list){
            if (cb.getName().contains(keyword)){
                search.add(cb);
            }
        }
        chooseCompanyAdapter.setList(search);
    }

    @Override
    public void changeCompany(BaseBean<String> result) {
        // Only code 200 counts as success; any other code shows the server's message and leaves
        // this screen open.
        if (result.getCode() == 200){
            toastShowCenter("更换成功");
            // MyCompanyActivity is finished as well, so after a switch the user lands on the
            // screen below it.
            AppManager.getAppManager().finishActivity(MyCompanyActivity.class);
            finish();
        }else {
            toastShowCenter(result.getMsg());
        }
    }

    @Override
    public void cooseCompany(List<ChooseCompanyBean> result) {
        // The full list is kept for later searches while the adapter shows the new result
        // directly.
        list.addAll(result);
        chooseCompanyAdapter.setList(result);
    }

    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
    }

    @Override
    public ChooseCompanyPresenter createPresenter() {
        return new ChooseCompanyPresenter(this);
    }
}
