/*
 * Generates a Spring Data Neo4j repository interface named <Entity>Repository in
 * com.example.repository, extending GraphRepository of the entity. Each attribute becomes an
 * abstract findBy finder whose parameter type is chosen from the attribute's type string. A paged
 * findAll carries a Cypher query that skips nodes flagged as deleted. The interface is written
 * under src/main/java by JavaPoet, and a write failure is reported instead of thrown.
 */
package com.rest.processor;

import com.rest.processor.rest.RestModel;
import com.squareup.javapoet.AnnotationSpec;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;

public class RepoCreator {

	private static RepoCreator instance = new RepoCreator();

	public static RepoCreator getInstance() {
		return instance;
	}

	/**
	 * Every finder returns the entity type itself, never a collection, whatever the attribute
	 * type. No existence check guards the write, so each call regenerates the file.
	 */
	public void createRepo(Element classElement, Vector<Element> attributes) throws IOException {

		String repoMain = General.getInstance().getProjectPath() + "/src/main/java/";

		ClassName superClass = ClassName.get("org.springframework.data.neo4j.repository", "GraphRepository");
		String canonical = General.getInstance().getCanonical(classElement);
		String clazzName = General.getInstance().getClassName(classElement);
		ClassName superClassArg1 = ClassName.get(canonical, classElement.getSimpleName().toString());
		TypeName superType = ParameterizedTypeName.get(superClass, superClassArg1);

		Vector<MethodSpec> methods = new Vector<>();
		for (int i = 0; i < attributes.size(); i++) {

			Element attribute = attributes.get(i);
			String attrName = attribute.getSimpleName().toString();
			// Capitalises with Locale.ENGLISH so generated names don't depend on the build
			// machine's locale; under a Turkish default, items would otherwise start with a dotted
			// capital I.
			String findByAttr = attrName.substring(0, 1).toUpperCase(Locale.ENGLISH) + attrName.substring(1);
			String s = attribute.asType().toString();
			String attrClazzName = General.getInstance().getClassName(s);
			
			String paramaterName = attrName;
			
			ClassName parameterClass = null;
			
			AnnotationSpec as = null;
			
			// Generic types take their parameter class from General's parameter helpers. A List
			// also gets a @Query testing membership: for an attribute tags, the query reads MATCH
			// a where ({0} in a.tags) return a.
			if (s.contains("<")) {
				if (attrClazzName.equals("List")) {
					as = AnnotationSpec.builder(ClassName.get("org.springframework.data.neo4j.annotation", "Query"))
							.addMember("value", "\"MATCH a where ({0} in a." + attrName + ") return a\"").build();
				}
				parameterClass = ClassName.get(General.getInstance().getParameterCanonical(s), General.getInstance().getParameterClassName(s));
			} else {
				String attrcanonical = General.getInstance().getCanonical(s);
				// Only these two packages count as plain values. Any other package is treated as a
				// related node, so an attribute owner of type com.example.model.Person becomes
				// findByOwnerId(Long id).
				if (attrcanonical.equals("java.lang") || attrcanonical.equals("java.util")) {
					parameterClass = ClassName.get(General.getInstance().getCanonical(s), attrClazzName);
				} else {
					// related entities are looked up by their id
					findByAttr += "Id";
					parameterClass = ClassName.get("java.lang", "Long");
					paramaterName = "id";
				}
			}

			ParameterSpec ps = ParameterSpec.builder(parameterClass, paramaterName).build();
			
			MethodSpec m = null;
			MethodSpec.Builder b = MethodSpec.methodBuilder("findBy" + findByAttr).returns(superClassArg1)
					.addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT).addParameter(ps);
			if (as != null) {
				b.addAnnotation(as);
			}
			m = b.build();

			methods.addElement(m);
		}
		
		// The annotation's indexQueryAdditions is appended after RETURN n. For example, ORDER BY
		// n.name gives MATCH (n:Book) WHERE ((n.deleted IS NULL) OR (n.deleted=false)) RETURN n
		// ORDER BY n.name, and without the annotation the query just ends in a space.
		RestModel rm = classElement.getAnnotation(RestModel.class);
		String indexQueryAdditions = "";
		if (rm != null) {
			indexQueryAdditions = rm.indexQueryAdditions();
		}
		
		TypeName pageWithClazz = ParameterizedTypeName.get(ClassName.get("org.springframework.data.domain", "Page"),
				ClassName.get(canonical, clazzName));
		
		MethodSpec m = null;
		MethodSpec.Builder b = MethodSpec.methodBuilder("findAll").returns(pageWithClazz)
				.addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
				.addParameter(ParameterSpec.builder(ClassName.get("org.springframework.data.domain", "Pageable"), "page").build());

		AnnotationSpec as = AnnotationSpec
				.builder(ClassName.get("org.springframework.data.neo4j.annotation", "Query"))
				.addMember("value", "\"MATCH (n:" + clazzName
						+ ") WHERE ((n.deleted IS NULL) OR (n.deleted=false)) RETURN n " + indexQueryAdditions + "\"")
				.build();
		
		b.addAnnotation(as);
		
		m = b.build();

		methods.addElement(m);

		String repoName = clazzName + "Repository";

		TypeSpec repoClass = TypeSpec.interfaceBuilder(repoName).addModifiers(Modifier.PUBLIC)
				.addSuperinterface(superType)
				.addMethods(methods).build();

		JavaFile javaFile = JavaFile.builder("com.example.repository", repoClass).build();

		File f = new File(repoMain);

		// A failed write prints the stack trace and passes the message to RestFile.writeFile for a
		// fixed log file. A failure there is printed as well, so processing continues either way.
		try {
			javaFile.writeTo(f);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				RestFile.writeFile(new File("c:\\repo.txt"), e.getMessage() + "\n");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

}
