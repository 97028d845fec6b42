/*
 * Feeds a list of Country objects to a ListView, one row per country showing its name. The row
 * layout and title view ids are resolved by name once in the constructor. Rows are recycled, with
 * a Cell holder kept in each row's tag.
 */
package com.talnelix.countrypicker;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {
	List<Country> countries;
	private Context context;
	LayoutInflater inflater;
	
	private int mRowLayoutId = 0;
	private int mTitleId     = 0;

	public CountryListAdapter (Context context, List<Country> countries) {
		this.context = context;
		// Held as passed, so the row count follows later changes to this list.
		this.countries = countries;
		
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		String packageName = context.getPackageName();
		Resources resources = context.getResources();
		
		mRowLayoutId = resources.getIdentifier("ercountryrow", "layout", packageName);
		mTitleId = resources.getIdentifier("er_country_row_title", "id", packageName);
		
	}
	
	public int getCount() {
		return countries.size();
	}

	/**
	 * Returns placeholders; callers map the position to the list themselves, as CountryPicker
	 * does.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View child, ViewGroup parent) {
		Cell cell;
		Country country = countries.get(position);
		
		// Inflate only when there is no recycled row; a recycled row already carries its Cell, so
		// findViewById is skipped.
		if(child == null) {
			cell = new Cell();
		
			child = inflater.inflate(mRowLayoutId, null);
			
			cell.textView = (TextView) child.findViewById(mTitleId);
			
			child.setTag(cell);
		} else {
			cell = (Cell) child.getTag();
		}
		
		cell.textView.setText(country.getName());
		
		return child;
	}
	
	/**
	 * Per-row holder for the title view, avoiding repeated view lookups.
	 */
	static class Cell {
		public TextView textView;
	}
}
