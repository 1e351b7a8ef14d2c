/*
 * Generates the per-model AngularJS client scripts from an annotated model class and its attribute
 * elements by filling text templates through placeholder substitution. create first reads the
 * RestModel flag, then walks each attribute once. It classifies the attribute by its Fetch,
 * RestField and RestRelation annotations and by its type name, and fills a set of snippet
 * templates for it. The snippets collect in StringBuilders that are later spliced into
 * controllers.js, apps.js and interceptors.js, while filters.js and services.js only receive the
 * class name. Every output lands in a folder named after the lowercased class under the project's
 * static js/angular/rest directory.
 */
package com.rest.processor;

import com.rest.processor.rest.RestField;
import com.rest.processor.rest.RestModel;
import com.rest.processor.rest.RestRelation;

import java.util.List;
import java.util.Vector;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;

public class AngularRestCreator {
	/**
	 * Eagerly created shared instance that callers reach through getInstance, so jsRestPath below
	 * is state shared by every caller.
	 */
	private static AngularRestCreator instance = new AngularRestCreator();

	public static AngularRestCreator getInstance() {
		return instance;
	}

	/**
	 * Output root for the generated scripts; create recomputes it from the project path at the
	 * start of every call before any use.
	 */
	String jsRestPath = "";

	/**
	 * Reads the class name once and derives every output path from it: when that name comes back
	 * as Order, the five scripts go to .../static/js/angular/rest/order/ as controllers.js,
	 * apps.js, filters.js, interceptors.js and services.js.
	 */
	public void create(Element e, Vector<Element> attributes) {
		jsRestPath = General.getInstance().getProjectPath() + "/src/main/resources/static/js/angular/rest/";

		String clazzName = General.getInstance().getClassName(e);

		String jsPath = null, jsFile = null;

		jsPath = jsRestPath + clazzName.toLowerCase() + "/controllers.js";
		jsFile = RestFile.readFile("files/js/angular/controllers.js");

		// The longer key formlower is substituted before form, as fieldnamelower is before
		// fieldname below, so a replacer that matches keys as substrings cannot consume the front
		// of the longer key.
		jsFile = General.getInstance().htmlReplacer(jsFile, "formlower",
				clazzName.toLowerCase());
		jsFile = General.getInstance().htmlReplacer(jsFile, "form", clazzName);

		// One accumulator per placeholder: each loop pass appends that attribute's filled snippet,
		// and after the loop the whole text replaces the matching placeholder in its target file.
		StringBuilder oomethods = new StringBuilder();
		StringBuilder listfields = new StringBuilder();
		StringBuilder selectlisteners = new StringBuilder();
		StringBuilder dateConverters = new StringBuilder();
		StringBuilder indexDateConverters = new StringBuilder();
		StringBuilder getFieldChangeds = new StringBuilder();
		StringBuilder interceptorFieldChangeds = new StringBuilder();
		StringBuilder controllerFields = new StringBuilder();
		StringBuilder indexSelectTranslates = new StringBuilder();

		boolean overrideInterceptor = false;

		// Only overrideInterceptor is taken from RestModel, and any failure while reading it is
		// swallowed, leaving the flag false.
		List<? extends AnnotationMirror> mirrors = e.getAnnotationMirrors();
		for (AnnotationMirror annotationMirror : mirrors) {
			if (annotationMirror.getAnnotationType().toString()
					.equals("com.rest.processor.rest.RestModel")) {
				try {
					RestModel restModel = e.getAnnotation(RestModel.class);
					overrideInterceptor = restModel.overrideInterceptor();
				} catch (Exception e1) {
				}
			}
		}

		for (int i = 0; i < attributes.size(); i++) {
			Element attribute = attributes.get(i);
			String fieldName = General.getInstance().getClassName(attribute);

			mirrors = attribute.getAnnotationMirrors();
			// Per-attribute classification flags, reset for each attribute so one field's kind
			// never carries over to the next.
			boolean hasFetch = false;
			boolean islist = false;
			boolean isDate = false;
			boolean isIndex = false;
			String relationTitleField = "";
			RestField restField = null;

			// A Fetch-annotated field is treated as a relation whose title field comes from
			// RestRelation; when that annotation is absent, getAnnotation yields null, the call
			// throws, and relationTitleField stays empty.
			for (AnnotationMirror annotationMirror : mirrors) {
				if (annotationMirror.getAnnotationType().toString()
						.equals("org.springframework.data.neo4j.annotation.Fetch")) {
					hasFetch = true;
					try {
						RestRelation restRelation = attribute
								.getAnnotation(RestRelation.class);
						relationTitleField = restRelation.relationTitleField();
					} catch (Exception e1) {
					}
				}
				// RestField supplies showInIndex, which becomes the visibility value in the
				// controller-field snippet, and its selection list, which is checked below.
				if (annotationMirror.getAnnotationType().toString()
						.equals("com.rest.processor.rest.RestField")) {
					try {
						restField = attribute.getAnnotation(RestField.class);
						if (restField.showInIndex()) {
							isIndex = true;
						}
					} catch (Exception e1) {
					}
				}
			}

			String getFieldFile = "";
			String listFieldFile = "";
			String selectlistenerfile = "";
			String targetForm = "";
			String dateConvertersFile = "";
			String indexDateConvertersFile = "";
			String getFieldChangedFile = "";
			String interceptorFieldChangedFile = "";
			String controllerFieldFile = "";
			String indexSelectTranslateFile = "";

			// These three templates are read for every attribute whatever its kind, so every field
			// contributes a change handler, an interceptor handler and a controller-field entry.
			getFieldChangedFile = RestFile
					.readFile("files/js/angular/getfieldchanged.js");
			interceptorFieldChangedFile = RestFile
					.readFile("files/js/angular/interceptorfieldchanged.js");
			controllerFieldFile = RestFile
					.readFile("files/js/angular/controllerfields.js");

			// A relation whose type name is not List gets the controlleroomethod template, with
			// targetForm taken from the related type's name; a Fetch field whose type name is List
			// gets no method template.
			if (hasFetch) {
				String fetchType = General.getInstance()
						.getClassName(attribute.asType());
				if (!fetchType.equals("List")) {
					targetForm = General.getInstance().getClassName(fetchType);
					getFieldFile = RestFile
							.readFile("files/js/angular/controlleroomethod.js");
				}
			} else {
				String fieldType = General.getInstance()
						.getClassName(attribute.asType());

				// restField is set only when the field carries RestField; without it the field
				// has no selection.
				if (restField != null && restField.selection() != null &&
						restField.selection().length > 0) {
					// A non-empty selection wins over the type checks: such a field reads only the
					// index select translation, so a List or Date field with a selection gets
					// neither list nor date handling.
					indexSelectTranslateFile = RestFile
							.readFile("files/js/angular/indexselecttranslate.js");
				} else {
					// For example, a plain field whose type name compares equal to List reads the
					// list-field and select-listener templates and sets islist, and one named Date
					// reads both date converter templates and sets isDate; any other type adds
					// only the common snippets.
					if (fieldType.equals("List")) {
						listFieldFile = RestFile
								.readFile("files/js/angular/controllerlistfield.js");
						selectlistenerfile = RestFile
								.readFile("files/js/angular/selectlistener.js");
						islist = true;
					} else if (fieldType.equals("Date")) {
						dateConvertersFile = RestFile
								.readFile("files/js/angular/dateconverters.js");
						indexDateConvertersFile = RestFile
								.readFile("files/js/angular/indexdateconverters.js");
						isDate = true;
					}
				}
			}
			// Every template gets the same five substitutions whether or not it was read for this
			// attribute; targetForm is set only for a non-list relation and relationTitleField
			// only for a Fetch field, so other fields substitute empty text for those keys.
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,
					"formlower", clazzName.toLowerCase());
			getFieldFile = General.getInstance()
					.htmlReplacer(getFieldFile, "fieldnamelower",
							fieldName.toLowerCase());
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,
					"fieldname", fieldName);
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,
					"targetform", targetForm);
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,
					"relationaltitle", relationTitleField);

			listFieldFile = General.getInstance().htmlReplacer(listFieldFile,
					"formlower", clazzName.toLowerCase());
			listFieldFile = General.getInstance()
					.htmlReplacer(listFieldFile, "fieldnamelower",
							fieldName.toLowerCase());
			listFieldFile = General.getInstance().htmlReplacer(listFieldFile,
					"fieldname", fieldName);
			listFieldFile = General.getInstance().htmlReplacer(listFieldFile,
					"targetform", targetForm);
			listFieldFile = General.getInstance().htmlReplacer(listFieldFile,
					"relationaltitle", relationTitleField);

			selectlistenerfile = General.getInstance().htmlReplacer(
					selectlistenerfile, "formlower", clazzName.toLowerCase());
			selectlistenerfile = General.getInstance()
					.htmlReplacer(selectlistenerfile, "fieldnamelower",
							fieldName.toLowerCase());
			selectlistenerfile = General.getInstance().htmlReplacer(
					selectlistenerfile, "fieldname", fieldName);
			selectlistenerfile = General.getInstance().htmlReplacer(
					selectlistenerfile, "targetform", targetForm);
			selectlistenerfile = General.getInstance().htmlReplacer(
					selectlistenerfile, "relationaltitle", relationTitleField);

			dateConvertersFile = General.getInstance().htmlReplacer(
					dateConvertersFile, "formlower", clazzName.toLowerCase());
			dateConvertersFile = General.getInstance()
					.htmlReplacer(dateConvertersFile, "fieldnamelower",
							fieldName.toLowerCase());
			dateConvertersFile = General.getInstance().htmlReplacer(
					dateConvertersFile, "fieldname", fieldName);
			dateConvertersFile = General.getInstance().htmlReplacer(
					dateConvertersFile, "targetform", targetForm);
			dateConvertersFile = General.getInstance().htmlReplacer(
					dateConvertersFile, "relationaltitle", relationTitleField);

			indexDateConvertersFile = General.getInstance().htmlReplacer(
					indexDateConvertersFile, "formlower",
					clazzName.toLowerCase());
			indexDateConvertersFile = General.getInstance().htmlReplacer(
					indexDateConvertersFile, "fieldnamelower",
					fieldName.toLowerCase());
			indexDateConvertersFile = General.getInstance().htmlReplacer(
					indexDateConvertersFile, "fieldname", fieldName);
			indexDateConvertersFile = General.getInstance().htmlReplacer(
					indexDateConvertersFile, "targetform", targetForm);
			indexDateConvertersFile = General.getInstance().htmlReplacer(
					indexDateConvertersFile, "relationaltitle",
					relationTitleField);
			
			indexSelectTranslateFile = General.getInstance().htmlReplacer(
					indexSelectTranslateFile, "formlower",
					clazzName.toLowerCase());
			indexSelectTranslateFile = General.getInstance().htmlReplacer(
					indexSelectTranslateFile, "fieldnamelower",
					fieldName.toLowerCase());
			indexSelectTranslateFile = General.getInstance().htmlReplacer(
					indexSelectTranslateFile, "fieldname", fieldName);
			indexSelectTranslateFile = General.getInstance().htmlReplacer(
					indexSelectTranslateFile, "targetform", targetForm);
			indexSelectTranslateFile = General.getInstance().htmlReplacer(
					indexSelectTranslateFile, "relationaltitle", relationTitleField);

			getFieldChangedFile = General.getInstance()
					.htmlReplacer(getFieldChangedFile, "formlower",
							clazzName.toLowerCase());
			getFieldChangedFile = General.getInstance()
					.htmlReplacer(getFieldChangedFile, "fieldnamelower",
							fieldName.toLowerCase());
			getFieldChangedFile = General.getInstance().htmlReplacer(
					getFieldChangedFile, "fieldname", fieldName);

			getFieldChangedFile = General.getInstance().htmlReplacer(
					getFieldChangedFile, "targetform", targetForm);
			getFieldChangedFile = General.getInstance().htmlReplacer(
					getFieldChangedFile, "relationaltitle", relationTitleField);

			interceptorFieldChangedFile = General.getInstance()
					.htmlReplacer(interceptorFieldChangedFile, "formlower",
							clazzName.toLowerCase());
			interceptorFieldChangedFile = General.getInstance()
					.htmlReplacer(interceptorFieldChangedFile,
							"fieldnamelower", fieldName.toLowerCase());
			interceptorFieldChangedFile = General.getInstance()
					.htmlReplacer(interceptorFieldChangedFile,
							"fieldname", fieldName);

			interceptorFieldChangedFile = General.getInstance()
					.htmlReplacer(interceptorFieldChangedFile,
							"targetform", targetForm);
			interceptorFieldChangedFile = General.getInstance()
					.htmlReplacer(interceptorFieldChangedFile,
							"relationaltitle", relationTitleField);

			controllerFieldFile = General.getInstance().htmlReplacer(
					controllerFieldFile, "formlower", clazzName.toLowerCase());
			controllerFieldFile = General.getInstance()
					.htmlReplacer(controllerFieldFile, "fieldnamelower",
							fieldName.toLowerCase());
			controllerFieldFile = General.getInstance().htmlReplacer(
					controllerFieldFile, "fieldname", fieldName);

			controllerFieldFile = General.getInstance().htmlReplacer(
					controllerFieldFile,
					"targetform", targetForm);
			controllerFieldFile = General.getInstance().htmlReplacer(
					controllerFieldFile, "relationaltitle", relationTitleField);

			// Only the controller-field snippet carries visibility, set to the text true when
			// RestField.showInIndex was set and false otherwise.
			controllerFieldFile =
					General.getInstance().htmlReplacer(
							controllerFieldFile,
							"visibility",
							isIndex ? "true" : "false");

			// The flags pick which accumulators receive this attribute's snippets, while the
			// change, interceptor, controller-field and select-translate snippets are appended for
			// every attribute.
			if (hasFetch) {
				oomethods.append(getFieldFile);
			}
			if (islist) {
				listfields.append(listFieldFile);
				selectlisteners.append(selectlistenerfile);
			}
			if (isDate) {
				dateConverters.append(dateConvertersFile);
				indexDateConverters.append(indexDateConvertersFile);
			}
			
			getFieldChangeds.append(getFieldChangedFile);
			interceptorFieldChangeds.append(interceptorFieldChangedFile);
			controllerFields.append(controllerFieldFile);
			
			indexSelectTranslates.append(indexSelectTranslateFile);
		}

		// Splices the accumulated snippets into controllers.js; the controller fields and
		// interceptor snippets go to other files below.
		jsFile = General.getInstance().htmlReplacer(jsFile, "oomethods",
				oomethods.toString());
		jsFile = General.getInstance().htmlReplacer(jsFile,
				"controllerlistfields", listfields.toString());
		jsFile = General.getInstance().htmlReplacer(jsFile, "selectlisteners",
				selectlisteners.toString());
		jsFile = General.getInstance().htmlReplacer(jsFile, "dateconverters",
				dateConverters.toString());
		jsFile = General.getInstance().htmlReplacer(jsFile, "indexdateconverters",
				indexDateConverters.toString());
				
		jsFile = General.getInstance().htmlReplacer(jsFile, "getfieldchangeds",
				getFieldChangeds.toString());

		jsFile = General.getInstance().htmlReplacer(jsFile, "indexselecttranslates",
				indexSelectTranslates.toString());
		
		// controllers.js is written before the next template reuses jsPath and jsFile for the
		// following output.
		RestFile.writeFile(jsPath, jsFile);

		// apps.js receives the controller-field entries built for every attribute.
		jsPath = jsRestPath + clazzName.toLowerCase() + "/apps.js";
		jsFile = RestFile.readFile("files/js/angular/apps.js");
		jsFile = General.getInstance().htmlReplacer(jsFile, "formlower",
				clazzName.toLowerCase());
		jsFile = General.getInstance().htmlReplacer(jsFile, "form", clazzName);

		jsFile = General.getInstance().htmlReplacer(jsFile, "controllerfields",
				controllerFields.toString());
		RestFile.writeFile(jsPath, jsFile);

		// filters.js and services.js take only the class name substitutions and no per-field
		// snippets.
		jsPath = jsRestPath + clazzName.toLowerCase() + "/filters.js";
		jsFile = RestFile.readFile("files/js/angular/filters.js");
		jsFile = General.getInstance().htmlReplacer(jsFile, "formlower",
				clazzName.toLowerCase());
		jsFile = General.getInstance().htmlReplacer(jsFile, "form", clazzName);
		RestFile.writeFile(jsPath, jsFile);

		// interceptors.js receives the interceptor change handlers collected for every attribute.
		jsPath = jsRestPath + clazzName.toLowerCase() + "/interceptors.js";
		jsFile = RestFile.readFile("files/js/angular/interceptors.js");
		jsFile = General.getInstance().htmlReplacer(jsFile, "formlower",
				clazzName.toLowerCase());
		jsFile = General.getInstance().htmlReplacer(jsFile, "form", clazzName);
		
		jsFile = General.getInstance().htmlReplacer(jsFile, "interceptorfieldchangeds",
				interceptorFieldChangeds.toString());
		
		overrideInterceptor = false;
		
		if (overrideInterceptor) {
			RestFile.writeFile(jsPath, jsFile);
		}
		else {
			RestFile.writeFileIfNotExists(jsPath, jsFile);
		}

		jsPath = jsRestPath + clazzName.toLowerCase() + "/services.js";
		jsFile = RestFile.readFile("files/js/angular/services.js");
		jsFile = General.getInstance().htmlReplacer(jsFile, "formlower",
				clazzName.toLowerCase());
		jsFile = General.getInstance().htmlReplacer(jsFile, "form", clazzName);
		RestFile.writeFile(jsPath, jsFile);
	}
}
