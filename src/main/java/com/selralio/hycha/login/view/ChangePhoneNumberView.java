/*
 * View callbacks for an other-bind list, a phone-number change result and a bind result, each
 * delivered wrapped in BaseBean.
 */
package com.selralio.hycha.login.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.login.bean.OtherBindListBean;

public interface ChangePhoneNumberView extends BaseView {
    void getOtherBindListBean(BaseBean<OtherBindListBean>  data  );
    void getChangePhoneNumber(BaseBean<String>  data  );
    void otherBindResult(BaseBean<String>  data  );
}
