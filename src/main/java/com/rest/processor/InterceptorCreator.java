/*
 * Builds, for one annotated entity, the source of an interceptor class whose ten hook methods each
 * take the entity (or a raw List for the index hooks) as a parameter named model.
 * createInterceptor asks the factory methods below for each MethodSpec, adds autowired repository
 * and Neo4jTemplate fields, and hands the finished type to JavaPoet under the project's
 * src/main/java root. Only the create and before-save hooks get bodies. Those bodies call audit
 * setters and getId on the entity, so the generated class compiles only if the entity declares
 * them.
 */
package com.rest.processor;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;

/**
 * Generates a Spring component per entity with before/after hooks for index, save, get, create and
 * delete, written once into com.example.interceptor under the project's source tree.
 */
public class InterceptorCreator {

	/**
	 * Eager singleton; the creator keeps no per-entity fields, so the one instance can serve every
	 * entity in a round.
	 */
	private static InterceptorCreator instance = new InterceptorCreator();

	public static InterceptorCreator getInstance() {
		return instance;
	}
	
	public void createInterceptor(Element classElement, Vector<Element> attributes) throws IOException {

		// Root that JavaPoet writes under. For example, a project path of /work/shop gives
		// /work/shop/src/main/java/, and the trailing slash lets the existence check below just
		// append the package folders.
		String repoMain = General.getInstance().getProjectPath() + "/src/main/java/";
		String clazzName = classElement.getSimpleName().toString();
		// Passed to every factory method as returnClazz and used as the type of the test field,
		// while each generated hook still returns void.
		ClassName responseMessageClazz = ClassName.get("com.example.message", "ResponseMessage");
		// The generated file imports these class names through its header comment; the generated
		// bodies rely on Date and RestServiceUtil being resolvable.
		Vector<ClassName> imports = new Vector<>();
		imports.add(ClassName.get("org.springframework.web.bind.annotation", "RequestMethod"));
		imports.add(ClassName.get("org.neo4j.graphdb", "Transaction"));
		imports.add(ClassName.get("com.example.app", "ServiceApplicationConfig"));
		imports.add(ClassName.get("org.springframework.data.domain", "PageRequest"));
		imports.add(ClassName.get("org.springframework.data.domain", "Page"));
		imports.add(ClassName.get("java.util", "Iterator"));
		imports.add(ClassName.get("java.util", "HashMap"));
		imports.add(ClassName.get("java.util", "Map"));
		imports.add(ClassName.get("org.springframework.data.neo4j.conversion", "Result"));
		imports.add(ClassName.get("java.lang.reflect", "Field"));
		imports.add(ClassName.get("java.util", "Vector"));
		imports.add(ClassName.get("java.util", "Date"));
		imports.add(ClassName.get("java.text", "SimpleDateFormat"));
		imports.add(ClassName.get("java.text", "DateFormat"));
		imports.add(ClassName.get("java.util", "Locale"));
		imports.add(ClassName.get("com.example.util", "RestServiceUtil"));
		
		// Factories are reused by signature shape: index hooks take a List, get, delete and
		// after-save hooks get an empty body over the entity, and the create and save hooks carry
		// the audit stamping.
		MethodSpec beforeIndex = InterceptorCreator.getInstance().createIndexMethod(classElement, responseMessageClazz, "beforeIndex");
		MethodSpec beforeSave = InterceptorCreator.getInstance().createBeforeSaveMethod(classElement, responseMessageClazz, "beforeSave");
		MethodSpec beforeGet = InterceptorCreator.getInstance().createGetMethod(classElement, responseMessageClazz, "beforeGet");
		MethodSpec beforeCreate = InterceptorCreator.getInstance().createBeforeCreateMethod(classElement, responseMessageClazz, "beforeCreate");
		MethodSpec beforeDelete = InterceptorCreator.getInstance().createGetMethod(classElement, responseMessageClazz, "beforeDelete");
		
		MethodSpec afterIndex = InterceptorCreator.getInstance().createIndexMethod(classElement, responseMessageClazz, "afterIndex");
		MethodSpec afterSave = InterceptorCreator.getInstance().createAfterGetMethod(classElement, responseMessageClazz, "afterSave");
		MethodSpec afterGet = InterceptorCreator.getInstance().createAfterGetMethod(classElement, responseMessageClazz, "afterGet");
		// afterCreate repeats the beforeCreate stamping; the create endpoint hands beforeCreate no
		// model, so a new record is stamped here.
		MethodSpec afterCreate = InterceptorCreator.getInstance().createAfterCreateMethod(classElement, responseMessageClazz, "afterCreate");
		MethodSpec afterDelete = InterceptorCreator.getInstance().createGetMethod(classElement, responseMessageClazz, "afterDelete");
		
		// For example, an entity Book yields BookInterceptor, which also names the file checked
		// before writing.
		String newClazzName = classElement.getSimpleName().toString() + "Interceptor";
		
		// The repository field type assumes a <Entity>Repository in com.example.repository, as
		// produced by RepoCreator for the same entity.
		TypeSpec interceptorClass = TypeSpec.classBuilder(newClazzName)
		    .addAnnotation(ClassName.get("org.springframework.stereotype", "Component")).addModifiers(Modifier.PUBLIC)
			.addField(FieldSpec.builder(ClassName.get("com.example.repository", clazzName + "Repository"), "repository", Modifier.PUBLIC)
				.addAnnotation(ClassName.get("org.springframework.beans.factory.annotation", "Autowired")).build())
			.addField(FieldSpec.builder(responseMessageClazz, "test", Modifier.PUBLIC).build())
			.addField(FieldSpec.builder(ClassName.get("org.springframework.data.neo4j.support", "Neo4jTemplate"), "template", Modifier.PUBLIC)
					.addAnnotation(ClassName.get("org.springframework.beans.factory.annotation", "Autowired")).build())
			.addMethod(beforeIndex)
			.addMethod(beforeSave)
			.addMethod(beforeGet)
			.addMethod(beforeCreate)
			
			.addMethod(afterIndex)
			.addMethod(afterSave)
			.addMethod(afterGet)
			.addMethod(afterCreate)
			
			.addMethod(beforeDelete)
			.addMethod(afterDelete)
			.build();

		// Each ClassName is wrapped in a $T code block, and the blocks are joined with single
		// spaces into one file comment.
		JavaFile javaFile = JavaFile.builder("com.example.interceptor", interceptorClass)
				.addFileComment("$L", imports.stream().map(t -> CodeBlock.of("$T", t)).collect(CodeBlock.joining(" ")))
				.build();
		
		// JavaPoet writes into package folders below this root, so the path checked next is root
		// plus com/example/interceptor.
		File f = new File(repoMain);

		// an existing interceptor is never overwritten
		File classFile = new File(repoMain + "com/example/interceptor/" + newClazzName + ".java");
		// The checked path is the one JavaPoet would write to. Edits made to an existing
		// interceptor are therefore kept across later rounds, and only deleting the file lets it
		// be generated again.
		if (!classFile.exists()) {
			javaFile.writeTo(f);
		}

	}
	
