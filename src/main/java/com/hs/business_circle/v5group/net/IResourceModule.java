package com.hs.business_circle.v5group.net;

import com.hs.exception.ModuleException;
import com.hs.module.Module;

/**
 * Resolves a remote path to a local cache file path and downloads only when the cached copy is
 * missing or empty. A null return means there is no usable file.
 */
public interface IResourceModule extends Module
{
    /**
     * 拉取头像或者话题内审大图
     * 
     * @param path
     *            地址，如果是能访问的HTTP路径
     * @return
     * @throws ModuleException
     */
    public String loadImage(String path, int width, int height)
            throws ModuleException;

    /**
     * 拉取话题列表图
     * 
     * @param path
     *            地址，如果是能访问的HTTP路径
     * @return
     * @throws ModuleException
     */
    public String loadTopicListImage(String path, int width, int height)
            throws ModuleException;

    /**
     * 拉取缩略图，短语，付件等multipart的多媒体资源
     * 
     * @param path
     *            地址，如果是能访问的HTTP路径
     * @param type
     *            资源类型
     * @return
     * @throws ModuleException
     */
    public String loadResource(String path, String type) throws ModuleException;

    /**
     * 裁剪上传的图片
     * 
     * @param path
     * @param width
     * @param height
     * @return
     * @throws ModuleException
     */
    public String loadCutImage(String path, int width, int height)
            throws ModuleException;

}
