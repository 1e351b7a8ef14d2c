package com.example.app;

import org.neo4j.graphdb.GraphDatabaseService;

// Test copy of the class that an app using the processor supplies to its generated code.
public class ServiceApplicationConfig {
	/**
	 * The generated app code compiled in the tests must build against just this field.
	 */
	public GraphDatabaseService db;
}
