/*
 * Loads the list of members already added and hands it to the view. On code 200 the MemberBean
 * goes to getMemberList; any other code's message, or a request failure message, goes to
 * getMessageFail. The loading indicator is shown before the request and hidden in onFinish.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.MemberBean;
import com.selralio.hycha.mine.view.AlreadyMemberView;
import com.selralio.hycha.net.ApiCallback;

/**
 * 已加成员
 */
public class AlreadyMemberPresenter extends BasePresenter<AlreadyMemberView> {

  public AlreadyMemberPresenter(AlreadyMemberView mvpView) {
    attachView(mvpView);
  }

  /**
   * 获取成员列表
   */
  public void getMemberList() {
    mvpView.showLoading();
    addSubscription(apiService.getMemberList(),
        new ApiCallback<BaseBean<MemberBean>>() {
          @Override
          public void onSuccess(BaseBean<MemberBean> baseBean) {
            if (baseBean.getCode()
                .intValue() == 200) {
              mvpView.getMemberList(baseBean.getData());
            } else {
              mvpView.getMessageFail(baseBean.getMsg());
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
