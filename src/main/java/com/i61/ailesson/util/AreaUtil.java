/*
 * Loads province, city and area data from bundled JSON assets and turns them into beans with Gson.
 * getJson reads the whole asset into a single string and then chooses the shape by type.
 * ProvinceBean data is a top-level array parsed into a list. Any other type is an object whose
 * keys map to arrays, and it is parsed into a map of lists. Read and parse errors are printed and
 * swallowed, so callers get whatever was built before the failure, possibly an empty collection,
 * but never null.
 */
package com.i61.ailesson.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.i61.aiutil.entity.beans.AreaBean;
import com.i61.aiutil.entity.beans.CityBean;
import com.i61.aiutil.entity.beans.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaUtil {
    private static final String PROVINCE_FILE = "province.json";
    private static final String CITY_FILE = "city.json";
    private static final String AREA_FILE = "area.json";

    private static Object getJson(Context context, String fileName, Type type, int size) {

        // Lines are joined without separators, which JSON parsing tolerates. On IOException the
        // partial text goes on to parsing, where it typically fails and yields an empty result.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only ProvinceBean selects the list parser; any other type, including AreaBean and
        // CityBean, is treated as a keyed object.
        if (ProvinceBean.class.equals(type)) {
            return parseList(stringBuilder.toString(), type, size);
        } else {
            return parseMap(stringBuilder.toString(), type, size);
        }
    }

    /**
     * size only sets the initial capacity. Each array element is re-serialised to a string and
     * handed to Gson as type; an error stops the loop but keeps the elements added so far.
     */
    private static List parseList(String jsonStr, Type type, int size) {
        List<ProvinceBean> provinceBeanList = new ArrayList<>(size);
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                provinceBeanList.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinceBeanList;
    }

    /**
     * Example: {"k":[{...},{...}]} yields a map with key "k" holding two beans. If a value is not
     * an array, getJSONArray throws, the loop ends, and only keys finished earlier remain.
     */
    private static Map parseMap(String jsonStr, Type type, int size) {
        Map<String, List<AreaBean>> map = new HashMap<>(size);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Gson gson = new Gson();
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                JSONArray item = jsonObject.getJSONArray(key);
                List items = new ArrayList<>();
                for (int i = 0; i < item.length(); i++) {
                    // A raw list, so the elements stay of the given type (CityBean for
                    // getCityJson) with no cast to AreaBean.
                    items.add(gson.fromJson(item.optJSONObject(i).toString(), type));
                }
                map.put(key, items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * The casts are unchecked; they match only because getJson picks parseMap for AreaBean and
     * CityBean and parseList for ProvinceBean. The last argument is just a capacity hint.
     */
    public static Map<String, List<AreaBean>> getAreaJson(Context context) {
        return (Map<String, List<AreaBean>>) getJson(context, AREA_FILE, AreaBean.class, 4096);
    }

    public static Map<String, List<CityBean>> getCityJson(Context context) {
        return (Map<String, List<CityBean>>) getJson(context, CITY_FILE, CityBean.class, 512);
    }

    public static List<ProvinceBean> getProvinceJson(Context context) {
        return (List<ProvinceBean>) getJson(context, PROVINCE_FILE, ProvinceBean.class, 64);
    }

}
