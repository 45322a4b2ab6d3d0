/*
 * Part of the stand-in for the foundation library (com.dh.foundation.utils; no registry serves
 * that library): finds the type argument that a subclass gives to a generic base class, used by
 * HttpNetUtils.RequestListener and NetListViewBaseAdapter.
 */
package com.dh.foundation.utils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

/**
 * 泛型参数解析工具
 */
public class GenericTypeUtils {

    /**
     * 求subclass经由继承链传给genericBase的第index个类型参数，
     * 如 new RequestCallback&lt;ReturnData&lt;X&gt;&gt;(){} 对 RequestListener 的参数为 ReturnData&lt;X&gt;
     *
     * @return 解析出的类型；无法确定的类型变量按Object处理
     */
    public static Type resolveTypeArgument(Class<?> subclass, Class<?> genericBase, int index) {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> current = subclass;
        while (current != null && current != genericBase) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                Class<?> raw = (Class<?>) parameterized.getRawType();
                TypeVariable<?>[] variables = raw.getTypeParameters();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length; i++) {
                    bindings.put(variables[i], resolve(arguments[i], bindings));
                }
                current = raw;
            } else {
                current = (Class<?>) superType;
            }
        }
        if (current == null) {
            return Object.class;
        }
        Type argument = bindings.get(genericBase.getTypeParameters()[index]);
        return argument != null ? argument : Object.class;
    }

    private static Type resolve(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (type instanceof TypeVariable) {
            Type bound = bindings.get(type);
            return bound != null ? bound : Object.class;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] arguments = parameterized.getActualTypeArguments().clone();
            for (int i = 0; i < arguments.length; i++) {
                arguments[i] = resolve(arguments[i], bindings);
            }
            return TypeToken.getParameterized(parameterized.getRawType(), arguments).getType();
        }
        if (type instanceof GenericArrayType) {
            return TypeToken.getArray(resolve(((GenericArrayType) type).getGenericComponentType(), bindings)).getType();
        }
        if (type instanceof WildcardType) {
            return resolve(((WildcardType) type).getUpperBounds()[0], bindings);
        }
        return type;
    }
}
