/*
 * Graph node for a book that the processor reads to generate a repository, controller,
 * interceptor, HTML pages, scripts and message keys under target/generated-app. Each field's
 * annotation options choose how it is rendered: index column, password box, time picker, select
 * list or link to an Author.
 */
package com.example.model;

import com.rest.processor.rest.RestApp;
import com.rest.processor.rest.RestField;
import com.rest.processor.rest.RestModel;
import com.rest.processor.rest.RestRelation;

import java.util.Date;
import java.util.List;

import org.neo4j.graphdb.Direction;
import org.springframework.data.neo4j.annotation.Fetch;
import org.springframework.data.neo4j.annotation.GraphId;
import org.springframework.data.neo4j.annotation.NodeEntity;
import org.springframework.data.neo4j.annotation.RelatedTo;

@NodeEntity
@RestApp(path = "target/generated-app")
@RestModel(name = "book", indexQueryAdditions = "ORDER BY n.title")
public class Book extends BaseEntity {

	@GraphId
	@RestField(showInIndex = true)
	private Long id;

	/**
	 * A plain String field yields a repository finder such as findByTitle(String title).
	 */
	@RestField(showInIndex = true)
	private String title;

	/**
	 * The create page marks the first choice, NOVEL, as selected, while the get page selects no
	 * option.
	 */
	@RestField(showInIndex = true, selection = { "NOVEL", "POETRY" })
	private String genre;

	/**
	 * Rendered as an input of type password on the get page.
	 */
	@RestField(isPassword = true)
	private String accessCode;

	@RestField(isTimePicker = true)
	private String readingTime;

	@RestField(showInIndex = true)
	private Date publishedAt;

	@RestField(showInIndex = true)
	private Boolean available;

	/**
	 * A List of strings gets a repository finder matching with "{0} in a.tags", is shown joined
	 * with ", " in the index, and gets no search box there.
	 */
	@RestField(showInIndex = true)
	private List<String> tags;

	/**
	 * A many-to-one link to Author; it yields findByAuthorId(Long id) in the repository and a
	 * selectauthor function in the book's controllers.js.
	 */
	@Fetch
	@RelatedTo(type = "WRITTEN_BY", direction = Direction.OUTGOING)
	@RestRelation(type = RestRelation.Relation.MANYTOONE, target = Author.class, mappedBy = "books", relationTitleField = "name")
	@RestField(showInIndex = true)
	private Author author;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getAccessCode() {
		return accessCode;
	}

	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	public String getReadingTime() {
		return readingTime;
	}

	public void setReadingTime(String readingTime) {
		this.readingTime = readingTime;
	}

	public Date getPublishedAt() {
		return publishedAt;
	}

	public void setPublishedAt(Date publishedAt) {
		this.publishedAt = publishedAt;
	}

	public Boolean getAvailable() {
		return available;
	}

	public void setAvailable(Boolean available) {
		this.available = available;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}
}
