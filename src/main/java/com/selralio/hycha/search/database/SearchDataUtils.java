/*
 * Stores the recent search keywords, newest first, as one JSON list under a fixed key in a named
 * SharedPreferences file, and reads them back as a fresh ArrayList.
 */
package com.selralio.hycha.search.database;

import com.blankj.utilcode.util.SPUtils;
import com.selralio.hycha.util.FastJSONHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchDataUtils {

    public static final String SP_KEY = "search_sp";
    public static final String SP_HOT_KEY = "sp_hot_key";
    public static final String SP_HISTORY_KEY = "sp_history_key";

    public static void saveSearchHistoryKeyList(List<String> keyList) {
        // Drops only the element at index 9, so the cap holds at nine only when at most one key is
        // added per save; a ten-item list from addSearchHistoryKey becomes nine.
        if (keyList.size() > 9) {
            keyList.remove(9);
        }
        SPUtils.getInstance(SP_KEY).put(SP_HISTORY_KEY, FastJSONHelper.listToJson(keyList));
    }

    public static void addSearchHistoryKey(String key) {
        List<String> historyKeyList = getHistoryKeyList();
        // An existing key is moved to the front rather than duplicated.
        if (historyKeyList.contains(key)) {
            historyKeyList.remove(key);
        }
        historyKeyList.add(0, key);
        saveSearchHistoryKeyList(historyKeyList);
    }

    public static void removeHistoryKey(int index) {
        ArrayList<String> historyKeyList = getHistoryKeyList();
        // An out-of-range index leaves the list as it is, but the list is still written back.
        if (index >= 0 && index < historyKeyList.size()) {
            historyKeyList.remove(index);
        }
        SPUtils.getInstance(SP_KEY).put(SP_HISTORY_KEY, FastJSONHelper.listToJson(historyKeyList));
    }

    public static void clearHistoryKey() {
        SPUtils.getInstance(SP_KEY).put(SP_HISTORY_KEY, "");
    }

    public static ArrayList<String> getHistoryKeyList() {
        String historyJson = SPUtils.getInstance(SP_KEY).getString(SP_HISTORY_KEY);
        ArrayList<String> historyKeyList = new ArrayList<>();
        // A failed parse or a null result yields an empty list, so callers never get null.
        try {
            List<String> storedKeys = FastJSONHelper.jsonToList(historyJson, String.class);
            if (storedKeys != null) {
                historyKeyList.addAll(storedKeys);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyKeyList;
    }
}
