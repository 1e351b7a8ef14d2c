/*
 * Loads the Spring application context built from ProcessorApplication; the single test passes
 * when the context starts without throwing.
 */
package com.rest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.SpringApplicationConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@SpringApplicationConfiguration(classes = ProcessorApplication.class)
public class ProcessorApplicationTests {

	@Test
	public void contextLoads() {
	}

}
