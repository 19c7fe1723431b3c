/*
 * Marks a field for IntentManager.init, which fills it at runtime from the extra or argument keyed
 * by value(), or else by the field name.
 */
package com.valnorix.android.student.utils.Intent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IntentData {
    String value() default "";

    String type() default "java.io.Serializable";
}
