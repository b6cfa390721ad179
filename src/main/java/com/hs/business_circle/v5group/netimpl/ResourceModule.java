/*
 * Maps remote URLs to files under fixed folders in external storage and fills those files on
 * demand through the IDownloadModule held by ModuleRegistry. Static helpers for attachments, typed
 * resources, images and photos build the paths and create the folder when it is absent. The four
 * synchronized load methods share one sequence: return null for a null path, compute the cache
 * path, download only when the file is missing or empty, and return the path, or null when the
 * download count is zero or less. loadImage also checks the server's reported content length
 * before deciding.
 */
package com.hs.business_circle.v5group.netimpl;

import android.os.Environment;

import com.hs.business_circle.v5group.net.IDownloadModule;
import com.hs.business_circle.v5group.net.IResourceModule;
import com.hs.business_circle.v5groupImage.ErrorCode;
import com.hs.business_circle.v5groupImage.HttpHelper;
import com.hs.business_circle.v5groupImage.PathHelper;
import com.hs.exception.ModuleException;
import com.hs.module.ModuleRegistry;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

public class ResourceModule implements IResourceModule
{
    // Tick 超时,10秒
    final int TIME_OUT_SECONDS = 10 * 1000;

    /**
     * 获得附件资源的存盘地址
     * @param url
     * @return
     */
    public static String getAttachResLocalUrl(String url)
    {
        String tmpUrl = null;
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String pathUrl = "/tt/v5group/attach/";
        tmpUrl = PathHelper.joinPath(filePath, pathUrl);
        File f = new File(tmpUrl);
        if (!f.exists())
        {
            f.mkdirs();
        }
        // The argument is appended without encoding, unlike in getCachePath and getImageCachePath,
        // so it is used as a file name exactly as given.
        tmpUrl = tmpUrl + url;
        return tmpUrl;
    }

