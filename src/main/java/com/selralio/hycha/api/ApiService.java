/*
 * Declares the Retrofit endpoints the app uses to reach its backend: login and registration,
 * third-party account binding, user and company profiles, payments, reports and their
 * authorization, consumption and order records, news, uploads and face verification. Each method
 * maps one HTTP call to a path. On GET its arguments go as query parameters, on @FormUrlEncoded
 * POST as URL-encoded form fields, and on @Multipart POST as multipart parts, with @PartMap keys
 * becoming part names. Every response is parsed into a BaseBean wrapped around the payload type.
 * Most methods return an RxJava Observable, which sends nothing until subscribed; versionUpdate,
 * uploadImage and uploadVideo return a Call, which the caller must execute or enqueue and which
 * runs only once unless cloned.
 */
package com.selralio.hycha.api;

import com.selralio.hycha.bean.AdvertisingBean;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.BaseListBean;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.homepage.PersonReportBean;
import com.selralio.hycha.valrovo.bean.ValroVoListBean;
import com.selralio.hycha.login.bean.ChooseCompanyBean;
import com.selralio.hycha.login.bean.OtherBindListBean;
import com.selralio.hycha.mine.bean.AssetManagementBean;
import com.selralio.hycha.mine.bean.CheckAuthCodeBean;
import com.selralio.hycha.mine.bean.MemberBean;
import com.selralio.hycha.mine.bean.MyCompanyInfoBean;
import com.selralio.hycha.mine.bean.OrderInforBean;
import com.selralio.hycha.mine.bean.OrderListBean;
import com.selralio.hycha.mine.bean.PayDetailsListGroupBean;
import com.selralio.hycha.mine.bean.PersonalInfoBean;
import com.selralio.hycha.mine.bean.PersonnelBean;
import com.selralio.hycha.mine.bean.RPManualTokenBean;
import com.selralio.hycha.report.bean.BrowsingHistoryBean;
import com.selralio.hycha.report.bean.PersonalReportBean;
import com.selralio.hycha.report.bean.ReportListBean;
import com.selralio.hycha.report.bean.TalentDetailsBean;
import com.selralio.hycha.versionupdate.bean.VersionBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * 获取app启动页
     */
    @GET("/openScreenApp/get")
    Observable<BaseBean<AdvertisingBean>> getAdvertising();

    /**
     * 是否可以获取验证码
     */
    @GET("/common/codeCheck")
    Observable<BaseBean<String>> codeCheck(@Query("phoneNumber") String phoneNumber,@Query("codeType") String codeType,@Query("code") String code);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("/common/phoneVerifyCode")
    Observable<BaseBean<String>> getCode(@Field("phoneNumber")  String phoneNumber,@Field("codeType") String codeType);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("/login/forgetPassword")
    Observable<BaseBean<String>> forgetPassword(@Field("code")  String code,@Field("codeType")  String codeType, @Field("password")  String password,@Field("telPhone")  String telPhone);

    /**
     * 密码登录
     */
    @Multipart
    @POST("/login/passwordLogin")
    Observable<BaseBean<UserBean>> userLogin(@PartMap Map<String, RequestBody> map);

    /**
     * 密码注册
     */
    @FormUrlEncoded
    @POST("/login/userRegister")
    Observable<BaseBean<String>> userRegister(@Field("phoneNumber")  String phoneNumber,@Field("password")  String password,@Field("phoneCode") String phoneCode);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("/login/userLogin")
    Observable<BaseBean<UserBean>> verificationCodeLogin(@Field("phoneNumber")  String phoneNumber,@Field("phoneCode") String phoneCode,@Field("loginType") String loginType);

    /**
     * 手机号码注册
     */
    @Multipart
    @POST("/login/register")
    Observable<BaseBean<UserBean>> getRegister(@PartMap Map<String, RequestBody> map);

    /**
     * 手机号码验证
     */
    @Multipart
    @POST("/login/phoneCheck")
    Observable<BaseBean<String>> getCheckPhone(@PartMap Map<String, RequestBody> map);

    /**
     * 手机号码登录
     */
    @Multipart
    @POST("/login/CodeLogin")
    Observable<BaseBean<UserBean>> codeLogin(@PartMap Map<String, RequestBody> map);

    /**
     * 手机号密码登录
     */
    @FormUrlEncoded
    @POST("/login/phonePasswordLogin")
    Observable<BaseBean<UserBean>> phonePasswordLogin(@Field("phoneNumber")String phoneNumber, @Field("password")String password,@Field("loginType")String loginType);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("/login/other")
    Observable<BaseBean<UserBean>> loginOther(@Field("otherCode")String otherCode, @Field("type")String type,@Field("loginType")String loginType);

    /**
     * 查询绑定列表
     */
    @FormUrlEncoded
    @POST("/login/otherBindList")
    Observable<BaseBean<OtherBindListBean>> otherBindList(@Field("phoneType")String phoneType);







    /**
     * 第三方绑定
     */
    @FormUrlEncoded
    @POST("/login/otherBind")
    Observable<BaseBean<String>> otherBind(@Field("otherCode")String otherCode, @Field("type")String type);

    /**
     * 取消第三方绑定
     */
    @FormUrlEncoded
    @POST("/login/otherBindCancel")
    Observable<BaseBean<OtherBindListBean>> otherBindCancel(@Field("type")String type);

    /**
     * 手机号-验证码登录-绑定
     */
    @FormUrlEncoded
    @POST("/login/otherLoginBind")
    Observable<BaseBean<UserBean>> otherLoginBind(@Field("phoneNumber")String phoneNumber,@Field("password") String password,@Field("phoneCode") String phoneCode,@Field("certCode") String certCode,@Field("loginType") String loginType);











    /**
     * 获取用户信息
     */
    @GET("/user/getUserInfo")
    Observable<BaseBean<PersonalInfoBean>> getUserInfo();




    /**
     * 获取用户列表
     */
    @GET("/user/getUserList")
    Observable<BaseBean<PersonnelBean>> getUserList(@Query("phone")String phone);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("/user/update")
    Observable<BaseBean<String>> updateUserInfo(@Field("id")String id,@Field("nickName")String nickName,@Field("gender")String gender,@Field("birthday")String birthday,@Field("headImgUrl")String headImgUrl,@Field("telPhone")String telPhone,@Field("area")String area,@Field("email")String email,@Field("industry")String industry,@Field("position")String position,@Field("wechatId")String wechatId);

    /**
     * 检测密码
     */
    @FormUrlEncoded
    @POST("/user/checkPassword")
    Observable<BaseBean<String>> passwordValidation(@Field("password")String password);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/user/updatePassword")
    Observable<BaseBean<String>> updatePassword(@Field("newPassword")String newPassword);


    /**
     * 企业成员列表
     */
    @GET("/company/companyUserList")
    Observable<BaseBean<List<PersonnelBean>>> companyUserList();

    /**
     * 删除用户
     */
    @GET("/company/delCompanyUser")
    Observable<BaseBean<String>> delCompanyUser(@Query("userId")String userId);

    /**
     * 添加用户
     */
    @GET("/company/addCompanyUser")
    Observable<BaseBean<String>> addCompanyUser(@Query("userId")String userId);









    /**
     * 下载报告
     */
    @GET("/person/downPersonReport")
    Observable<BaseBean<PersonReportBean>> downPersonReport(@Query("userEmail")String userEmail);
    /**
     * 查看报告
     */
    @GET("/person/personReport")
    Observable<BaseBean<PersonReportBean>> personReport(@Query("id")String id);
    /**
     * 更换手机号
     */
    @FormUrlEncoded
    @POST("/login/replacePhoneNumber")
    Observable<BaseBean<String>> replacePhoneNumber(@Field("newPhoneNumber")String newPhoneNumber,@Field("code")String code);

    /**
     *公司信息
     */
    @GET("/company/companyInfo")
    Observable<BaseBean<MyCompanyInfoBean>> getCompanyInfo(@Query("companyId")String  companyId);

    /**
     *通用支付
     */
    @FormUrlEncoded
    @POST("/pay/orderPay")
    Observable<BaseBean<String>> currencyPay(@Field("payMoney")String payMoney, @Field("payType")String payType,
                                               @Field("orderType")String orderType, @Field("companyId")String companyId,
                                               @Field("pid")String pid, @Field("userId")String userId);

    /**
     * 选择企业
     */
    @FormUrlEncoded
    @POST("/user/choseCompany")
    Observable<BaseBean<List<ChooseCompanyBean>>> choseCompany(@Field("companyId")String companyId);

    /**
     *企业包支付
     */
    @FormUrlEncoded
    @POST("/pay/orderPay")
    Observable<BaseBean<String>> orderPayCompany(@Field("payMoney")String payMoney, @Field("payType")String payType,
                                                 @Field("orderType")String orderType, @Field("companyId")String companyId,@Field("personNum")String personNum ,@Field("userId")String userId,@Field("mid")String mid,@Field("mStatus")String mStatus,@Field("userPayPassword")String userPayPassword);
    @FormUrlEncoded
    @POST("/pay/orderPay")
    Observable<BaseBean<String>> orderPayCompany(@Field("payMoney")String payMoney, @Field("payType")String payType,
                                                 @Field("orderType")String orderType, @Field("companyId")String companyId,@Field("personNum")String personNum ,@Field("userId")String userId,@Field("mid")String mid,@Field("mStatus")String mStatus,@Field("renewType") String renewType,@Field("userPayPassword")String userPayPassword);

    /**
     *个人支付
     */
    @FormUrlEncoded
    @POST("/pay/orderPay")
    Observable<BaseBean<String>> orderPayPersonal(@Field("payMoney")String payMoney, @Field("payType")String payType,
                                                 @Field("orderType")String orderType, @Field("userId")String userId);
