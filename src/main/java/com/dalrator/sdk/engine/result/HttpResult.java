package com.dalrator.sdk.engine.result;

/**
 * What DataManager.execute returns: the HTTP status (0 when the request failed before an
 * answer) and the body text ("" when there is none).
 */
public class HttpResult {
	private final int statusCode;
	private final String content;

	public HttpResult(int statusCode, String content) {
		this.statusCode = statusCode;
		this.content = content == null ? "" : content;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getContent() {
		return content;
	}

	public boolean isSuccess() {
		return statusCode >= 200 && statusCode < 300;
	}
}
