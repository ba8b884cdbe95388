/*
 * Shows the current sign-in method and a list of third-party accounts that can be bound. On
 * creation it registers on EventBus, finds views, creates the WeChat, QQ and Weibo SDK clients,
 * attaches the list adapter and its item-child click handler, then initData shows the stored login
 * type and asks the presenter for the bind list. Tapping an entry marked bound opens a
 * confirmation dialog that calls otherBind with only the type. Tapping an unbound entry starts
 * that platform's authorisation, and the token reaches otherBind by one of three routes: directly
 * for Weibo, through BaseUiListener via onActivityResult for QQ, or through a ThreeLogInEvent for
 * WeChat. A successful bind result reloads the list and posts a PersonDataEvent.
 */
package com.selralio.hycha.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.event.PersonDataEvent;
import com.selralio.hycha.event.ThreeLogInEvent;
import com.selralio.hycha.login.adapter.OtherBindListAdapter;
import com.selralio.hycha.login.bean.OtherBindListBean;
import com.selralio.hycha.login.dialog.ThirdPartyDialog;
import com.selralio.hycha.login.presenter.ChangePhoneNumberPresenter;
import com.selralio.hycha.login.view.ChangePhoneNumberView;
import com.selralio.hycha.util.JudgeAppIsExistUtils;
import com.selralio.hycha.util.SharePrefsHelper;
import com.selralio.hycha.util.UltimateBarUtils;
import com.selralio.hycha.util.logger.Logger;
import com.sina.weibo.sdk.auth.AccessTokenHelper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneNumberActivity extends MvpUtilActivity<ChangePhoneNumberPresenter> implements ChangePhoneNumberView, View.OnClickListener {

    private TextView tvTelephoneDesc, tvTelephone, tvChangePhoneNumber, tvType;

    private Tencent mTencent;
    private IWXAPI api;
    private IWBAPI mWBAPI;
    /**
     * Replaced on each QQ sign-in attempt and handed to Tencent in onActivityResult, so it is null
     * until the first QQ attempt.
     */
    private BaseUiListener listener;
    private RecyclerView re_three;
    private OtherBindListAdapter adapter;
    /**
     * Created on the first tap of a bound entry and reused afterwards; its confirm handler is
     * replaced on every tap so it acts on the latest position.
     */
    private ThirdPartyDialog dialog;

    private void initView() {

        LinearLayout line_head_position = findViewById(R.id.line_head_position);
        findViewById(R.id.finish_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Pads the header by the status bar height so the title row sits below the status bar.
        line_head_position.setPadding(0, getStatusBarHeight(), 0, 0);

        tvType = findViewById(R.id.tvType);
        tvTelephoneDesc = findViewById(R.id.tvTelephoneDesc);
        tvTelephone = findViewById(R.id.tvTelephone);
        tvChangePhoneNumber = findViewById(R.id.tvChangePhoneNumber);
        re_three = findViewById(R.id.re_three);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.three_party_login));

        tvType = findViewById(R.id.tvType);
        tvTelephone = findViewById(R.id.tvTelephone);
        tvChangePhoneNumber = findViewById(R.id.tvChangePhoneNumber);
        tvChangePhoneNumber.setOnClickListener(this);

    }

    private void initData() {
        SharePrefsHelper helper = new SharePrefsHelper();
        // A missing value defaults to "0", which shows phone login; a value outside "0" to "3"
        // leaves tvType with its layout text.
        String login_type = helper.getString("login_type", "0");
        switch (login_type) {
            case "0":
                tvType.setText(getString(R.string.phone_login));
                break;
            case "1":
                tvType.setText(getString(R.string.wechat_login));
                break;
            case "2":
                tvType.setText(getString(R.string.weibo_login));
                break;
            case "3":
                tvType.setText(getString(R.string.qq_login));
                break;
        }
        // The response arrives asynchronously in getOtherBindListBean, which fills the adapter.
        mvpPresenter.getOtherBindList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ login results are forwarded to Tencent together with listener, which leads to
        // BaseUiListener.onComplete.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to Weibo's authorizeCallback so that an authorisation
        // started through mWBAPI can report to its WbAuthListener.
        mWBAPI.authorizeCallback(BaseActivity.mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is made so that wXLogInEvent can receive WeChat replies;
        // it is unregistered in onDestroy.
        EventBus.getDefault().register(ChangePhoneNumberActivity.this);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_change_phone_number);
        initView();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        //  Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯开放的OpenAPI。
        //  其中APP_ID是分配给第三方应用的appid，类型为String。
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // The app key, redirect URL and scope list describe this app to Weibo; registerApp must
        // run before authorize is called from the list.
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mWBAPI = WBAPIFactory.createWBAPI(this);
        mWBAPI.registerApp(this, authInfo);
        // The adapter is attached before initData runs, because the bind list response writes into
        // it.
        adapter = new OtherBindListAdapter();
        re_three.setLayoutManager(new LinearLayoutManager(this));
        re_three.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                OtherBindListBean.DataBean bean = ChangePhoneNumberActivity.this.adapter.getItem(position);
                // Entries already bound take the dialog path, and unbound entries start
                // authorisation for their type.
                if (bean.isBindStatus()) {
                    if (dialog == null) {
                        dialog = new ThirdPartyDialog(ChangePhoneNumberActivity.this);
                    }
                    dialog.setDetermineClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Re-reads the item at the tapped position when the user confirms and
                            // sends its type as a string, for example 2 becomes "2".
                            mvpPresenter.otherBind(ChangePhoneNumberActivity.this.adapter.getItem(position).getType() + "");
                        }
                    });
                    dialog.show();
                } else {
                    // Types 1, 2 and 3 are WeChat, Weibo and QQ; any other type does nothing.
                    switch (bean.getType()) {
                        case 1:
                            // If the client app is missing, a centred toast is shown instead and
                            // no request is made.
                            if (JudgeAppIsExistUtils.isWeixinAvilible(ChangePhoneNumberActivity.this)) {
                                /*微信登录*/
                                SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";
                                // WeChat's reply comes back as a ThreeLogInEvent (wXLogInEvent).
                                api.sendReq(req);
                            } else {
                                toastShowCenter(getString(R.string.wechat));
                            }
                            break;
                        case 2:
                            if (JudgeAppIsExistUtils.isWeiboIAvilible(ChangePhoneNumberActivity.this)) {
                                mWBAPI.authorize(BaseActivity.mActivity, new WbAuthListener() {
                                    @Override
                                    public void onComplete(Oauth2AccessToken oauth2AccessToken) {
                                        Logger.i("微博信息" + oauth2AccessToken.toString());
                                        // Only a token with a valid session is bound and stored
                                        // through AccessTokenHelper; Weibo binds are sent with
                                        // type "2".
                                        if (oauth2AccessToken.isSessionValid()) {
                                            mvpPresenter.otherBind(oauth2AccessToken.getAccessToken(), "2");
                                            AccessTokenHelper.writeAccessToken(ChangePhoneNumberActivity.this, oauth2AccessToken);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onError(UiError uiError) {

                                    }
                                });
                            } else {
                                toastShowCenter(getString(R.string.weibo));
                            }
                            break;
                        case 3:
                            if (JudgeAppIsExistUtils.isQQClientAvailable(ChangePhoneNumberActivity.this)) {
                                // Signs in again even with a still-valid session, so binding after an unbind works.
                                {
                                    // A fresh listener is created for each attempt, so
                                    // onActivityResult forwards the result to the listener for the
                                    // current attempt.
                                    listener = new BaseUiListener();
                                    mTencent.loginServerSide(ChangePhoneNumberActivity.this, "all", listener);
                                }
                            } else {
                                toastShowCenter(getString(R.string.qq));
                            }
                            break;
                    }
                }
            }
        });
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and passes the event's code and type unchanged to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wXLogInEvent(final ThreeLogInEvent event) {
        mvpPresenter.otherBind(event.getOtherCode(), event.getType());
    }

    @Override
    public void getOtherBindListBean(BaseBean<OtherBindListBean> model) {
        // Only code 200 replaces the list contents; any other code leaves the rows as they were
        // and shows nothing.
        if (model.getCode() == 200) {
            // The response wraps the rows twice, so the inner getData() is the list itself.
            adapter.setNewInstance(model.getData().getData());
        }
    }

    @Override
    public void otherBindResult(BaseBean<String> model) {
        // On success the list is requested again so the bound flags refresh, and a PersonDataEvent
        // with empty strings and a true flag goes to other subscribers; any other code shows the
        // server message.
        if (model.getCode() == 200) {
            mvpPresenter.getOtherBindList();
            EventBus.getDefault().post(new PersonDataEvent("", "", "", "", "", "", true));
        } else {
            toastShow(model.getMsg());
        }
    }

    @Override
    public ChangePhoneNumberPresenter createPresenter() {
        return new ChangePhoneNumberPresenter(this);
    }

    @Override
    public void getMessageFail(String msg) {
        // Network failures from the presenter are shown as a centred toast.
        toastShowCenter(msg);
    }

    @Override
    public void getChangePhoneNumber(BaseBean<String> model) {

    }

    /**
     * 自定义监听器实现IUiListener接口后，需要实现的3个方法
     * onComplete完成 onError错误 onCancel取消
     */
    public class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // A null response is ignored.
            if (null == o) {
                return;
            }
            // The QQ response is treated as a JSON object; an empty object is ignored, as with
            // null.
            JSONObject jsonResponse = (JSONObject) o;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            try {
                // getString throws JSONException when the access token key is missing, which is
                // caught and printed, so nothing is bound.
                String token = jsonResponse.getString(com.tencent.connect.common.Constants.PARAM_ACCESS_TOKEN);   // 授权令牌
                // An empty token is not sent; QQ binds use type "3".
                if (!TextUtils.isEmpty(token)) {
                    mvpPresenter.otherBind(token, "3");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(com.tencent.tauth.UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }
}
