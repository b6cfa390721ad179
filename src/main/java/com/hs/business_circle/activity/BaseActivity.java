/*
 * Base screen that the app's activities extend. It gives them shared helpers for toasts, a loading
 * dialog, a network check, soft-keyboard focus and hide, and image display through the shared
 * image loader. It also does header view binding, a media scan of saved images, and analytics
 * calls on pause and resume. Subclasses that pass a layout to the two-argument onCreate get the
 * header views bound right after the layout is set. Back-key handling and finishWithoutAnim leave
 * the screen, and the back key plays a slide-out transition.
 */
package com.hs.business_circle.activity;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.Goods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends FragmentActivity {

    /**
     * Header views, bound by setHeardView; each stays null until that runs, or if the layout has
     * no matching id.
     */
    protected ImageView mHeardLeft;
    protected ProgressBar mHeardProgressBar;
    protected ImageView mHeardRight;
    protected TextView mHeardTitle;
    /**
     * Alternate header views, bound by setMeipuHeardView or setMeipuCutHeardView instead of
     * setHeardView.
     */
    protected TextView meipuLeftTv;
    protected TextView meipuRightTv;
    public TextView meipuTitle;
    public TextView meipuTitle2;
    protected ImageLoader imageLoader;
    /**
     * Built lazily on the first setPhotos call and then reused for every later image.
     */
    protected DisplayImageOptions options;
    /**
     * Path handed over by scanImageFile before the scanner connection is opened.
     */
    String imgPath;
    /**
     * One scanner connection per activity; its listener is given this activity when it is built in
     * the constructor.
     */
    final MediaScannerConnection msc;

    public BaseActivity() {
        imageLoader = ImageLoader.getInstance();
        imgPath = null;
        msc = new MediaScannerConnection(this, new ImageScanConnectionListener(this));
    }

    /**
     * Focus is requested at once; the delayed task then gets the keyboard-related work done 300 ms
     * later on a timer thread.
     */
    protected void autoFocus(EditText edittext) {
        edittext.requestFocus();
        runOnce(new EditFocusTask(this, edittext), 300L);
    }

    /** Runs the task once after the delay on a Timer of its own, whose thread then ends. */
    void runOnce(final TimerTask task, long delay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // Cancelling in finally ends the timer thread even when the task throws, so a
                    // failing task leaves no thread behind.
                    timer.cancel();
                }
            }
        }, delay);
    }

    protected void autoHide(View view) {
        // hideSoftInputFromWindow is only called while the input method is active; otherwise the
        // call does nothing.
        InputMethodManager inputmethodmanager = (InputMethodManager) view.getContext().getSystemService("input_method");
        if (inputmethodmanager.isActive())
            inputmethodmanager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Builds a cancellable dialog whose spinner image starts animating before the dialog is shown;
     * the caller must call show().
     */
    public Dialog createLoadingDialog(String message, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog_new, null);
        LinearLayout linearlayout = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView imageview = (ImageView) view.findViewById(R.id.img);
        TextView textview = (TextView) view.findViewById(R.id.tipTextView);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        imageview.startAnimation(animation);
        textview.setText(message);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        // Back can cancel the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // The layout was inflated with no parent.
        dialog.setContentView(linearlayout, new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * Returns false when the service is missing or there is no active network. It returns true
     * only when the active network reports it is connected.
     */
    public boolean isOnline(Context context) {
        boolean connected = false;
        ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivitymanager != null) {
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            connected = networkinfo != null ? networkinfo.isConnected() : false;
        }
        return connected;
    }

    /** Finishes with no transition of its own; callers give the one they want right after. */
    public void finishWithoutAnim() {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * The layout must be set before setHeardView, because findViewById returns null until the
     * views exist.
     */
    protected void onCreate(Bundle bundle, int layoutResId) {
        super.onCreate(bundle);
        setContentView(layoutResId);
        setHeardView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of back is handled; held-key repeats and every other key go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            // The transition is set after finish so it applies to this activity's exit.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the lifecycle, so every subclass gets them
        // without extra calls.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * The path is stored before connect, so it is in place before the connection callback can run.
     */
    public void scanImageFile(String path) {
        imgPath = path;
        msc.connect();
    }

    protected void setHeardView() {
        mHeardTitle = (TextView) findViewById(R.id.hearder_mid_title);
        mHeardLeft = (ImageView) findViewById(R.id.hearder_left_btn);
        mHeardRight = (ImageView) findViewById(R.id.hearder_right_btn);
        mHeardProgressBar = (ProgressBar) findViewById(R.id.header_progressbar);
    }

    /**
     * Binds the same three alternate header views as setMeipuHeardView.
     */
    protected void setMeipuCutHeardView() {
        meipuLeftTv = (TextView) findViewById(R.id.suggest_left_tv);
        meipuRightTv = (TextView) findViewById(R.id.suggest_right_tv);
        meipuTitle = (TextView) findViewById(R.id.suggest_mid_title);
    }

    protected void setMeipuHeardView() {
        meipuLeftTv = (TextView) findViewById(R.id.suggest_left_tv);
        meipuRightTv = (TextView) findViewById(R.id.suggest_right_tv);
        meipuTitle = (TextView) findViewById(R.id.suggest_mid_title);
    }

    protected void setPhotos(String url, ImageView imageview, Goods.ImageMode imagemode, int loadingResId, int failResId) {
        // Options are built once from the first call's loadingResId and failResId; later calls
        // with other values reuse them.
        if (options == null)
            options = (new DisplayImageOptions.Builder()).showImageOnLoading(loadingResId).showImageForEmptyUri(failResId).showImageOnFail(failResId)
                    .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, imageview, options);
    }

    /**
     * Each toast overload shows its text briefly, using this activity as the context.
     */
    protected void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void toastString(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
