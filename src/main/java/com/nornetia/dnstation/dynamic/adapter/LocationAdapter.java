/*
 * Adapts a list of BaseLocation for a place picker, with one extra leading row. Every position
 * goes through getLocation, which maps position p to locations[p - 1] and position 0 to null.
 * getView draws that row and ticks it when its place text equals selectedPlace.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseLocation;

import java.util.List;

/** The place rows after a first "don't show the location" row (a null location); the selected place is ticked. */
public class LocationAdapter extends BaseAdapter {
	private final Context context;
	private final List<BaseLocation> locations;
	private String selectedPlace;

	public LocationAdapter(Context context, List<BaseLocation> locations) {
		this.context = context;
		this.locations = locations;
	}

	public void setSelectedPlace(String place) {
		this.selectedPlace = place;
	}

	/** Null for the first row, which means "don't show the location". */
	public BaseLocation getLocation(int position) {
		return position == 0 ? null : locations.get(position - 1);
	}

	@Override
	public int getCount() {
		// The count is one more than the places, so an empty list still shows the first row.
		return locations.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return getLocation(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused, so every field of the view is set again below.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.dn_location_list_item, null);
		BaseLocation location = getLocation(position);
		String place = location == null ? context.getString(R.string.dn_never_show_location_label) : location.Place;
		String address = location == null ? null : location.Address;
		((TextView) view.findViewById(R.id.location_place_tv)).setText(place);
		TextView addressView = (TextView) view.findViewById(R.id.location_address_tv);
		addressView.setText(address);
		// GONE hides the address line when there is none, as on the first row.
		addressView.setVisibility(address == null || address.length() == 0 ? View.GONE : View.VISIBLE);
		// INVISIBLE keeps the tick's space. A null selectedPlace ticks nothing, and the first row
		// is ticked when selectedPlace equals its label text.
		view.findViewById(R.id.location_check_iv).setVisibility(place.equals(selectedPlace) ? View.VISIBLE : View.INVISIBLE);
		return view;
	}
}
