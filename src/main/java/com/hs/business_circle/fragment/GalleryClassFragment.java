/*
 * Lists the device's image folders from MediaStore as a grid. onCreate queries every image path
 * and groups the results twice. photoClasses keeps one PhotoClass per distinct entry, deduplicated
 * through PhotoClass.equals and carrying a count. photoDirs maps each directory to every
 * PhotoClass found in it. onViewCreated binds photoClasses to GalleryAdapter2,
 * GalleryItemClickListener reads both collections to open the chosen folder, and onDestroy clears
 * both and resets the adapter.
 */
package com.hs.business_circle.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.CustomGalleryActivity;
import com.hs.business_circle.adapter.GalleryAdapter2;
import com.hs.business_circle.entities.PhotoClass;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryClassFragment extends BaseFragment {
	private GalleryAdapter2 adapter;
	private GridView gridView;
	private ImageView leftButton;
	private ImageView rightButton;
	private TextView titleView;
	private ContentResolver contentResolver;
	/**
	 * Set in onAttach; the cast throws ClassCastException if the host is not a
	 * CustomGalleryActivity.
	 */
	CustomGalleryActivity galleryActivity;
	/**
	 * Package-visible so that GalleryItemClickListener can index it by grid position.
	 */
	ArrayList photoClasses;
	/**
	 * Keyed by directory path, with each value an ArrayList of every PhotoClass found in that
	 * directory.
	 */
	HashMap photoDirs;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		galleryActivity = (CustomGalleryActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photoClasses = new ArrayList();
		photoDirs = new HashMap();
		// onCreate runs after onAttach, so getActivity inside loadPhotos returns the attached
		// activity.
		loadPhotos();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_gallery_class_show, container, false);
	}

	@Override
	public void onDestroy() {
		photoDirs.clear();
		photoClasses.clear();
		adapter.reset();
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHeardView(view);
		mHeardTitle.setText(getActivity().getString(R.string.gallery_list_title));
		gridView = (GridView) view.findViewById(R.id.gallery_class_gridview);
        leftButton = (ImageView) view.findViewById(R.id.hearder_left_btn);
        rightButton = (ImageView) view.findViewById(R.id.hearder_right_btn);
        leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_back_selector));
        titleView = (TextView) view.findViewById(R.id.hearder_mid_title);
        leftButton.setOnClickListener(new GalleryBackListener(this));
        adapter = new GalleryAdapter2(getActivity(), photoClasses);
        gridView.setAdapter(adapter);
        bindListeners();
	}
	
	private void bindListeners() {
		gridView.setOnItemClickListener(new GalleryItemClickListener(this));
	}

	private void loadPhotos() {
		contentResolver = getActivity().getContentResolver();
		// Only the DATA column, the image's file path, is requested.
		final String[] proj = { 
				MediaStore.Images.Media.DATA };
		Cursor c = contentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null,
				null);
		if (c != null) {
			while (c.moveToNext()) {
				String path = c.getString(c
						.getColumnIndex(MediaStore.Images.Media.DATA));
				PhotoClass photoClass = new PhotoClass();
				// Example: for "/storage/emulated/0/DCIM/Camera/a.jpg", split gives 7 parts, so
				// the name is "Camera" and the dir is "/storage/emulated/0/DCIM/Camera". For
				// "/a.jpg", split gives 2 parts, so the name stays unset.
				String[] fileNames = path.split("/");
				if (fileNames.length > 2) {
					photoClass.setName(fileNames[fileNames.length - 2]);
				}
				int index = path.lastIndexOf("/");
				if (index != -1) {
					photoClass.setDir(path.substring(0, index));
				}
				photoClass.setPicture(path);
				// A new entry needs a non-empty picture, a name and a dir, and it starts with a
				// count of 1.
				if (photoClasses.indexOf(photoClass) == -1
						&& photoClass.getPicture() != null
						&& !"".equals(photoClass.getPicture())
						&& photoClass.getName() != null
						&& photoClass.getDir() != null) {
					photoClass.setNum(1);
					photoClasses.add(photoClass);
				} else if (photoClasses.indexOf(photoClass) != -1) {
					PhotoClass tempClass = (PhotoClass) photoClasses
							.get(photoClasses.indexOf(photoClass));
					tempClass.setNum(tempClass.getNum() + 1);
				}
				// Every row, including those skipped above, is added to its directory's list; a
				// null dir becomes a null key, which HashMap accepts.
				if (photoDirs.containsKey(photoClass.getDir())) {
					ArrayList<PhotoClass> dirPhotoClasses = (ArrayList<PhotoClass>) photoDirs
							.get(photoClass.getDir());
					dirPhotoClasses.add(photoClass);
				} else {
					ArrayList<PhotoClass> dirPhotoClasses = new ArrayList<PhotoClass>();
					dirPhotoClasses.add(photoClass);
					photoDirs.put(photoClass.getDir(), dirPhotoClasses);
				}
			}
			// When the query returns a null cursor, both collections stay empty.
			c.close();
		}
	}
}
