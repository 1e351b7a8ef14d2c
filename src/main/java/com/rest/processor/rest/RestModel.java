/*
 * Runtime-retained type annotation carrying a required name, an interceptor override flag and
 * extra index query text.
 */
package com.rest.processor.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface RestModel {
	
	String name();
	
	boolean overrideInterceptor() default false;
	
	String indexQueryAdditions() default "";

}
