package com.hs.business_circle.image.cache.morepic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Second screen of the multi-picture picker: the images of one folder, to tick. Extras:
 * "imagelist" (the folder's ImageItems), "pathList" (paths already picked this session) and
 * "num". "Done" hands all ticked paths on through MorePicStore.paths and returns RESULT_OK; back
 * returns without.
 */
public class ImageGridActivity extends BaseActivity implements SelectCountListener {
	/** Pictures the opening screen already holds; they count towards the adapter's limit. */
	public static int existingCount;
	private static final int MAX_PICS = 5;

	private TextView doneButton;
	private int initialCount;

	/** Message 0 from the adapter: the limit is reached. */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				toastString(getString(R.string.select_img_countstart) + MAX_PICS
						+ getString(R.string.select_img_countend));
			}
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_gallery);
		existingCount = getIntent().getIntExtra("num", 0);
		List<ImageItem> items = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
		ArrayList<String> pathList = getIntent().getStringArrayListExtra("pathList");
		initialCount = pathList == null ? 0 : pathList.size();

		((TextView) findViewById(R.id.hearder_mid_title)).setText(R.string.gallery_list_title);
		findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
		findViewById(R.id.hearder_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		doneButton = (TextView) findViewById(R.id.hearder_right_btn);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MorePicStore.paths = new ArrayList<String>(SelectedImages.getPaths().keySet());
				setResult(RESULT_OK);
				finish();
			}
		});
		onSelectCountChanged(0);

		ImageGridAdapter adapter = new ImageGridAdapter(this, items, handler, initialCount, pathList);
		adapter.setSelectListener(this);
		((GridView) findViewById(R.id.gridGallery)).setAdapter(adapter);
	}

	/** The done button shows how many pictures this session has picked. */
	@Override
	public void onSelectCountChanged(int selectCount) {
		doneButton.setText("完成(" + (initialCount + selectCount) + ")");
	}
}
