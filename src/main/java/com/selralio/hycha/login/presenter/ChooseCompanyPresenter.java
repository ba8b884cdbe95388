/*
 * Submits the user's company choice and calls complete on a 200 code, or shows the server message
 * otherwise. A loading indicator wraps the request.
 */
package com.selralio.hycha.login.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.login.bean.ChooseCompanyBean;
import com.selralio.hycha.login.view.ChooseCompanyView;
import com.selralio.hycha.net.ApiCallback;

import java.util.List;

public class ChooseCompanyPresenter extends BasePresenter<ChooseCompanyView> {
    public ChooseCompanyPresenter(ChooseCompanyView chooseCompanyView){
        attachView(chooseCompanyView);
    }

    public void choseCompany(String id){
        mvpView.showLoading();
        // The id goes out as a string. The list in the response body is not read; only the code
        // decides the outcome.
        addSubscription(apiService.choseCompany(id), new ApiCallback<BaseBean<List<ChooseCompanyBean>>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<List<ChooseCompanyBean>> response) {

                if (response.getCode() == 200) {
                    mvpView.complete();
                }else {
                    mvpView.getMessageFail(response.getMsg());
                }
            }

        });
    }
}
