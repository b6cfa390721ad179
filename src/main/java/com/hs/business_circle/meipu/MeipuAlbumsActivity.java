/*
 * Hosts the album picker's fragments and keeps the list of picked image paths they share. onCreate
 * reads the maximum selection size from the "count" intent extra (default 6) and adds
 * MeipuAlbumFragment only on a fresh start. Later screens are swapped in through replace with
 * slide animations. addImagePath refuses a path and shows a toast once the maximum is reached,
 * while isSelect and removeImagePath read and shrink the same list.
 */
package com.hs.business_circle.meipu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.BaseActivity;

import java.util.ArrayList;

public class MeipuAlbumsActivity extends BaseActivity {
	public static final int GALLERY_CLASS = 100;
	public static final int GALLERY_LIST = 101;
	public static final int PHOTO_BROWSE = 102;
	private MeipuAlbumFragment galleryClassFragment;

	/**
	 * Upper bound on selected paths; onCreate overwrites it from the intent.
	 */
	private int count = 6;

	private ArrayList photoPaths = new ArrayList();

	public boolean addImagePath(String path) {
		// With count 6 and six paths held, a seventh is refused with a toast; duplicates are not
		// checked, so the same path can be added twice.
		if (photoPaths.size() >= count) {
			toastString(getString(R.string.select_img_countstart) + count + getString(R.string.select_img_countend));
			return false;
		} else {
			return photoPaths.add(path);
		}
	}

	public boolean isSelect(String path) {
		return photoPaths.indexOf(path) != -1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		count = getIntent().getIntExtra("count", 6);
		photoPaths.clear();
		if (savedInstanceState != null) {
			// After recreation the fragment manager restores the fragment itself, so only the
			// reference is looked up by its tag and no second copy is added.
			galleryClassFragment = (MeipuAlbumFragment) getSupportFragmentManager().findFragmentByTag("gallery");
			return;
		}
		galleryClassFragment = new MeipuAlbumFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, galleryClassFragment, "gallery").commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean removeImagePath(String path) {
		if (photoPaths.size() > 0) {
			// List.remove(Object) removes only the first matching path and returns false if none
			// matches.
			return photoPaths.remove(path);
		} else {
			return false;
		}
	}

	/**
	 * 
	 * 替换Fragment
	 * 
	 * @Title:replace
	 * @param fragment
	 * @param addToBack
	 * @return void
	 */
	public void replace(Fragment fragment, boolean addToBack) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
		// The tag is the fragment's simple class name, for example "MeipuGalleryFragment".
		ft.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
		if (addToBack) {
			// With addToBack, Back pops this transaction and brings the previous fragment back.
			ft.addToBackStack(null);
		}
		ft.commit();
	}
}
