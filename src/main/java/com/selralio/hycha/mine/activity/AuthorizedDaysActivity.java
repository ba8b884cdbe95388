/*
 * Asks the user to grant or refuse access to their credit report for a set number of days.
 * authorize_type picks the case: 1 is a request from authorize_name that can be agreed or refused.
 * Any other value grants licenceName access, and only type 2 hides the refuse button. onCreate
 * reads the extras and calls the no-argument shareReport; the buttons call the presenter, and
 * agreeAuth or refuseAuth close the screen. An AuthorizedOperationEvent is posted after a refusal
 * and after agreeing in case 1.
 */
package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.strings.StringUtils2;
import app.mine.listeners.AuthorizedDaysCloseListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.dialog.AuthorizationDialog;
import com.selralio.hycha.event.AuthorizedOperationEvent;
import com.selralio.hycha.mine.bean.CheckAuthCodeBean;
import com.selralio.hycha.mine.presenter.AuthorizedDaysPresenter;
import com.selralio.hycha.mine.view.AuthorizedDaysView;
import com.selralio.hycha.util.UltimateBarUtils;

import org.greenrobot.eventbus.EventBus;

public class AuthorizedDaysActivity extends MvpUtilActivity<AuthorizedDaysPresenter> implements View.OnClickListener, AuthorizedDaysView {
    private FrameLayout l_head;
    private ImageView image_flash;
    private TextView tv_title,tvRefuse,tvAgree,tv_tps,tv_three;
    private LinearLayout l_time;
    private View v_place;
    private String authorize_id,authorize_name;
    /**
     * day stays 3 and is sent as the string "3" with every agree.
     */
    private int authorize_type,day=3;
    private AuthorizationDialog authorizationDialog;//授权
    private String licenceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.authorizeddays_activity);
        Intent intent=getIntent();
        authorize_id=intent.getStringExtra("authorize_id");
        authorize_name=intent.getStringExtra("authorize_name");
        // A missing extra defaults to 1, the request case.
        authorize_type=intent.getIntExtra("authorize_type",1);
        licenceName=intent.getStringExtra("licenceName");
        initView();
        mvpPresenter.shareReport();
        if(authorize_type==1){
            tv_title.setText(new StringBuilder().append(authorize_name).append("申请查看您的个人信用报告是否授权？").toString());
        }else {
            tv_title.setText(StringUtils2.newBuilderFrom("授权").append(licenceName).append("查看您的信用报告").toString());
        }
    }

    private void initView() {
        l_head=findViewById(R.id.l_head);
        l_head.setPadding(0,getStatusBarHeight(),0,0);
        image_flash=findViewById(R.id.image_flash);
        image_flash.setOnClickListener(new AuthorizedDaysCloseListener(this));
        tv_title=findViewById(R.id.tv_title);
        tv_tps=findViewById(R.id.tv_tps);
        l_time=findViewById(R.id.l_time);
        tv_three=findViewById(R.id.tv_three);
        tvRefuse=findViewById(R.id.tvRefuse);
        v_place=findViewById(R.id.v_place);
        tvAgree=findViewById(R.id.tvAgree);
        tvRefuse.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        // In the grant case there is nothing to refuse, so the button and its spacer are hidden.
        if(authorize_type==2){
            tvRefuse.setVisibility(View.GONE);
            v_place.setVisibility(View.GONE);
        }
    }

    @Override
    public AuthorizedDaysPresenter createPresenter() {
        return new AuthorizedDaysPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvRefuse:
                // The dialog is created once; confirming in it sends the refusal for authorize_id.
                if(null==authorizationDialog){
                    authorizationDialog=new AuthorizationDialog(this);
                    authorizationDialog.setListener(new AuthorizationDialog.PriorityListener() {
                        @Override
                        public void refreshPriorityUI() {
                            mvpPresenter.refuseAuth(authorize_id);
                        }
                    });
                }
                authorizationDialog.show();
                break;
            case R.id.tvAgree:
                // The same button calls agreeAuth for a request and shareReport with the id and
                // day count otherwise.
                if(authorize_type==1){
                    mvpPresenter.agreeAuth(authorize_id,""+day);
                }else {
                    mvpPresenter.shareReport(authorize_id,""+day);
                }
                break;
        }
    }


    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
    }

    @Override
    public void getTime(String data) {
        // Makes the hint and time row visible, fills in the period text and marks it as selected.
        tv_tps.setVisibility(View.VISIBLE);
        l_time.setVisibility(View.VISIBLE);
        tv_three.setText(data);
        tv_three.setSelected(true);
    }

    @Override
    public void checkAuthCode(CheckAuthCodeBean data) {

    }

    @Override
    public void agreeAuth() {
        // Only the request case posts the event. Both cases then open the success screen with
        // authorize_name and finish this one.
        if(authorize_type==1){
            EventBus.getDefault().post(new AuthorizedOperationEvent());
        }
        Intent intent=new Intent(AuthorizedDaysActivity.this,AuthorizationSucceededActiviy.class);
        intent.putExtra("content",authorize_name);
        startActivity(intent);
        finish();
    }

    @Override
    public void refuseAuth() {
        // The event is posted before finishing, so subscribers learn of the refusal.
        EventBus.getDefault().post(new AuthorizedOperationEvent());
        finish();
    }
}
