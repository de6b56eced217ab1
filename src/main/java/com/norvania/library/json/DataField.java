/*
 * Runtime retention lets JsonUtils read the name by reflection. On a field carrying both
 * annotations, DataField wins over JsonField.
 */
package com.norvania.library.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON key of a field, read by JsonUtils.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataField {
    String name();
}
