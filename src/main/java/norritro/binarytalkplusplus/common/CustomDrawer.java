/*
 * Fills the navigation drawer list from a list of drawer items. Each row is a TextView from the
 * drawer_row layout that shows the item's title string resource, with its icon drawable on the
 * left.
 */
package norritro.binarytalkplusplus.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import norritro.binarytalkplusplus.R;

/**
 * Adapter of the navigation drawer list; each row shows its item's icon before its title.
 */
public class CustomDrawer extends ArrayAdapter<CustomDrawerItem> {

	public CustomDrawer(Context context, ArrayList<CustomDrawerItem> items) {
		super(context, R.layout.drawer_row, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list passes one, and inflates a new one otherwise; the
		// layout's root must be a TextView or this cast fails.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.drawer_row, parent, false));
		CustomDrawerItem item = getItem(position);
		row.setText(item.title);
		row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
		return row;
	}
}