    public static String getCachePath(String url, String type)
    {
        String p = null;
        try
        {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String pathUrl = "";
            // A null type makes equals throw, and the catch below then leaves the method returning
            // null. For any type other than AUDIO or DOWNLOAD, pathUrl stays empty and no
            // subfolder is added.
            if (type.equals(AUDIO))
            {
                pathUrl = "/tt/v5group/record/";
            }
            else if (type.equals(DOWNLOAD))
            {
                pathUrl = "/tt/v5group/download/";
            }
            String dirPath = PathHelper.joinPath(filePath, pathUrl);
            File f = new File(dirPath);
            if (!f.exists())
            {
                f.mkdirs();
            }
            // The URL goes through PathHelper.encodeName before being appended, so the cache file
            // is keyed by the URL and not by a name the caller chooses.
            p = PathHelper.encodeName(url);
            p = dirPath + p;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return p;
    }

    /**
     *  得到图像缓存位置
     * @param url  原图URL
     * @return
     */
    public static String getImageCachePath(String url, int width, int height)
    {
        String p = null;
        try
        {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String pathUrl = "/tt/v5group/image/";
            String dirPath = PathHelper.joinPath(filePath, pathUrl);
            File f = new File(dirPath);
            if (!f.exists())
            {
                f.mkdirs();
            }
            p = PathHelper.encodeName(url);

            // A size suffix is added only when both dimensions are positive. For example, width
            // 120 and height 80 gives name_120x80, while 0x0 or 120x0 share the file with no
            // suffix.
            if (width>0 && height>0)
            {
                p=p + "_" +String.valueOf(width)+"x"+String.valueOf(height);
            }
            
            p = dirPath + p;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * 图片裁剪接口
     * @param path 图片URL
     * @param width 宽
     * @param height 高
     * @return
     */
    public static String getImageCutUrl(String path, int width, int height)
    {
        String p = "";
        if ( (path!=null) && (path.equals("")))
        {
            
        }
        return p;
    }
    
    /**
     * 照片存盘路径,与预览图共用
     * @return
     */
    public static String getPhotosPath()
    {
        // Returns the folder path itself, creating it if absent; no file name is added.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String pathUrl = "/tt/v5group/photo/";
        String p = PathHelper.joinPath(filePath, pathUrl);
        File f = new File(p);
        if (!f.exists())
        {
            f.mkdirs();
        }
        return p;
    }
    
    /**
     * 拉取头像等高清图
     */
    @Override
    synchronized public String loadImage(String path, int width, int height)
            throws ModuleException
    {
        // Like the other load methods, this is synchronized on the instance, so downloads through
        // one ResourceModule run one at a time and two calls cannot recreate the same file at
        // once.
        if (null == path)
        {
            return null;
        }
        String p = getImageCachePath(path, width, height);
        File f = new File(p);
        
        HttpURLConnection conn = null;
        try
        {
            // The connection is opened on every call, even when the cached file already exists,
            // and it is used only to read the reported content length; a URL that cannot be parsed
            // leaves conn null.
            conn = HttpHelper.openConnection(new java.net.URL(path),
                    "GET", null);
        }
        catch (MalformedURLException el)
        {
            el.printStackTrace();
            conn = null;
        }
        int contentLength = -1;
        if (conn != null)
        {
            contentLength = conn.getContentLength();
            conn.disconnect();
        }
        // Downloads only when the file is missing or empty, the URL parsed, and the server reports
        // more bytes than the file has. An unknown length of -1 skips the download, and null is
        // returned when no cached file exists.
        if ((!f.exists() || f.length() == 0) && contentLength <= 0)
        {
            return null;
        }
        // With the file missing, f.length() is 0, so the length test reduces to contentLength > 0;
        // for example, a reported length of 5320 bytes starts the download.
        if ((!f.exists() || f.length() == 0) && conn!=null && f.length()<contentLength)
        {
            IDownloadModule module = (IDownloadModule) ModuleRegistry.getInstance()
                    .getModule(IDownloadModule.class);

            try
            {
                // The file is recreated empty before downloading. If the count comes back zero or
                // less, the empty file remains, so the next call sees length 0 and tries again.
                f.delete();
                f.createNewFile();
                if (module.downloadResizedImage(path, p, width, height) > 0)
                {
                    
                }
                else
                {
                    p = null;
                }
            }
            catch (IOException err)
            {
                err.printStackTrace();
                // The IOException here comes from createNewFile and is reported as
                // NET_LOADIMAGE_FAILED.
                throw new ModuleException(
                    ErrorCode.NET_LOADIMAGE_FAILED.getCode(),
                    ErrorCode.NET_LOADIMAGE_FAILED.getMessage());
            }
        }
        return p;
    }

    /**
     * 拉取话题列表图
     */
    @Override
    synchronized public String loadTopicListImage(String path, int width, int height)
            throws ModuleException
    {
        String p = null;
        if ((null == path))
        {
            return null;
        }
        p = getImageCachePath(path, width, height);
        File f = new File(p);
        // There is no length check here: any non-empty file counts as cached, and for the same
        // path and size it is the same file loadImage uses.
        if (!f.exists() || f.length() == 0)
        {
            IDownloadModule module = (IDownloadModule) ModuleRegistry.getInstance()
                    .getModule(IDownloadModule.class);

            try
            {
                f.delete();
                f.createNewFile();
                // Uses the two-argument download, without width and height.
                if (module.downloadResizedImage(path, p) > 0)
                {
                    
                }
                else
                {
                    p = null;
                }
            }
            catch (IOException err)
            {
                err.printStackTrace();
                throw new ModuleException(
                    ErrorCode.NET_LOADIMAGE_FAILED.getCode(),
                    ErrorCode.NET_LOADIMAGE_FAILED.getMessage());
            }
        }
        return p;
    }

    /**
     * 拉取缩略图，短语，付件等multipart的多媒体资源
     */
    @Override
    synchronized public String loadResource(String path, String type)
            throws ModuleException
    {
        String p = null;
        if (null == path)
        {
            return null;
        }
        // type chooses the subfolder through getCachePath and is also passed on to
        // downloadUrlResource.
        p = getCachePath(path, type);
        File f = new File(p);
        if (!f.exists() || f.length() == 0)
        {
            IDownloadModule module = (IDownloadModule) ModuleRegistry.getInstance()
                    .getModule(IDownloadModule.class);

            try
            {
                f.delete();
                f.createNewFile();
                if (module.downloadUrlResource(path, p, type) > 0)
                {
                    
                }
                else
                {
                    p = null;
                }
            }
            catch (IOException err)
            {
                err.printStackTrace();
                throw new ModuleException(
                    ErrorCode.NET_LOADIMAGE_FAILED.getCode(),
                    ErrorCode.NET_LOADIMAGE_FAILED.getMessage());
            }
        }
        return p;
    }

    static final int CONNECT_OK = 200;
    /**
     * getCachePath compares type with AUDIO and DOWNLOAD using equals, which is case-sensitive;
     * any other value, including IMAGE, VIDEO and ATTACH, gets no subfolder.
     */
    public static final String AUDIO = "audio";
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";
    public static final String ATTACH = "attach";
    public static final String DOWNLOAD = "download";

    /**
     * 模拟图像裁剪功能
     */
	@Override
	synchronized public String loadCutImage(String path, int width, int height)
			throws ModuleException {
        if (null == path)
        {
            return null;
        }
        // Uses the same cache name as loadImage, so an existing file from loadImage or
        // loadTopicListImage for this path and size is returned without downloading.
        String p = getImageCachePath(path, width, height);
        File f = new File(p);
        if (!f.exists() || f.length() == 0)
        {
            IDownloadModule module = (IDownloadModule) ModuleRegistry.getInstance()
                    .getModule(IDownloadModule.class);

            try
            {
                f.delete();
                f.createNewFile();

                if (module.downloadResizedImage(getImageCutUrl(path, width, height),
                    p) > 0)
                {
                    
                }
                else
                {
                    p = null;
                }
            }
            catch (IOException err)
            {
                err.printStackTrace();
                throw new ModuleException(
                    ErrorCode.NET_LOADIMAGE_FAILED.getCode(),
                    ErrorCode.NET_LOADIMAGE_FAILED.getMessage());
            }
        }
        return p;
	}
}
