/*
 * Backs a single-choice list of radio-button rows, with a "NON APP" row placed first, for picking
 * which app fills one of the eight slots kept by SharedpeferenceControle. The constructor maps
 * extra (0 to 3, 21 to 24) to a slot, reads the stored choice and marks the row with the same
 * package name. Tapping a row's button or icon writes that row's object into the same slot,
 * finishes AppsScreen with RESULT_OK when its static instance is set, and refreshes the list.
 */
package com.selveria.controlcenter.apputils.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.selveria.controlcenter.R;
import com.selveria.controlcenter.activitiesAndFragments.AppsScreen;
import com.selveria.controlcenter.apputils.SharedpeferenceControle;
import com.selveria.controlcenter.objectclassutils.AllAppzObject;

import java.util.ArrayList;

public class AllAppsAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<AllAppzObject> arrItem;
	private LayoutInflater inflater;
	private SharedpeferenceControle sharedpeferenceControle;
	/**
	 * The choice currently stored for this adapter's slot, used only to decide which row starts
	 * checked.
	 */
	private AllAppzObject obj;

	public AllAppsAdapter(Context context, ArrayList<AllAppzObject> listitem, int extra) {
		this.mContext = context;
		arrItem = new ArrayList<AllAppzObject>();
		// Row 0 is built like the stored default, so an unset slot, e.g. one read back as the
		// placeholder, matches it by package name and row 0 starts checked.
		arrItem.add(new AllAppzObject(false, "NON_APP", "NON_APP", 0));
		arrItem.addAll(listitem);
		inflater = LayoutInflater.from(context);
		this.extra = extra;
		sharedpeferenceControle = new SharedpeferenceControle(mContext);
		// An extra outside 0 to 3 and 21 to 24 leaves obj null, which falls to the branch that
		// checks row 0.
		if (extra == 0)
			obj = sharedpeferenceControle.getItemAppDataMore1();
		else if (extra == 1)
			obj = sharedpeferenceControle.getItemAppDataMore2();
		else if (extra == 2)
			obj = sharedpeferenceControle.getItemAppDataMore3();
		else if (extra == 3)
			obj = sharedpeferenceControle.getItemAppDataMore4();
		else if(extra == 21)
			obj = sharedpeferenceControle.getItemAppDataMore21();
		else if(extra == 22)
			obj = sharedpeferenceControle.getItemAppDataMore22();
		else if(extra == 23)
			obj = sharedpeferenceControle.getItemAppDataMore23();
        else if(extra == 24)
            obj = sharedpeferenceControle.getItemAppDataMore24();
		if (obj != null) {
			for (AllAppzObject allAppzObject : arrItem) {
				// Marks the first row whose package name equals the stored one and returns from
				// the constructor, so at most one row is marked even if package names repeat.
				if (allAppzObject.getmPacketName()
						.equals(obj.getmPacketName())) {
					allAppzObject.setmCheck(true);
					return;
				}
			}
		} else {
			arrItem.get(0).setmCheck(true);
		}
	}

	/**
	 * Declared after the constructor, but field initializers run before the constructor body, so
	 * the value assigned there is kept.
	 */
	private int extra = 0;

	public int getCount() {
		return arrItem.size();
	}

	@Override
	public Object getItem(int i) {
		return arrItem.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * -1 means no row has been tapped yet, so rows show their stored check state.
	 */
	private int selectedPosition = -1;

	@Override
	public View getView(int i, View paramView, ViewGroup paramViewGroup) {

		ViewHolder holder;
		if (paramView == null) {
			holder = new ViewHolder();
			paramView = inflater.inflate(R.layout.appz_main_list_item,
					paramViewGroup, false);
			holder.img_icon = paramView
					.findViewById(R.id.img_icon);
			holder.cb_item = paramView.findViewById(R.id.cb_item);
			paramView.setTag(holder);
		} else
			holder = (ViewHolder) paramView.getTag();

		AllAppzObject item = arrItem.get(i);

		holder.cb_item.setChecked(item.ismCheck());

		// Row 0 is the placeholder, so it gets a fixed label and icon instead of a package icon
		// lookup.
		if (i == 0) {
			holder.cb_item.setText("NON APP");
			holder.img_icon.setImageResource(R.drawable.ic_non);
		} else {
			holder.cb_item.setText(item.getmAppName());
			// The package may have been uninstalled after the list was built. In that case the
			// row shows no icon.
			try {
				holder.img_icon.setImageDrawable(mContext
						.getPackageManager().getApplicationIcon(
								arrItem.get(i).getmPacketName()));
			} catch (PackageManager.NameNotFoundException e) {
				holder.img_icon.setImageDrawable(null);
				e.printStackTrace();
			}
		}
		// Until a row is tapped the stored app's row shows checked; after a tap, the tapped row.
		holder.cb_item.setChecked(selectedPosition == -1 ? item.ismCheck() : i == selectedPosition);
		// Recycled views are rebound to other rows, so the position is stored in the tags and read
		// back at tap time rather than captured.
		holder.cb_item.setTag(i);
		holder.img_icon.setTag(i);
		holder.cb_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				itemCheckChanged(view);
			}
		});
		holder.img_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				itemCheckChanged(view);
			}
		});
		return paramView;
	}

	private void itemCheckChanged(View paramView) {
		// The tag holds the position set in getView, so this is the index of the tapped row in
		// arrItem.
		selectedPosition = (Integer) paramView.getTag();
		if (extra == 0)
			sharedpeferenceControle.setItemAppDataMore1(arrItem.get(selectedPosition));
		else if (extra == 1)
			sharedpeferenceControle.setItemAppDataMore2(arrItem
					.get(selectedPosition));
		else if (extra == 2)
			sharedpeferenceControle.setItemAppDataMore3(arrItem.get(selectedPosition));
		else if (extra == 3)
			sharedpeferenceControle.setItemAppDataMore4(arrItem.get(selectedPosition));
		else if(extra == 21)
			sharedpeferenceControle.setItemAppDataMore21(arrItem.get(selectedPosition));
		else if(extra == 22)
			sharedpeferenceControle.setItemAppDataMore22(arrItem.get(selectedPosition));
		else if(extra == 23)
			sharedpeferenceControle.setItemAppDataMore23(arrItem.get(selectedPosition));
		else if(extra == 24)
			sharedpeferenceControle.setItemAppDataMore24(arrItem.get(selectedPosition));
		// Ends the picker with RESULT_OK so the caller can reload the slot; if the screen stays,
		// notifyDataSetChanged redraws rows using selectedPosition.
		if (AppsScreen.activity_instance != null) {
			AppsScreen.activity_instance.setResult(
					Activity.RESULT_OK, new Intent());
			AppsScreen.activity_instance.finish();
		}
		notifyDataSetChanged();
	}

	/**
	 * Holds the row's views once looked up, so recycled rows skip findViewById.
	 */
	private class ViewHolder {

		private RadioButton cb_item;
		private ImageView img_icon;
	}

}
