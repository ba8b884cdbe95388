/*
 * Encrypts the request body of a fixed set of endpoint paths before sending. For a matching
 * request with a body, intercept reads the body as UTF-8 text and turns it into JSON with an added
 * commonData.timestamp. A body that is a JSON object is parsed directly; any other body is split
 * as a form-encoded string into a map. The JSON is encrypted through RSAUtils.encryptPublic, and
 * the ciphertext is sent both as a text/plain body and as the rsaEncryption query parameter, while
 * other requests pass through untouched.
 */
package com.selralio.hycha.net.interceptor;

import android.text.TextUtils;

import com.selralio.hycha.util.FastJSONHelper;
import com.selralio.hycha.util.cipher.RSAUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class DataEncryptInterceptor implements Interceptor {

    /**
     * Paths are matched by exact string equality, so a trailing slash or an extra path prefix
     * makes a request skip encryption.
     */
    private final ArrayList<String> handleUrl = new ArrayList<>();

    public DataEncryptInterceptor() {
        handleUrl.add("/login/phonePasswordLogin");
        handleUrl.add("/user/checkPassword");
        handleUrl.add("/user/updatePassword");
        handleUrl.add("/user/updatePayPassword");
        handleUrl.add("/user/checkPayPassword");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // java.net.URL.getPath leaves out the query string, so /user/checkPassword?x=1 still
        // matches.
        String httpUrlPath = request.url().url().getPath();
        if (!handleUrl.contains(httpUrlPath)) {
            return chain.proceed(request);
        }
        RequestBody requestBody = request.body();
        // A request without a body on a listed path, such as a GET, is sent unchanged.
        if (requestBody == null) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        // The whole body is read into memory as one string; the original body object is afterwards
        // replaced, so only its text matters.
        String oldBodyStr = buffer.readUtf8();
        buffer.close();
        // The replacement body is always text/plain UTF-8, whatever the original content type was.
        MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
        if (TextUtils.isEmpty(oldBodyStr)) {
            oldBodyStr = "";
        }
        String encrypt = "";
        // Only a leading '{' selects the JSON path; an empty body or a JSON array falls to the
        // form branch, where an empty body yields just the commonData entry.
        if (oldBodyStr.startsWith("{")) {
            // JSON格式数据
            try {
                JSONObject json = new JSONObject(oldBodyStr);
                JSONObject commonData = new JSONObject();
                commonData.put("timestamp", String.valueOf(System.currentTimeMillis()));
                // An existing commonData key in the body is replaced, not merged; the timestamp is
                // epoch milliseconds as a string.
                json.put("commonData", commonData);
                encrypt = RSAUtils.encryptPublic(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached when parsing failed or encryption gave an empty result: the raw body is then
            // encrypted as is, without the timestamp.
            if (TextUtils.isEmpty(encrypt)){
                encrypt = RSAUtils.encryptPublic(oldBodyStr);
            }
        } else {
            // 普通表格提交
            String[] params = oldBodyStr.split("&");
            HashMap<String, Object> paramsMap = new HashMap<>();
            for (String param : params) {
                if (TextUtils.isEmpty(param)) {
                    continue;
                }
                // Only the text between the first and second "=" is kept, so a value containing
                // "=" is truncated, and a key with no value is dropped. Values are URL-decoded, so
                // the JSON carries them as the user typed them.
                String[] paramArray = param.split("=");
                if (paramArray.length > 1) {
                    // Duplicate keys keep the last value, so a=1&a=2 leaves a=2; a malformed
                    // percent escape makes URLDecoder throw IllegalArgumentException, which is not
                    // caught here.
                    paramsMap.put(paramArray[0], URLDecoder.decode(paramArray[1], "UTF-8"));
                }
            }
            HashMap<String, String> commonData = new HashMap<>();
            commonData.put("timestamp", String.valueOf(System.currentTimeMillis()));
            paramsMap.put("commonData", commonData);
            encrypt = RSAUtils.encryptPublic(FastJSONHelper.objectToJson(paramsMap));
        }

        // The same ciphertext goes into the body and, encoded by addQueryParameter, into the
        // query, so a long payload lengthens the URL as well.
        RequestBody newBody = RequestBody.create(mediaType, encrypt);
        // 增加参数
        HttpUrl newHttpUrl = request
                .url()
                .newBuilder()
                .addQueryParameter("rsaEncryption", encrypt)
                .build();

        // Method and headers of the original request are kept; only the body and URL change.
        Request newRequest = request
                .newBuilder()
                .method(request.method(), newBody)
                .url(newHttpUrl)
                .build();
        return chain.proceed(newRequest);
    }
}
