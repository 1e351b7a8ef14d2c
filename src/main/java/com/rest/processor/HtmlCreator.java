/*
 * Generates HTML partials for one class element and its attribute elements by reading template
 * snippets through RestFile, filling their ?_{name}_? placeholders with General.htmlReplacer, and
 * writing the result under the project's templates/rest/<class in lower case>/partial folder.
 * createHtmls has to run first because it sets htmlRestPath, which every create method reads, and
 * that path starts from General's project path, so the path must be set before that. For each
 * attribute, its type string and its Fetch, RestField and RestRelation annotations pick the
 * snippet to use. The snippets of all attributes are joined and put into the page template.
 */
package com.rest.processor;

import com.rest.processor.rest.RestField;
import com.rest.processor.rest.RestRelation;

import java.util.List;
import java.util.Vector;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;

public class HtmlCreator {

	
	
	/**
	 * One shared instance, so htmlRestPath set by createHtmls is seen by later calls on it.
	 */
	private static HtmlCreator instance = new HtmlCreator();
	
	public static HtmlCreator getInstance(){
		return instance;
	}
	
	
	/**
	 * Output folder ending in a slash, e.g. "<project>/src/main/resources/templates/rest/". It
	 * stays empty until createHtmls sets it.
	 */
	String htmlRestPath ="";
	
	/**
	 * get.html and create.html come from the same get template and differ only in that create
	 * marks the first option of a selection field as selected. index.html and select.html each use
	 * the template with the page's own name.
	 */
	public void createHtmls(Element classElement, Vector<Element> attributes){
		htmlRestPath = General.getInstance().getProjectPath() + "/src/main/resources/templates/rest/";
		createGetHtml(General.getInstance().getClassName(classElement), attributes,"get");
		createGetHtml(General.getInstance().getClassName(classElement), attributes,"create");
		createIndexHtml(General.getInstance().getClassName(classElement), attributes,"index");
		createIndexHtml(General.getInstance().getClassName(classElement), attributes,"select");
		
	}
	
