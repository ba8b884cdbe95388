/*
 * Asks the server through Retrofit whether an upgrade exists, sending the app's version code and
 * the fixed value "2". An upgrade is handed to the caller's callback. When the response has code
 * 200 but no upgrade applies and isShow is set, a dark centred "latest version" toast is shown
 * instead. A failure response shows its message in a short toast, and throwables are only logged.
 */
package com.selralio.hycha.versionupdate;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import app.strings.StringUtils2;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.selralio.hycha.R;
import com.selralio.hycha.api.ApiService;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.net.ApiClient;
import com.selralio.hycha.net.RetrofitCallback;
import com.selralio.hycha.util.logger.Logger;
import com.selralio.hycha.versionupdate.bean.VersionBean;

public class VersionCheckManager {
    public interface VersionCheckCallback {
        void onNeedUpgrade(VersionBean.DataBean dataBean);
    }

    public void getUpdate(Activity activity, boolean isShow, VersionCheckCallback versionCheckCallback) {
        ApiClient.retrofit()
                .create(ApiService.class)
                .versionUpdate(GetVersionNumUtil.getVersionCode(activity),"2")
                .enqueue(new RetrofitCallback<BaseBean<VersionBean>>() {
                    @Override
                    public void onSuccess(BaseBean<VersionBean> versionBeanBaseBean) {
                        Gson gson = new Gson();
                        // Responses with any other code, or with a null data object at either
                        // level, are dropped without feedback to the user.
                        if (versionBeanBaseBean.getCode() == 200) {
                            Logger.d(StringUtils2.newBuilderFrom("版本更新  ").append(gson.toJson(versionBeanBaseBean)).toString());
                            VersionBean versionBean = versionBeanBaseBean.getData();
                            if (versionBean != null && versionBean.getData() != null) {
                                // flag true means no upgrade is needed; a null callback also falls
                                // through to the "latest version" branch.
                                if (versionCheckCallback != null && !versionBean.getData().isFlag()) {
                                    versionCheckCallback.onNeedUpgrade(versionBean.getData());
                                } else {
                                    //不需要检测更新
                                    if (isShow) {
                                        toastShow(activity.getString(R.string.latest_version), Gravity.CENTER, true);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onThrowable(Throwable throwable) {
                        if (throwable!=null){
                            Logger.e(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * 自定义吐司
     */
    public void toastShow(String message, int location, boolean dark) {
        // dark chooses the dark background with white text, otherwise the light background with
        // black text. The gravity is applied with zero offsets.
        ToastUtils utils = ToastUtils.make();
        if (dark) {
            utils.setBgColor(ColorUtils.getColor(R.color.toast_bg_color));
            utils.setTextColor(ColorUtils.getColor(R.color.color_ffffff));
        } else {
            utils.setBgColor(ColorUtils.getColor(R.color.toast_bg_color_white));
            utils.setTextColor(ColorUtils.getColor(R.color.color_black));
        }
        utils.setGravity(location, 0, 0);
        utils.show(message);
    }

}
