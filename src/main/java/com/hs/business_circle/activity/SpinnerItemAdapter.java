/*
 * Lists the choices for the order screen's selection popup. Kind 1 reads the activity's sendStyles
 * array and any other kind reads companies. The entry equal to the passed text is drawn in
 * #2090b7.
 */
package com.hs.business_circle.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.business_circle.R;

/**
 * 弹出框物流选择适配器
 */
class SpinnerItemAdapter extends BaseAdapter {

  final OrderDetailEnterActivity activity;
  String[] items;
  String selectedItem;

  public SpinnerItemAdapter(OrderDetailEnterActivity orderDetailEnterActivity, int kind, String str) {
    activity = orderDetailEnterActivity;
    if (kind == 1) {
      this.items = orderDetailEnterActivity.sendStyles;
    } else {
      this.items = orderDetailEnterActivity.companies;
    }
    this.selectedItem = str;
  }

  @Override
  public int getCount() {
    return items.length;
  }

  @Override
  public Object getItem(int position) {
    return items[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new row is inflated on every call and convertView is ignored, so the highlight colour of
    // one row cannot carry over to another.
    convertView = View.inflate(activity, R.layout.spinner_item, null);
    TextView text = (TextView) convertView.findViewById(R.id.tvName);
    // selectedItem must be non-null, since equals is called on it for each row.
    if (selectedItem.equals(items[position])) {
      text.setTextColor(Color.parseColor("#2090b7"));
    }
    text.setText(items[position]);
    return convertView;
  }
}
