/*
 * Wraps fastjson parsing, so a failure is logged under "json_log" and the caller gets null or
 * false instead of an exception.
 */
package com.android.textutil;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * json工具类
 */
public class JsonUtils {

    /**
     * json字符串解析成为实体类对象 *
     * 
     * @param <T>
     */
    public static final <T> T parseObject(String json, Class<T> clazz) {
        // Any parse or mapping failure leaves null here, so callers must check the result.
        T entity = null;
        try {
            // 解析json 为实体类对象
            entity = JSON.parseObject(json, clazz);
        } catch (Exception e2) {
            e2.printStackTrace();
            Log.i("json_log", "解析异常 ");
        }
        return entity;
    }

    /**
     * json字符串转换成实体类数组 *
     * 
     * @param <T>
     */
    public static final <T> List<T> parseArray(String json, Class<T> clazz) {

        List<T> entity = null;
        try {
            // 解析json 为实体类对象列表
            entity = JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("json_log", "解析异常");
        }
        return entity;
    }

    /**
     * 判断字符串是否为json array
     *
     * @param json 字符串
     * @return 是返回true
     */
    public static boolean isJsonArray(String json) {
        try {
            // Attempts a full parse as an array and discards the result. Any exception counts as
            // not an array.
            JSON.parseArray(json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
