/*
 * Generates a Spring MVC controller source for a model class with JavaPoet. createController
 * assembles the class from four handler methods built by the create*Method helpers. It adds an
 * autowired service field and a class-level request mapping on the lowercased class name, then
 * writes the file into the project's src/main/java tree unless it already exists. Each handler
 * answers a GET request by returning the name of a partial view template under rest/<lowercased
 * name>/partial.
 */
package com.rest.processor;

import com.squareup.javapoet.AnnotationSpec;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.TypeSpec;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;

public class ControllerCreator {
	/**
	 * Eager shared instance; createController also reaches the helper builders through
	 * getInstance.
	 */
	private static ControllerCreator instance = new ControllerCreator();

	public static ControllerCreator getInstance() {
		return instance;
	}

	public void create(Element classElement, 
			Vector<Element> attributes) 
	{
		
	}
	
	/**
	 * Creates a Spring MVC controller source named after the model class plus "Controller". It is
	 * written under src/main/java in package com.example.controller only if that file does not
	 * already exist.
	 */
	public void createController(Element classElement, 
			Vector<Element> attributes) throws IOException 
	{
		// repoMain is the source root handed to JavaPoet, which appends the package directories
		// itself when writing.
		String repoMain = General.getInstance().getProjectPath() + "/src/main/java/";
		// canonical serves as the package name when building the model's ClassName, both for the
		// import list and for the get and create specs.
		String canonical = General.getInstance().getCanonical(classElement);
		String clazzName = classElement.getSimpleName().toString();

		// Marks the generated class as a Spring Controller, so the String its handlers return is
		// resolved as a view name.
		ClassName controllerClazz = ClassName.get(
				"org.springframework.stereotype", "Controller");
		// Types that the statements and annotation members name as plain text; the generated
		// file imports them through its header comment.
		Vector<ClassName> imports = new Vector<>();
		imports.add(ClassName.get(
				"org.springframework.web.bind.annotation", "RequestMethod"));
		
		imports.add(ClassName.get(
				"org.neo4j.graphdb", "Transaction"));
		
		imports.add(ClassName.get(
				"com.example.app", "ServiceApplicationConfig"));
		
		imports.add(ClassName.get(
				canonical, clazzName));

		imports.add(ClassName.get(
				"java.util", "List"));
		
		imports.add(ClassName.get(
				"java.util", "Vector"));

		imports.add(ClassName.get(
				"java.util", "Iterator"));

		MethodSpec indexMethod = getInstance().createIndexMethod(clazzName);
		MethodSpec getMethod = getInstance().createGetMethod(clazzName,
				ClassName.get(canonical, clazzName));
		MethodSpec selectMethod = getInstance().createSelectMethod(clazzName);
		MethodSpec createMethod = getInstance().createCreateMethod(clazzName,
				ClassName.get(canonical, clazzName));

		// For a model class Order this yields OrderController with class-level mapping /order, so
		// the index handler serves GET /order/index and returns the view rest/order/partial/index.
		String newClazzName = classElement.getSimpleName().toString() + "Controller";
		
		// The service field's type is named in package com.example.restservice as the class name
		// plus RestService, for example OrderRestService, and Spring fills it through Autowired.
		TypeSpec controllerClass = TypeSpec
				.classBuilder(newClazzName)
				.addAnnotation(controllerClazz)
				.addAnnotation(
						AnnotationSpec
								.builder(
										ClassName
												.get("org.springframework.web.bind.annotation",
														"RequestMapping"))
								.addMember("value",
										"\"/" + clazzName.toLowerCase() + "\"")
								.build())
				.addModifiers(Modifier.PUBLIC)
				.addField(
						FieldSpec
								.builder(
										ClassName.get("com.example.restservice",
												clazzName + "RestService"),
										"service", Modifier.PUBLIC)
								.addAnnotation(
										ClassName
												.get("org.springframework.beans.factory.annotation",
														"Autowired")).build())
				.addMethod(indexMethod).addMethod(getMethod)
				.addMethod(selectMethod).addMethod(createMethod).build();

		// The file comment lists each import as a $T reference joined by spaces, and the package
		// given here must match the directory checked below.
		JavaFile javaFile = JavaFile.builder("com.example.controller", controllerClass)
				.addFileComment("$L", imports.stream().map(t -> CodeBlock.of("$T", t)).collect(CodeBlock.joining(" ")))
				.build();

		File f = new File(repoMain);
		// This path mirrors the package com.example.controller, so the existence check looks at
		// the same file that writeTo would create.
		File classFile = new File(repoMain + "com/example/controller/"
				+ newClazzName + ".java");

		// an existing controller is never overwritten
		if (!classFile.exists()) {
			// JavaFile.writeTo creates the package directories under repoMain and may throw
			// IOException, which propagates to the caller.
			javaFile.writeTo(f);
		}
	}