	/**
	 * The generated signature depends only on methodName: a raw java.util.List parameter named
	 * model, a void return and an empty body.
	 */
	public MethodSpec createIndexMethod(Element classElement, ClassName returnClazz, String methodName) {
		
		MethodSpec indexMethod = MethodSpec.methodBuilder(methodName)
		    .addModifiers(Modifier.PUBLIC)
		    .addParameter(ParameterSpec
					.builder(TypeName.get(List.class),
							"model")
					.build())
						.addCode(CodeBlock.builder()
						.build())
							.returns(void.class).build();
		
		return indexMethod;
	}
	
	/**
	 * When model is non-null, the generated hook stamps createdAt with the current time and sets
	 * createdBy, owner and updatedBy all to RestServiceUtil's getCreatedBy value. The null guard
	 * lets a caller pass no model without the generated code throwing a NullPointerException.
	 */
	public MethodSpec createBeforeCreateMethod(Element classElement, ClassName returnClazz, String methodName) {
		
		MethodSpec createMethod = MethodSpec.methodBuilder(methodName)
			    .addModifiers(Modifier.PUBLIC)
			    .addParameter(ParameterSpec
						.builder(TypeName.get(classElement.asType()),
								"model")
						.build())
							.addCode(CodeBlock.builder()
								.beginControlFlow("if (model != null)")
								.addStatement("model.setCreatedAt(new Date())")
								.addStatement("model.setCreatedBy(RestServiceUtil.getInstance().getCreatedBy())")
								.addStatement("model.setOwner(RestServiceUtil.getInstance().getCreatedBy())")
								.addStatement("model.setUpdatedBy(RestServiceUtil.getInstance().getCreatedBy())")
		    			.endControlFlow()
							.build()).returns(void.class).build();
		
		return createMethod;
	}
	
