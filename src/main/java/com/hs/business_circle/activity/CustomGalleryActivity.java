/*
 * Hosts a gallery fragment for choosing up to maxSelect image paths and returns the chosen paths
 * to the caller. The public path methods keep selectedPaths in step with what the user ticks, and
 * showFragment swaps screens in fragment_container. finish always sets RESULT_OK with the list
 * under "all_path", so leaving with the back button also delivers the current selection.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.hs.business_circle.R;
import com.hs.business_circle.fragment.GalleryClassFragment;

import java.util.ArrayList;

public class CustomGalleryActivity extends BaseActivity {

    private ArrayList selectedPaths = new ArrayList();

    /**
     * Replaces the container's fragment and tags it with its simple class name; passing backStack
     * as true lets back return to the previous fragment.
     */
    public void showFragment(Fragment fragment, boolean backStack) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_right_in,
                R.anim.slide_left_out, R.anim.slide_left_in,
                R.anim.slide_right_out);
        transaction.replace(R.id.fragment_container, fragment, fragment.getClass()
                .getSimpleName());
        if (backStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private GalleryClassFragment galleryFragment;

    public boolean removePath(String path) {
        if (selectedPaths.size() > 0) {
            return selectedPaths.remove(path);
        } else {
            return false;
        }
    }

    /**
     * Refuses the path and shows a toast once maxSelect paths are held; duplicates are not checked
     * here.
     */
    public boolean addPath(String path) {
        if (selectedPaths.size() >= maxSelect) {

            toastString(this.getString(R.string.select_img_countstart)
                    + maxSelect + this.getString(R.string.select_img_countend));
            return false;
        } else {
            return selectedPaths.add(path);
        }
    }

    /**
     * Default limit; onCreate replaces it with the "count" extra, falling back to 6.
     */
    private int maxSelect = 6;

    public boolean containsPath(String path) {
        return selectedPaths.indexOf(path) == -1 ? false : true;
    }

    @Override
    public void finish() {

        setResult(RESULT_OK, new Intent().putStringArrayListExtra("all_path",
                selectedPaths));
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        //这里 可以传进去最大可选择的图片数量
        maxSelect = this.getIntent().getIntExtra("count", 6);
        selectedPaths.clear();
        // On a fresh start the gallery fragment is added under the tag "gallery"; after recreation
        // the fragment manager has already restored it, so it is looked up by that tag instead of
        // being added twice.
        if (savedInstanceState == null) {
            galleryFragment = new GalleryClassFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, galleryFragment,
                    "gallery").commit();
        } else {
            galleryFragment = (GalleryClassFragment) getSupportFragmentManager()
                    .findFragmentByTag("gallery");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
