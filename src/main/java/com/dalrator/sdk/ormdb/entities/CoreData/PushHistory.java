package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A received push.
 */
public class PushHistory {
	private Long id;

	public PushHistory() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
