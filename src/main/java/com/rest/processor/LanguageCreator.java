/*
 * Collects English message-bundle entries in one buffer owned by the instance. createModelName and
 * startFields append keys for an entity and its attributes, and writeToFile adds fixed shared str
 * labels and writes the whole buffer to messages_en.properties. Entries appended after writeToFile
 * runs are not in that file.
 */
package com.rest.processor;

import java.util.Vector;

import javax.lang.model.element.Element;

public class LanguageCreator {

	StringBuilder sb = new StringBuilder();

	/**
	 * The plural is the lower-case name plus s, so Person gives person=person and
	 * person_plural=persons.
	 */
	public void createModelName(Element classElement) {
		String clazzName = General.getInstance().getClassName(classElement);
		sb.append(clazzName.toLowerCase() + "=" + clazzName.toLowerCase() + "\n");
		sb.append(clazzName.toLowerCase() + "_plural=" + clazzName.toLowerCase() + "s" + "\n");
	}

	/**
	 * Keys take the lower-cased entity prefix but keep the field name's case. For example, Person
	 * with lastName gives person.lastName=lastName and person.search_lastName=Search in lastName.
	 */
	public void startFields(Element classElement, Vector<Element> attributes) {
		String clazzName = General.getInstance().getClassName(classElement);
		for (int i = 0; i < attributes.size(); i++) {

			Element attribute = attributes.get(i);
			String fieldName = General.getInstance().getClassName(attribute);
			sb.append(clazzName.toLowerCase() + "." + fieldName + "=" + fieldName + "\n");
			sb.append(clazzName.toLowerCase() + ".search_" + fieldName + "=Search in " + fieldName + "\n");
		}
	}

	public void writeToFile() {

		String enPath = General.getInstance().getProjectPath() + "/src/main/resources/messages_en.properties";

		// With nothing collected, writeFile is never called, so an empty run leaves any existing
		// properties file as it was.
		if (sb.length() > 0) {
			sb.append("str.cancel=Cancel\n");
			sb.append("str.delete=Delete\n");
			sb.append("str.file=File\n");
			sb.append("str.save=Save\n");
			sb.append("str.new=New\n");
			sb.append("str.index=Index\n");
			sb.append("str.about=About\n");
			sb.append("str.select=Select\n");
			sb.append("str.logout=Logout\n");
			sb.append("str.settings=Settings\n");
			sb.append("str.login=Login\n");
			sb.append("str.pageTitle=Page Title\n");
			sb.append("str.fields=Fields\n");
			sb.append("str.yes=Yes\n");
			sb.append("str.no=No\n");
			sb.append("str.deleteConfirmationTitle=Delete Process\n");
			sb.append("str.deleteConfirmation=Are you sure ?\n");
			sb.append("str.loginError=There was a problem logging in. Please try again.\n");
			sb.append("str.username=Username\n");
			sb.append("str.password=Password\n");
			sb.append("forms=Forms\n");
			sb.append("str.sendmail=Send Mail\n");
			sb.append("tr=Türkçe\n");
			sb.append("en=English\n");

			RestFile.writeFile(enPath, sb.toString());

		}
	}

}
