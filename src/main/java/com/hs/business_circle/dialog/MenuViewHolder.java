package com.hs.business_circle.dialog;

import android.widget.TextView;

class MenuViewHolder {

	TextView textView;
	int type; /* 0 for item, 1 for title item, 2 for special item, 3 for cancel button*/
}
