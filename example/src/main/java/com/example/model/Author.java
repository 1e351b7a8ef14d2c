/*
 * Graph node for a writer with a graph id and a name, both shown as index columns; Book's author
 * relation targets it and shows its name as the title of the linked author.
 */
package com.example.model;

import com.rest.processor.rest.RestApp;
import com.rest.processor.rest.RestField;

import org.springframework.data.neo4j.annotation.GraphId;
import org.springframework.data.neo4j.annotation.NodeEntity;

@NodeEntity
@RestApp(path = "target/generated-app")
public class Author extends BaseEntity {

	@GraphId
	@RestField(showInIndex = true)
	private Long id;

	@RestField(showInIndex = true)
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
