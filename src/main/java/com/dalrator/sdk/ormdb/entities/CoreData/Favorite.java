package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A favourite item.
 */
public class Favorite {
	private Long id;

	public Favorite() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
