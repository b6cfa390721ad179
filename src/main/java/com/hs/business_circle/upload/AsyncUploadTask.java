/*
 * Uploads one file to UpYun in the background and records the outcome in the shared
 * AsyncImageUploader on the main thread. doInBackground builds a policy for a timestamp-named .jpg
 * under a test directory, using the batch's shared expireTime, and signs it with the configured
 * secret. It then calls UpYunUploader, and an UpYunException yields a null URL. onPostExecute adds
 * the result to the uploaded URLs or the failed paths and then checks whether the whole batch has
 * finished.
 */
package com.hs.business_circle.upload;

import android.os.AsyncTask;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.netconfig.NetworkConstants;

import java.io.File;

public class AsyncUploadTask extends AsyncTask {
	final AsyncImageUploader uploader;
	private int index;

	AsyncUploadTask(AsyncImageUploader uploader,int index) {
		super();
		this.uploader = uploader;
		this.index=index;
	}
	
	
	protected String uploadFile(String... params) {
		String path = params[0];
		String url = null;
		try {
			String policy = UpYunUtils.makePolicy(
					File.separator +"test"+File.separator +System.currentTimeMillis()+".jpg", AsyncImageUploader.expireTime,
					NetworkConstants.RC_UPYUN_DIR);
			String signature = UpYunUtils.sign(policy + "&"
					+ NetworkConstants.RC_UPYUN_SECRET);
			url = UpYunUploader.upload(policy, signature, NetworkConstants.RC_UPYUN_DIR, path);
		} catch (UpYunException e) {
			e.printStackTrace();
		}
		return url;
	}

	protected void handleResult(String result) {
		// This calls AsyncTask's own onPostExecute, not this class's override, so handleResult is
		// not re-entered.
		super.onPostExecute(result);
		if (result != null) {
			uploader.uploadedUrls.add(result);
		}else{
			// 按下标取出，不修改原列表，避免其他任务的下标错位
			uploader.failedFiles.add(uploader.files.get(index));
		}
		// Checked after each task, but acts only once all tasks have finished: all succeeded or any
		// mix sends -333 once, and all failed sends -444 once.
		if (uploader.uploadedUrls.size() == uploader.totalCount) {
			Toast.makeText(uploader.context,
					uploader.context.getString(R.string.upload_image_success), Toast.LENGTH_LONG)
					.show();
			uploader.logUrls(uploader.uploadedUrls);
			uploader.sendSuccess(uploader.uploadedUrls);
		} else if (uploader.uploadedUrls.size() + uploader.failedFiles.size() == uploader.totalCount
				&& !uploader.uploadedUrls.isEmpty()
				&& !uploader.failedFiles.isEmpty()) {
			Toast.makeText(
					uploader.context,
					uploader.failedFiles.size()
							+ uploader.context.getString(R.string.upload_image_faild),
					Toast.LENGTH_LONG).show();
			
			uploader.logUrls(uploader.uploadedUrls);
			uploader.sendSuccess(uploader.uploadedUrls);
		} else if (uploader.failedFiles.size() == uploader.totalCount) {
			Toast.makeText(
					uploader.context,
					uploader.failedFiles.size()
							+ uploader.context.getString(R.string.upload_image_faild2),
					Toast.LENGTH_LONG).show();
			uploader.handler.sendEmptyMessage(-444);
		}
	}



	@Override
	protected Object doInBackground(Object... params) {
		// execute(new String[]{path}) passes that String[] itself as the varargs array, so this
		// cast holds and params[0] is the path.
		return uploadFile((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String)result);
		
	}

}
