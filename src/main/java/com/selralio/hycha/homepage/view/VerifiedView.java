/*
 * Callbacks through which VerifiedPresenter delivers the user info, the verify token and bizId,
 * the auth code check result and the person report.
 */
package com.selralio.hycha.homepage.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.homepage.PersonReportBean;
import com.selralio.hycha.mine.bean.CheckAuthCodeBean;
import com.selralio.hycha.mine.bean.PersonalInfoBean;

public interface VerifiedView extends BaseView {
    void refreshUserInfo(PersonalInfoBean infoBean);

    /**
     * Receives the token and bizId taken from a code-200 token response.
     */
    void openVerifyPage(String token, String bizId);

    /**
     * The second argument receives the auth code that was checked.
     */
    void checkAuthCode(CheckAuthCodeBean checkAuthCodeBean, String authCode);

    void personReportInfo(PersonReportBean reportBean);
}
