package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.MyCompanyInfoBean;
import com.selralio.hycha.mine.view.CorporateInformationView;
import com.selralio.hycha.net.ApiCallback;

public class CorporateInformationPresenter extends BasePresenter<CorporateInformationView> {

  public CorporateInformationPresenter(CorporateInformationView mvpView) {
    attachView(mvpView);
  }

  /**
   * 编辑公司信息
   *
   * @param company_id    公司ID
   * @param name          公司名称
   * @param code          统一社会信用代码
   * @param contact       联系人
   * @param contact_phone 联系电话
   * @param contact_mail  联系邮箱
   * @param scale         人员规模
   * @param legal         公司法人
   * @param address       公司地址
   * @param industry      所属行业
   * @param province      所在地区 - 省
   * @param city          所在地区 - 市
   */
  public void editCompanyInformationInfo(String company_id, String name, String code,
      String contact, String contact_phone, String contact_mail, String scale,
      String legal, String address, String industry, String province, String city) {
    mvpView.showLoading();
    addSubscription(apiService.updateCompanyInfo(company_id, name, code, contact, contact_phone, contact_mail,
        scale, legal, address, industry, province, city),
        new ApiCallback<BaseBean<String>>() {
          @Override
          public void onSuccess(BaseBean<String> data) {
            // The whole response goes to the view without checking its code.
            mvpView.editCompanyInformationInfo(data);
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
   * 填写公司信息
   *
   * @param company_id    公司ID
   * @param name          公司名称
   * @param code          统一社会信用代码
   * @param contact       联系人
   * @param contact_phone 联系电话
   * @param contact_mail  联系邮箱
   * @param scale         人员规模
   * @param legal         公司法人
   * @param address       公司地址
   * @param industry      所属行业
   * @param province      所在地区 - 省
   * @param city          所在地区 - 市
   */
  public void fillCompanyInformationInfo(String company_id, String name, String code,
      String contact, String contact_phone, String contact_mail, String scale,
      String legal, String address, String industry, String province, String city) {
    mvpView.showLoading();
    // company_id is accepted but not sent, because filling in information is for a company not yet
    // created.
    addSubscription(apiService.fillCompanyInfo(name, code, contact, contact_phone, contact_mail,
        scale, legal, address, industry, province, city),
        new ApiCallback<BaseBean<String>>() {
          @Override
          public void onSuccess(BaseBean<String> data) {
            mvpView.fillCompanyInformationInfo(data);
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
   * 获取公司信息
   *
   * @param id 公司ID
   */
  public void getCompanyInfo(String id) {
    mvpView.showLoading();
    addSubscription(apiService.getCompanyInfo(id), new ApiCallback<BaseBean<MyCompanyInfoBean>>() {
      @Override
      public void onSuccess(BaseBean<MyCompanyInfoBean> data) {
        // The whole response goes to the view without checking its code.
        mvpView.getCompanyInfo(data);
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
