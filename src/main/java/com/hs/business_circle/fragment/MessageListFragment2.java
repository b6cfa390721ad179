/*
 * Message list screen that inflates its layout, sets the header title and looks up the empty-state
 * text view and the pull-to-refresh list. No adapter or data is attached to the list in this
 * class, and the lifecycle methods otherwise only call their superclass or log.
 */
package com.hs.business_circle.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.widget.listviewrefesh.PullToRefreshListView;

public class MessageListFragment2 extends BaseFragment{

	private PullToRefreshListView listView;
	private TextView emptyView;
	private final String logTag = "MessageListFragment";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(logTag, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_msg_list, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The header is set up from this view before mHeardTitle is written, in the same order the
		// other fragments use.
		setHeardView(view);
		mHeardTitle.setText(getActivity().getString(R.string.dynamic_title));
		
		emptyView = (TextView)view.findViewById(R.id.msg_list_defult_textview);
		listView = (PullToRefreshListView)view.findViewById(R.id.msg_list_listview);
		
		super.onViewCreated(view, savedInstanceState);
	}
}