	/**
	 * Builds index(Model model) mapped to GET /index relative to the class mapping, with a body
	 * that is a single return of the view name as a string literal.
	 */
	public MethodSpec createIndexMethod(String clazzName) {
		return MethodSpec
				.methodBuilder("index")
				.addAnnotation(
						AnnotationSpec
								.builder(
										ClassName
												.get("org.springframework.web.bind.annotation",
														"RequestMapping"))
								.addMember("value", "\"/index\"")
								.addMember("method", "RequestMethod.GET")
								.build())
				.addModifiers(Modifier.PUBLIC)
				.addParameter(
						ParameterSpec.builder(
								ClassName.get("org.springframework.ui", "Model"),
								"model").build())
				.addCode(
						CodeBlock
								.builder()
								.addStatement(
										"return \"rest/" + clazzName.toLowerCase()
												+ "/partial/index\"").build())
				.returns(String.class).build();
	}

	public MethodSpec createGetWithModelMethod(String clazzName,
			ClassName returnClazz) {

		return MethodSpec
				.methodBuilder("get")
				.addAnnotation(
						AnnotationSpec
								.builder(
										ClassName
												.get("org.springframework.web.bind.annotation",
														"RequestMapping"))
								.addMember("value", "\"/get/{id}\"")
								.addMember("method", "RequestMethod.GET")
								.build())
				.addModifiers(Modifier.PUBLIC)
				.addParameter(
						ParameterSpec.builder(
								ClassName.get("org.springframework.ui", "Model"),
								"model").build())
				.addParameter(
						ParameterSpec
								.builder(ClassName.get("java.lang", "Long"), "id")
								.addAnnotation(
										AnnotationSpec
												.builder(ClassName
														.get("org.springframework.web.bind.annotation",
																"PathVariable"))
												.addMember("value", "\"id\"")
												.build()).build())
				.addCode(
						CodeBlock
								.builder()
								.addStatement(clazzName + " form = service.get(id)")

								.addStatement(
										"model.addAttribute(\""
												+ clazzName.toLowerCase()
												+ "\", form)")
								.addStatement(
										"return \"rest/"
												+ clazzName.toLowerCase()
												+ "/partial/get\"")
								.build()).returns(String.class).build();
	}

	/**
	 * Builds get(Model model) mapped to GET /get, whose body only returns the view
	 * rest/<lowercased name>/partial/get.
	 */
	public MethodSpec createGetMethod(String clazzName, ClassName returnClazz) {

		return MethodSpec
				.methodBuilder("get")
				.addAnnotation(
						AnnotationSpec
								.builder(
										ClassName
												.get("org.springframework.web.bind.annotation",
														"RequestMapping"))
								.addMember("value", "\"/get\"")
								.addMember("method", "RequestMethod.GET")
								.build())
				.addModifiers(Modifier.PUBLIC)
				.addParameter(
						ParameterSpec.builder(
								ClassName.get("org.springframework.ui", "Model"),
								"model").build())

				.addCode(
						CodeBlock
								.builder()
								.addStatement(
										"return \"rest/" + clazzName.toLowerCase()
												+ "/partial/get\"").build())
				.returns(String.class).build();
	}

	/**
	 * Builds select(Model model) mapped to GET /select, returning the select partial view name in
	 * the same way.
	 */
	public MethodSpec createSelectMethod(String clazzName) {
		return MethodSpec
				.methodBuilder("select")
				.addAnnotation(
						AnnotationSpec
								.builder(
										ClassName
												.get("org.springframework.web.bind.annotation",
														"RequestMapping"))
								.addMember("value", "\"/select\"")
								.addMember("method", "RequestMethod.GET")
								.build())
				.addModifiers(Modifier.PUBLIC)
				.addParameter(
						ParameterSpec.builder(
								ClassName.get("org.springframework.ui", "Model"),
								"model").build())

				.addCode(
						CodeBlock
								.builder()
								.addStatement(
										"return \"rest/" + clazzName.toLowerCase()
												+ "/partial/select\"").build())
				.returns(String.class).build();
	}

	/**
	 * Builds create(Model model), which is mapped to GET rather than POST and only returns the
	 * create partial view name.
	 */
	public MethodSpec createCreateMethod(String clazzName, ClassName returnClazz) {

		return MethodSpec
				.methodBuilder("create")
				.addAnnotation(
						AnnotationSpec
								.builder(
										ClassName
												.get("org.springframework.web.bind.annotation",
														"RequestMapping"))
								.addMember("value", "\"/create\"")
								.addMember("method", "RequestMethod.GET")
								.build())
				.addModifiers(Modifier.PUBLIC)
				.addParameter(
						ParameterSpec.builder(
								ClassName.get("org.springframework.ui", "Model"),
								"model").build())

				.addCode(
						CodeBlock
								.builder()
								.addStatement(
										"return \"rest/" + clazzName.toLowerCase()
												+ "/partial/create\"").build())
				.returns(String.class).build();
	}

}
