/*
 * Reads and edits the user's profile for a PersonalInfoView. getUserInfo loads the profile without
 * a loading indicator and passes only its data on code 200. updateUserInfo shows loading, sends
 * all eleven fields in one request and calls complete on code 200. In both, other codes and
 * failures reach the view as a message.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.PersonalInfoBean;
import com.selralio.hycha.mine.view.PersonalInfoView;
import com.selralio.hycha.net.ApiCallback;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoView> {

    public PersonalInfoPresenter(PersonalInfoView mvpView) {
        attachView(mvpView);
    }

    public void getUserInfo() {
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

            // Empty because getUserInfo does not show loading, so there is nothing to hide.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The arguments go to apiService.updateUserInfo in the same order; swapping two of these
     * String parameters still compiles but sends the values in the wrong fields.
     */
    public void updateUserInfo(String id, String nickName, String gender, String birthday, String headImgUrl, String telPhone, String area, String email, String industry, String position, String wechatId) {
        mvpView.showLoading();
        addSubscription(apiService.updateUserInfo(id, nickName, gender, birthday, headImgUrl, telPhone, area, email, industry, position, wechatId), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                if (model.getCode() == 200) {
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
