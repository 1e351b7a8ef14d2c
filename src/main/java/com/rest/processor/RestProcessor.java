/*
 * Annotation processor registered for Neo4j NodeEntity and RestApp that passes each round, with
 * its environment and annotation set, to RestProcessorUtil.initialize.
 */
package com.rest.processor;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;

@SupportedSourceVersion(SourceVersion.RELEASE_8)
@SupportedAnnotationTypes({"org.springframework.data.neo4j.annotation.NodeEntity", "com.rest.processor.rest.RestApp"})
public class RestProcessor extends AbstractProcessor {
	@Override
	public synchronized void init(ProcessingEnvironment env) {
		// Stores the environment in the inherited processingEnv field that process later passes
		// on.
		this.processingEnv = env;
	}
	
	@Override
	public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment env) {
		// Exceptions from a round are printed and swallowed so compilation goes on. Returning true
		// claims both annotation types, so later processors are not asked about them.
		try {
			RestProcessorUtil.getInstance().initialize(this.processingEnv, annotations, env);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