/**
 * 消费查询
 */
@FormUrlEncoded
@POST("/consume/getConsumeDetails")
Observable<BaseBean<BaseListBean<PayDetailsListGroupBean>>> getConsumeDetails(@Field("type")String type, @Field("chooseDate")String chooseDate,@Field("pageSize")String pageSize,@Field("pageNum")String pageNum);



/**
 * 虚拟支付
 */
@FormUrlEncoded
@POST("/pay/orderPay")
Observable<BaseBean<String>> virtualPayPersonal(@Field("payMoney")String payMoney, @Field("payType")String payType,
                                              @Field("orderType")String orderType, @Field("userPayPassword")String userPayPassword,@Field("reportId")String reportId,@Field("userId")String userId,@Field("companyId")String companyId);

/**
 * 支付密码校验
 */
@FormUrlEncoded
@POST("/user/checkPayPassword")
Observable<BaseBean<String>> checkPayPassword(@Field("userPayPassword")String userPayPassword);


/**
 * 修改支付密码
 */
@FormUrlEncoded
@POST("/user/updatePayPassword")
Observable<BaseBean<String>> updatePayPassword( @Field("type")String type, @Field("userPayPassword")String userPayPassword,@Field("phone")String phone,@Field("code")String code,@Field("codeType")String codeType);


