/*
 * Holds one shared instance that stores a project path for callers to set and read. Its helpers
 * turn type or element strings into short names and package prefixes by cutting at "<", ">" and
 * dots, and it fills text templates.
 */
package com.rest.processor;

public class General{

	
	private static General instance = new General();
	
	public static General getInstance(){
		return instance;
	}
	
	private String path = "";
	
	public void setProjectPath(String path){
		this.path = path;
	}
	
	public String getProjectPath(){
		return path;
	}
	
	/**
	 * Example: "java.util.List<a.B>" is cut at "<" to "java.util.List", and its last dot segment
	 * "List" is returned.
	 */
	public String getClassName(Object value){
		String s = value.toString();
		
		if(value.toString().contains("<"))
			s = s.substring(0,s.indexOf("<"));
		
		String[] parts = s.split("\\.");
		String attrClazzName = parts[parts.length - 1];
		
		return attrClazzName;
	}
	
	
	public String getParameterClassName(Object value){
		String s = value.toString();
		
		if(value.toString().contains("<"))
			s = s.substring(s.indexOf("<")+1,s.indexOf(">"));
		
		return getClassName(s);
	}
	
	public String getParameterCanonical(Object value){
		String s = value.toString();
		
		if(value.toString().contains("<"))
			s = s.substring(s.indexOf("<")+1,s.indexOf(">"));
				
		
		return getCanonical(s);
	}
	

	/**
	 * Drops the last dot segment, so "a.b.C" gives "a.b". A string with no dot has no segment at
	 * index length-2, so that index access throws.
	 */
	public String getCanonical(Object value){
		String s = value.toString();
		
		if(value.toString().contains("<"))
			s = s.substring(0,s.indexOf("<"));
			
		String[] all = s.split("\\.");
		String canonical ="";
		for(int i=0; i < all.length-2; i++){
			canonical += all[i] + ".";
		}
		canonical += all[all.length-2];
		return canonical;
	}
	
	
	// Replaces every ?_{replaceName}_? placeholder in the template text
	public String htmlReplacer(String file, String replaceName, String newName){
		String value = file.replace("?_{"+replaceName+"}_?",newName);
		return value;
	}
	
}
