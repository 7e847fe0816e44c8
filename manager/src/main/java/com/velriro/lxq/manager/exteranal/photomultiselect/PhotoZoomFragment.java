/*
 * Shows one image in a zoomable PhotoView that fills the screen and is centred. The view tree is
 * inflated once and reused on later onCreateView calls. The hosting PhotoPickDetailActivity pushes
 * URLs through loadImage, which hands them to ImageLoader. loadImage needs onCreateView to have
 * run first, so that photoView is assigned.
 */
package com.velriro.lxq.manager.exteranal.photomultiselect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView.ScaleType;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.utils.glide.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class PhotoZoomFragment extends Fragment implements PhotoPickDetailActivity.ImageLoadable {
	private boolean loaded = false;
	private PhotoView photoView;

	private String imageUrl = null;
	private View rootView;
	private int index = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated tree is kept in rootView, so only the first call inflates the layout and
		// sizes the PhotoView to the full screen width and height. Later calls reuse that same
		// tree.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.picture_preview, container, false);
			photoView = (PhotoView) rootView.findViewById(R.id.iv_photo);
			LayoutParams params = new LayoutParams(AppContext.getScreenWidth(), AppContext.getScreenHeight(), Gravity.CENTER);
			photoView.setLayoutParams(params);
			photoView.setScaleType(ScaleType.FIT_CENTER);
		}

		// A cached view may still be attached to the previous container
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public final void loadImage(String url) {
		// A repeated URL does not trigger a reload, and the comparison ignores case. For example,
		// loading "A.jpg" and then "a.JPG" leaves the image untouched. imageUrl is updated before
		// the load starts.
		if (imageUrl == null || !imageUrl.equalsIgnoreCase(url)) {
			imageUrl = url;
			PhotoView view = photoView;
			ImageLoader.getInstance().displayImage(getContext(), url, view);
		}
	}

}
