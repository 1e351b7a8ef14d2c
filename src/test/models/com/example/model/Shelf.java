/*
 * Test model that does not extend BaseEntity. A plain field gets an editable index column, a Date
 * gets a date input, and a fetched List of Book gets no column and is left out of shelf.js.
 */
package com.example.model;

import com.rest.processor.rest.RestApp;
import com.rest.processor.rest.RestField;

import java.util.Date;
import java.util.List;

import org.neo4j.graphdb.Direction;
import org.springframework.data.neo4j.annotation.Fetch;
import org.springframework.data.neo4j.annotation.GraphId;
import org.springframework.data.neo4j.annotation.NodeEntity;
import org.springframework.data.neo4j.annotation.RelatedTo;

// A model whose id is package-private and most of whose fields carry no @RestField.
@NodeEntity
@RestApp(path = "target/generated-app")
public class Shelf {

	@GraphId
	Long id;

	private String label;

	@RestField(selection = { "OAK", "PINE" })
	private String wood;

	private String room;

	private Date placedAt;

	/**
	 * Tests expect no index column and no mention in shelf.js for this list.
	 */
	@Fetch
	@RelatedTo(type = "HOLDS", direction = Direction.OUTGOING)
	private List<Book> books;
}
