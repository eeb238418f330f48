package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A row keyed by its id (followings, messages, settings).
 */
public class IdEntity {
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
