package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A viewed item.
 */
public class History {
	private Long id;

	public History() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
