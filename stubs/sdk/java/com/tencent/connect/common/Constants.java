// Stand-in for the QQ open SDK's constants (com.tencent.connect.common.Constants), for running this app here.
package com.tencent.connect.common;

public class Constants {

    /** Request codes of the QQ screens whose answers go to Tencent.onActivityResultData. */
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;

    /** Keys of the login answer. */
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_OPEN_ID = "openid";
    public static final String PARAM_EXPIRES_IN = "expires_in";

    /** Extra of a result Intent that carries the answer as JSON text. */
    public static final String KEY_RESPONSE = "key_response";
}
