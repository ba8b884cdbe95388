package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.PersonalInfoBean;
import com.selralio.hycha.mine.view.PersonalInfoView;
import com.selralio.hycha.net.ApiCallback;

/**
 * Presenter that loads and updates the user profile.
 */
public class PersonalInfoPresenter extends BasePresenter<PersonalInfoView> {

    public PersonalInfoPresenter(PersonalInfoView mvpView) {
        attachView(mvpView);
    }

    public void getUserInfo() {
        // No loading state is shown for this load, and onFinish is left empty to match.
        addSubscription(apiService.getUserInfo(), new ApiCallback<BaseBean<PersonalInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<PersonalInfoBean> model) {
                 if (model.getCode()==200){
                     mvpView.getUserInfo(model.getData());
                }else{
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

    /**
     * All eleven fields are sent in one call in this order, so the caller must supply every one of
     * them, in the same order, on every update.
     */
    public void updateUserInfo(String avatar, String birthday, String email, String nickname, String sex, String sign, String signaturePicture, String login_password, String type, String cardFront, String cardReverse) {
        mvpView.showLoading();
        addSubscription(apiService.updateUserInfo(avatar, birthday, email, nickname, sex, sign, signaturePicture, login_password, type, cardFront, cardReverse), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                if (model.getCode() == 200) {
                    // The view is only told that the update finished; it receives no updated data.
                    mvpView.complete();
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
}
