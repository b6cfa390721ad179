/*
 * Shows a grid of photos whose paths are passed in through the fragment arguments, and returns the
 * tapped photo's path to the host activity. onCreate reads the action, title and path list from
 * the arguments. onViewCreated then builds the header and grid in initView and fills the adapter
 * through the handler. In both pick modes, a tap puts the item's path in an Intent extra
 * "single_path", sets RESULT_OK and finishes the activity.
 */
package com.hs.business_circle.meipu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.image.loader.ImageSource;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.CustomGallery;
import com.hs.business_circle.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class MeipuGalleryFragment extends BaseFragment {
    public static final String GALLERY_NAME = "gallery_name";
    public static final String GALLERY_LIST = "gallery_list";
    public static final String ACTION = "action";
    private String galleryName;
    private ArrayList photoList;
    private GridView gridGallery;
    Handler handler;
    private ImageSource mImageLoad;
    MeipuGalleryAdapter adapter;
    private TextView hearder_left_btn;
    private View hearder_right_btn;
    private TextView hearder_mid_title, hearder_right_tv;

    private Button btnGalleryOk;

    /**
     * Wraps each entry of photoList in a new CustomGallery whose sdcardPath is that entry, keeping
     * list order. Entries must be Strings, or the cast throws. Returns an empty list when no list
     * was passed, so the grid stays empty.
     */
    final ArrayList getGalleryPhotos() {
        final ArrayList galleryList = new ArrayList();
        if (photoList != null) {
            final Iterator it = photoList.iterator();
            while (it.hasNext()) {
                final CustomGallery item = new CustomGallery();

                item.sdcardPath = (String) it.next();

                galleryList.add(item);
            }
        }
        return galleryList;
    }

    private void initView(View view) {
        // A Handler built with no Looper argument binds to the calling thread. initView runs from
        // onViewCreated on the main thread, so work posted to it runs on the UI thread.
        handler = new Handler();
        gridGallery = (GridView) view.findViewById(R.id.gridGallery);
        gridGallery.setFastScrollEnabled(true);
        hearder_right_tv = (TextView) view.findViewById(R.id.hearder_right_tv);
        hearder_left_btn = (TextView) view.findViewById(R.id.hearder_left_btn);
        hearder_right_btn = view.findViewById(R.id.hearder_right_btn);
        hearder_right_btn.setVisibility(View.INVISIBLE);
        hearder_right_tv.setVisibility(View.INVISIBLE);
        hearder_left_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_back_selector));
        hearder_mid_title = (TextView) view.findViewById(R.id.hearder_mid_title);
        hearder_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Uses mImageLoad, so onCreate must have run before this.
        adapter = new MeipuGalleryAdapter(getActivity(), mImageLoad);

        // The action argument picks the click listener and the adapter's pick mode, and both known
        // actions hide llBottomContainer. Any other action leaves the grid with no click listener
        // and the bottom container visible.
        if (action.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {
            view.findViewById(R.id.llBottomContainer).setVisibility(
                    View.GONE);
            gridGallery.setOnItemClickListener(mItemMulClickListener);
            adapter.setMultiplePick(true);

        } else if (action.equalsIgnoreCase("luminous.ACTION_PICK")) {
            view.findViewById(R.id.llBottomContainer).setVisibility(
                    View.GONE);
            gridGallery.setOnItemClickListener(mItemSingleClickListener);
            adapter.setMultiplePick(false);
        }

        gridGallery.setAdapter(adapter);
        btnGalleryOk = (Button) view.findViewById(R.id.btnGalleryOk);

    }

    /**
     * The arguments Bundle is read in onCreate under the ACTION, GALLERY_NAME and GALLERY_LIST
     * keys.
     */
    public static MeipuGalleryFragment newInstance(Bundle args) {
        MeipuGalleryFragment fragment = new MeipuGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MeipuGalleryFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private String action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mImageLoad = ImageSource.getInstance(getActivity());
        // Without arguments, action, galleryName and photoList all stay null.
        if (args != null) {
            action = args.getString(ACTION);
            galleryName = args.getString(GALLERY_NAME);
            photoList = (ArrayList) args.getSerializable(GALLERY_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeardView2(view);
        initView(view);
        mHeardTitle.setText(galleryName);
        // The thread only posts to handler, so adapter.addAll runs on the main thread, not on this
        // thread. Its own looper is quit before loop(), so loop() returns at once and the thread
        // ends.
        new Thread() {
            public void run() {
                Looper.prepare();
                handler.post(new Runnable() {
                    public void run() {
                        adapter.addAll(getGalleryPhotos());
                    }
                });
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

    /**
     * Returns only the tapped item's path, the same result as the single-pick listener. If adapter
     * is null, the activity finishes with no result set.
     */
    AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            if (adapter != null) {
                CustomGallery item = adapter.getItem(position);
                // The Intent carries no target and serves only as the result data for the calling
                // activity.
                Intent intent = new Intent().putExtra("single_path", item.sdcardPath);
                getActivity().setResult(Activity.RESULT_OK, intent);
                Log.d("OUTPUT", "item.sdcardPath0" + item.sdcardPath);
            }
            getActivity().finish();

        }
    };

    /**
     * Unlike the multiple-pick listener, this has no null check on adapter. It relies on initView
     * having set adapter before this listener was attached.
     */
    AdapterView.OnItemClickListener mItemSingleClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {

            CustomGallery item = adapter.getItem(position);
            Intent intent = new Intent().putExtra("single_path", item.sdcardPath);
            Log.d("OUTPUT", "item.sdcardPath1" + item.sdcardPath);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    };
}
