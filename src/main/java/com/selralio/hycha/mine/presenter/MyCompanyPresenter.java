/*
 * Manages company membership for a MyCompanyView and its hosting Activity. leaveCompany may fetch
 * the company list again; getCompanyList either picks the only company at once through
 * choseCompany or opens ChooseCompanyActivity; choseCompany closes the Activity on success.
 * Loading is shown once at the start of such a chain. A callback that hands off to a follow-up
 * request sets a flag, so its onFinish leaves hiding the indicator to that request.
 */
package com.selralio.hycha.mine.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.login.activity.ChooseCompanyActivity;
import com.selralio.hycha.login.bean.ChooseCompanyBean;
import com.selralio.hycha.mine.view.MyCompanyView;
import com.selralio.hycha.net.ApiCallback;

import java.util.List;

public class MyCompanyPresenter extends BasePresenter<MyCompanyView> {
    /**
     * Activity from the constructor, used to finish the screen or to start the chooser from it.
     */
    private Activity mActivity;

    public MyCompanyPresenter(MyCompanyView mvpView, Activity mActivity) {
        attachView(mvpView);
        this.mActivity = mActivity;
    }

    public void choseCompany(String id) {
        mvpView.showLoading();
        addSubscription(apiService.choseCompany(id), new ApiCallback<BaseBean<List<ChooseCompanyBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChooseCompanyBean>> model) {
                if (model.getCode() == 200) {
                    // On success the screen closes; the list of ChooseCompanyBean in the response
                    // is not read.
                    mActivity.finish();
                } else {
                    mvpView.getMessageFail(model.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });


    }

    public void getCompanyList() {
        mvpView.showLoading();
        addSubscription(apiService.getCompanyList(), new ApiCallback<BaseBean<List<ChooseCompanyBean>>>() {
            private boolean choosing;

            @Override
            public void onSuccess(BaseBean<List<ChooseCompanyBean>> model) {
                if (model.getCode() == 200) {
                    List<ChooseCompanyBean> chooseCompanyBeanList = model.getData();

                    // Example: a list with one company chooses it at once; an empty list, or a
                    // list of two or more, opens the chooser instead.
                    if (chooseCompanyBeanList.size() == 1) {
                        //直接选中这一家
                        choosing = true;
                        // The id is concatenated with an empty string to get the String argument
                        // that choseCompany takes.
                        choseCompany(chooseCompanyBeanList.get(0).getId()+"");
                    } else {
                        //选择公司的页面
                        Intent intent = new Intent(mActivity, ChooseCompanyActivity.class);
                        // The full list goes to the chooser as JSON under the key data_json, and
                        // this screen is then finished.
                        intent.putExtra("data_json", new Gson().toJson(model.getData()));
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                } else {
                    mvpView.getMessageFail(model.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                // The company chosen above hides loading when its own request ends.
                if (!choosing) {
                    mvpView.hideLoading();
                }
            }
        });
    }


    public void leaveCompany() {
        mvpView.showLoading();
        addSubscription(apiService.leaveCompany(), new ApiCallback<BaseBean<Integer>>() {
            private boolean reloading;

            @Override
            public void onSuccess(BaseBean<Integer> model) {
                if (model.getCode() == 200) {
                    // data is read as a number: 3 reloads the company list, while 0 or a negative
                    // value closes the screen.
                    if (model.getData() > 0) {
                        //重新获取公司列表
                        reloading = true;
                        // getCompanyList shows loading again and takes over hiding it.
                        getCompanyList();
                    } else {
                        mActivity.finish();
                    }
                } else {
                    mvpView.getMessageFail(model.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                // The list fetched again above hides loading when its own request ends.
                if (!reloading) {
                    mvpView.hideLoading();
                }
            }
        });
    }
}
