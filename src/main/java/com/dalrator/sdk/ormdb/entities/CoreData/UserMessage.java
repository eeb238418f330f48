package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A message stored for delivery; operation says what it is.
 */
public class UserMessage {
	private Long id;
	private String operation;
	private String content;

	public UserMessage() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
