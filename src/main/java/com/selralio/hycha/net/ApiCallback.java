/*
 * Base RxJava subscriber for network calls that turns each response or error into one of three
 * abstract hooks: onSuccess, onFailure and onFinish. onNext sorts a BaseBean response by its code,
 * sending listed error codes to onFailure and every other code to onSuccess. The login-required
 * code 10018 instead clears the stored login data and raises a login dialog. onError maps
 * transport exceptions to localized messages, and onFinish runs after both onCompleted and
 * onError, so subclasses can do their cleanup there.
 */
package com.selralio.hycha.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.selralio.hycha.R;
import com.selralio.hycha.base.AppManager;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.dialog.CommonDialog;
import com.selralio.hycha.login.NewLoginActivity;
import com.selralio.hycha.util.SharePrefsHelper;
import com.selralio.hycha.util.logger.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

/**
 * MVP Model层，网络解析基类
 */
public abstract class ApiCallback<M> extends Subscriber<M> {
    /**
     * Created lazily on the first 10018 response this callback sees and kept per instance; a later
     * 10018 on the same instance dismisses it instead of showing a new one.
     */
    public CommonDialog common_dialog;

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    @Override
    public void onCompleted() {
        // RxJava treats onCompleted and onError as terminal and mutually exclusive, so onFinish
        // fires once per subscription either way.
        onFinish();
    }



    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The string lookups below dereference this activity, so those branches rely on a current
        // activity existing; the final else branch does not use it.
        Activity activity = BaseActivity.getmActivity();
        String error_msg = "";
        if (e instanceof retrofit2.adapter.rxjava.HttpException) {
            retrofit2.adapter.rxjava.HttpException httpException = (retrofit2.adapter.rxjava.HttpException) e;
            int code = httpException.code();
            error_msg = httpException.getMessage();
            Logger.d("code=" + code);
            // Only 504, 502 and 404 get friendly text; any other HTTP status, for example 500,
            // keeps the exception's own message.
            if (code == 504) {
                error_msg = activity.getResources().getString(R.string.network_is_not_good);
            }
            if (code == 502 || code == 404) {
                error_msg = activity.getResources().getString(R.string.try_again);
            }
        } else if (e instanceof UnknownHostException) {
            error_msg = activity.getResources().getString(R.string.network_is_not_goods);
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            error_msg = activity.getResources().getString(R.string.time_out);
        } else {
            error_msg = e.getMessage();
        }
        onFailure(error_msg);
        // onFailure runs before onFinish, so a subclass has the error text before its cleanup
        // runs.
        onFinish();
    }

    @Override
    public void onNext(final M model) {

        final Activity activity = BaseActivity.getmActivity();
        if (model == null) {
            // A null model triggers neither onSuccess nor onFailure; only the later onFinish from
            // onCompleted follows.
            return;
        }
        if (!(model instanceof BaseBean)) {
            // A payload that is not a BaseBean fails with the error string followed by the model's
            // toString.
            onFailure(activity.getResources().getString(R.string.network_response_error) + model);
            return;
        }
        Logger.d("token状态" + model.toString());
        final BaseBean baseBean = (BaseBean) model;
        if (baseBean.getCode()==10018) {//请登录
            // Clearing the stored user also drops the token that HeaderIntercepter reads, so later
            // requests go out without the token header.
            SharePrefsHelper.setObjectToShare(activity, null, "user");
            SharePrefsHelper.setObjectToShare(activity, null, "userBeanInformation");
            if (common_dialog == null) {
                common_dialog = new CommonDialog(activity, false, activity.getResources().getString(R.string.network_response_login_expire),
                        activity.getResources().getString(R.string.goto_login),

                        new CommonDialog.PriorityListener() {
                            @Override
                            public void refreshPriorityUI() {
                                AppManager.getAppManager().finishAllActivity();
                                // The activity stack is cleared first, so the login screen is left
                                // as the only one.
                                BaseActivity.getmActivity().startActivity(new Intent(activity, NewLoginActivity.class));
                            }
                        });
                common_dialog.show();
                common_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consuming every key, back included, stops key presses from closing the
                        // dialog.
                        return true;
                    }
                });
                return;
            } else {
                common_dialog.dismiss();
            }

            // The 10018 path never calls onSuccess or onFailure, so the caller gets only onFinish,
            // from onCompleted.
            return;
        }
        int code = baseBean.getCode();
        if (code == -1 || code == 10011 || code == 10012) {
            onFailure(baseBean.getMsg());
        } else if (code == 10014) {
            // Code 10014 is dropped silently, and neither onSuccess nor onFailure runs for it.
            return;
        } else if (code == 10015 || code == 10019 || code == 10024 || code == 10025 || code == 10017
                || code == 10020 || code == 10021 || code == 10023||code == 10026||code == 1001||code == 10073 || code == 10044 ) {
            onFailure(baseBean.getMsg());
        } else {
            // Any code not listed above, for example 0 or 200, counts as success, and the whole
            // model is passed on.
            onSuccess(model);
        }
    }
}
