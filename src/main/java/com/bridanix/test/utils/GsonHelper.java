package com.bridanix.test.utils;

import com.bridanix.test.data.dataClass.MapItem;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * JSON to beans and back with Gson; thing-model enum specs to MapItem lists.
 */
public class GsonHelper {

    private static final Gson gson = new Gson();

    /**
     * The bean, or null when json is empty or not of that shape.
     */
    public static <T> T parse(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    /**
     * The beans of a JSON array; empty when json is empty or not an array.
     */
    public static <T> ArrayList<T> parseListToArraryList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) {
                    list.add(gson.fromJson(item, cls));
                }
            }
        } catch (RuntimeException e) {
            list.clear();
        }
        return list;
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        return parseListToArraryList(json, cls);
    }

    /**
     * An enum's specs {"0":"label",...} as MapItems ordered by key; null when specs is null.
     */
    public static List<MapItem> parseHashMap(JSONObject specs, String identifier) {
        if (specs == null) return null;
        List<String> keys = new ArrayList<>();
        Iterator<String> it = specs.keys();
        while (it.hasNext()) keys.add(it.next());
        Collections.sort(keys, (a, b) -> {
            try {
                return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            } catch (NumberFormatException e) {
                return a.compareTo(b);
            }
        });
        List<MapItem> items = new ArrayList<>();
        for (String key : keys) {
            items.add(new MapItem(identifier, key, specs.optString(key)));
        }
        return items;
    }

    public static List<MapItem> parseThreeInOneWorkModeHashMap(JSONObject specs, String identifier) {
        return parseHashMap(specs, identifier);
    }

    public static List<MapItem> parseThreeInOneWindSpeedHashMap(JSONObject specs, String identifier) {
        return parseHashMap(specs, identifier);
    }
}