/**
 * 获取企业列表
 */
@POST("/company/getCompanyList")
Observable<BaseBean<List<ChooseCompanyBean>>> getCompanyList();

/**
 * 修改企业信息
 */
@FormUrlEncoded
@POST("/company/updateCompanyInfo")
Observable<BaseBean<String>> updateCompanyInfo( @Field("id")String id,@Field("name")String name, @Field("headImgUrl")String headImgUrl,@Field("licenceName")String licenceName,@Field("nature")String nature,@Field("mainIndustry")String mainIndustry,@Field("scale")String scale,@Field("companyAddress")String companyAddress,@Field("contactWay")String contactWay,@Field("contact")String contact,@Field("idCardImg")String idCardImg,@Field("licenceImg")String licenceImg);

/**
 * 切换企业
 */
@FormUrlEncoded
@POST("/company/changeCompany")
Observable<BaseBean<String>> updateCompany( @Field("companyId")String companyId);

/**
 * 添加企业
 */
@FormUrlEncoded
@POST("/company/addCompany")
Observable<BaseBean<String>> fillCompanyInfo(@Field("name")String name, @Field("headImgUrl")String headImgUrl,@Field("licenceName")String licenceName,@Field("nature")String nature,@Field("mainIndustry")String mainIndustry,@Field("scale")String scale,@Field("companyAddress")String companyAddress,@Field("contactWay")String contactWay,@Field("contact")String contact,@Field("idCardImg")String idCardImg,@Field("licenceImg")String licenceImg);

/**
 * 获取企业人数
 */
@GET("/company/getPeopleNum")
Observable<BaseBean<String>> getPeopleNum();

/**
 * 会员列表
 */
@GET("/member/list")
Observable<BaseBean<MemberBean>> getMemberList();

/**
 * 行业新闻列表
 */
@GET("/valroVo/getNewsList")
Observable<BaseBean<ValroVoListBean>> getNewsList(@Query("searchName")String  companyId,@Query("pageSize")String pageSize,@Query("pageNum")String pageNum);

/**
 * 行业新闻详细
 */
