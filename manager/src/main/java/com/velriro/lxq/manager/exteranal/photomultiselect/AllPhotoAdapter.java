/*
 * Puts a camera tile in front of a cursor of photos. Position 0 is the camera, and every later
 * position maps to cursor row position - 1, so position 3 shows row 2. Count, ids, view types and
 * views apply this shift, and tapping the tile calls the hosting PhotoPickActivity's camera().
 */
package com.velriro.lxq.manager.exteranal.photomultiselect;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AppContext;

public class AllPhotoAdapter extends PhotoCursorAdapter {
	private Context context;
	public AllPhotoAdapter(Context context, Cursor c, boolean autoRequery,PhotoPickActivity activity) {
		super(context, c, autoRequery, activity);
		this.context=context;

	}

	/*contains the camera item
	 */
	public int getCount() {
		// Adds one extra slot for the camera tile.
		return super.getCount() + 1;
	}
	
	public Object getItem(int position) {
		if (position > 0) {
			return super.getItem(position - 1);
		} else {
			//return whatever you want , or throw an exception
			return super.getItem(position);
		}
	}
	
	public long getItemId(int position) {
		if (position > 0) {
			return super.getItemId(position - 1);
		} else {
			//return whatever you want
			return -1;
		}
		
	}
	
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (position > 0) {
			return super.getDropDownView(position - 1, convertView, parent);
		} else {
			//if list dropdown view ,return this one
			return getView(position, convertView, parent);
		}
		
	}
	
	
	/**
	 * Two view types keep camera tiles and photo cells from being recycled into each other, so a
	 * convertView reused at position 0 is always a camera view.
	 */
	public int getViewTypeCount() {
		return 2;
	}
	
	public int getItemViewType(int position) {
		return position == 0? 0 : 1;
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		//camera item uses its own layout
		if (position > 0) {
			return super.getView(position - 1, convertView, parent);
		} else {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.photopick_gridlist_item_camera2, parent, false);
				int width = context.getResources().getDimensionPixelSize(R.dimen.pickimage_gridlist_item_space);
				// Tile height is (screen width - 4 × gap) / 3; with a 1080 px screen and a 12 px
				// gap this is (1080 - 48) / 3 = 344 px.
				convertView.getLayoutParams().height = (AppContext.getScreenWidth() - width* 4) /3;
				// The listener is attached only when the view is inflated; a recycled camera view
				// already has it.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.camera();
					}
				});
			}
			return convertView;
		}
		
	}
}
