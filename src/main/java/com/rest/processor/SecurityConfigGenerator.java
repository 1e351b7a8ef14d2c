/*
 * Exposes one shared, eagerly built instance; its create method has an empty body.
 */
package com.rest.processor;

public class SecurityConfigGenerator {

	
	private static SecurityConfigGenerator instance = new SecurityConfigGenerator();
	
	public static SecurityConfigGenerator getInstance() {
		return instance;
	}
	
	public void create() {
		
	}
}
