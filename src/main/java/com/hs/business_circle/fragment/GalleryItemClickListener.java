/*
 * When a folder is tapped, collects the picture paths stored for that folder in photoDirs. It puts
 * them in a Bundle with the folder name and a multiple-pick action, then asks
 * CustomGalleryActivity to show a GalleryFragment built from it.
 */
package com.hs.business_circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hs.business_circle.entities.PhotoClass;

import java.util.ArrayList;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final GalleryClassFragment gallery;

	GalleryItemClickListener(GalleryClassFragment galleryClassFragment) {
		gallery = galleryClassFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle args = new Bundle();
		args.putString("gallery_name", ((PhotoClass) gallery.photoClasses.get(position)).getName());
		// Grid position indexes photoClasses directly, which is the list given to the adapter.
		ArrayList<PhotoClass> dirPhotos = (ArrayList<PhotoClass>) gallery.photoDirs
				.get(((PhotoClass) gallery.photoClasses
						.get(position)).getDir());
		ArrayList<String> dirPaths = new ArrayList<String>();
		// A folder with no entry in the map produces an empty path list rather than null.
		if (dirPhotos != null) {
			for (PhotoClass photoClass : dirPhotos) {
				dirPaths.add(photoClass.getPicture());
			}
		}
		args.putSerializable("gallery_list", dirPaths);
		args.putString("action", "luminous.ACTION_MULTIPLE_PICK");
		gallery.galleryActivity.showFragment(GalleryFragment.newInstance(args), true);
	}
}
