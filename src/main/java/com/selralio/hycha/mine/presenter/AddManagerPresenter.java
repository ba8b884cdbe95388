/*
 * Backs the add-manager screen with three server calls: the remaining number of people that can be
 * added, a lookup of a user by account, and adding a user to the company. Each callback treats
 * code 200 as success. Any other code's message, or a request failure message, goes to
 * getMessageFail. onFinish hides the loading indicator, but only getPeopleNum shows it before its
 * request.
 */
package com.selralio.hycha.mine.presenter;

import app.strings.StringUtils2;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.PersonnelBean;
import com.selralio.hycha.mine.view.AddManagerView;
import com.selralio.hycha.net.ApiCallback;

/**
 * 添加管理人员
 */
public class AddManagerPresenter extends BasePresenter<AddManagerView> {

  public AddManagerPresenter(AddManagerView mvpView) {
    attachView(mvpView);
  }

  /**
   * 获得添加人数
   */
  public void getPeopleNum() {
    mvpView.showLoading();
    addSubscription(apiService.getPeopleNum(), new ApiCallback<BaseBean<String>>() {
      @Override
      public void onSuccess(BaseBean<String> baseBean) {
        if (baseBean.getCode()
            .intValue() == 200) {
          // The label is built from whatever string the server returns; for data "3" it reads "*
          // 剩余可添加人数 3".
          mvpView.getPeople()
              .setText(StringUtils2.newBuilderFrom("* 剩余可添加人数 ")
                  .append(baseBean.getData())
                  .toString());
          // Selection is turned on only for a count above 0, such as "3". "0", a negative number,
          // or text that does not parse (null included) leaves the selected state as it was, and
          // the parse exception is only printed.
          try {
            if (Integer.parseInt(baseBean.getData()) > 0) {
              mvpView.getPeople()
                  .setSelected(true);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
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

  /**
   * 添加
   */
  public void addCompanyUser(String userId) {
    // On code 200 the view is told only that the add finished; the returned PersonnelBean is not
    // passed on.
    addSubscription(apiService.addCompanyUser(userId), new ApiCallback<BaseBean<PersonnelBean>>() {
      @Override
      public void onSuccess(BaseBean<PersonnelBean> data) {
        if (data.getCode()
            .intValue() == 200) {
          mvpView.addComplete();
        } else {
          mvpView.getMessageFail(data.getMsg());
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

  /**
   * Looks up a user by account and passes the returned PersonnelBean, as the server sent it, to
   * doesItExist.
   */
  public void getUserList(String account) {
    addSubscription(apiService.getUserList(account),
        new ApiCallback<BaseBean<PersonnelBean>>() {
          @Override
          public void onSuccess(BaseBean<PersonnelBean> baseBean) {
            if (baseBean.getCode()
                .intValue() == 200) {
              mvpView.doesItExist(baseBean.getData());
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
