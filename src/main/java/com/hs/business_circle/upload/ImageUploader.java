/*
 * Uploads a batch of files to UpYun and reports once per batch through the handler. upload resets
 * the counts, and for each path uploadOne signs a policy and posts the file with an
 * ImageUploadResponseHandler. That handler, or uploadOne's own catch blocks, adds to uploadedUrls
 * or failureCount and calls finishIfDone. finishIfDone sends a message once the counts reach
 * totalCount.
 */
package com.hs.business_circle.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.TTAsyncHttp;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUploader {
	private static final long expireTime =(System.currentTimeMillis() / 1000) + 50000;
	private List files;
	private int totalCount;
	/**
	 * Package-visible so ImageUploadResponseHandler can increment it; upload resets it to 0.
	 */
	int failureCount = 0;

	private Context context;
	List uploadedUrls;
	private List failedFiles;
	private Handler handler;
	
	
	
	public ImageUploader(Context context,Handler handler) {
		this.context = context;
		this.handler=handler;
		uploadedUrls = new ArrayList();
		failedFiles = new ArrayList();
		totalCount = 0;
		failureCount = 0;
	}
	
	
	/**
	 * Called after every reply. All uploaded, or some uploaded and the rest failed: -111 with the
	 * list. Nothing uploaded and every file failed: -222.
	 */
	final void finishIfDone(){
		if (uploadedUrls.size() == totalCount) {
			logUrls(uploadedUrls);
			sendSuccess(uploadedUrls);
			onComplete();
		} else if (!uploadedUrls.isEmpty()
				&& (uploadedUrls.size() + failureCount) == totalCount) {
			logUrls(uploadedUrls);
			sendSuccess(uploadedUrls);
			onComplete();
		} else if (uploadedUrls.isEmpty() && failureCount == totalCount) {
			handler.sendEmptyMessage(-222);
			onComplete();
		} 
	}
	
	private void uploadOne(String path,int index){
		try {
			// path must contain a dot; otherwise substring throws, is caught below, and that file
			// is counted as a failure.
			String suffix = path.substring(path.lastIndexOf("."));
			Log.d("info","suffix:"+suffix);
			// The remote path joins the storage dir, the current millisecond and the index, for
			// example /<dir>/<millis>_2.jpg for the third file. Files of one batch therefore get
			// distinct names even within one millisecond. The policy expires 150000 seconds after
			// this call.
			String policy = UpYunUtils.makePolicy(
					File.separator+NetworkConstants.RC_UPYUN_STORAGE_DIR+File.separator +System.currentTimeMillis()+"_"+index+suffix,
					System.currentTimeMillis() / 1000 +150000,
					NetworkConstants.RC_UPYUN_DIR);
			String signature = UpYunUtils.sign(policy + "&"
					+ NetworkConstants.RC_UPYUN_SECRET);
			
			RequestParams param = new RequestParams();
			param.put("policy", policy);
			param.put("signature", signature);
			param.put("file", new File(path));
			// The post runs asynchronously, so uploadOne returns before the reply; only failures
			// thrown while preparing or starting it are counted here.
			TTAsyncHttp.post(NetworkConstants.RC_UPYUN_URL + NetworkConstants.RC_UPYUN_DIR + "/", param,
					new ImageUploadResponseHandler(this));
        } catch (UpYunException e) {
			e.printStackTrace();
			failureCount++;
			finishIfDone();
		} catch (Exception e) {
			e.printStackTrace();
			failureCount++;
			finishIfDone();
		}
	}
	
	private void onComplete(){}
	
	//上传成功
	private void sendSuccess(List urls){
		Message msg=handler.obtainMessage();
		// Sends a copy, so the receiver's list survives the next upload call clearing
		// uploadedUrls.
		msg.obj=new ArrayList(urls);
		msg.what=-111;
		handler.sendMessage(msg);
	}
	
	
	private void logUrls(List urlList){
		for(Object url:urlList){
			Log.i("info",(String)url);
		}
	}

	/**
	 * Call only after the previous batch has reported: the lock covers just this loop, and replies
	 * that arrive later update the counts this call resets.
	 */
	public synchronized void upload(List filePaths) {
		// The lists are cleared in place, not replaced, so ImageUploadResponseHandler instances
		// always write into this same uploadedUrls.
		uploadedUrls.clear();
		failedFiles.clear();
		files = filePaths;
		totalCount = files.size();
		failureCount = 0;
		for (int i = 0; i < files.size(); i++) {
			uploadOne((String) files.get(i), i);
		}
	}
}
