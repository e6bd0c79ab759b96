/*
 * Field-only annotation with one required int, kept at runtime so reflection can read it from a
 * field.
 */
package com.obvario.ecstore.platform.home.selectcity.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解绑定数据
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Bind {
    int value();
}
