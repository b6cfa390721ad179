package com.hs.business_circle.v5group.net;

import android.os.Handler;

import com.hs.business_circle.v5groupImage.AttachmentVo;
import com.hs.exception.ModuleException;
import com.hs.module.Module;

/**
 * Contract for fetching remote resources either into a file at a given path or into memory. The
 * int results are byte counts, and ResourceModule treats a count of zero or less as a failed
 * download.
 */
public interface IDownloadModule extends Module
{

    /**
     * 
     * @param path 资源地址
     * @param toPath 存盘路径
     * @return return the length of the resource
     * @throws ModuleException
     */
    public int downloadResizedImage(String path, String toPath) throws ModuleException;

    /**
     * 
     * @param path 资源地址
     * @param toPath 存盘路径
     * @param w 希望得到图像的宽度
     * @param h 同上
     * @return return the length of the resource
     * @throws ModuleException
     */
    public int downloadResizedImage(String path, String toPath, int w, int h) throws ModuleException;

    /**
     * 
     * @param path 资源地址
     * @param w 希望得到图像的宽度
     * @param h 同上
     * @return the downloaded bytes
     * @throws ModuleException
     */
    public byte[] downloadResizedImage(String path, int w, int h) throws ModuleException;
    
    /**
     * 根据url下载任意资源文件
     * @param url
     * @param toPath
     * @param type
     * @return
     * @throws ModuleException
     */
    public int downloadUrlResource(String url,  String toPath, String type)
            throws ModuleException;
    
    /**
    * 根据url下载任意资源文件
    * @param url
    * @return
    * @throws ModuleException
    */
   public byte[] downloadUrlResource(String url)
           throws ModuleException;
    
    /**
     * 下载文件，带回调方法可以传回下载百分比
     * @param vo
     * @param handler
     * @return
     * @throws ModuleException
     */
    public int downloadUrlResourceByProgress(AttachmentVo vo, Handler handler) throws ModuleException;

}
