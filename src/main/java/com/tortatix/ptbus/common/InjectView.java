/*
 * Annotation kept at runtime, so reflection can read it; it goes on fields or types and carries
 * one int value.
 */
package com.tortatix.ptbus.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.TYPE })
public @interface InjectView {
	int value();

}
