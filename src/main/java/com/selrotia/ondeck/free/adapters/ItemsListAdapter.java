package com.selrotia.ondeck.free.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrotia.ondeck.free.R;
import com.selrotia.ondeck.free.utils.AppInfo;
import com.selrotia.ondeck.free.utils.DeckSetup;

/**
 * Shows DeckSetup.appList row by row, icon and title. The static list is read on every call, so
 * positions always match the ones DeckSetup's click handler looks up.
 */
public class ItemsListAdapter extends BaseAdapter {

	DeckSetup deckSetup;

	public ItemsListAdapter(DeckSetup deckSetup) {
		this.deckSetup = deckSetup;
	}

	@Override
	public int getCount() {
		if (DeckSetup.appList == null) {
			return 0;
		}
		return DeckSetup.appList.size();
	}

	@Override
	public Object getItem(int position) {
		return DeckSetup.appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Rows scrolled out of view come back as convertView and are refilled.
		if (row == null) {
			row = deckSetup.getActivity().getLayoutInflater().inflate(R.layout.list_item, parent, false);
		}
		AppInfo appInfo = DeckSetup.appList.get(position);
		ImageView icon = (ImageView) row.findViewById(R.id.icon);
		TextView title = (TextView) row.findViewById(R.id.title);
		icon.setImageDrawable(appInfo.icon);
		title.setText(appInfo.title);
		return row;
	}
}
