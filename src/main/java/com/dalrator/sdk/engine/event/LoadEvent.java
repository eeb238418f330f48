package com.dalrator.sdk.engine.event;

/**
 * What a load is about: a screen's item and parent (kind KIND_ITEMS), or a stored user message
 * to deliver (kind 1, message; kind 2, registration), identified by its row id.
 */
public class LoadEvent {
	public static final int KIND_ITEMS = 0;

	private Long itemId;
	private Long parentId;
	private int kind;

	public LoadEvent(Long itemId, Long parentId, int kind) {
		this.itemId = itemId;
		this.parentId = parentId;
		this.kind = kind;
	}

	public Long getItemId() {
		return itemId;
	}

	public Long getParentId() {
		return parentId;
	}

	public int getKind() {
		return kind;
	}
}
