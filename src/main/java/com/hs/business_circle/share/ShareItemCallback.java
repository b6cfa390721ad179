package com.hs.business_circle.share;

/**
   * 分享项点击回调
   *
   */
public interface ShareItemCallback {
		  
	/**
	   * @param value 分享项名称
	   * @param index 分享项位置
	   */
     void onItemSelected(String value,int index);
        
        
}
