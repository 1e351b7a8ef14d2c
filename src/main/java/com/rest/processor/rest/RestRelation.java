package com.rest.processor.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a relation to another model class; kept at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RestRelation {
	
	/**
	 * default is id. what if record has a name field?
	 * */
	String relationTitleField() default "id";
	
	Relation type();
	
	//class of the object.
	Class target();
	
	String mappedBy();

	// Cardinality of the relation between the two models.
	static enum Relation{
		ONETOONE,
		ONETOMANY,
		MANYTOONE,
		MANYTOMANY
	}

}
