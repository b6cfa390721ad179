/*
 * Loads one large image for a PorterDuffView on a background thread and shows it when done.
 * loadImage treats the given string either as a file under external storage, which it decodes,
 * rotates and fits to the screen, or as a URL. For a URL it decodes the cached copy and, when that
 * yields nothing, first downloads into the cache path. Download progress flows from copyStream
 * through publishProgress to the view's overlay. checkLongImage sets longImage during the
 * background pass, and showImage reads it later to configure zooming.
 */
package com.hs.business_circle.v5groupImage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.util.BitmapHandleUtil;
import com.hs.business_circle.v5group.netimpl.ResourceModule;
import com.hs.business_circle.widget.PhotoViewAttacher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask {

    private PorterDuffView imageView;

    private Activity activity;

    private int screenWidth;

    private int screenHeight;

    /**
     * Written by loadImage on the worker thread and read by showImage on the UI thread afterwards.
     */
    private boolean longImage = false;
    public ImageDownloadTask(Activity activity, PorterDuffView imageView) {
        this.imageView = imageView;
        this.activity = activity;
        this.initScreenSize();
    }

    /**
     * Returns the URL unchanged, except that null or empty input gives an empty string, which new
     * URL rejects with MalformedURLException.
     */
    private String normalizeUrl(String url,int width,int height,boolean isLongImage) {
        if (url == null || url.equals("")) {
            return "";
        }
        return url;
    }
    
    private void initScreenSize(){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		

    }
    
    /**
     * 检查是否为长图：长>=4倍的screenHeight,且长>5倍的宽
     * @param width
     * @param height
     */
    private void checkLongImage(int width , int height){
    	// Float division of height by width. For example, 600x8000 on a 1920-high screen gives
    	// 13.3 > 5 and 8000 >= 7680, so it is long; 600x4000 fails the height test.
    	float w = (float)height / width;
    	if(w > 5f && height >= (4 * screenHeight)){
    		this.longImage = true;
    	}else{
    		this.longImage = false;
    	}
    }
    
    public int copyStream(InputStream in, OutputStream out, int length)
    throws IOException {
		final int BUFFER_LR = 256;
		byte[] buffer = new byte[BUFFER_LR];
		int readNum;
		int total = 0;
		while ((readNum = in.read(buffer, 0, BUFFER_LR))>0){
			out.write(buffer,0,readNum);
			total += readNum;
			
			// Reports the fraction done, e.g. 512 of 1024 bytes gives 0.5; the Float[] is passed
			// as the varargs array itself.
			publishProgress(new Float[]{1f * total / length});
		}
		return total;
    }
    
    protected Bitmap loadImage(Object... params) {
        String url = (String) params[0];
        int width = (Integer) params[1];
        int height = (Integer) params[2];
        checkLongImage(width, height);
        if(url == null){
        	return null;
        }
        
        Bitmap bitmap = null;
        Options opts = new Options();
		opts.inTempStorage = new byte[1024 * 16];
		String pathname;
        
        // A string containing the external storage path is treated as a local file and decoded
        // directly instead of fetched.
        if(url.contains(Environment.getExternalStorageDirectory().toString()))//尝试直接使用
        {
        	pathname = url;
        	Bitmap decoded = ImageUtils.decodeSampledFile(pathname, screenWidth, screenHeight, ScaleType.FIT);
        	if(decoded != null)
			{
				// Rotates by the degree BitmapHandleUtil reports for the file, then fits the
				// result to the screen.
				decoded = BitmapHandleUtil.rotateBitmap(decoded,BitmapHandleUtil.getPhotodegree(pathname));
        		bitmap = ImageUtils.scaleBitmap(decoded, screenWidth, screenHeight, ScaleType.FIT);
			}
			else
			{
				return null;
			}
        	// Frees the intermediate once a distinct fitted copy exists, so only the returned
        	// bitmap stays in memory.
        	if(decoded != null && decoded != bitmap && !decoded.isRecycled())
       		{
        		decoded.recycle();
       		}
        }
        else
        {
        	// Long images are sampled against twice the screen size, keeping more pixels than
        	// normal images.
        	pathname = ResourceModule.getImageCachePath(url, screenWidth, screenHeight);
        	bitmap = ImageUtils.decodeSampledFile(pathname, this.longImage ? screenWidth * 2 : screenWidth, this.longImage ? screenHeight * 2 : screenHeight, ScaleType.FIT);
        }
        

        
        File file = new File(pathname);
        // A null here means the cached file is absent or undecodable, so the file is recreated
        // empty and refilled from the network.
        if(bitmap == null)
        {
        	HttpURLConnection connection = null;
        	InputStream in = null;
        	OutputStream out = null;
        	
        	try
			{
				file.delete();
				file.createNewFile();
				// Long images pass four screen heights, which normalizeUrl does not use in
				// building the URL.
				String newurl = normalizeUrl(url, screenWidth, this.longImage ? screenHeight * 4 : screenHeight,this.longImage);
				URL url1 = new URL(newurl);
				connection = (HttpURLConnection) url1.openConnection();
				connection.setConnectTimeout(10000);
				connection.connect();
				int contentLength = connection.getContentLength();
     				
     			// Only a 200 response writes the file; otherwise the empty file stays and the
     			// later decode returns null.
     			if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
 					in = connection.getInputStream();	
 						
 					out = new FileOutputStream(pathname);
 					copyStream(in, out, contentLength);

     			}else {
     				in = null;
     				out = null;
     			}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// Removes a partial download so a later decode does not read a truncated file.
				file.delete();
			}finally {
				if(connection != null)
					connection.disconnect();
				try {
					if(in != null)
						in.close();
					if(out != null)
						out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

        	// Decodes whatever the download produced; null here makes showImage use the failure
        	// placeholder.
        	bitmap = ImageUtils.decodeSampledFile(pathname, this.longImage ? screenWidth * 2 : screenWidth, this.longImage ? screenHeight * 2 : screenHeight, ScaleType.FIT);
        }
        
        return bitmap;
    }

    protected void showImage(Bitmap bitmap) {
        imageView.setPorterDuffMode(false);
        imageView.setLoading(false);
        
        if(bitmap == null)
        {
        	bitmap = BitmapFactory.decodeResource(BCApplication.getInstance().getResources(), R.drawable.large_img_failed_default);
        }
        Log.d("info", "width=" + bitmap.getWidth());
        // Stores the bitmap so releaseBitmap can recycle it when the page is destroyed.
        imageView.setBitMapSrc(bitmap);
        imageView.setImageBitmap(bitmap);
        
        // Integer arithmetic: a 1080-wide screen gives 1080/3*2 = 720, so a long image narrower
        // than 720 pixels passes true.
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView, bitmap.getWidth() < screenWidth / 3 * 2 && this.longImage ? true : false);//图片宽<screenWidth / 3 * 2且为长图时传入true
        imageView.setPhotoViewAttacher(mAttacher);
  
    }

    protected void updateProgress(Float... params) {
    	imageView.setProgress(params[0]);
    }
    @Override
    protected Object doInBackground(Object... params) {
        return loadImage(params);
    }

    @Override
    protected void onCancelled() {
        Log.i("DownloadImgTask", "DownloadImgTask cancel...");
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        showImage((Bitmap) result);
    }
    
    @Override
    protected void onProgressUpdate(Object... objs) {
    	// Runs on the UI thread; the cast holds because copyStream publishes a Float[].
    	updateProgress((Float[]) objs);
    }
}
