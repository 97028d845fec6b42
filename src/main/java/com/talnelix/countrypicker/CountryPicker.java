/*
 * Dialog listing every country found among the platform's locales, sorted by name, which reports
 * the tapped country's name and ISO code to a listener. The list and the code map are built
 * lazily, once, into static fields shared by all instances. Each dialog copies the list for its
 * adapter. newInstance stores the title in the arguments, and onCreateView applies it to the
 * dialog.
 */
package com.talnelix.countrypicker;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CountryPicker extends DialogFragment {
	private CountryPickerListener listener;
	private List<Country> selectedCountriesList;
	private ListView countryListView;
	private CountryListAdapter adapter;
	/**
	 * Both static caches stay null until populateCountries fills them together.
	 */
	private static List<Country> allCountriesList = null;
	private static Map<String, Country> countriesByCode = null;
	
	public void setListener(CountryPickerListener listener) {
		this.listener = listener;
	}
	
	public ListView getCountryListView() {
		return countryListView;
	}
	
	/**
	 * Many locales share one country, e.g. en_GB and cy_GB both give "GB"; only the first is kept.
	 * Locales without a country, such as plain "en", yield an empty code and are skipped. Names
	 * use the default locale at the first call and are not rebuilt later.
	 */
	private static void populateCountries() {
		allCountriesList = new ArrayList<Country>();
		countriesByCode = new HashMap<String, Country>();
		Locale[] locales = Locale.getAvailableLocales();
		for (Locale loc : locales) {
			String isoCode = loc.getCountry();
			if (!countriesByCode.containsKey(isoCode) && isoCode.length() > 0) {
				Country country = new Country();
				country.setCode(isoCode);
				country.setName(loc.getDisplayCountry());
				allCountriesList.add(country);
				countriesByCode.put(isoCode, country);
			}
		}

		// sort country list
		Collections.sort(allCountriesList, new Comparator<Country>() {
			public int compare(Country c1, Country c2) {
				// String.compareTo orders by character value, not locale collation, so accented
				// names may sort after plain ones.
				return c1.getName().compareTo(c2.getName());
			}
		});
	}
	
	public static List<Country> getAllCountries() {
		if (allCountriesList == null)
			populateCountries();
		return allCountriesList;
	}

	public static Map<String, Country> getCountriesByCode() {
		if (countriesByCode == null)
			populateCountries();
		return countriesByCode;
	}
	
	public static CountryPicker newInstance(String dialogTitle) {
		CountryPicker picker = new CountryPicker();
		
		Bundle bundle = new Bundle();
		bundle.putString("dialogTitle", dialogTitle);
		
		picker.setArguments(bundle);
		return picker;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String packageName = getActivity().getPackageName();
		Resources resources = getActivity().getResources();
		
		View view = inflater.inflate(resources.getIdentifier("ercountrypicker", "layout", packageName), null);

		selectedCountriesList = new ArrayList<Country>();
		// A separate list for this dialog; the Country objects in it are the same shared ones.
		selectedCountriesList.addAll(getAllCountries());
		
		Bundle bundle = getArguments();
	    
	    if(bundle != null) {
	    	String dialogTitle = bundle.getString("dialogTitle");
	    	// Set the dialog title.
	    	this.getDialog().setTitle(dialogTitle);
	    }

		countryListView = (ListView) view.findViewById(resources.getIdentifier("er_country_picker_listview", "id", packageName));
		adapter = new CountryListAdapter(getActivity(), selectedCountriesList);
		countryListView.setAdapter(adapter);
		
		countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View itemView, int item, long id) {
				if (listener != null) {
					// item is the row position and indexes the same list the adapter shows,
					// because getItem returns null.
					Country country = selectedCountriesList.get(item);
					listener.onSelectCountry(country.getName(), country.getCode());
				}
			}
		});
		return view;
	}
}
