/*
 * Holds one layout node as plain nullable fields: its own id, its parent's id, a type, title,
 * subtitle, image and time text, a spotLayout number, a hideTitle string and two option strings.
 * ItemDao maps each field to one column of the ITEM table, with itemId as the primary key.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * One node of the app server's layout tree: a screen or a list entry.
 */
public class Item {
	/**
	 * Primary key; after an insert ItemDao overwrites it with the row id SQLite returns.
	 */
	private Long itemId;
	/**
	 * Links a node to its parent node; nothing in this class checks that the parent exists.
	 */
	private Long parentId;
	private String type;
	private String option1;
	private Long spotLayout;
	private String title;
	private String subtitle;
	private String image;
	private String time;
	private String hideTitle;
	private String option7;

	public Item() {
	}

	public Long getItemId() {
		return itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOption1() {
		return option1;
	}

	public void setOption1(String option1) {
		this.option1 = option1;
	}

	public Long getSpotLayout() {
		return spotLayout;
	}

	public void setSpotLayout(Long spotLayout) {
		this.spotLayout = spotLayout;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getHideTitle() {
		return hideTitle;
	}

	public void setHideTitle(String hideTitle) {
		this.hideTitle = hideTitle;
	}

	public String getOption7() {
		return option7;
	}

	public void setOption7(String option7) {
		this.option7 = option7;
	}
}
