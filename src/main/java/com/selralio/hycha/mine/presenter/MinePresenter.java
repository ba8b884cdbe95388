/*
 * Fetches the current user's info for a MineView: getCompanyInfo sends apiService.getUserInfo and
 * shows no loading indicator.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.PersonalInfoBean;
import com.selralio.hycha.mine.view.MineView;
import com.selralio.hycha.net.ApiCallback;

public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(MineView mvpView) {
        attachView(mvpView);
    }

    public void getCompanyInfo(){
        addSubscription(apiService.getUserInfo(), new ApiCallback<BaseBean<PersonalInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<PersonalInfoBean> model) {
                // A non-200 code reaches the view as a failure with the server message, as a
                // transport failure does; onFinish does nothing.
                if (model.getCode()==200){
                    // The whole response wrapper is passed on, so the view reads the data and the
                    // message itself.
                    mvpView.getCompanyInfo(model);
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

            }
        });
    }
}
