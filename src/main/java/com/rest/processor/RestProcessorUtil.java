/*
 * Drives code generation during an annotation-processing round. For each root element it picks up
 * a @RestApp path and detects graph entities by an id member carrying the Neo4j GraphId
 * annotation. For each entity it collects the private instance members, including those of the
 * direct superclass, and hands the entity and that list to a fixed series of creators for
 * repositories, services, controllers, HTML, JavaScript, Angular and interceptors. Project folders
 * are made before the creators run, and language output gathered across all entities is written
 * once after the loop.
 */
package com.rest.processor;

import com.rest.processor.rest.RestApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;

public class RestProcessorUtil {

	ProcessingEnvironment processingEnvironment;
	Set<? extends TypeElement> annotations;
	RoundEnvironment env;

	String projectPath;

	/**
	 * One eagerly built shared instance; each initialize call overwrites its fields, so they
	 * reflect only the latest round.
	 */
	private static RestProcessorUtil instance = new RestProcessorUtil();
	
	
	public static RestProcessorUtil getInstance(){
		return instance;
	}
	
	public void initialize(ProcessingEnvironment processingEnvironment, Set<? extends TypeElement> annotations, RoundEnvironment env) throws Exception {

		this.processingEnvironment = processingEnvironment;
		this.annotations = annotations;
		this.env = env;

		// Read before the loop, so a @RestApp path found during this round does not reach this
		// field, while createDirs rereads General and sees it.
		projectPath = General.getInstance().getProjectPath();

		LanguageCreator languageCreator = new LanguageCreator();

		if (env.getRootElements().size() > 0) {

			// Deleted and recreated on every call with root elements, so the log holds only the
			// current round.
			File newFile = new File("c:\\rest-processor.txt");
			newFile.delete();
			newFile.createNewFile();
			newFile.setWritable(true);
			
			for (Element e : env.getRootElements()) {
				
				//get application path if this is an app.
				processAppPath(e);
				
				boolean isElementModel = false;
				Vector<Element> attributeVector = new Vector<Element>();
				List<? extends Element> attrs = e.getEnclosedElements();

				for (Element attr : attrs) {

					// The class name is logged for any class with a member named id, even when
					// that member lacks the GraphId annotation.
					if (attr.getSimpleName().toString().equals("id")) {

						RestFile.writeFile(newFile, e.getSimpleName().toString() + "\n");

						List<? extends AnnotationMirror> mirrors = attr.getAnnotationMirrors();
						for (AnnotationMirror mirror : mirrors) {
							// Matches the full string form of the mirror, so only an exact
							// annotation without attributes is recognised.
							if (mirror.toString().equals("@org.springframework.data.neo4j.annotation.GraphId")) {
								isElementModel = true;
								RestFile.writeFile(newFile, "isElementModel\n");
								break;
							}
						}
					}
				}

				if (isElementModel) {

					//creating fields of entity.(graph)
					languageCreator.createModelName(e);

					ArrayList<Element> allElements = new ArrayList<Element>();
					allElements.addAll(attrs);
					// Only the direct superclass is added; members declared further up the
					// hierarchy are not collected.
					if (!((TypeElement) e).getSuperclass().toString().equals("java.lang.Object")) {
						List<? extends Element> superAttrs = ((DeclaredType) ((TypeElement) e).getSuperclass()).asElement()
								.getEnclosedElements();
						allElements.addAll(superAttrs);
					}

					for (Element attribute : allElements) {

						// Keeps private non-static members of both classes, own first. Example:
						// Person has private name and private static count, and its superclass has
						// private id, giving [name, id].
						if (attribute.getModifiers().contains(Modifier.PRIVATE)
								&& !attribute.getModifiers().contains(Modifier.STATIC)) {
							attributeVector.addElement(attribute);
						}
					}

					RestFile.writeFile(newFile, e + "\n");

					// create dirs and classes.
					createDirs();
					RepoCreator.getInstance().createRepo(e, attributeVector);
					RestServiceCreator.getInstance().createRestService(e, attributeVector);
					ControllerCreator.getInstance().createController(e, attributeVector);
					HtmlCreator.getInstance().createHtmls(e, attributeVector);
					JavascriptCreator.getInstance().createFormJs(e, attributeVector);
					AngularRestCreator.getInstance().create(e, attributeVector);
					InterceptorCreator.getInstance().createInterceptor(e, attributeVector);
					languageCreator.startFields(e, attributeVector);
				}
				isElementModel = false;
			}

			if (env.getRootElements().size() > 0) {
				// Runs once after every entity has been fed to startFields.
				languageCreator.writeToFile();
			}

		}

	}

	public void createDirs() {

		// Example: with project path /app the repository folder becomes
		// /app/src/main/java/com/example/repository; mkdirs also creates missing parents.
		String p = General.getInstance().getProjectPath() + "/src/main/java/com/example/";
		String[] dirs = { "repository", "controller", "model", "restservice","interceptor" };
		for (String d : dirs) {

			if (!new File(p + d).exists()) {
				new File(p + d).mkdirs();
			}
		}
	}
	
	/**
	 * gets the annotation mirrors and gets the path.
	 * */
	
	private void processAppPath(Element e) {
		
		List<? extends AnnotationMirror> mirrors = e.getAnnotationMirrors();
		for (AnnotationMirror mirror : mirrors) {
			// Matched by qualified type name. If several elements carry @RestApp, the last one
			// processed sets the path.
			if(mirror.getAnnotationType().toString().equals("com.rest.processor.rest.RestApp")){
				
				RestApp restApp = e.getAnnotation(RestApp.class);
				General.getInstance().setProjectPath(restApp.path());
				
			}
		}
		
		
		
	}

}