	/**
	 * When a model reaches both create hooks, this one runs the same statements again, so
	 * createdAt ends at the time of the later call.
	 */
	public MethodSpec createAfterCreateMethod(Element classElement, ClassName returnClazz, String methodName) {
		
		MethodSpec createMethod = MethodSpec.methodBuilder(methodName)
			    .addModifiers(Modifier.PUBLIC)
			    .addParameter(ParameterSpec
						.builder(TypeName.get(classElement.asType()),
								"model")
						.build())
							.addCode(CodeBlock.builder()
								.beginControlFlow("if (model != null)")
								.addStatement("model.setCreatedAt(new Date())")
								.addStatement("model.setCreatedBy(RestServiceUtil.getInstance().getCreatedBy())")
								.addStatement("model.setOwner(RestServiceUtil.getInstance().getCreatedBy())")
								.addStatement("model.setUpdatedBy(RestServiceUtil.getInstance().getCreatedBy())")
		    			.endControlFlow()
							.build()).returns(void.class).build();
		
		return createMethod;
	}

	/**
	 * Every save sets updatedBy and updatedAt, and createdBy only for a record that looks new. The
	 * generated test checks null first, so the comparison with 0 runs only on a present id: an id
	 * of null or 0 sets createdBy, while 42 leaves it untouched. createdAt and owner are not
	 * touched here.
	 */
	public MethodSpec createBeforeSaveMethod(Element classElement, ClassName returnClazz, String methodName) {
		
		MethodSpec saveMethod = MethodSpec.methodBuilder(methodName)
			    .addModifiers(Modifier.PUBLIC)
			    .addParameter(ParameterSpec
						.builder(TypeName.get(classElement.asType()),
								"model")
						.build())
							.addCode(CodeBlock.builder()
								.beginControlFlow("if (model != null)")
								.addStatement("model.setUpdatedBy(RestServiceUtil.getInstance().getCreatedBy())")
								.addStatement("model.setUpdatedAt(new Date())")
								.beginControlFlow("if (model.getId() == null || model.getId() <= 0)")
									.addStatement("model.setCreatedBy(RestServiceUtil.getInstance().getCreatedBy())")
				    			.endControlFlow()
		    			.endControlFlow()
							.build()).returns(void.class).build();
		
		return saveMethod;
	}
	
	/**
	 * Serves beforeGet, beforeDelete and afterDelete: a void method taking the entity as model,
	 * with an empty body for later hand edits.
	 */
	public MethodSpec createGetMethod(Element classElement, ClassName returnClazz, String methodName) {
		
		MethodSpec getMethod = MethodSpec.methodBuilder(methodName)
		    .addModifiers(Modifier.PUBLIC)
		    .addParameter(ParameterSpec
					.builder(TypeName.get(classElement.asType()),
							"model")
					.build())
							.addCode(CodeBlock.builder()
		    .build())
							.returns(void.class).build();
		
		return getMethod;
	}
	
	/**
	 * Serves afterGet and afterSave, and its output has the same shape as createGetMethod's: the
	 * entity as model, void return, empty body.
	 */
	public MethodSpec createAfterGetMethod(Element classElement, ClassName returnClazz, String methodName) {
		
		MethodSpec afterGetMethod = MethodSpec.methodBuilder(methodName)
		    .addModifiers(Modifier.PUBLIC)
		    .addParameter(ParameterSpec
					.builder(TypeName.get(classElement.asType()),
							"model")
					.build())
							.addCode(CodeBlock.builder()
		    .build())
							.returns(void.class).build();
		
		return afterGetMethod;
	}
	
}
