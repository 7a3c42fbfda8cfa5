/*
 * Stores a list as one JSON string under a tag in a private SharedPreferences file. It reads the
 * list back with Gson one element at a time. The editor is created once in the constructor and
 * reused for every write.
 */
package com.cylario.opendoor.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ListDataSave {

    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public <T> void setDataList(String tag, List<T> datalist) {
        // A null or empty list is ignored, so whatever was stored under the tag before stays in
        // place.
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        editor.putString(tag, strJson);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public <T> List<T> getDataList(String tag, Class<T> clazz) {
        List<T> datalist = new ArrayList<T>();
        String strJson = preferences.getString(tag, null);
        // A missing tag yields an empty list, never null.
        if (null == strJson) {
            return datalist;
        }
        JsonParser parser = new JsonParser();
        // Each array element is mapped to clazz separately, because T alone carries no runtime
        // type for Gson.
        for (JsonElement elem : parser.parse(strJson).getAsJsonArray()) {
            datalist.add(new Gson().fromJson(elem, clazz));
        }
        return datalist;
    }
}
