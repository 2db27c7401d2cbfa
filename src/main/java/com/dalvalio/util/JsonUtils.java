package com.dalvalio.util;

import java.io.InputStream;

import org.json.JSONObject;
import org.json.JSONArray;
import org.json.JSONException;
import java.util.List;

/**
 * Turning the server's answers into JSON.
 */
public class JsonUtils {

    /**
     * Reads the whole stream as UTF-8 and parses it; null when there is no stream or the text is
     * not a JSON object.
     */
    public static JSONObject getJsonFromInputStream(InputStream is) {
        if (is == null) {
            return null;
        }
        try {
            return new JSONObject(FileUtils.readText(is));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds the objects of the array, in order, to the end of the list (a list that is shown keeps
     * its identity); a null array adds nothing.
     */
    public static void transJsonArray2JsonObjects(JSONArray array, List<JSONObject> list) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(item);
            }
        }
    }

    /**
     * Adds the objects of the array, in order, to the end of the list, as
     * transJsonArray2JsonObjects does.
     */
    public static void addJsonArray2JsonObjectList(JSONArray array, List<JSONObject> list) {
        transJsonArray2JsonObjects(array, list);
    }

    /**
     * Puts value under key in the object (e.g. a list row's follower count after a follow).
     */
    public static void analyzeJson(String key, Object value, JSONObject object) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
