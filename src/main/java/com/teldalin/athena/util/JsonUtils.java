/*
 * Wraps one shared, pretty-printing Gson instance; the overload that takes a Type serves generic
 * targets such as parameterised lists.
 */
package com.teldalin.athena.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public abstract class JsonUtils {
    public static String toJson(Object instance) {
        return gson.toJson(instance);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Static initialisers run when the class loads, so gson is ready before any method here runs,
     * even though it is declared last.
     */
    private static Gson gson = new GsonBuilder().setPrettyPrinting().create();
}
