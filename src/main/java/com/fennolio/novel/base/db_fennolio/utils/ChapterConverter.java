/*
 * Room type converters that store a list of ItemsBean as one Gson JSON string and parse it back. A
 * null value converts to null in both directions.
 */
package com.fennolio.novel.base.db_fennolio.utils;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.fennolio.novel.base.db_fennolio.bean.ItemsBean;

import java.util.ArrayList;
import java.util.List;

public class ChapterConverter {

    @TypeConverter
    public static List<ItemsBean> fromString(String value) {
        if (value == null) return null;
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ItemsBean objects rather than plain maps.
        TypeToken <ArrayList<ItemsBean>> token = new TypeToken<ArrayList<ItemsBean>>() {
        };
        return gson.fromJson(value, token.getType());
    }
    @TypeConverter
    public static String fromArrayList(List<ItemsBean> list) {
        if (list == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
