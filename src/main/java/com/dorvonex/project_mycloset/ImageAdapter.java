/*
 * Feeds a Gallery from a list of image path strings. The constructor reads the theme's gallery
 * item background once. Then getView builds a new 136 by 88 ImageView for each position, loads the
 * path as a URI, scales the picture to fit and puts it on that background. The count, the item and
 * the id come straight from the list and the position.
 */
package com.dorvonex.project_mycloset;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * Gallery adapter over picture file paths: one ImageView per path, on the theme's gallery item
 * background.
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> imagePaths;
	private int mGalleryItemBackground;

	public ImageAdapter(Context c, List<String> paths) {
		mContext = c;
		imagePaths = paths;
		// The styled array is recycled once the id is read. A theme without the attribute gives id
		// 0, so the views get no background resource.
		TypedArray a = c.obtainStyledAttributes(R.styleable.Gallery);
		mGalleryItemBackground = a.getResourceId(
				R.styleable.Gallery_android_galleryItemBackground, 0);
		a.recycle();
	}

	public int getCount() {
		return imagePaths.size();
	}

	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i = new ImageView(mContext);
		i.setImageURI(Uri.parse(imagePaths.get(position)));
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new Gallery.LayoutParams(136, 88));
		i.setBackgroundResource(mGalleryItemBackground);
		return i;
	}
}
