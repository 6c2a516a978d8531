package com.selrotia.ondeck.free.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrotia.ondeck.free.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Calendar items for the quick clock. Each map comes from ClockView.getCalData and holds the
 * event's "title", "startTime" and "color", the calendar colour as an int in text.
 */
public class CalendarListAdapter extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, String>> data;
	LayoutInflater inflater;

	public CalendarListAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.cal_item, parent, false);
		}
		HashMap<String, String> item = data.get(position);

		View color = row.findViewById(R.id.color);
		TextView name = (TextView) row.findViewById(R.id.name);
		TextView start = (TextView) row.findViewById(R.id.start);

		name.setText(item.get("title"));
		start.setText(item.get("startTime"));
		// The colour column was read with getString, e.g. "-16776961" for opaque blue. A missing
		// or unreadable value leaves the bar clear.
		try {
			color.setBackgroundColor(Integer.parseInt(item.get("color")));
		} catch (NumberFormatException e) {
			color.setBackgroundColor(Color.TRANSPARENT);
		}
		return row;
	}
}
