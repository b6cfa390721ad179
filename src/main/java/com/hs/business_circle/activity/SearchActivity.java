/*
 * Shows an order search screen for the shop that MeipuMainActivity currently holds. onCreate puts
 * the "key" extra into the edit box and at once searches with it. Tapping the OK view hides the
 * keyboard and searches again with the edited text. Each search shows the progress bar and posts
 * the keyword and shop id to the server through CommandCenter. The reply comes back on another
 * path and reaches the UI thread through showMessage or searchFailed.
 */
package com.hs.business_circle.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.adapter.OrderListAdapter;
import com.hs.business_circle.entities.OrderModeList;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.exception.ModuleException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SearchActivity extends BaseActivity implements OnClickListener {
    /**
     * Only the DEL key handler reads this here. It skips clearing the list while this is null.
     */
    protected OrderListAdapter adapter;
    protected OrderModeList orderModeList;
    ListView orderListView;
    EditText searchEdit;
    LinearLayout emptyView;
    ProgressBar progressBar;
    TextView submitView;

    private TextView backView;
    /**
     * Hides the right header view and sets the title. The back view finishes the screen without
     * the default animation and then applies the slide_left_in / slide_right_out pair.
     */
    private void initHeader(){
        backView = (TextView)findViewById(R.id.hearder_left_tv);
        TextView rightTv = (TextView)findViewById(R.id.hearder_right_tv);
        TextView midTitle =  (TextView)findViewById(R.id.hearder_mid_title);
        rightTv.setVisibility(View.GONE);
        midTitle.setText("搜索结果");
        backView.setBackgroundResource(R.drawable.header_back_selector);
        backView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finishWithoutAnim();
				// This is called right after finishing so that this pair replaces the default exit
				// transition.
				overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
			}
		});
    }
    /**
     * The progress bar is shown before sending. A ModuleException from execute hides the bar again
     * and tells the user the search failed. Results go to SearchCommandResultListener, which holds
     * this activity.
     */
    final void searchOrders(String keyword, String shopId) {
        progressBar.setVisibility(View.VISIBLE);
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("keyword", keyword));
        list.add(new BasicNameValuePair("shop_id", shopId));
        // The command carries a name, the full URL (BASEURL plus the search path) and the two
        // name-value pairs. For example, keyword "abc" and shop "12" are sent as keyword=abc and
        // shop_id=12.
        Command command = Command.create("/tmeipu/IMeipuModule/post", NetworkConstants.BASEURL
                + "/buc/order/search_order_app", list);
        // The callback must be attached before execute, because execute is what sends the command.
        command.addCallback(new SearchCommandResultListener(this));
        try {
            CommandCenter.getInstance().execute(command);
            return;
        } catch (ModuleException moduleException) {
            moduleException.printStackTrace();
            searchFailed();
        }
    }

    /** Hides the progress bar and says the search failed; callable from any thread. */
    final void searchFailed() {
        runOnUiThread(new Runnable() {
            public void run() {
                progressBar.setVisibility(View.GONE);
                // Inside the Runnable, plain this is the Runnable, so the Toast needs
                // SearchActivity.this as its Context.
                Toast.makeText(SearchActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * runOnUiThread lets this be called from any thread. The server's JSON is shown as the result
     * list, or as the empty view when it holds no order.
     */
    protected void showMessage(String str) {
        runOnUiThread(new SearchResultUpdater(this, str));
    }

    /**
     * Only tv_ok is handled. Clicks on any other view match no case and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method is active. The window token
                // comes from the view that currently has focus.
                if (inputManager.isActive())
                    inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                // The cursor stays hidden until the edit box is tapped again, which turns it back
                // on.
                this.searchEdit.setCursorVisible(false);
                String searchText = this.searchEdit.getText().toString();
                // Empty text sends no request and leaves the empty view as it was.
                if ((searchText != null) && (!"".equals(searchText))) {
                    // A "no results" view from an earlier search is hidden before the new request
                    // starts.
                    this.emptyView.setVisibility(View.GONE);
                    // With no current shop the search is skipped without any message, and the
                    // progress bar is never shown.
                    Shop currentShop = MeipuMainActivity.getInstace().getmShop();
                    if (currentShop != null) {
                        searchOrders(searchText, currentShop.getId());
                    }
                }
        }
    }

    /**
     * Views are looked up before searchOrders runs at the end, because searchOrders uses
     * progressBar right away.
     */
    protected void onCreate(Bundle fronValues) {
        super.onCreate(fronValues);
        setContentView(R.layout.search_activity);

        this.orderListView = ((ListView) findViewById(R.id.orderList));
        this.progressBar = ((ProgressBar) findViewById(R.id.progress));
        this.emptyView = ((LinearLayout) findViewById(R.id.empty));
        this.emptyView.setVisibility(View.GONE);

        this.submitView = ((TextView) findViewById(R.id.tv_ok));
        this.submitView.setOnClickListener(this);
        initHeader();

        this.searchEdit = ((EditText) findViewById(R.id.trend_search_edit));

        Bundle bundle = getIntent().getExtras();
        // The "key" extra fills the edit box and is also the keyword of the first automatic
        // search.
        String keyword = bundle.getString("key");
        this.searchEdit.setText(keyword);
        this.searchEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SearchActivity.this.searchEdit.setCursorVisible(true);
			}
		});
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable text) {
            }

            public void beforeTextChanged(CharSequence text, int start,
                    int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start,
                    int before, int count) {
            }
        });
        this.searchEdit.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Releasing DEL clears the shown results even if some text is left. Returning
                // false lets the EditText still handle the key and delete the character.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_DEL))
                    if (SearchActivity.this.adapter != null) {
                        SearchActivity.this.adapter.orders = new ArrayList<>();
                        SearchActivity.this.adapter.notifyDataSetChanged();
                    }
                return false;
            }
        });
        // This is the same shop check as in onClick, so with no shop the first search never runs.
        Shop currentShop = MeipuMainActivity.getInstace().getmShop();
        if (currentShop != null) {
            searchOrders(keyword, currentShop.getId());
        }
        // The tapped row's order and status go to OrderDetailActivity as its "list" and
        // "commem_flag" extras.
        if (this.orderListView != null)
            this.orderListView.setOnItemClickListener(new SearchItemClickListener(this));
    }
}
