/*
 * Fills a form.js template for one entity and writes the result to templates/rest/<lower-case
 * entity name>.js under the project's resources. For each attribute, a snippet is chosen by
 * whether the attribute carries @Fetch, and its formlower and fieldname placeholders are filled.
 * The snippets are then joined in attribute order into the template's fields placeholder.
 */
package com.rest.processor;

import java.util.List;
import java.util.Vector;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;

public class JavascriptCreator {

	private static JavascriptCreator instance = new JavascriptCreator();

	public static JavascriptCreator getInstance() {
		return instance;
	}
	
	/**
	 * Reassigned at the start of every createFormJs call, so its value matters only within one
	 * call.
	 */
	String jsRestPath = "";
	
	public void createFormJs(Element e, Vector<Element> attributes) {
		
		jsRestPath = General.getInstance().getProjectPath() + "/src/main/resources/templates/rest/";
		String clazzName = General.getInstance().getClassName(e);
		
		String jsPath = jsRestPath + clazzName.toLowerCase() + ".js";
		
		String jsFile = RestFile.readFile("files/js/form.js");
		
		jsFile = General.getInstance().htmlReplacer(jsFile, "formlower", clazzName.toLowerCase());
		
		StringBuilder allfields = new StringBuilder();
		
		for (int i=0; i<attributes.size(); i++) {

			Element attribute = attributes.get(i);
			List<? extends AnnotationMirror> mirrors = attribute.getAnnotationMirrors();
			boolean hasFetch = false;
			
			String formFieldFile = "";
			String fieldName = General.getInstance().getClassName(attribute);
			
			for (AnnotationMirror annotationMirror : mirrors) {
				// Compares the mirror's printed form, so an attribute counts as fetched only when
				// the mirror prints exactly this qualified annotation name.
				if (annotationMirror.toString().equals("@org.springframework.data.neo4j.annotation.Fetch")) {
					hasFetch = true;
				}	
			}
				
			// A @Fetch attribute whose type is a java.util.List leaves formFieldFile empty, so
			// nothing is appended for it; other fetched types use the related-object template.
			if (hasFetch) {
				// fetched lists get no form field template
				String fetchType = attribute.asType().toString();
				if (!fetchType.startsWith("java.util.List")) {
					formFieldFile = RestFile.readFile("files/js/formoofield.js");
				}
			} else {
				formFieldFile = RestFile.readFile("files/js/formfield.js");
			}
			
			formFieldFile = General.getInstance().htmlReplacer(formFieldFile, "formlower", clazzName.toLowerCase());
			// The field name is lower-cased before insertion: if getClassName returns firstName
			// for the attribute, fieldname becomes firstname.
			formFieldFile = General.getInstance().htmlReplacer(formFieldFile, "fieldname", fieldName.toLowerCase());
			
			allfields.append(formFieldFile);
		}
		
		jsFile = General.getInstance().htmlReplacer(jsFile, "fields", allfields.toString());
		
		RestFile.writeFile(jsPath, jsFile);
	}
	
}
