/*
 * Shared constants for the app: preference keys, a bundle extra key, configuration values for
 * third-party login, sharing, chat and crash-report services, and fragments for building URL query
 * strings. Several fields are plain static rather than final and can therefore be reassigned at
 * runtime. The query fragments are strung together with values to form request parameters.
 */
package com.selralio.hycha.constant;

public class Constant {
    /**
     * Not final, so any code can change it; it starts at -1.
     */
    public static int DEVICE_FIRM = -1; //normal
    public static final int EXAMINATION = 4;


    /**
     * Keys for stored flags such as first-run guide, password visibility, privacy consent and
     * staying logged in.
     */
    public static final String GUIDE_PAGES = "guide_pages";//第一次进入新手引导界面
    public static final String VIEW_PASSWORD = "view_password";//是否显示明文信息
    public static final String PRIVACY = "privacy_popup";//是否同意隐私协议登陆
    public static final String LOGIN = "log_in";//保持登录状态，自动登录

    public static final String EXTRA_BUNDLE = "bundle";

    public static final String PASSWORD_MD5_KEY = "YOUR_PASSWORD_MD5_KEY";//密码md5加密

    public static final String APPSECRET = "YOUR_WECHAT_APP_SECRET";
    //微信支付
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//APPID
    //新浪微博key
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Built as one comma-separated list of scopes by joining the literals at compile time.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    /**
     * The chat-service values are non-final statics, so they may be overwritten before the chat
     * SDK is set up.
     */
    public static String HUANXIN_APPKEY="YOUR_HUANXIN_APP_KEY";
    public static String HUANXIN_APPID="YOUR_HUANXIN_APP_ID";
    public static String HUANXIN_SERVERS="YOUR_HUANXIN_SERVICE_ID";

    //微信分享
    public static class ShowMsgActivity {
        /**
         * Keys for passing a title, message and thumbnail data to the message screen.
         */
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";
    }
    //腾讯appid
    public static final String QQAPP_ID = "YOUR_QQ_APP_ID";
    public static final String CRASHREPORT = "YOUR_CRASH_REPORT_APP_ID";

    //QQ
    public static final String SHA1_KEY = "YOUR_SHA1_KEY";
    /**
     * Names for the find-section categories.
     */
    public static final String FIND_HISTORY = "find";
    public static final String FIND_ACTIVITY = "activity";
    public static final String FIND_EFFORT = "effort";
    public static final String FIND_MALL = "mall";

    //TOKEN
    public static final String TOKEN = "&token=";
    //ID
    public static final String ID = "id=";
    /**
     * Fragments with a leading "&" follow an earlier parameter, those without begin the query; for
     * example ID + "5" + TOKEN + "abc" gives "id=5&token=abc".
     */
    public static final String ANDID = "&id=";
    //PUJATYPE
    public static final String PUJATYPE = "&pujaType=";
    //ORDERID
    public static final String ORDERID = "orderId=";

    public static final String PUJA_CODE = "pujaCode=";
    //ACTIVITYCODE
    public static final String ACTIVITY_CODE = "activityCode=";
    //TYPE
    public static final String TYPE = "&type=";
    public static final String ORGANIZATION_ID = "mechanismCode=";
    public static final String ORDER_ID = "order_id=";
    public static final String GOODS_ID = "goods_id=";
    public static final String CODE = "code=";
    /**
     * Name of a bundled JSON data file of city records.
     */
    public static final String CITY_DATA = "china_city_data.json";
    /**
     * 网络请求超时时间
     */
    public static String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    /**
     * These three hold key names equal to their own text, not durations, and are non-final.
     */
    public static String READ_TIMEOUT = "READ_TIMEOUT";
    public static String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    /**
     * Tag that marks a request as a video upload.
     */
    public static final String REQUEST_TYPE_UPLOAD_VIDEO = "REQUEST_TYPE_UPLOAD_VIDEO";

}
