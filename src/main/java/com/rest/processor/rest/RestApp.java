/*
 * Type-level annotation whose required path the processor stores as the project root for generated
 * folders.
 */
package com.rest.processor.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RestApp {
	
	/**
	 * path of the application.
	 * */
	String path();

}
