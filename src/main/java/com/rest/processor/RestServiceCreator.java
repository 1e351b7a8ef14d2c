/*
 * Generates the Java source of a Spring REST controller for one model class element, using
 * JavaPoet, and writes it under the project's src/main/java tree. createRestService asks the
 * factory methods below for one MethodSpec per handler, adds the autowired fields repository,
 * config, template and interceptor, and emits the class in package com.example.restservice.
 * Generated bodies are plain strings that refer to those fields and to simple type names, so they
 * compile only because the same names appear as fields or imports in the emitted file. Each
 * generated handler opens a transaction from config.db, calls success after its work, and closes
 * it in a finally block.
 */
package com.rest.processor;

import com.rest.processor.rest.RestModel;
import com.squareup.javapoet.AnnotationSpec;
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
import java.util.Vector;

import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;

/**
 * Holds no state besides the shared instance, and each factory method depends only on its
 * arguments, so the factories can be called in any order.
 */
public class RestServiceCreator {

    /**
     * Created eagerly when the class loads; createRestService reaches every factory method through
     * it.
     */
    private static RestServiceCreator instance = new RestServiceCreator();

    public static RestServiceCreator getInstance() {
        return instance;
    }

    /**
     * Builds and writes the controller for one model element. Generated names come from the
     * element's simple name, and the model's package comes from General. An IOException from
     * writing propagates to the caller.
     */
    public void createRestService(Element classElement, Vector<Element> attributes) throws IOException {

        String repoMain = General.getInstance().getProjectPath() + "/src/main/java/";
        // Passed as the package part to ClassName.get wherever the model type is named, so the
        // model type the generated file imports is this package plus the simple name.
        String canonical = General.getInstance().getCanonical(classElement);
        String clazzName = classElement.getSimpleName().toString();

        // Return type of index, both delete handlers and findAll. Because it is used as a type
        // reference, JavaPoet imports it, and the raw "new ResponseMessage()" strings in those
        // bodies rely on that import.
        ClassName responseMessageClazz = ClassName.get("com.example.message", "ResponseMessage");
        // The generated file imports these class names through its header comment.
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
        imports.add(ClassName.get("org.springframework.data.neo4j.annotation", "RelatedTo"));
        imports.add(ClassName.get("com.rest.processor.rest", "RestRelation"));
        imports.add(ClassName.get("org.neo4j.graphdb", "Direction"));
        imports.add(ClassName.get("java.lang.reflect", "Field"));
        imports.add(ClassName.get("java.util", "Vector"));
        imports.add(ClassName.get("java.util", "Date"));
        imports.add(ClassName.get("java.text", "SimpleDateFormat"));
        imports.add(ClassName.get("java.text", "DateFormat"));
        imports.add(ClassName.get("java.util", "Locale"));
        imports.add(ClassName.get("com.example.util", "RestServiceUtil"));
        // The per-model interceptor type, e.g. BookInterceptor for a class Book, which is also the
        // type of the injected interceptor field.
        imports.add(ClassName.get("com.example.interceptor", clazzName + "Interceptor"));


        // Handlers that take or return the model receive it as a ClassName, so JavaPoet imports
        // it; raw strings such as "Book model = null" depend on that import.
        MethodSpec indexMethod = getInstance().createIndexMethod(classElement, responseMessageClazz);
        MethodSpec getMethod = getInstance().createGetMethod(clazzName, ClassName.get(canonical, clazzName));
        MethodSpec createMethod = getInstance().createCreateMethod(clazzName, ClassName.get(canonical, clazzName));
        MethodSpec saveMethod = getInstance().createSaveMethod(canonical, clazzName, ClassName.get(canonical, clazzName));
        MethodSpec deleteAllMethod = getInstance().createDeleteAllMethod(canonical, clazzName, ClassName.get(canonical, clazzName));
        MethodSpec countMethod = getInstance().createCountMethod(canonical, clazzName, ClassName.get(canonical, clazzName));
        // findAll and the id-based delete take the ResponseMessage type as their return type
        // instead of the model type.
        MethodSpec findAllMethod = getInstance().createFindAllMethod(clazzName, responseMessageClazz);
        // Both handlers are named delete and differ only by parameter. This one takes the model as
        // the request body, and the next takes an id path variable.
        MethodSpec deleteMethod = getInstance().createDeleteMethod(canonical, clazzName, responseMessageClazz);
        MethodSpec deleteMethodWithId = getInstance().createDeleteMethodWithId(clazzName, responseMessageClazz);

        // For Book this gives BookRestService, which is also the name of the written file.
        String newClazzName = classElement.getSimpleName().toString() + "RestService";

        // Fields are public and injected through @Autowired. Their names are fixed because every
        // generated body refers to repository, config, template and interceptor by name. The
        // repository type is <Name>Repository in com.example.repository.
        TypeSpec restServiceClass = TypeSpec
                .classBuilder(newClazzName)
                .addAnnotation(ClassName.get("org.springframework.web.bind.annotation", "RestController"))
                .addAnnotation(ClassName.get("org.springframework.stereotype", "Component"))
                .addModifiers(Modifier.PUBLIC)
                .addField(FieldSpec.builder(ClassName.get("com.example.repository", clazzName + "Repository"), "repository", Modifier.PUBLIC)
                        .addAnnotation(ClassName.get("org.springframework.beans.factory.annotation", "Autowired")).build())
                .addField(FieldSpec.builder(ClassName.get("com.example.app", "ServiceApplicationConfig"), "config", Modifier.PUBLIC)
                        .addAnnotation(ClassName.get("org.springframework.beans.factory.annotation", "Autowired")).build())
                .addField(FieldSpec.builder(ClassName.get("org.springframework.data.neo4j.support", "Neo4jTemplate"), "template", Modifier.PUBLIC)
                        .addAnnotation(ClassName.get("org.springframework.beans.factory.annotation", "Autowired")).build())
                .addField(FieldSpec.builder(ClassName.get("com.example.interceptor", clazzName + "Interceptor"), "interceptor", Modifier.PUBLIC)
                        .addAnnotation(ClassName.get("org.springframework.beans.factory.annotation", "Autowired")).build())
                .addMethod(indexMethod)
                .addMethod(getMethod)
                .addMethod(createMethod)
                .addMethod(saveMethod)
                .addMethod(deleteAllMethod)
                .addMethod(countMethod)
                .addMethod(findAllMethod)
                .addMethod(deleteMethod)
                .addMethod(deleteMethodWithId)
                .build();


        // The bodies name types like Transaction, Page, Field and Date only inside raw strings,
        // which JavaPoet does not resolve, so the type references in this header are what bring
        // their import lines into the file.
        JavaFile javaFile = JavaFile.builder("com.example.restservice", restServiceClass)
                .addFileComment("$L", imports.stream().map(t -> CodeBlock.of("$T", t)).collect(CodeBlock.joining(" ")))
                .build();

        // For model Book the file lands at
        // <project>/src/main/java/com/example/restservice/BookRestService.java, because
        // JavaFile.writeTo adds one directory per package segment under this root.
        File f = new File(repoMain);
        javaFile.writeTo(f);
    }

