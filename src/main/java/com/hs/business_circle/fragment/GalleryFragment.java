/*
 * Image picker screen that shows the file paths passed in its arguments as a grid, in single-pick
 * or multi-pick mode chosen by the action argument. onCreate reads the arguments, and
 * onViewCreated sets up the header and grid and then starts GalleryLoadThread. That thread posts
 * GalleryLoadTask to the handler, so the adapter is filled from buildGalleryItems on the UI
 * thread. A single pick returns the chosen path to the caller, and both header buttons finish the
 * activity.
 */
package com.hs.business_circle.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.adapter.GalleryAdapter;
import com.hs.business_circle.entities.CustomGallery;
import cn.image.loader.ImageSource;

import java.util.ArrayList;
import java.util.Iterator;

public class GalleryFragment extends BaseFragment {

    private ImageSource galleryManager;
    private GridView gridView;
    private TextView leftButton;
    private TextView rightButton;
    private Button okButton;
    private String action;
    private String galleryName;
    private ArrayList galleryList;
    GalleryAdapter adapter;
    /**
     * Created along with the fragment; initViews decides from action which item listener the grid
     * gets.
     */
    AdapterView.OnItemClickListener multiPickListener = new MultiPickClickListener(this);
    AdapterView.OnItemClickListener singlePickListener = new SinglePickClickListener(this);
    View.OnClickListener cancelListener = new CancelClickListener(this);
    /**
     * Created in initViews on the UI thread, so tasks that GalleryLoadThread posts to it run on
     * the UI thread.
     */
    Handler handler;

    public GalleryFragment() {
    }

    public static GalleryFragment newInstance(Bundle args) {
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps each path string from gallery_list in a CustomGallery; a missing list yields an empty
     * list rather than null, and a non-String element throws ClassCastException.
     */
    final ArrayList buildGalleryItems() {
        ArrayList items = new ArrayList();
        if(galleryList != null) {
            for(Iterator iterator = galleryList.iterator(); iterator.hasNext();) {
                CustomGallery item = new CustomGallery();
                item.sdcardPath = (String)iterator.next();
                items.add(item);
            }
        }
        return items;
    }

    private void initViews(View view) {
        handler = new Handler();
        gridView = (GridView)view.findViewById(R.id.gridGallery);
        gridView.setFastScrollEnabled(true);
        leftButton = (TextView)view.findViewById(R.id.hearder_left_btn);
        rightButton = (TextView)view.findViewById(R.id.hearder_right_btn); 
        leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_back_selector));
        leftButton.setOnClickListener(new CloseClickListener(this));
        rightButton.setText("确定");
        // The right button finishes the activity through cancelListener without setting a result.
        rightButton.setOnClickListener(cancelListener);
        adapter = new GalleryAdapter(getActivity(), galleryManager);
        // action must be non-null here; the match ignores case, and any other action binds no item
        // listener and leaves the bottom container visible.
        if(action.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {
            view.findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
            gridView.setOnItemClickListener(multiPickListener);
            adapter.setMultiSelect(true);
        } else if(action.equalsIgnoreCase("luminous.ACTION_PICK")) {
            view.findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
            gridView.setOnItemClickListener(singlePickListener);
            adapter.setMultiSelect(false);
        }
        gridView.setAdapter(adapter);
        okButton = (Button)view.findViewById(R.id.btnGalleryOk);
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        galleryManager = ImageSource.getInstance(getActivity());
        if(args != null) {
            action = args.getString("action");
            galleryName = args.getString("gallery_name");
            // Without an arguments bundle, action, galleryName and galleryList all stay null.
            galleryList = (ArrayList)args.getSerializable("gallery_list");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	 return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setHeardView2(view);
        // Runs before the load thread starts because the posted task uses the adapter and handler
        // that initViews creates.
        initViews(view);
        mHeardTitle.setText(galleryName);
        (new GalleryLoadThread(this)).start();
    }
}
