package com.lorrorex.ziyoushua.support.util;

import java.lang.reflect.Field;

public class ReflectUtil {

    private ReflectUtil() {
    }

    /**
     * Sets the named field (any visibility, declared in the class or a superclass). A missing
     * field or a value of the wrong type leaves the target unchanged.
     */
    public static void setFieldValue(Object target, String fieldName, Object value) {
        Class<?> clazz = target.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
