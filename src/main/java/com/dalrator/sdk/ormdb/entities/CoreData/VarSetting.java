/*
 * A setting row: the IdEntity id plus a name, a value and a domain, all strings that may be null;
 * VarSettingDao stores them in VAR_SETTING.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

/**
 * A named setting value within a domain.
 */
public class VarSetting extends IdEntity {
	private String name;
	private String value;
	private String domain;

	public VarSetting() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
}
