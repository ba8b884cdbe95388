// Stand-in for the QQ open SDK's callback (com.tencent.tauth.IUiListener), for running this app here.
package com.tencent.tauth;

public interface IUiListener {

    /** response is a org.json.JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
