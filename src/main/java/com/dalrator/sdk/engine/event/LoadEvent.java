package com.dalrator.sdk.engine.event;

/**
 * What a load is about: a screen's item and parent (kind KIND_ITEMS), or a stored user message
 * to deliver (kind 1, message; kind 2, registration), identified by its row id.
 */
public class LoadEvent {
	public static final int KIND_ITEMS = 0;
	public static final int KIND_MESSAGE = 1;
	public static final int KIND_REGISTRATION = 2;

	private Long itemId;
	private Long parentId;
	private int kind;
	private int type;
	private String theme;
	private Long spotLayout;
	private int page = 1;

	public LoadEvent(Long itemId, Long parentId, int kind) {
		this.itemId = itemId;
		this.parentId = parentId;
		this.kind = kind;
	}

	public LoadEvent(Long itemId, Long parentId, int type, String theme, Long spotLayout) {
		this(itemId, parentId, KIND_ITEMS);
		this.type = type;
		this.theme = theme;
		this.spotLayout = spotLayout;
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

	public int getType() {
		return type;
	}

	public String getTheme() {
		return theme;
	}

	public Long getSpotLayout() {
		return spotLayout;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
