/*
 * Reads and updates the logged-in user, stored in shared preferences under "user", and fetches the
 * advertising record. Every static getter starts from getUserBean, which never returns null, then
 * walks the nested profile and company objects, returning "" or a fixed number when a level is
 * missing. getAdvertisingInformation calls the API on an IO thread, handles the result on the
 * Android main thread, stores the record and posts a WhetherFinish event; getAdvertisingBean later
 * reads that stored copy. Profile updates go through saveVerifiedStatus and
 * saveAccessTokenAndUserBean, which overwrite the whole stored UserBean.
 */
package com.selralio.hycha.database;

import android.content.Context;
import android.text.TextUtils;

import app.strings.StringUtils2;

import com.google.gson.Gson;
import com.selralio.hycha.api.ApiService;
import com.selralio.hycha.base.BaseApplication;
import com.selralio.hycha.bean.AdvertisingBean;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.event.WhetherFinish;
import com.selralio.hycha.mine.bean.CompanyInfoBean;
import com.selralio.hycha.net.ApiClient;
import com.selralio.hycha.util.SharePrefsHelper;
import com.selralio.hycha.util.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserManager {
    /**
     * Created on first getInstance call and reused after; only the advertising methods need an
     * instance.
     */
    private static UserManager instance;
    /**
     * Built once when the class loads and shared by every API call made here.
     */
    private static ApiService mApiService = ApiClient.retrofit().create(ApiService.class);
    public static final String USER_VERIFIED_STATE_NONE = "0";//未认证
    public static final String USER_VERIFIED_STATE_PASS = "1";//已通过
    public static final String USER_VERIFIED_STATE_WAIT = "2";//待审核
    public static final String USER_VERIFIED_STATE_FAIL = "3";//未通过-重新认证
    /**
     * Set by the last successful advertising fetch; stays null until then or when the server sent
     * no data.
     */
    public static AdvertisingBean advertisingBean;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 获取用户信息
     */
    public static  UserBean getUserBean() {
        // Reads the stored object each call, so changes saved elsewhere are seen at once; when
        // nothing is stored an empty UserBean is returned, so callers get nulls from its getters
        // rather than a null bean.
        UserBean share=(UserBean)SharePrefsHelper.getObjectFromShare(BaseApplication.getApplication(),"user");
        if (share==null){
            return new UserBean();
        }else {
            return share;
        }
    }
    /**
     * 获取公司
     */
    public static  CompanyInfoBean getCompanyInfo() {
        UserBean share=(UserBean)SharePrefsHelper.getObjectFromShare(BaseApplication.getApplication(),"user");
        if (share!=null&&share.getUserInfo()!=null){
            return share.getUserInfo().getCompanyInfo();
        }else {
            return new CompanyInfoBean();
        }
    }

    public static String getAccessToken(){
        UserBean u=getUserBean();
        if (u!=null&& !TextUtils.isEmpty(u.getAccessToken())){
            if (!TextUtils.isEmpty(u.getAccessToken())){
                return u.getAccessToken();
            }else {
                return "";
            }
        }else {
            return "";
        }
    }

    public static String getCompanyID(){
        UserBean u=getUserBean();
        if (u!=null&&u.getUserInfo()!=null&&u.getUserInfo().getCompanyInfo()!=null){
            // A missing company id comes back as "null" because +"" converts null to text.
            return u.getUserInfo().getCompanyInfo().getId()+"";
        }else {
            return "";
        }
    }
    public static int getCompanyVerifiedStatus(){
        UserBean u=getUserBean();
        if (u!=null&&u.getUserInfo()!=null&&u.getUserInfo().getCompanyInfo()!=null){
            return u.getUserInfo().getCompanyInfo().getVerifiedStatus();
        }else {
            return 0;
        }
    }

    /**
     * 获取用户id
     */
    public static String  getUserID() {
        UserBean u=getUserBean();
        if (u!=null&&u.getUserInfo()!=null){
            return u.getUserInfo().getId()+"";
        }else {
            return "";
        }
    }

    public static String getTelPhone(){
        UserBean u=getUserBean();
        if (u!=null&&u.getUserInfo()!=null){
            return u.getUserInfo().getTelPhone()+"";
        }else {
            return "";
        }
    }

    public static int getMemberStatus(){
        UserBean u=getUserBean();
        if (u!=null&&u.getUserInfo()!=null&&u.getUserInfo().getCompanyInfo()!=null){
            return u.getUserInfo().getCompanyInfo().getVipStatus();
        }else {
            return 0;
        }
    }

    public static int getVerifiedStatus(){
        UserBean u=getUserBean();
        if (u!=null&&u.getUserInfo()!=null){
            return u.getUserInfo().getVerifiedStatus();
        }else {
            return 0;
        }
    }

    public static int getUserType(){
        UserBean u=getUserBean();
        if (u!=null&&u.getUserInfo()!=null){
            // Falls back to 1 when there is no profile, unlike the other numeric getters, which
            // fall back to 0.
            return u.getUserInfo().getUserType();
        }else {
            return 1;
        }
    }

    public static int getOwner() {
        UserBean u=getUserBean();
        if (u!=null&&u.getUserInfo()!=null){
            return u.getUserInfo().getOwner();
        }else {
            return 0;
        }
    }

    public AdvertisingBean getAdvertisingBean() {
        AdvertisingBean sharePre= (AdvertisingBean) SharePrefsHelper.getObjectFromShare(BaseApplication.getApplication(),"advertisingBean");
        // Serializes the stored object and parses it back through StringUtils2.fromJsonGson, so
        // the caller receives whatever that parse produces.
        String json=new Gson().toJson(sharePre);
        if (!TextUtils.isEmpty(json)){
         return StringUtils2.fromJsonGson(json,AdvertisingBean.class);
        }
        return new AdvertisingBean();
    }

    public  void getAdvertisingInformation(final Context context) {
        // Work runs on the IO scheduler, and callbacks run on the main thread, so onNext may touch
        // UI state.
        mApiService.getAdvertising().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<AdvertisingBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d("advertisingBean","获取广告页数据失败："+e.getMessage());
                // Posts the finish event even on failure, so whoever waits for the advertising
                // step can go on.
                EventBus.getDefault().post(new WhetherFinish(true));
            }


            @Override
            public void onNext(BaseBean<AdvertisingBean> response) {
                // A null response or a code other than 200 posts no event, so listeners then get
                // no WhetherFinish from this call.
                if (response == null) {
                    return;
                }
                if (response.getCode()==200) {
                    advertisingBean=response.getData();
                    Logger.d("获取广告数据工具类"+new Gson().toJson(advertisingBean));
                    if (advertisingBean!=null){
                        // Only non-null data is persisted, so a 200 response without data keeps
                        // the previously stored record.
                        SharePrefsHelper.setObjectToShare(context,advertisingBean,"advertisingBean");
                    }
                    EventBus.getDefault().post(new WhetherFinish(true));
                }
            }
        });

    }

    public static void saveVerifiedStatus(Integer status) {
        // The status lives inside the stored object, so the bean must be read, changed and written
        // back; nothing is saved when no user or profile is stored.
        UserBean objectFromShare =(UserBean)SharePrefsHelper.getObjectFromShare(BaseApplication.getApplication(),"user");
        if(objectFromShare!=null&&objectFromShare.getUserInfo()!=null){
            UserBean.UserInfoBean userInfo = objectFromShare.getUserInfo();
            userInfo.setVerifiedStatus(status);
            saveAccessTokenAndUserBean(objectFromShare);
        }
    }

    public static void saveAccessTokenAndUserBean(UserBean userBean) {
        // Replaces the whole "user" entry that every getter above reads.
        SharePrefsHelper.setObjectToShare(BaseApplication.getApplication(),userBean,"user");
    }
}
