package com.seltetix.yuehui.common.base;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 类描述：专门处理后台响应字段类型统一的问题
 */
public class StringTypeAdapter implements JsonDeserializer<String>, JsonSerializer<String> {

    @Override
    public String deserialize(JsonElement json, Type Type, com.google.gson.JsonDeserializationContext context) {
        return parseString(json, Type, context);
    }

    public String parseString(JsonElement json, Type Type, com.google.gson.JsonDeserializationContext context) {
        // Relies on the element being a primitive; its value is read as a string.
        return json.getAsJsonPrimitive().getAsString();
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        // A null source is replaced by "", so JsonPrimitive is never given null.
        if (src == null) {
            return new JsonPrimitive("");
        } else {
            return new JsonPrimitive(src);
        }
    }
}
