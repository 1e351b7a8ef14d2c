package com.rest.processor.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime and allowed only on fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RestField {
	
	boolean showInIndex() default false;
	boolean showInGet() default true;
	
	/**
	 * eligible values to select from.
	 * */
	String[] selection() default {};
	
	/**
	 * is selection multiple?
	 * */
	boolean multiselect() default false;
	
	/**
	 * type of the field.
	 * */
	Class type() default String.class;
	
	/**
	 * its default value.
	 * */
	String defaultValue() default "";
	
	/**
	 * is in password format?
	 * */
	boolean isPassword() default false;
	
	 // Off unless set.
	 boolean isTimePicker() default false;

}
