/*
 * A mutable holder for one country's code and name, both null until their setters run; it has no
 * logic of its own.
 */
package com.talnelix.countrypicker;

/**
 * A country of the picker: its ISO code and its name in the default locale's language.
 */
public class Country {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
