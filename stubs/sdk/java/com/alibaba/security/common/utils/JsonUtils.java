// Stand-in for the Alibaba security SDK's JSON helper (com.alibaba.security.common.utils.JsonUtils), for running this
// app here (Gson does the work).
package com.alibaba.security.common.utils;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJSON(Object o) {
        return GSON.toJson(o);
    }
}
