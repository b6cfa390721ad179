/*
 * Starts one AsyncUploadTask per file path. Those tasks write their results back into uploadedUrls
 * and failedFiles and decide themselves when the batch is done, calling sendSuccess or messaging
 * the handler. Each upload call replaces both lists and resets totalCount, so a new batch should
 * begin only after the previous one has reported.
 */
package com.hs.business_circle.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AsyncImageUploader {
	/**
	 * Recomputed at the start of each upload, so the tasks of that upload share this expiry, 50000
	 * seconds after that moment.
	 */
	static long expireTime =(System.currentTimeMillis() / 1000) + 50000;
	List files;
	int totalCount;

	Context context;
	List uploadedUrls;
	List failedFiles;
	Handler handler;
	
	
	public AsyncImageUploader(Context context,Handler handler) {
		this.context = context;
		this.handler=handler;
		uploadedUrls = new ArrayList();
		failedFiles = new ArrayList();
	}
	
	
	//上传成功
	final void sendSuccess(List urls){
		Message msg=handler.obtainMessage();
		msg.obj=urls;
		msg.what=-333;
		handler.sendMessage(msg);
	}
	
	
	final void logUrls(List urlList){
		for(Object url:urlList){
			Log.e("info",(String)url);
		}
	}

	public void upload(List filePaths) {
		expireTime = (System.currentTimeMillis() / 1000) + 50000;
		uploadedUrls = new ArrayList();
		failedFiles = new ArrayList();
		files = filePaths;
		totalCount = files.size();
		// Each task gets its index, so a failed task can record its own path from files.
		for (int i = 0; i < files.size(); i++) {
			new AsyncUploadTask(this,i).execute(new String[] { (String) files.get(i)});
		}
	}



}
