package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A rating.
 */
public class Ratings {
	private Long id;

	public Ratings() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
