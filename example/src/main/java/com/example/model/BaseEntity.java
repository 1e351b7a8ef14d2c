/*
 * Abstract base holding a deletion flag, creation and update times, the creating and updating
 * users and an owner. The test expects these inherited fields as columns in a subclass's generated
 * index page, next to the subclass's own fields.
 */
package com.example.model;

import com.rest.processor.rest.RestField;

import java.util.Date;

/**
 * The bookkeeping that the generated service and interceptor set on every model.
 */
public abstract class BaseEntity {

	/**
	 * Each field here sets showInGet to false, keeping it off the detail page while it still gets
	 * its index column.
	 */
	@RestField(showInGet = false)
	private Boolean deleted;

	@RestField(showInGet = false)
	private Date createdAt;

	@RestField(showInGet = false)
	private Date updatedAt;

	@RestField(showInGet = false)
	private String createdBy;

	@RestField(showInGet = false)
	private String updatedBy;

	@RestField(showInGet = false)
	private String owner;

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
}
