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
   * @param companyId     公司ID
   * @param name          对外展示名称
   * @param headImgUrl    公司头像
   * @param licenceName   营业执照名称
   * @param nature        公司性质
   * @param mainIndustry  主营行业
   * @param scale         公司规模
   * @param companyAddress 公司地址
   * @param contactWay    联系方式
   * @param contact       联系人
   * @param idCardImg     法人代表手持身份证
   * @param licenceImg    营业执照
   */
  public void editCompanyInformationInfo(String companyId, String name, String headImgUrl,
      String licenceName, String nature, String mainIndustry, String scale,
      String companyAddress, String contactWay, String contact, String idCardImg, String licenceImg) {
    mvpView.showLoading();
    addSubscription(apiService.updateCompanyInfo(companyId, name, headImgUrl, licenceName, nature, mainIndustry,
        scale, companyAddress, contactWay, contact, idCardImg, licenceImg),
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
   * @param companyId     公司ID
   * @param name          对外展示名称
   * @param headImgUrl    公司头像
   * @param licenceName   营业执照名称
   * @param nature        公司性质
   * @param mainIndustry  主营行业
   * @param scale         公司规模
   * @param companyAddress 公司地址
   * @param contactWay    联系方式
   * @param contact       联系人
   * @param idCardImg     法人代表手持身份证
   * @param licenceImg    营业执照
   */
  public void fillCompanyInformationInfo(String companyId, String name, String headImgUrl,
      String licenceName, String nature, String mainIndustry, String scale,
      String companyAddress, String contactWay, String contact, String idCardImg, String licenceImg) {
    mvpView.showLoading();
    // companyId is accepted but not sent, because filling in information is for a company not yet
    // created.
    addSubscription(apiService.fillCompanyInfo(name, headImgUrl, licenceName, nature, mainIndustry,
        scale, companyAddress, contactWay, contact, idCardImg, licenceImg),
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
