/* Stand-in for ShareSDK's PlatformDb: the signed-in account's data (userId, nickname, token). */
package cn.sharesdk.framework;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> data = new LinkedHashMap<>();

    /** The account's data as a JSON object; "{}" when signed out. */
    public String exportData() {
        return new Gson().toJson(data);
    }

    String get(String key) {
        return data.get(key);
    }

    void put(String key, String value) {
        data.put(key, value);
    }

    void clear() {
        data.clear();
    }
}
