/*
 * Both overloads end in the Type form, which returns null for null or empty text before Gson ever
 * sees it.
 */
package com.norvania.library.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON to objects through Gson. A field's key is its DataField or JsonField name, else its Java
 * name. A null or empty text gives null.
 */
public class JsonUtils {
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(f ->
            f.isAnnotationPresent(DataField.class) ? f.getAnnotation(DataField.class).name()
                    : f.isAnnotationPresent(JsonField.class) ? f.getAnnotation(JsonField.class).name() : f.getName()).create();

    public static <T> T fromJson(String json, Type type) {
        // Malformed JSON makes Gson throw JsonSyntaxException. T is unchecked, so the caller must
        // pass a matching Type, such as a TypeToken's type for generic lists.
        return json == null || json.isEmpty() ? null : GSON.<T>fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> c) {
        return fromJson(json, (Type) c);
    }
}
