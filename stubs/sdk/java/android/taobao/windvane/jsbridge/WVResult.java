// Stand-in for WindVane's JS-bridge result (android.taobao.windvane.jsbridge.WVResult), for running this app here.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {

    public static final String SUCCESS = "HY_SUCCESS";

    private final JSONObject mData = new JSONObject();

    public void addData(String key, String value) {
        try {
            mData.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);   // only a null key gets here
        }
    }

    /** The data plus "ret". */
    public String toJsonString(String ret) {
        try {
            return new JSONObject(mData.toString()).put("ret", ret).toString();
        } catch (JSONException e) {
            return "{\"ret\":\"" + ret + "\"}";
        }
    }
}
