/*
 * Feeds a list of main-menu entries to an AdapterView, one row per entry. Each row shows the
 * entry's title, a drawable picked by name at run time, and a background color parsed from the
 * entry's color string. A row is inflated only when no recycled view is offered. The ViewHolder
 * kept in each row's tag lets later passes skip the findViewById lookups.
 */
package com.landalin.aricilik;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalin.aricilik.models.MainMenuItem;

import java.util.ArrayList;

class GirisEkraniCustomListAdapter extends BaseAdapter {

	LayoutInflater layoutInflater = null;

	private ArrayList<MainMenuItem> menuList;
	/**
	 * Reassigned on every getView call, so it only ever holds the holder of the row currently
	 * being bound.
	 */
	ViewHolder viewHolder = null;

    Activity activity;

	private static class ViewHolder {
		TextView mMenuTitle;
		ImageView mLeftImage;
	}


    //Constructor
	public GirisEkraniCustomListAdapter(Activity act, ArrayList<MainMenuItem> list) {
		this.menuList = list;
        this.activity = act;
		layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int pos) {
		return menuList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Uses the position as the id, so ids follow list order rather than the entries
		// themselves.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_girisekrani_row, null);
			viewHolder.mMenuTitle = convertView.findViewById(R.id.tvMenuTitle);
			viewHolder.mLeftImage = convertView.findViewById(R.id.ivLeftImage);
			convertView.setTag(viewHolder);
		} else {
			// if a view can be re-used,view holder returns view(row)
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		Resources res = convertView.getResources();

		//INSERT IMAGE WITH DRAWABLE REFLECTION
		String mDrawableName = menuList.get(position).getImageId();
		// getIdentifier returns 0 when no drawable has that name, so the image string must match a
		// drawable file name exactly.
		final int resId = res.getIdentifier("@drawable/"+mDrawableName, "drawable", convertView.getContext().getPackageName());
		viewHolder.mLeftImage.setImageResource(resId);

				
		// SET VALUES TO THE TEXTVIEWS (TAKEN FROM MENULIST)
		viewHolder.mMenuTitle.setText(menuList.get(position).getMenuItem());

        //SET a Color code to the row
        convertView.setBackgroundColor(Color.parseColor(menuList.get(position).colorId));
		return convertView;
	}

}
