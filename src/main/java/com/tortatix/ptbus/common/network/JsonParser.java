/*
 * Converts JSON text into the generic type a TypeToken captures, using a new Gson instance on each
 * call.
 */
package com.tortatix.ptbus.common.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonParser {
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return new Gson().fromJson(json, typeToken.getType());
    }
}
