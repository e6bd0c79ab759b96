/*
 * Reads a text file from the app's assets and turns a top-level JSON array into a list of objects
 * with Gson, one element at a time. fromJsonFile chains getJsonStr into the same parse loop that
 * fromJsonArray runs on a string the caller supplies.
 */
package com.obvario.ecstore.platform.home.selectcity.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class JsonReadUtil {
    /**
     * 获取assets里面的json字符
     *
     * @param fileName 文件名字
     */
    public static String getJsonStr(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are appended with no separator, so line breaks are dropped from the
                // result.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an IOException, such as a missing asset, the error is printed and whatever text
            // was read so far is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    // json数组转列表
    public static <T> List<T> fromJsonFile(Context context, String filename, Class<T> clazz) {
        String json = getJsonStr(context, filename);
        List<T> beanList = new ArrayList<>();
        JsonParser parser = new JsonParser();
        // Nothing is caught here, so a parse failure or a top level that is not an array throws to
        // the caller, unlike fromJsonArray.
        JsonArray Jarray = parser.parse(json).getAsJsonArray();
        for (JsonElement obj : Jarray) {
            T cse = new Gson().fromJson(obj, clazz);
            beanList.add(cse);
        }
        return beanList;
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        List<T> beanList = new ArrayList<>();
        JsonParser parser = new JsonParser();
        try {
            JsonArray jArray = parser.parse(json).getAsJsonArray();
            for (JsonElement obj : jArray) {
                T cse = new Gson().fromJson(obj, clazz);
                beanList.add(cse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanList;
    }
}
