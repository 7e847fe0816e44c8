/*
 * Lists photo folders; each row shows the cover thumbnail, the folder name, a photo count and a
 * check mark on the selected folder. The selection is kept as a folder name in mSelect. setSelect
 * sets it by index, and getView compares it by name, so every folder sharing that name shows as
 * checked. The adapter keeps the list it was given rather than a copy.
 */
package com.velriro.lxq.manager.exteranal.photomultiselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.utils.glide.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * ListAdapter. Utilize ViewHolder to optimize listview scrolling effect.
 */

public class FolderAdapter extends BaseAdapter {
	/**
	 * Stays empty until setSelect is called.
	 */
	private String mSelect = "";
	ArrayList<FolderBean> mFolderData = new ArrayList<FolderBean>();
	public FolderAdapter(ArrayList<FolderBean> folders) {
		mFolderData = folders;
	}
	public String getSelect() {
		return mSelect;
	}
	public void setSelect(int i){
		// An index at or past the end is ignored; a valid one stores that folder's name and
		// redraws the list.
		if (i < getCount()){
			mSelect = mFolderData.get(i).name;
			notifyDataSetChanged();
		}
	}
	public int getCount() {
		return mFolderData.size();
	}

	public Object getItem(int position) {
		return mFolderData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photopick_list_item, parent, false);
			holder = new ViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.foldIcon);
			holder.nameView = (TextView) convertView.findViewById(R.id.foldName);
			holder.countView = (TextView) convertView.findViewById(R.id.photoCount);
			holder.checkView = convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		FolderBean folderBean = mFolderData.get(position);
		String imgPath = folderBean.cover.path;
		int count = folderBean.count;
		holder.nameView.setText(folderBean.name);
		// The count is formatted in the default locale and followed by 张, so 12 photos give 12张.
		holder.countView.setText(String.format(Locale.getDefault(), "%d张", count));
		ImageLoader.getInstance().load(AppContext.getInstance() , ImageInfo.pathAddPreFix(imgPath) , holder.thumbnail);
		if (folderBean.name.equals(mSelect)) {//show selected
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the row layout does not shift when the check appears.
			holder.checkView.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	static final class ViewHolder {

		ImageView thumbnail;

		TextView nameView;

		TextView countView;

		View checkView;
	}
}
