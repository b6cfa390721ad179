/*
 * Handles the JSON reply to one file upload made by ImageUploader. A non-empty "url" field counts
 * as uploaded and anything else as a failure. Each success or failure callback then asks the
 * uploader whether the whole batch has finished. Failure callbacks also reset the main screen's
 * progress with (0, -101), and progress reports go to that screen only while it exists.
 */
package com.hs.business_circle.upload;

import android.util.Log;

import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.util.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 只处理单个文件上传，多个文件的处理逻辑在外部处理
 */
class ImageUploadResponseHandler extends JsonHttpResponseHandler {
	final ImageUploader uploader;

	ImageUploadResponseHandler(ImageUploader uploader) {
		super();
		this.uploader = uploader;
	}

	/** The main screen shows the progress; during registration it is not running yet. */
	private static void setProgress(int progress, int what) {
		if (MeipuMainActivity.getInstace() != null) {
			MeipuMainActivity.getInstace().setProgress(progress, what);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// optString gives no URL text when the field is missing, so such a reply is counted with
		// the failures.
		String url = response.optString("url");
		if (!StringUtil.isEmpty(url)) {
			uploader.uploadedUrls.add(url);
		} else {
			// Failures from a reply without a URL leave the progress display untouched, unlike the
			// onFailure paths.
			uploader.failureCount++;
		}
		uploader.finishIfDone();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			JSONObject errorResponse) {
		uploader.failureCount++;
		Log.e("info","上传图片失败：errorResponse"+uploader.failureCount +(error==null?"":error.getMessage()+"\n"+ errorResponse));
		setProgress(0,-101); 
		uploader.finishIfDone();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		uploader.failureCount++;
		Log.e("info","上传图片失败："+uploader.failureCount +(error==null?"":error.getMessage()+"\n"+responseString));
		setProgress(0,-101); 
		uploader.finishIfDone();
	}
	
	@Override
	public void onProgress(int current, int total) {
		// Drops reports with no progress or with current above total, for example (0, 1000) or
		// (1200, 1000).
		if(current<=total && current>0){
			setProgress(current, total);
		}
	}

}