    /**
     * Builds the GET handler mapped to "<lowercased
     * name>.json/page/{page}/limit/{limit}/query/{query}". A query of exactly "none" pages through
     * repository.findAll with a PageRequest and counts with repository.count. Any other query is
     * turned into a Cypher string run through repository.query, with a matching count(*) query run
     * through template. Results are copied into a Vector stored as restList, together with count
     * and success=true. Any exception, including a malformed term, is printed, and the
     * ResponseMessage is returned without those assignments; the transaction is closed in finally
     * either way.
     */
    public MethodSpec createIndexMethod(Element classElement, ClassName returnClazz) {

        // The name serves both as the Cypher node label and, lowercased, as the prefix of
        // generated local names, such as bookList, bookResult and bookVector for a class Book.
        String clazzName = classElement.getSimpleName().toString();
        // Without a RestModel annotation the additions stay empty. When the annotation is present,
        // its text is spliced verbatim after "RETURN n " and before the SKIP/LIMIT clause of the
        // page query only; the count query never includes it.
        RestModel rm = classElement.getAnnotation(RestModel.class);
        String indexQueryAdditions = "";
        if (rm != null){
            indexQueryAdditions = rm.indexQueryAdditions();
        }

        // The generated code splits the query on commas and each term on its first "=", so "a=b=c"
        // gives field a and value "b=c". The value goes into the parameter map unescaped, then has
        // backslashes and single quotes escaped before it enters the Cypher text. getDeclaredField
        // looks up the field on the model class, so an unknown field or a term without "=" throws
        // and ends in the catch. String fields become a case-insensitive contains regex. A Boolean
        // value of "false" also matches null, and any other value goes through parseBoolean, so
        // "yes" means false.
        MethodSpec methodSpec = MethodSpec
                .methodBuilder("index")
                .addAnnotation(
                        AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "RequestMapping"))
                                .addMember("value", "\"" + clazzName.toLowerCase() + ".json/page/{page}/limit/{limit}/query/{query}\"")
                                .addMember("method", "RequestMethod.GET")
                                .build()
                )
                .addModifiers(Modifier.PUBLIC)
                .addParameter(ParameterSpec.builder(TypeName.INT, "page")
                        .addAnnotation(AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "PathVariable"))
                                .addMember("value", "\"page\"")
                                .build())
                        .build())
                .addParameter(ParameterSpec.builder(TypeName.INT, "limit")
                        .addAnnotation(AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "PathVariable"))
                                .addMember("value", "\"limit\"")
                                .build())
                        .build())
                .addParameter(ParameterSpec.builder(String.class, "query")
                        .addAnnotation(AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "PathVariable"))
                                .addMember("value", "\"query\"")
                                .build())
                        .build())
                .addCode(CodeBlock.builder()
                        .addStatement("ResponseMessage rm = new ResponseMessage()")
                        .addStatement("Transaction tx =config.db.beginTx()")
                        .addStatement("Page<" + clazzName + "> models = null")
                        .addStatement("Iterator<" + clazzName + "> " + clazzName.toLowerCase() + "List = null")
                        .addStatement("Long count = null")
                        .beginControlFlow("try")
                        .addStatement("PageRequest pageRequest = new PageRequest(page, limit)")
                        .beginControlFlow("if (query != null && \"none\".equals(query))")
                        .addStatement("models = repository.findAll(pageRequest)")
                        .addStatement(clazzName.toLowerCase() + "List = models.iterator()")
                        .addStatement("count = repository.count()")
                        .endControlFlow()
                        .beginControlFlow("else")
                        .addStatement("String[] queries = query.split(\",\")")
                        .addStatement("Map<String, Object> map = new HashMap<>()")
                        .addStatement("StringBuilder executeWhere = new StringBuilder()")
                        .addStatement(" StringBuilder executeMatch = new StringBuilder()")
                        .addStatement("int i = 1")
                        .beginControlFlow("for (String q : queries)")
                        .addStatement("String[] qs = q.split(\"=\", 2)")
                        .addStatement("String field = qs[0]")
                        .addStatement("String value = qs[1]")
                        .addStatement("map.put(field, value)")
                        // escape the value so it cannot leave the quoted Cypher literal
                        .addStatement("value = value.replace(\"\\\\\", \"\\\\\\\\\").replace(\"'\", \"\\\\'\")")
                        .addStatement("Field f = " + clazzName + ".class.getDeclaredField(field)")
                        .beginControlFlow("if (f.getAnnotation(RelatedTo.class) != null)")
                        .addStatement("RelatedTo related = f.getAnnotation(RelatedTo.class)")
                        .addStatement("executeMatch.append(\"n\")")
                        .addStatement("RestRelation restRel = f.getAnnotation(RestRelation.class)")
                        .beginControlFlow("if (related.direction() == Direction.INCOMING)")
                        .addStatement("executeMatch.append(\"<-[:\" + related.type() + \"]-\")")
                        .addStatement("executeMatch.append(\"(m:\" + related.elementClass().getSimpleName() + \")\")")
                        .addStatement("executeWhere.append(\"m.\"+restRel.relationTitleField()+\"=~'(?i).*\" + value + \".*'\")")
                        .endControlFlow()
                        .beginControlFlow("else if (related.direction() == Direction.OUTGOING)")
                        .addStatement("executeMatch.append(\"-[:\" + related.type() + \"]->\")")
                        .addStatement("executeMatch.append(\"(m:\" + related.elementClass().getSimpleName() + \")\")")
                        .addStatement("executeWhere.append(\"m.\"+restRel.relationTitleField()+\"=~'(?i).*\" + value + \".*'\")")
                        .endControlFlow()
                        .endControlFlow()
                        .beginControlFlow("else if(f.getType().equals(String.class))")
                        .addStatement("executeWhere.append(\"n.\" + field)")
                        .addStatement("executeWhere.append(\"=\")")
                        .addStatement("value = \"~ '(?i).*\" + value + \".*'\"")
                        .addStatement("executeWhere.append(value)")
                        .endControlFlow()
                        .beginControlFlow("else if (f.getType().equals(Date.class))")
                        .addStatement("executeWhere.append(\"n.\" + field)")
                        .addStatement("DateFormat format = new SimpleDateFormat(\"yyyy.MM.dd\", Locale.ENGLISH)")
                        .addStatement("String[] dates = value.split(\"-\")")
                        .addStatement("Date minDate = format.parse(dates[0])")
                        .addStatement("executeWhere.append(\">=\")")
                        .addStatement("executeWhere.append(\"'\" + minDate.getTime() + \"'\")")
                        .beginControlFlow("if (dates.length > 1 && !dates[1].trim().isEmpty())")
                        .addStatement("Date maxDate = format.parse(dates[1])")
                        .addStatement("executeWhere.append(\" AND n.\" + field)")
                        .addStatement("executeWhere.append(\"<=\")")
                        .addStatement("executeWhere.append(\"'\" + maxDate.getTime() + \"'\")")
                        .endControlFlow()
                        .endControlFlow()
                        .beginControlFlow("else if (f.getType().equals(Boolean.class))")
                        .beginControlFlow("if(value.equals(\"false\"))")
                        .addStatement("executeWhere.append(\"(n.\" + field)")
                        .addStatement("executeWhere.append(\"=\")")
                        .addStatement("executeWhere.append(value)")
                        .addStatement("executeWhere.append(\" OR n.\" + field)")
                        .addStatement("executeWhere.append(\" IS NULL)\")")
                        .endControlFlow()
                        .beginControlFlow("else")
                        .addStatement("executeWhere.append(\"n.\" + field)")
                        .addStatement("executeWhere.append(\"=\")")
                        .addStatement("executeWhere.append(Boolean.parseBoolean(value))")
                        .endControlFlow()
                        .endControlFlow()
                        .beginControlFlow("if (i < queries.length)")
                        .addStatement("executeWhere.append(\" AND \")")
                        .endControlFlow()
                        .addStatement("i++")
                        .endControlFlow()
                        .addStatement("int skip = page * limit")
                        .addStatement("map.put(\"skip\", skip)")
                        .addStatement("map.put(\"limit\", limit)")
                        .addStatement("executeWhere.append(\" AND \")")
                        .addStatement("executeWhere.append(\"((n.deleted IS NULL) OR (n.deleted=false))\")")
                        .addStatement("String execute=\"\"")
                        .beginControlFlow("if(executeMatch.toString().equals(\"\"))")
                        .addStatement("execute = \"MATCH (n:" + clazzName + ") WHERE(\" + executeWhere.toString() + \") RETURN n "
                                + indexQueryAdditions + " SKIP {skip} LIMIT {limit}\"")
                        .endControlFlow()
                        .beginControlFlow("else")
                        .addStatement("execute = \"MATCH (n:" + clazzName + "),\" + executeMatch.toString() + \" WHERE(\" + executeWhere.toString() + \") RETURN n "
                                + indexQueryAdditions + " SKIP {skip} LIMIT {limit}\"")
                        .endControlFlow()
                        .addStatement("System.out.println(execute)")
                        .addStatement("Result<" + clazzName + "> " + clazzName.toLowerCase() + "Result = repository.query(execute, map)")
                        .addStatement(clazzName.toLowerCase() + "List = " + clazzName.toLowerCase() + "Result.iterator()")
                        .beginControlFlow("if(executeMatch.toString().equals(\"\"))")
                        .addStatement("execute = \"MATCH (n:" + clazzName + ") WHERE (\" + executeWhere.toString() + \") RETURN count(*)\"")
                        .endControlFlow()
                        .beginControlFlow("else")
                        .addStatement("execute = \"MATCH (n:" + clazzName + "),\" + executeMatch.toString() + \" WHERE (\" + executeWhere.toString() + \") RETURN count(*)\"")
                        .endControlFlow()
                        .addStatement("System.out.println(execute)")
                        .addStatement("count = template.query(execute, map).to(Long.class).single()")
                        .endControlFlow()
                        .addStatement("Vector<" + clazzName + "> " + clazzName.toLowerCase() + "Vector = new Vector<>()")
                        .beginControlFlow("while (" + clazzName.toLowerCase() + "List.hasNext())")
                        .addStatement(clazzName.toLowerCase() + "Vector.addElement(" + clazzName.toLowerCase() + "List.next())")
                        .endControlFlow()
                        .addStatement("tx.success()")
                        .addStatement("rm.restList = " + clazzName.toLowerCase() + "Vector")
                        .addStatement("rm.count = count")
                        .addStatement("rm.success=true")
                        .endControlFlow()
                        .beginControlFlow("catch(Exception ex)")
                        .addStatement("ex.printStackTrace()")
                        .endControlFlow()
                        .beginControlFlow("finally")
                        .addStatement("tx.close()")
                        .endControlFlow()
                        .addStatement("return rm")
                        .build())
                .returns(returnClazz)
                .build();

        // In the generated body, a Date field takes "start-end" in yyyy.MM.dd; each bound is
        // parsed to epoch milliseconds and compared as quoted text, with >= for the start and <=
        // for an end if one is given. A RelatedTo field adds a MATCH path from n through its
        // relation type, in its direction, to (m:<elementClass>) and filters on m's RestRelation
        // title field. Terms join with AND, and the deleted filter is always appended. Example for
        // class Book, query "title=ab", page 2, limit 10: skip is 20, and the query is MATCH
        // (n:Book) WHERE(n.title=~ '(?i).*ab.*' AND ((n.deleted IS NULL) OR (n.deleted=false)))
        // RETURN n  SKIP {skip} LIMIT {limit}.
        return methodSpec;
    }

    /**
     * Builds GET <name>.json/{id}. beforeGet runs before the lookup, so it receives null, while
     * afterGet receives the found model or null. A model whose deleted flag is true is answered
     * with null, like a missing one, and a null flag counts as not deleted. There is no catch
     * block, so repository exceptions propagate after the transaction closes.
     */
    public MethodSpec createGetMethod(String clazzName, ClassName returnClazz) {

        MethodSpec methodSpec = MethodSpec
                .methodBuilder("get")
                .addAnnotation(
                        AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "RequestMapping"))
                                .addMember("value", "\"" + clazzName.toLowerCase() + ".json/{id}\"")
                                .addMember("method", "RequestMethod.GET")
                                .build()
                )
                .addModifiers(Modifier.PUBLIC)
                .addParameter(ParameterSpec.builder(ClassName.get("java.lang", "Long"), "id")
                        .addAnnotation(AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "PathVariable"))
                                .addMember("value", "\"id\"")
                                .build())
                        .build())
                .addCode(CodeBlock.builder()
                        .addStatement(clazzName + " model = null")
                        .addStatement("Transaction tx =config.db.beginTx()")
                        .beginControlFlow("try")
                        .addStatement("interceptor.beforeGet(model)")
                        .addStatement("model = repository.findById(id)")
                        .addStatement("tx.success()")
                        .addStatement("interceptor.afterGet(model)")
                        .endControlFlow()
                        .beginControlFlow("finally")
                        .addStatement("tx.close()")
                        .endControlFlow()
                        .beginControlFlow("if(model != null && (model.getDeleted() == null || !model.getDeleted().booleanValue()))")
                        .addStatement("return model")
                        .endControlFlow()
                        .beginControlFlow("else")
                        .addStatement("return null")
                        .endControlFlow()
                        .build())
                .returns(returnClazz)
                .build();

        return methodSpec;
    }

    /**
     * Builds DELETE <name>.json/{id}, which marks the model as deleted and saves it instead of
     * removing the node, so get and the filtered index query stop returning it. If no model has
     * that id, nothing is saved, success is never called, and the ResponseMessage returns without
     * success set. The interceptor hooks run only when a model is found.
     */
    public MethodSpec createDeleteMethodWithId(String clazzName, ClassName returnClazz) {

        MethodSpec methodSpec = MethodSpec
                .methodBuilder("delete")
                .addAnnotation(
                        AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "RequestMapping"))
                                .addMember("value", "\"" + clazzName.toLowerCase() + ".json/{id}\"")
                                .addMember("method", "RequestMethod.DELETE")
                                .build()
                )
                .addModifiers(Modifier.PUBLIC)
                .addParameter(ParameterSpec.builder(ClassName.get("java.lang", "Long"), "id")
                        .addAnnotation(AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "PathVariable"))
                                .addMember("value", "\"id\"")
                                .build())
                        .build())
                .addCode(CodeBlock.builder()
                        .addStatement("Transaction tx =config.db.beginTx()")
                        .addStatement("ResponseMessage rm = new ResponseMessage()")
                        .addStatement(clazzName + " model = null")
                        .beginControlFlow("try")
                        .addStatement("model = repository.findById(id)")
                        .beginControlFlow("if (model != null)")
                        .addStatement("interceptor.beforeDelete(model)")
                        .addStatement("model.setDeleted(true)")
                        .addStatement("repository.save(model)")
                        .addStatement("tx.success()")
                        .addStatement("interceptor.afterDelete(model)")
                        .addStatement("rm.success=true")
                        .endControlFlow()
                        .endControlFlow()
                        .beginControlFlow("finally")
                        .addStatement("tx.close()")
                        .endControlFlow()
                        .addStatement("return rm")
                        .build())
                .returns(returnClazz)
                .build();

        return methodSpec;
    }

    /**
     * Builds DELETE <name>.json with the model in the request body. It removes the model through
     * repository.delete instead of flagging it, and no interceptor hooks run. An exception skips
     * both success calls and propagates once the transaction closes.
     */
    public MethodSpec createDeleteMethod(String clazzCanonical, String clazzName, ClassName returnClazz) {

        MethodSpec methodSpec = MethodSpec
                .methodBuilder("delete")
                .addAnnotation(
                        AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "RequestMapping"))
                                .addMember("value", "\"" + clazzName.toLowerCase() + ".json\"")
                                .addMember("method", "RequestMethod.DELETE")
                                .build()
                )
                .addModifiers(Modifier.PUBLIC)
                .addParameter(ParameterSpec.builder(ClassName.get(clazzCanonical, clazzName), "model")
                        .addAnnotation(AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "RequestBody"))
                                .build())
                        .build())
                .addCode(CodeBlock.builder()
                        .addStatement("Transaction tx =config.db.beginTx()")
                        .addStatement("ResponseMessage rm = new ResponseMessage()")
                        .beginControlFlow("try")
                        .addStatement("repository.delete(model)")
                        .addStatement("tx.success()")
                        .addStatement("rm.success=true")
                        .endControlFlow()
                        .beginControlFlow("finally")
                        .addStatement("tx.close()")
                        .endControlFlow()
                        .addStatement("return rm")
                        .build())
                .returns(returnClazz)
                .build();

        return methodSpec;
    }

    /**
     * Builds POST <name>.json, which saves the request body inside a transaction between
     * beforeSave and afterSave and returns the same object it received.
     */
    public MethodSpec createSaveMethod(String clazzCanonical, String clazzName, ClassName returnClazz) {

        // A model named exactly User takes this branch. Its builder yields the same mapping,
        // parameter and body as the general one below, so an edit meant for all models must be
        // made in both.
        if(clazzName.equals("User")) {
            MethodSpec methodSpec = MethodSpec
                    .methodBuilder("save")
                    .addAnnotation(
                            AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "RequestMapping"))
                                    .addMember("value", "\"" + clazzName.toLowerCase() + ".json\"")
                                    .addMember("method", "RequestMethod.POST")
                                    .build()
                    )
                    .addModifiers(Modifier.PUBLIC)
                    .addParameter(ParameterSpec.builder(ClassName.get(clazzCanonical, clazzName), "model")
                            .addAnnotation(AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "RequestBody"))
                                    .build())
                            .build())
                    .addCode(CodeBlock.builder()
                            .addStatement("Transaction tx =config.db.beginTx()")
                            .beginControlFlow("try")
                            .addStatement("interceptor.beforeSave(model)")
                            .addStatement("repository.save(model)")
                            .addStatement("tx.success()")
                            .addStatement("interceptor.afterSave(model)")
                            .endControlFlow()
                            .beginControlFlow("finally")
                            .addStatement("tx.close()")
                            .endControlFlow()
                            .addStatement("return model")
                            .build())
                    .returns(returnClazz)
                    .build();

            return methodSpec;
        }

        MethodSpec methodSpec = MethodSpec
                .methodBuilder("save")
                .addAnnotation(
                        AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "RequestMapping"))
                                .addMember("value", "\"" + clazzName.toLowerCase() + ".json\"")
                                .addMember("method", "RequestMethod.POST")
                                .build()
                )
                .addModifiers(Modifier.PUBLIC)
                .addParameter(ParameterSpec.builder(ClassName.get(clazzCanonical, clazzName), "model")
                        .addAnnotation(AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "RequestBody"))
                                .build())
                        .build())
                .addCode(CodeBlock.builder()
                        .addStatement("Transaction tx =config.db.beginTx()")
                        .beginControlFlow("try")
                        .addStatement("interceptor.beforeSave(model)")
                        .addStatement("repository.save(model)")
                        .addStatement("tx.success()")
                        .addStatement("interceptor.afterSave(model)")
                        .endControlFlow()
                        .beginControlFlow("finally")
                        .addStatement("tx.close()")
                        .endControlFlow()
                        .addStatement("return model")
                        .build())
                .returns(returnClazz)
                .build();

        return methodSpec;
    }

    /**
     * Builds DELETE <name>.json/deleteall, which calls repository.deleteAll instead of flagging
     * models as deleted. No return type is set, so JavaPoet makes the generated method void.
     */
    public MethodSpec createDeleteAllMethod(String clazzCanonical, String clazzName, ClassName returnClazz) {

        MethodSpec methodSpec = MethodSpec
                .methodBuilder("deleteAll")
                .addAnnotation(
                        AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "RequestMapping"))
                                .addMember("value", "\"" + clazzName.toLowerCase() + ".json/deleteall\"")
                                .addMember("method", "RequestMethod.DELETE")
                                .build()
                )
                .addModifiers(Modifier.PUBLIC)
                .addCode(CodeBlock.builder()
                        .addStatement("Transaction tx =config.db.beginTx()")
                        .beginControlFlow("try")
                        .addStatement("repository.deleteAll()")
                        .addStatement("tx.success()")
                        .endControlFlow()
                        .beginControlFlow("finally")
                        .addStatement("tx.close()")
                        .endControlFlow()
                        .build())
                .build();

        return methodSpec;
    }

    /**
     * Builds GET <name>.json/count, which returns repository.count() as a primitive long. It adds
     * no deleted filter of its own, unlike the count query built in index.
     */
    public MethodSpec createCountMethod(String clazzCanonical, String clazzName, ClassName returnClazz) {

        MethodSpec methodSpec = MethodSpec
                .methodBuilder("count")
                .addAnnotation(
                        AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "RequestMapping"))
                                .addMember("value", "\"" + clazzName.toLowerCase() + ".json/count\"")
                                .addMember("method", "RequestMethod.GET")
                                .build()
                )
                .addModifiers(Modifier.PUBLIC)
                .addCode(CodeBlock.builder()
                        .addStatement("Transaction tx =config.db.beginTx()")
                        .addStatement("long count = 0")
                        .beginControlFlow("try")
                        .addStatement("count = repository.count()")
                        .addStatement("tx.success()")
                        .endControlFlow()
                        .beginControlFlow("finally")
                        .addStatement("tx.close()")
                        .endControlFlow()
                        .addStatement("return count")
                        .build())
                .returns(long.class)
                .build();

        return methodSpec;
    }

    /**
     * Builds GET <name>.json, which shares its path with save but uses a different HTTP method. It
     * returns a fresh instance from the no-argument constructor without saving it, so the model
     * class needs an accessible no-argument constructor. beforeCreate receives null because it
     * runs before construction, and afterCreate receives the new object.
     */
    public MethodSpec createCreateMethod(String clazzName, ClassName returnClazz) {

        MethodSpec methodSpec = MethodSpec
                .methodBuilder("create")
                .addAnnotation(
                        AnnotationSpec.builder(ClassName.get("org.springframework.web.bind.annotation", "RequestMapping"))
                                .addMember("value", "\"" + clazzName.toLowerCase() + ".json\"")
                                .addMember("method", "RequestMethod.GET")
                                .build()
                )
                .addModifiers(Modifier.PUBLIC)
                .addCode(CodeBlock.builder()
                        .addStatement(clazzName + " model = null")
                        .addStatement("Transaction tx =config.db.beginTx()")
                        .beginControlFlow("try")
                        .addStatement("interceptor.beforeCreate(model)")
                        .addStatement("model = new " + clazzName + "()")
                        .addStatement("tx.success()")
                        .addStatement("interceptor.afterCreate(model)")
                        .endControlFlow()
                        .beginControlFlow("finally")
                        .addStatement("tx.close()")
                        .endControlFlow()
                        .addStatement("return model")
                        .build())
                .returns(returnClazz)
                .build();

        return methodSpec;
    }

    /**
     * Builds findAll, which copies every model from repository.findAll into the restList of a
     * ResponseMessage and leaves success unset. It carries no RequestMapping, so Spring routes no
     * request to it. The local s is declared before the try, assigned inside it and read only
     * there.
     */
    public MethodSpec createFindAllMethod(String clazzName, ClassName returnClazz) {

        MethodSpec methodSpec = MethodSpec
                .methodBuilder("findAll")
                .addModifiers(Modifier.PUBLIC)
                .addCode(CodeBlock.builder()
                        .addStatement("Transaction tx =config.db.beginTx()")
                        .addStatement("Result<" + clazzName + "> s")
                        .addStatement("ResponseMessage rm = new ResponseMessage()")
                        .beginControlFlow("try")
                        .addStatement("s = repository.findAll()")
                        .addStatement("Vector<" + clazzName + "> vector = new Vector<>()")
                        .addStatement("Iterator<" + clazzName + "> ss = s.iterator()")
                        .beginControlFlow("while(ss.hasNext())")
                        .addStatement("vector.addElement(ss.next())")
                        .endControlFlow()
                        .addStatement("tx.success()")
                        .addStatement("rm.restList = vector")
                        .endControlFlow()
                        .beginControlFlow("finally")
                        .addStatement("tx.close()")
                        .endControlFlow()
                        .addStatement("return rm")
                        .build())
                .returns(returnClazz)
                .build();

        return methodSpec;
    }


}
