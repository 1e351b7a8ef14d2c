package com.example.message;

import java.util.List;

// Test copy of the class that an app using the processor supplies to its generated code.
public class ResponseMessage {
	/**
	 * The generated app code compiled in the tests must build against just these fields.
	 */
	public boolean success;
	public List<?> restList;
	public Long count;
}
