package com.seltetix.yuehui.common.base;

import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.n;
import com.google.gson.o;
import com.google.gson.p;

import java.lang.reflect.Type;

/**
 * 类描述：专门处理后台响应字段类型统一的问题
 */
public class StringAdapter implements j<String>, p<String> {

    @Override
    public String a(k json, Type Type, com.google.gson.i context) {
        return parseString(json, Type, context);
    }

    public String parseString(k json, Type Type, com.google.gson.i context) {
        // Relies on the element supporting the m() call. The value comes from m().b().
        return json.m().b();
    }

    @Override
    public k a(String src, Type typeOfSrc, o context) {
        // A null source is replaced by "", so n is never given null.
        if (src == null) {
            return new n("");
        } else {
            return new n(src);
        }
    }
}