	public void createGetHtml(String clazzName,Vector<Element> attributes,String fileName){
		
		// Example: class Person with fileName "get" writes
		// "<htmlRestPath>person/partial/get.html".
		String htmlPath = htmlRestPath + clazzName.toLowerCase() + "/partial/"+fileName+".html";
		String getFile = RestFile.readFile("files/partial/get.html");
		
		getFile = General.getInstance().htmlReplacer(getFile,"formlower",clazzName.toLowerCase());
		
		StringBuilder allfields = new StringBuilder();
		
		for(int i = 0; i < attributes.size(); i++){
			
			Element  attribute = attributes.get(i);
			
			// The last dot segment of the element's string form is used as the field name.
			String fieldName = General.getInstance().getClassName(attribute);
			
			// RestField stays null when the attribute lacks that annotation; the field then gets
			// the annotation's defaults: no selection, no time picker or password, shown in get.
			List<? extends AnnotationMirror> mirrors = attribute.getAnnotationMirrors();
			boolean hasFetch = false;
			String relationTitleField = "";
			RestField restField = null;
			
			// Annotations are matched by their fully qualified type name as a string.
			for (AnnotationMirror annotationMirror : mirrors) {
				if(annotationMirror.getAnnotationType().toString().equals("org.springframework.data.neo4j.annotation.Fetch")){
					hasFetch = true;
					
					// getAnnotation gives null when RestRelation is absent, so the call on it
					// throws. The catch leaves relationTitleField as "".
					try{
						RestRelation restRelation = attribute.getAnnotation(RestRelation.class);
						relationTitleField =  restRelation.relationTitleField();
					}catch(Exception e){
						
					}
				}
				if(annotationMirror.getAnnotationType().toString().equals("com.rest.processor.rest.RestField")){
					try{
						restField = attribute.getAnnotation(RestField.class);
					}catch(Exception e){
					}
				}
			} 
			
			String getFieldFile	= "";
			
			String targetForm = "";
			// Simple type name: "java.util.List<a.B>" gives "List" and "java.util.Date" gives
			// "Date".
			String fieldType = General.getInstance().getClassName(attribute.asType());
			if(hasFetch){
				
				String fetchType = General.getInstance().getClassName(attribute.asType());
				
				// A fetched List leaves getFieldFile as "", and every replacement below keeps it
				// empty, so such an attribute adds nothing to the page.
				if(fetchType.equals("List")){
					
				}else{
					// fetchType is already a simple name, so getClassName returns it unchanged. A
					// field of type a.b.Address gives targetForm "Address".
					targetForm = General.getInstance().getClassName(fetchType);
					getFieldFile = RestFile.readFile("files/partial/getoofield.html");
				}
			}else{	
				// The type checks come before the RestField checks, so a Date or Boolean field
				// with a selection still gets the date or boolean snippet, and a selection wins
				// over isTimePicker.
				if(fieldType.equals("List")){
					getFieldFile = RestFile.readFile("files/partial/getselect.html");
				}else if(fieldType.equals("Date")){
					getFieldFile = RestFile.readFile("files/partial/getfielddate.html");
				}else if(fieldType.equals("Boolean")){
					getFieldFile = RestFile.readFile("files/partial/getfieldboolean.html");
				}else if(restField!=null && restField.selection()!=null && restField.selection().length>0){
					getFieldFile = RestFile.readFile("files/partial/getoptions.html");
					StringBuilder getoption = new StringBuilder();
					boolean first = true;
					for(String opt : restField.selection()){
						String getoptionFile = RestFile.readFile("files/partial/getoption.html");
						getoptionFile = General.getInstance().htmlReplacer(getoptionFile,"value",opt);
						
						// Only the create page preselects an option, and only the first one. In
						// other cases the option's extras placeholder is cleared later by the
						// snippet's own text being inserted as-is.
						if(first && fileName.equals("create")){
							getoptionFile = General.getInstance().htmlReplacer(getoptionFile,"extras","selected=\"selected\"");
							first=false;
						}
						getoption.append(getoptionFile);
					}
					getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"options",getoption.toString());
					
				}else if(restField!=null && restField.isTimePicker()){
					getFieldFile = RestFile.readFile("files/partial/gettimepicker.html");
				}else{
					getFieldFile = RestFile.readFile("files/partial/getfield.html");
				}
				
			}
			
			// Specific extras, inputtype and hidden values are put in before the blanket empty
			// replacements below. Each replace fills every copy of a placeholder, so the later ""
			// replacements only clear what is still unfilled.
			if(fieldName.equals("id")){
				getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"extras","disabled=\"disabled\"");
			}
			if(restField!=null && restField.isPassword()){
				getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"inputtype","type=\"password\"");
			}
			
			// A missing RestField counts as shown. Only a hidden List field also gets the
			// display:none style.
			if(restField==null || restField.showInGet()){
				getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"ngif","true");
			}else{
				getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"ngif","false");
				if(fieldType.equals("List")){
					getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"hidden","style=\"display:none;\"");
				}
			}
			
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"hidden","");
			
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"extras","");
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"inputtype","");
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"formlower",clazzName.toLowerCase());
			// The closing "}_?" keeps "form" from matching inside "formlower", and "targetform"
			// from matching inside "targetformlower", so the order of these replacements does not
			// matter.
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"form",clazzName);
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"fieldname",fieldName);
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"targetformlower",targetForm.toLowerCase());
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"targetform",targetForm);
			getFieldFile = General.getInstance().htmlReplacer(getFieldFile,"relationtitle",relationTitleField);
			
			allfields.append(getFieldFile);
		}
		
		// form is filled after fields are inserted, so any ?_{form}_? still inside the inserted
		// text is filled too.
		getFile = General.getInstance().htmlReplacer(getFile,"fields",allfields.toString());
		getFile = General.getInstance().htmlReplacer(getFile,"form",clazzName);
		
		RestFile.writeFile(htmlPath,getFile);
		
	}

	/**
	 * pageName picks both the template and the output file, e.g. "index" reads
	 * files/partial/index.html and writes <class>/partial/index.html. A first pass builds a label
	 * for every attribute. A second pass builds the table cell, the search input and the
	 * visibility entry for each attribute.
	 */
	public void createIndexHtml(String clazzName,Vector<Element> attributes,String pageName){
		
		String htmlPath = htmlRestPath + clazzName.toLowerCase() + "/partial/"+pageName+".html";
		String indexFile = RestFile.readFile("files/partial/"+pageName+".html");
		
		
		indexFile = General.getInstance().htmlReplacer(indexFile,"formlower",clazzName.toLowerCase());
		
		StringBuilder allfields = new StringBuilder();
		StringBuilder alllabels = new StringBuilder();
		StringBuilder allsearch = new StringBuilder();
		StringBuilder allfieldsVisibility = new StringBuilder();
		
		// Declared outside the loops and cleared for each attribute of the second pass, so an
		// attribute without RestField has no selection.
		RestField restField = null;
		
		for(int i = 0; i < attributes.size(); i++){
			
			Element  attribute = attributes.get(i);
			
			List<? extends AnnotationMirror> mirrors = attribute.getAnnotationMirrors();
			
			boolean isIndex = false;
			for (AnnotationMirror annotationMirror : mirrors) {
				if(annotationMirror.getAnnotationType().toString().equals("com.rest.processor.rest.RestField")){
					try{
						restField = attribute.getAnnotation(RestField.class);
						if(restField.showInIndex()){
							isIndex = true;
						}
					}catch(Exception e){
					}
				}
			} 
		
			// Labels are made for every attribute, including fetched Lists, which get no cell in
			// the second pass.
			String fieldName = General.getInstance().getClassName(attribute);
			
			String indexLabelFile = RestFile.readFile("files/partial/indexlabel.html");
			indexLabelFile = General.getInstance().htmlReplacer(indexLabelFile,"fieldname",fieldName);
			indexLabelFile = General.getInstance().htmlReplacer(indexLabelFile,"formlower",clazzName.toLowerCase());

			if(fieldName.equals("id")){
				indexLabelFile = General.getInstance().htmlReplacer(indexLabelFile,"hidden","");
			}else{
				indexLabelFile = General.getInstance().htmlReplacer(indexLabelFile,"hidden","");
				
			}
			alllabels.append(indexLabelFile);
		}
		
		for(int i = 0; i < attributes.size(); i++){
			
			Element  attribute = attributes.get(i);
			String fieldName = General.getInstance().getClassName(attribute);
			
			List<? extends AnnotationMirror> mirrors = attribute.getAnnotationMirrors();
			boolean hasFetch = false;
			String relationTitleField = "";
			
			boolean isIndex = false;
			boolean isGet = false;
			restField = null;
			for (AnnotationMirror annotationMirror : mirrors) {
				if(annotationMirror.getAnnotationType().toString().equals("org.springframework.data.neo4j.annotation.Fetch")){
					hasFetch = true;
					try{
						RestRelation restRelation = attribute.getAnnotation(RestRelation.class);
						relationTitleField =  restRelation.relationTitleField();
					}catch(Exception e){
						
					}
				}
				if(annotationMirror.getAnnotationType().toString().equals("com.rest.processor.rest.RestField")){
					try{
						restField = attribute.getAnnotation(RestField.class);
						if(restField.showInIndex()){
							isIndex = true;
						}
						if(restField.showInGet()){
							isGet = true;
						}
					}catch(Exception e){
					}
				}
			} 
			
			String indexFieldFile = "";
			
			String targetFormLower = "";
			String indexSearchFile = "";
			String indexFieldsFile = "";
			
			// Read for every attribute but kept only when isGet is set, at the end of the loop.
			indexFieldsFile = RestFile.readFile("files/partial/indexfields.html");
			
			if(hasFetch){
				// Unlike createGetHtml this compares qualified type strings, so a parameterised
				// type like "java.util.List<X>" is matched by its start.
				String fetchType = attribute.asType().toString();
				
				// A fetched List leaves both the cell and the search snippet as "", so it adds
				// nothing to the fields or search rows.
				if(fetchType.startsWith("java.util.List")){
					
				}else{
					
					// Example: type "a.b.Address" gives "address".
					targetFormLower = General.getInstance().getClassName(fetchType).toLowerCase();
					indexFieldFile = RestFile.readFile("files/partial/indexoofield.html");
					indexSearchFile = RestFile.readFile("files/partial/indexsearch.html");
					indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"hidden","");
					indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"extras","");
					
				}
			}else{
				String fieldType = attribute.asType().toString();
				
				// Unlike createGetHtml, a selection is checked before the type, so a Boolean or
				// Date field with a selection is shown translated. Field "status" gets the
				// placeholder value "translatedstatus".
				if(restField!=null && restField.selection()!=null && restField.selection().length>0){
					
					indexFieldFile = RestFile.readFile("files/partial/indexfieldtranslate.html");
					indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"translatedfieldname","translated"+fieldName);
					indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"fieldname",fieldName);
					indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"hidden","");
					indexSearchFile = RestFile.readFile("files/partial/indexfieldtranslatesearch.html");
					indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"hidden","");
					StringBuilder getoption = new StringBuilder();
					// Search options are never preselected here, unlike on the create page.
					for(String opt : restField.selection()){
						String getoptionFile = RestFile.readFile("files/partial/getoption.html");
						getoptionFile = General.getInstance().htmlReplacer(getoptionFile,"value",opt);
						getoption.append(getoptionFile);
					}
					indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"options",getoption.toString());
					
				}
				else if(fieldType.equals("java.lang.Boolean")){
					
					indexFieldFile = RestFile.readFile("files/partial/indexfieldboolean.html");
					indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"extras","disabled=\"\"");
					indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"hidden","");
					indexSearchFile = RestFile.readFile("files/partial/indexbooleansearch.html");
					indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"hidden","");
					
					
				}else if(fieldType.startsWith("java.util.List")){
					
					// Lists get a cell but no search snippet, so indexSearchFile stays "".
					indexFieldFile = RestFile.readFile("files/partial/indexfieldlist.html");
					
					
				}else if(fieldType.equals("java.util.Date")){
					
					indexFieldFile = RestFile.readFile("files/partial/indexdatefield.html");
					indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"extras","disabled=\"\"");
					indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"hidden","");
					
					indexSearchFile = RestFile.readFile("files/partial/indexdatesearch.html");
					indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"hidden","");
				}else{
					
					indexFieldFile = RestFile.readFile("files/partial/indexfield.html");
					indexSearchFile = RestFile.readFile("files/partial/indexsearch.html");
					
					// Only id is made non-editable in the table. Both branches show the field and
					// its search input.
					if(fieldName.equals("id")){
						indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"hidden","");
						indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"extras","contenteditable=\"false\"");
						indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"hidden","");
					}else{
						indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"hidden","");
						indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"extras","contenteditable=\"true\"");
						indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"hidden","");
					}
					
				}
			}
			
			
			
			// The same generic fill is applied to the cell, search and visibility snippets. extras
			// is cleared last so that the values set in the branches above survive.
			indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"formlower",clazzName.toLowerCase());
			indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"form",clazzName);
			indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"targetformlower",targetFormLower);
			indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"fieldname",fieldName);
			indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"relationtitle",relationTitleField);
			indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"extras","");
			
			indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"formlower",clazzName.toLowerCase());
			indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"form",clazzName);
			indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"targetformlower",targetFormLower);
			indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"fieldname",fieldName);
			indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"relationtitle",relationTitleField);
			indexSearchFile = General.getInstance().htmlReplacer(indexSearchFile,"extras","");
			
			indexFieldsFile = General.getInstance().htmlReplacer(indexFieldsFile,"formlower",clazzName.toLowerCase());
			indexFieldsFile = General.getInstance().htmlReplacer(indexFieldsFile,"form",clazzName);
			indexFieldsFile = General.getInstance().htmlReplacer(indexFieldsFile,"targetformlower",targetFormLower);
			indexFieldsFile = General.getInstance().htmlReplacer(indexFieldsFile,"fieldname",fieldName);
			indexFieldsFile = General.getInstance().htmlReplacer(indexFieldsFile,"relationtitle",relationTitleField);
			indexFieldsFile = General.getInstance().htmlReplacer(indexFieldsFile,"extras","");
			
			allfields.append(indexFieldFile);
			allsearch.append(indexSearchFile);
			
			// isGet needs a RestField with showInGet true, so attributes without RestField are
			// left out of the visibility list. This differs from createGetHtml, where a missing
			// RestField counts as shown.
			if(isGet){
				allfieldsVisibility.append(indexFieldsFile);
			}
		}
		
		// The joined rows go into the page, and then form is filled, which also reaches any
		// ?_{form}_? left in the inserted text.
		indexFile = General.getInstance().htmlReplacer(indexFile,"fields",allfields.toString());
		indexFile = General.getInstance().htmlReplacer(indexFile,"labels",alllabels.toString());
		indexFile = General.getInstance().htmlReplacer(indexFile,"indexsearch",allsearch.toString());
		indexFile = General.getInstance().htmlReplacer(indexFile,"form",clazzName);
		indexFile = General.getInstance().htmlReplacer(indexFile,"indexfieldsvisibility",allfieldsVisibility.toString());
		
		RestFile.writeFile(htmlPath,indexFile);
		
	}
	
	/**
	 * Builds a select page with labels and plain cells only: no search row and no visibility list,
	 * so those placeholders are emptied. It reads the same template and writes the same path as
	 * createIndexHtml with page "select", so whichever of the two runs later decides the file.
	 */
	public void createSelectHtml(String clazzName,Vector<Element> attributes){
		String htmlPath = htmlRestPath + clazzName.toLowerCase() + "/partial/select.html";
		String indexFile = RestFile.readFile("files/partial/select.html");
		
		
		indexFile = General.getInstance().htmlReplacer(indexFile,"formlower",clazzName.toLowerCase());
		
		StringBuilder allfields = new StringBuilder();
		StringBuilder alllabels = new StringBuilder();
		
		
		for(int i = 0; i < attributes.size(); i++){
			
			Element  attribute = attributes.get(i);
			
			String fieldName = General.getInstance().getClassName(attribute);
			
			String indexLabelFile = RestFile.readFile("files/partial/indexlabel.html");
			indexLabelFile = General.getInstance().htmlReplacer(indexLabelFile,"fieldname",fieldName);
			indexLabelFile = General.getInstance().htmlReplacer(indexLabelFile,"formlower",clazzName.toLowerCase());

			if(fieldName.equals("id")){
				indexLabelFile = General.getInstance().htmlReplacer(indexLabelFile,"hidden","");
			}else{
				indexLabelFile = General.getInstance().htmlReplacer(indexLabelFile,"hidden","");
				
			}
			alllabels.append(indexLabelFile);
			
		}
		
		
		
		for(int i = 0; i < attributes.size(); i++){
			
			Element  attribute = attributes.get(i);
			String fieldName = General.getInstance().getClassName(attribute);
			
			List<? extends AnnotationMirror> mirrors = attribute.getAnnotationMirrors();
			boolean hasFetch = false;
			String relationTitleField = "";
			
			for(AnnotationMirror annotationMirror : mirrors){
				// Unlike the other methods, this compares the mirror's whole string form, which
				// starts with "@" and would also carry any element values of the annotation.
				// RestField is not read here, so selections get no translated cell.
				if(annotationMirror.toString().equals("@org.springframework.data.neo4j.annotation.Fetch")){
					hasFetch = true;

					try{
						RestRelation restRelation = attribute.getAnnotation(RestRelation.class);
						relationTitleField =  restRelation.relationTitleField();
					}catch(Exception e){
						
					}
				}
			}
			
			
			String indexFieldFile = "";
			
			String targetFormLower = "";
			
			if(hasFetch){
				
				String fetchType = attribute.asType().toString();
				
				// A fetched List again yields an empty cell, while its label from the first pass
				// is still added.
				if(fetchType.startsWith("java.util.List")){
					
				}else{
					
					targetFormLower = General.getInstance().getClassName(fetchType).toLowerCase();
					// A non-list relation uses the select-specific snippet, which is given
					// targetformlower and relationtitle below.
					indexFieldFile = RestFile.readFile("files/partial/selectoofield.html");
					
				}
			}else{
				
				if(attribute.asType().toString().startsWith("java.util.List")){
					
					indexFieldFile = RestFile.readFile("files/partial/indexfieldlist.html");
					
					
				}else{
				
					indexFieldFile = RestFile.readFile("files/partial/indexfield.html");
					
					
					// As on the index page, only id is made non-editable. Both branches show the
					// field.
					if(fieldName.equals("id")){
						indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"hidden","");
						indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"extras","contenteditable=\"false\"");
					}else{
						indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"hidden","");
						indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"extras","contenteditable=\"true\"");
					}
					
				}
			}
			
			indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"formlower",clazzName.toLowerCase());
			indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"form",clazzName);
			indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"targetformlower",targetFormLower);
			indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"fieldname",fieldName);
			indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"relationtitle",relationTitleField);
			indexFieldFile = General.getInstance().htmlReplacer(indexFieldFile,"extras","");
			
			
			allfields.append(indexFieldFile);
		}
		
		indexFile = General.getInstance().htmlReplacer(indexFile,"fields",allfields.toString());
		indexFile = General.getInstance().htmlReplacer(indexFile,"labels",alllabels.toString());
		// formlower is filled again after the fields are inserted, so any copies inside them are
		// covered as well.
		indexFile = General.getInstance().htmlReplacer(indexFile,"formlower",clazzName.toLowerCase());
		indexFile = General.getInstance().htmlReplacer(indexFile,"form",clazzName);
		indexFile = General.getInstance().htmlReplacer(indexFile,"indexfieldsvisibility","");
		indexFile = General.getInstance().htmlReplacer(indexFile,"indexsearch","");
		RestFile.writeFile(htmlPath,indexFile);
		
	}


	
	
}
