package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A message stored for delivery; operation says what it is.
 */
public class UserMessage extends IdEntity {
	private String operation;
	private String content;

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
