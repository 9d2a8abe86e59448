/*
 * Subclasses only declare public fields; decode() turns them into the map that the APIs' @FieldMap
 * parameters take.
 */
package com.melvavia.xianjinmoka.api.request;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request's form fields: decode() gives each set public field of the request under its name.
 */
public abstract class BaseRequest {

    public Map<String, String> decode() {
        Map<String, String> fields = new LinkedHashMap<>();
        // getFields includes inherited public fields, in unspecified order.
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(this);
                // Null fields are left out, e.g. LoginData(mobile, password) sends no code or
                // number; int fields always go, 0 as "0".
                if (value != null) {
                    fields.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }
}
