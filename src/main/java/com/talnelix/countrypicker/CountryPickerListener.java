/*
 * Callback through which a picker reports the chosen country's name and code.
 */
package com.talnelix.countrypicker;

public interface CountryPickerListener {
	public void onSelectCountry(String name, String code);
}
