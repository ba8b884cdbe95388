/*
 * Adds a shared map of common parameters to outgoing requests and logs the result. intercept
 * rebuilds the request by method: POST bodies are rebuilt by type (form fields, multipart parts,
 * or a JSON object), GET URLs get the parameters appended, and other methods pass through. The
 * final URL is logged, the request proceeds, and a peeked copy of the response body is logged
 * before the untouched response is returned. The static commonParams map is shared by every
 * instance and is only read here, each use guarded by a null-and-empty check.
 */
package com.selralio.hycha.net.interceptor;

import android.text.TextUtils;

import app.strings.StringUtils2;

import com.selralio.hycha.util.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

/**
 * Description:
 * 1. 为请求添加公共参数
 * 2. 添加日志输出
 */

public class LoggerInterceptor implements Interceptor {

    // 共用属性
    private static Map<String, String> commonParams;

    /**
     * 获取请求体
     */
    private String getParamContent(RequestBody requestBody) throws IOException {
        // Serializes the body into a fresh buffer and decodes it as UTF-8; used both to read
        // multipart field values and to log the rebuilt JSON body.
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);

        return buffer.readUtf8();
    }

    /**
     * POST 参数重构
     */
    private Request rebuildPostRequest(Request request) {
        //可以添加一些公共请求参数
        RequestBody newRequestBody;

        Map<String, Object> newParam = new HashMap<>();
        if (request.body() instanceof FormBody) {
            //form表单

            FormBody.Builder bodyBuffer = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            int size = formBody == null ? 0 : formBody.size();
            // Fields are copied in their original order, and common params are added after them.
            for (int i = 0; i < size; i++) {
                bodyBuffer.add(formBody.name(i), formBody.value(i));
                newParam.put(formBody.name(i), formBody.value(i));
            }

            if (commonParams != null && commonParams.size() > 0) {
                newParam.putAll(commonParams);
                for (String key : commonParams.keySet()) {
                    // FormBody.Builder.add appends, so a key already among the form fields is sent
                    // twice rather than replaced.
                    bodyBuffer.add(key, commonParams.get(key));
                }
            }

            newRequestBody = bodyBuffer.build();

        } else if (request.body() instanceof MultipartBody) {
            // 一般用于上传图片
            MultipartBody multipartBody = (MultipartBody) request.body();
            MultipartBody.Builder newMultipartBodyBuilder = new MultipartBody.Builder();

            if (multipartBody != null) {
                // Keeps the original type (form-data); the builder would default to multipart/mixed.
                newMultipartBodyBuilder.setType(multipartBody.type());
                for (int i = 0; i < multipartBody.size(); i++) {
                    MultipartBody.Part part = multipartBody.part(i);

                    // Every part is re-added unchanged, whether or not its value is read below.
                    newMultipartBodyBuilder.addPart(part);

                    // Parts built from plain name/value strings carry no content type, so only
                    // such parts have their text read.
                    if (part.body().contentType() == null) {
                        try {
                            String paramValue = getParamContent(multipartBody.part(i).body());
                            Headers headers = part.headers();
                            if (!TextUtils.isEmpty(paramValue) && headers != null) {
                                String[] headerNames = headers.names().toArray(new String[]{});
                                for (String headerName : headerNames) {
                                    String headerValue = headers.get(headerName);
                                    if (!TextUtils.isEmpty(headerValue)) {
                                        // Example: form-data; name="uid" splits into two pieces
                                        // and cutting the second at its quote yields uid; a header
                                        // that also holds filename="..." splits into three and is
                                        // skipped.
                                        String[] itemSplit = headerValue.split("name=\"");
                                        if (itemSplit.length == 2) {
                                            newParam.put(itemSplit[1].split("\"")[0], paramValue);
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure on one part is only printed and the loop moves on, the
                            // part having been added already.
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (commonParams != null && commonParams.size() > 0) {
                newParam.putAll(commonParams);
                for (String key : commonParams.keySet()) {
                    // Each common param becomes an extra form-data part after the original parts.
                    newMultipartBodyBuilder.addFormDataPart(key, commonParams.get(key));
                }
            }

            newRequestBody = newMultipartBodyBuilder.build();

        } else {
            //一般json格式
            try {
                JSONObject oldJsonParams;
                // An empty body becomes an empty object; an unknown length of -1 still goes to
                // parsing.
                if (request.body().contentLength() == 0) {
                    oldJsonParams = new JSONObject();
                } else {
                    oldJsonParams = new JSONObject(getParamContent(request.body()));
                }

                if (commonParams != null && commonParams.size() > 0) {
                    for (String key : commonParams.keySet()) {
                        // put replaces an existing key, so a common param overrides a body field
                        // of the same name.
                        oldJsonParams.put(key, commonParams.get(key));
                    }
                }

                newRequestBody = RequestBody.create(request.body().contentType(), oldJsonParams.toString());
                Logger.e(getParamContent(newRequestBody));
            } catch (Exception e) {
                e.printStackTrace();
                // A body that is not a JSON object, a missing body, or any other failure sends the
                // original request unchanged.
                return request;
            }
        }

        // Method and headers carry over; only the body is swapped.
        return request.newBuilder().method(request.method(), newRequestBody).build();
    }

    /**
     * GET 参数重构
     */
    private Request rebuildGetRequest(Request request) {

        if (commonParams != null && commonParams.size() != 0) {

            String requestFullUrl = request.url().toString();
            int startParamSymbolIndex = requestFullUrl.lastIndexOf("?");
            StringBuilder requestFullUrlSB = new StringBuilder(requestFullUrl);
            if (startParamSymbolIndex == -1) {
                requestFullUrlSB.append("?");
            }

            for (String key : commonParams.keySet()) {
                // Keys and values are appended without URL encoding, so a space or & inside a
                // value changes how the query parses.
                StringUtils2.appendThreeStrings(requestFullUrlSB, "&", key, "=");
                requestFullUrlSB.append(commonParams.get(key));
            }
            // Request.Builder.url(String) parses the text again and throws
            // IllegalArgumentException if it is not a valid http or https URL.
            return request.newBuilder().url(requestFullUrlSB.toString()).build();
        } else {
            return request;
        }
    }

    private Request rebuildRequest(Request requestSrc) {

        // Methods other than POST and GET, such as PUT, are forwarded unchanged but still logged.
        Request newRequest = requestSrc;
        //POST 重构
        if ("POST".equals(requestSrc.method())) {
            newRequest = rebuildPostRequest(requestSrc);
        }
        //GET 重构
        else if ("GET".equals(requestSrc.method())) {
            newRequest = rebuildGetRequest(requestSrc);
        }
        Logger.e(StringUtils2.newBuilderFrom("requestUrl: ").append(newRequest.url().toString()).toString());
        return newRequest;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        //重构请求
        Request request = rebuildRequest(chain.request());
        Response response = chain.proceed(request);
        try {
            Charset UTF8 = Charset.forName("UTF-8");
            // peekBody copies the body into memory, so the response returned below can still be
            // read in full by the caller.
            ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
            InputStreamReader isr = new InputStreamReader(responseBody.byteStream(), UTF8);
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String inputStr = br.readLine();
            // Lines are joined with no separators; an empty body makes the first readLine return
            // null, so the log shows the text null.
            do {
                sb.append(inputStr);
                inputStr = br.readLine();
            } while (inputStr != null);
            Logger.e("response: " + sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Logging failures are caught here, so they do not affect the response that is
            // returned.
            Logger.e(e.getMessage(), e);
        }
        return response;
    }

}
