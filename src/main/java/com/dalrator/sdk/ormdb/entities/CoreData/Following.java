/*
 * A followed-item row: the id from IdEntity, the followed item's id and a free-text status, all of
 * which may be null.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * An item the user follows.
 */
public class Following extends IdEntity {
	private Long itemId;
	private String status;

	public Long getItemId() {
		return itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
