/*
 * Loads the member list for a MemberView: getMemberList shows loading, sends the request through
 * addSubscription and hands the data to the view only when the response code is 200. Any other
 * code, or a failed request, reaches the view as a message, and onFinish hides loading.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.MemberBean;
import com.selralio.hycha.mine.view.MemberView;
import com.selralio.hycha.net.ApiCallback;

public class MemberPresenter extends BasePresenter<MemberView> {
    public MemberPresenter(MemberView mvpView) {
        attachView(mvpView);
    }

    public void getMemberList(){
        mvpView.showLoading();
        addSubscription(apiService.getMemberList(), new ApiCallback<BaseBean<MemberBean>>() {
            @Override
            public void onSuccess(BaseBean<MemberBean> model) {
                if (model.getCode()==200){
                    // Only the data part is passed on, not the whole BaseBean.
                    mvpView.getMemberList(model.getData());
                }else {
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
