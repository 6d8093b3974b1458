/*
 * Keeps the user's collected PhotoEntity items in the in-memory list and in the private
 * SharedPreferences file "collect", stored as one JSON array under the key "data". Loading the
 * class opens the preferences, then fills list from storage. saveData and deleteCollect change
 * list and then rewrite the whole array with apply. isCollect reads only the in-memory list.
 */
package com.kx.calligraphy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kx.calligraphy.entity.PhotoEntity;
import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.DataUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CollectData {

    /**
     * Shared by getData and the writers; the first static block must set it before list is filled.
     */
    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;

    static {
        sp = MyApplication.context.getSharedPreferences("collect", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public static List<PhotoEntity> list = new ArrayList<>();

    static {
        list.clear();
        list.addAll(getData());
    }

    /**
     * 获取收藏的数据
     */
    public static List<PhotoEntity> getData() {
        try {
            String str = sp.getString("data", "");
            // A missing key yields the default "", which returns an empty list.
            if (DataUtils.isEmpty(str)) {
                return new ArrayList<>();
            } else {
                Type type = new TypeToken<ArrayList<PhotoEntity>>() {
                }.getType();
                return new Gson().fromJson(str, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 收藏这个数据
     */
    public static void saveData(PhotoEntity entity) {
        // Duplicates, as judged by PhotoEntity.equals, are skipped and nothing is written.
        if (!list.contains(entity)) {
            list.add(entity);
            String toJson = new Gson().toJson(list);
            editor.putString("data", toJson);
            editor.apply();
        }
    }

    /**
     * 删除收藏的数据
     */
    public static void deleteCollect(PhotoEntity entity) {
        // Removes only the first equal entry; the array is rewritten even when nothing matched.
        list.remove(entity);
        String toJson = new Gson().toJson(list);
        editor.putString("data", toJson);
        editor.apply();
    }

    /**
     * 是否这个数据收藏了
     *
     * @return true 是  false不是
     */
    public static boolean isCollect(PhotoEntity entity) {
        return list.contains(entity);
    }

}