@GET("/valroVo/getNewsInfo")
Observable<BaseBean<String>> getNewsInfo(@Query("newsId")String  newsId);




    /**
     * 报告时间查询
     */
    @GET("/reportAuth/person/getReportTime")
    Observable<BaseBean<String>> getReportTime();

    /**
     * 退出登录
     */
    @GET("/login/quit")
    Observable<BaseBean<String>> signOut();



    /**
     * 注销用户
     */
    @POST("/user/logout")
    Observable<BaseBean<String>> putLogout();


    /**
     * 退出公司
     */
    @GET("/company/leaveCompany")
    Observable<BaseBean<Integer>> leaveCompany();


    /**
     * 购买记录
     */
    @GET("/order/list")
    Observable<BaseBean<OrderListBean>> orderList(@Query("pageNum")int pageNum,@Query("pageSize")int pageSize);

    /**
     * 购买记录详情
     */
    @GET("/order/info")
    Observable<BaseBean<OrderInforBean>> getOrderInfo(@Query("id")String id);

    @FormUrlEncoded
    @POST("/order/delete")
    Observable<BaseBean<String>> deleteOrder(@Field("ids") String ids);

    /**
     * 获取推送设置
     */
    @POST("/login/getPushType")
    Observable<BaseBean<Integer>> getPushType();

    /**
     * 修改推送设置
     */
    @FormUrlEncoded
    @POST("/login/setPushType")
    Observable<BaseBean<Integer>> setPushType(@Field("type") String type);


    /**
     * 获取个人信息
     */
    @GET("/person/personInfo")
    Observable<BaseBean<TalentDetailsBean>> getPersonInfo(@Query("id")String personId);

    /***
     * 企业授权列表
     */
    @GET("/reportAuth/company/list")
    Observable<BaseBean<ReportListBean>> reportAuthList(@Query("searchName")String searchName,@Query("status")String status ,@Query("pageSize")String pageSize,@Query("pageNum")String pageNum);

    /**
     * 查询报告
     */
    @GET("/reportAuth/person/list")
    Observable<BaseBean<PersonalReportBean>> personList(@Query("searchName")String searchName,@Query("status") String status,@Query("pageSize") String pageSize,@Query("pageNum") String pageNum);


    /**
     * 添加授权
     */
    @FormUrlEncoded
    @POST("/reportAuth/company/add")
    Observable<BaseBean<String>> reportAuthAdd(@Field("phone")String phone,@Field("idCard")String idCard,@Field("idCardName")String idCardName);

    /**
     * 报告浏览记录
     */
    @GET("/person/getViewRecord")
    Observable<BaseBean<List<BrowsingHistoryBean>>> getMemberList(@Query("reportId")String reportId);

    /**
     * 催促同意授权
     */
    @FormUrlEncoded
    @POST("/reportAuth/company/urgeAuth")
    Observable<BaseBean<String>> reportAuthUrgeAuth(@Field("ids")String ids);

    /**
     * 同意授权
     */
    @FormUrlEncoded
    @POST("/reportAuth/person/agreeAuth")
    Observable<BaseBean<String>> agreeAuth(@Field("id")String id,@Field("day")String day);

    /**
     * 拒绝授权
     */
    @FormUrlEncoded
    @POST("/reportAuth/person/refuseAuth")
    Observable<BaseBean<String>> refuseAuth(@Field("id")String id);


    /**
     * 分享报告
     */
    @FormUrlEncoded
    @POST("/reportAuth/person/shareReport")
    Observable<BaseBean<String>> shareReport(@Field("authorizationCode") String authorizationCode,@Field("day")String day);

    /**
     * 获取资产
     */
    @GET("/virtual/getAssets")
    Observable<BaseBean<AssetManagementBean>> getAssets();


    /**
     * app最新版本
     */
    @GET("/common/sendingData")
    Call<BaseBean<VersionBean>> versionUpdate(@Query("logicalVersion") int logicalVersion, @Query("systemType") String systemType);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/common/uploadImage")
    Call<BaseBean<String>> uploadImage(@Part MultipartBody.Part imgdata);

    /**
     *上传视频
     */
    @Multipart
    @POST("/common/uploadImage")
    @Headers({"REQUEST_TYPE_UPLOAD_VIDEO:true","CONNECT_TIMEOUT:180000","READ_TIMEOUT:180000","WRITE_TIMEOUT:180000"})
    Call<BaseBean<String>> uploadVideo(@Part MultipartBody.Part imgdata);


    /**
     *AppCode人脸验证
     */
    @Multipart
    @POST("/common/AppCodeCheck")
    Observable<BaseBean<String>> appCodeCheck(@PartMap Map<String, RequestBody> map);


    /**
     *阿里云人脸呼起
     */
    @POST("/idCardCheck/RPManualToken")
    Observable<BaseBean<RPManualTokenBean>> RPManualToken();
    /**
     *阿里云人脸验证结果
     */
    @FormUrlEncoded
    @POST("/idCardCheck/RPManualVerifyResult")
    Observable<BaseBean<String>> RPManualVerifyResult(@Field("BizId") String BizId);




    /**
     * 检测企业口令
     */
    @FormUrlEncoded
    @POST("/company/checkAuthCode")
    Observable<BaseBean<CheckAuthCodeBean>> checkAuthCode(@Field("authCode")String authCode);
}
