package com.example.util;

// Test copy of the class that an app using the processor supplies to its generated code.
public class RestServiceUtil {
	public static RestServiceUtil getInstance() {
		return new RestServiceUtil();
	}

	public String getCreatedBy() {
		// Returns a fixed name, so the generated code has a user name to compile and run against.
		return "test";
	}
}
