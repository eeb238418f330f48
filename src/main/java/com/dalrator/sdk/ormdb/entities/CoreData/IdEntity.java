package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A row that holds only its id (favourites, history, ratings, push history).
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
