/*
 * Builds the top-level album grid. In onCreate it reads every image path from MediaStore's
 * external images table, keeps one PhotoClass per parent folder with a running count, and files
 * every image under its folder path in photoAllMap. onViewCreated hands that same list to
 * MeipuAlbumAdapter. Tapping a folder gathers its picture paths from photoAllMap and asks the
 * hosting MeipuAlbumsActivity to replace this fragment with a MeipuGalleryFragment on the back
 * stack. onAttach must have cast the host before any click, and initdata must fill the list before
 * the adapter is created.
 */
package com.hs.business_circle.meipu;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.PhotoClass;
import com.hs.business_circle.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * @Description 一级目录（图片总目录）
 */
public class MeipuAlbumFragment extends BaseFragment {

	/**
	 * Assigned in onAttach; the cast means this fragment can only be hosted by
	 * MeipuAlbumsActivity.
	 */
	MeipuAlbumsActivity mGalleryActivity;

	protected static final int SELECT_PICTURE_FOLDER = 0;

	private GridView mPhotoGridView;

	private MeipuAlbumAdapter mGalleryClassShowAdapter;

	/**
	 * The adapter receives this same list object, so the grid shows exactly what initdata put
	 * here.
	 */
	ArrayList mPhotoClassList;// 做为GridView的列表对象
	/**
	 * Keys are folder paths (PhotoClass dir); each value is an ArrayList holding one PhotoClass
	 * per image in that folder.
	 */
	HashMap photoAllMap;// 所有照片的集合

	private ContentResolver cr;

	private TextView hearder_right_tv;

	private ImageView hearder_left_btn;
	private ImageView hearder_right_btn;
	private TextView hearder_mid_title;

	private void initdata() {
		cr = getActivity().getContentResolver();
		String[] projection = new String[] { MediaStore.Images.Media.DATA };
		// No selection and no sort order, so every external image row is visited.
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				// "_data" is the name of the MediaStore.Images.Media.DATA column requested in the
				// projection.
				String path = cur.getString(cur.getColumnIndex("_data"));
				PhotoClass pc = new PhotoClass();
				// 获取以路径名称分割后的数组
				String[] pathList = path.split("/");
				// 获取父目录的名称
				if (pathList.length > 2) {
					// For "/sdcard/DCIM/Camera/a.jpg" the split gives ["", "sdcard", "DCIM",
					// "Camera", "a.jpg"] and the name is "Camera"; "/a.jpg" gives only two parts,
					// so the name stays null and the entry is not added to the grid.
					String name = pathList[pathList.length - 2];
					pc.setName(name);
				}
				int index = path.lastIndexOf("/");
				if (index != -1) {
					// 获取照片上一个目录
					String dir = path.substring(0, index);
					// For the example above the dir is "/sdcard/DCIM/Camera", which also serves as
					// the photoAllMap key.
					pc.setDir(dir);
				}
				pc.setPicture(path);// path为图片全路径
				// 列表中没有对应目录时新添加
				if (mPhotoClassList.indexOf(pc) == -1 && pc.getPicture() != null && !"".equals(pc.getPicture()) && pc.getName() != null && pc.getDir() != null) {
					pc.setNum(1);
					mPhotoClassList.add(pc);
				} else if (mPhotoClassList.indexOf(pc) != -1) {// 将图片的总显示数进行增一
					PhotoClass pc1 = (PhotoClass) mPhotoClassList.get(mPhotoClassList.indexOf(pc));
					pc1.setNum(pc1.getNum() + 1);
				}
				// Every image is filed here, even one left out of the grid; an image with no '/'
				// is filed under a null dir key, which HashMap permits.
				if (photoAllMap.containsKey(pc.getDir())) {
					ArrayList list = (ArrayList) photoAllMap.get(pc.getDir());
					list.add(pc);
				} else {
					ArrayList list = new ArrayList();
					list.add(pc);
					photoAllMap.put(pc.getDir(), list);
				}
			}
			cur.close();
		}
	}

	private void setListener() {
		mPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle mBundle = new Bundle();
				// The Bundle carries the folder name, its list of picture paths and an action
				// string, which MeipuGalleryFragment.newInstance receives.
				mBundle.putString("gallery_name", ((PhotoClass) mPhotoClassList.get(position)).getName());
				// 实例化二级目录界面
				ArrayList list = (ArrayList) photoAllMap.get(((PhotoClass) mPhotoClassList.get(position)).getDir());
				ArrayList list1 = new ArrayList();
				// If the folder has no map entry, an empty path list is sent instead of null.
				if (list != null) {
					for (Iterator<PhotoClass> iterator = list.iterator(); iterator.hasNext();) {
						PhotoClass photoClass = iterator.next();
						list1.add(photoClass.getPicture());
					}
				}
				mBundle.putSerializable("gallery_list", list1);
				mBundle.putString("action", "luminous.ACTION_MULTIPLE_PICK");
				mGalleryActivity.replace(MeipuGalleryFragment.newInstance(mBundle), true);

			}
		});
	}

	// 在包含该Fragment的activity的onCreate之后执行。
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	// 当Activity与Fragment发生关联时调用。
	// Fragment第一次与activity发生关联的时候调用（每个fragment只调用一次（即在新建的时候））。
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mGalleryActivity = (MeipuAlbumsActivity) activity;
	}

	// fragment初始化时调用
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPhotoClassList = new ArrayList();
		photoAllMap = new HashMap();
		// The list and map are created and filled before onCreateView, so the adapter built in
		// onViewCreated sees the full folder list.
		initdata();
	}

	// 创建 fragment中的 layout。（为Fragment设置用户界面）
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_gallery_class_show, container, false);
	}

	// fragment销毁时调用，回收资源
	@Override
	public void onDestroy() {
		photoAllMap.clear();
		mPhotoClassList.clear();
		// The adapter is only created in onViewCreated, so this call depends on the view having
		// been created first.
		mGalleryClassShowAdapter.clearCache();
		super.onDestroy();
	}

	// onCreateView()返回后调用
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHeardView(view);
		mHeardTitle.setText(getActivity().getString(R.string.gallery_list_title));
		mPhotoGridView = (GridView) view.findViewById(R.id.gallery_class_gridview);
		hearder_right_tv = (TextView) view.findViewById(R.id.hearder_right_tv);
		hearder_left_btn = (ImageView) view.findViewById(R.id.hearder_left_btn);
		hearder_right_btn = (ImageView) view.findViewById(R.id.hearder_right_btn);
		hearder_left_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_back_selector));
		hearder_mid_title = (TextView) view.findViewById(R.id.hearder_mid_title);
		hearder_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// The right header text is hidden but keeps its space in the layout.
		hearder_right_tv.setVisibility(View.INVISIBLE);
		mGalleryClassShowAdapter = new MeipuAlbumAdapter(getActivity(), mPhotoClassList);
		mPhotoGridView.setAdapter(mGalleryClassShowAdapter);
		// The click listener reads mPhotoClassList by position, which matches the adapter because
		// both use the same list.
		setListener();
	}

}
