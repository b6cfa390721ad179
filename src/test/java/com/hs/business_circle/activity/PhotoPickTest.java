/*
 * Exercises the photo pickers and the cropper against the folder that CreateProductTest.device
 * receives before each test, whose DCIM folder the grids expect to hold two pictures. Each test
 * starts a screen with the intent its caller would use, opens the first folder through folder(),
 * taps pictures and reads the result intent. The multi-pick test also resolves the pick intent to
 * the activity that answers it and feeds the gallery's result back with receiveResult. Photo paths
 * come from CreateProductTest.Media.images, the path being each entry's element 1.
 */
package com.hs.business_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.widget.GridView;

import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.meipu.MeipuAlbumsActivity;
import com.hs.business_circle.meipu.MeipuImageCutActivity;
import com.hs.path.photoview.CropResult;
import com.hs.server.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The gallery pickers and the cropper over the device's photos, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {
	/**
	 * TemporaryFolder gives each test a fresh folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void photos() throws Exception {
		TestServer.url();
		CreateProductTest.device(tmp.newFolder("sdcard"));
	}

	static String photo(int i) {
		return CreateProductTest.Media.images.get(i)[1];
	}

	/** A folder's grid: opens the first folder of the list and waits for its pictures. */
	static GridView folder(Activity a) {
		GridView folders = (GridView) a.findViewById(R.id.gallery_class_gridview);
		folders.performItemClick(folders.getChildAt(0), 0, 0);
		// The picture grid exists only after a folder is opened, so it is checked for null before
		// its two children are counted.
		Screens.waitFor(() -> a.findViewById(R.id.gridGallery) != null
				&& ((GridView) a.findViewById(R.id.gridGallery)).getChildCount() == 2, 30000);
		return (GridView) a.findViewById(R.id.gridGallery);
	}

	@Test
	public void shopPhotosAddedThroughMultiPickAndDeleted() {
		// As the shop settings screen starts it, with the shop's stored photos.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MobileAddOrDeletePhotoActivity.class)
				.putStringArrayListExtra("list", new ArrayList<String>(Arrays.asList("goods/old.jpg")));
		Activity photos = Screens.start(start);
		photos.findViewById(R.id.first_layout).performClick();
		Intent pick = shadowOf(photos).getNextStartedActivity();
		assertEquals(5, pick.getIntExtra("count", 0));
		// The pick intent is resolved through the package manager as the system would, to find
		// which activity answers it.
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(pick, 0);
		Activity gallery = Screens.start(new Intent(pick).setClassName(target.activityInfo.packageName, target.activityInfo.name));
		assertTrue(gallery instanceof CustomGalleryActivity);
		// The folder list shows DCIM with its picture count of 2.
		assertTrue(Screens.texts(gallery).containsAll(Arrays.asList("DCIM", "2")));
		GridView grid = folder(gallery);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Picture 1 stays ticked while picture 0 is ticked then unticked, so only photo(1) is
		// returned.
		grid.performItemClick(grid.getChildAt(0), 0, 0); // ticked again: unticked
		gallery.findViewById(R.id.hearder_right_btn).performClick();
		assertEquals(Arrays.asList(photo(1)), shadowOf(gallery).getResultIntent().getStringArrayListExtra("all_path"));
		shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

		GridView shown = (GridView) photos.findViewById(R.id.gridGallery);
		// The stored photo plus the picked one make two.
		assertEquals(2, shown.getCount());
		shown.performItemClick(shown.getChildAt(0), 0, 0);
		// The first item is the stored goods/old.jpg, so deleting it leaves only the picked photo
		// in the returned list.
		photos.findViewById(R.id.delete_layout).performClick();
		photos.findViewById(R.id.hearder_right_btn).performClick();
		assertEquals(Arrays.asList(photo(1)), shadowOf(photos).getResultIntent().getStringArrayListExtra("return_list"));
	}

	@Test
	public void albumReturnsTheTappedPicture() {
		Activity albums = Screens.start(MeipuAlbumsActivity.class);
		GridView grid = folder(albums);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		// A single tap finishes the album with that picture, no confirm step.
		assertTrue(albums.isFinishing());
		assertEquals(photo(1), shadowOf(albums).getResultIntent().getStringExtra("single_path"));
	}

	@Test
	public void imageCutSavesTwoToOneCrop() {
		// As the shop cover screen starts it for a picked photo.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MeipuImageCutActivity.class)
				.putExtra("photo", photo(0)).putExtra("flag", true);
		Activity cut = Screens.start(start);
		assertTrue(Screens.texts(cut).contains("图片裁剪"));
		cut.findViewById(R.id.suggest_right_tv).performClick();
		assertTrue(cut.isFinishing());
		String saved = shadowOf(cut).getResultIntent().getStringExtra("photoName");
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Decoding bounds only reads the saved image's size without loading its pixels.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved, size);
		// A 2:1 crop means width is twice height, as 800 wide and 400 high.
		assertEquals(2 * size.outHeight, size.outWidth);
		assertEquals(0, CropResult.getCropType());
	}
}
