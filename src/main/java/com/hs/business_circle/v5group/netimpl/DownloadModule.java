/*
 * Fetches HTTP resources with HttpURLConnection, either writing the body to a file or returning it
 * as a byte array. Every method follows one sequence: open, connect, require status 200, hand the
 * stream to DownloadHelper (transfer into a file or readBytes into an array), then disconnect. Any
 * Throwable along the way is printed and replaced with a ModuleException carrying
 * NET_CONNECTION_ERROR, so callers see one error code for every failure. The progress variant
 * takes its target file from ResourceModule's attach folder and also gives the AttachmentVo and
 * Handler to DownloadHelper. The class keeps no instance state, only static constants.
 */
package com.hs.business_circle.v5group.netimpl;

import android.os.Handler;

import com.hs.business_circle.v5group.net.IDownloadModule;
import com.hs.business_circle.v5groupImage.AttachmentVo;
import com.hs.business_circle.v5groupImage.DownloadHelper;
import com.hs.business_circle.v5groupImage.ErrorCode;
import com.hs.exception.ModuleException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadModule implements IDownloadModule
{

    /**
     * 
     * @param path 资源地址
     * @param toPath 存盘路径
     * @return return the length of the resource
     * @throws ModuleException
     */
    @Override
    public int downloadResizedImage(String path, String toPath) throws ModuleException
    {
        // The ModuleException thrown below for a non-200 status is itself caught by the Throwable
        // handler and replaced with a new one carrying the same code, so the caller cannot tell a
        // bad status from an I/O error.
        try
        {
            // DownloadHelper opens the connection here, whereas the other methods open it directly
            // and set a 15 second connect timeout.
            HttpURLConnection cn = DownloadHelper.openConnection(path);
            cn.connect();
            // Only status 200 counts as success; for example, a 404 or a 206 partial response both
            // fail.
            if (CONNECT_OK != cn.getResponseCode())
            {
                cn.disconnect();

                throw new ModuleException(
                    ErrorCode.NET_CONNECTION_ERROR.getCode(),
                    ErrorCode.NET_CONNECTION_ERROR.getMessage());
            }

            InputStream is = cn.getInputStream();
            OutputStream os = new FileOutputStream(toPath);
            // The count is passed straight back; ResourceModule treats a value of zero or less as
            // a failed download and returns null.
            int r = DownloadHelper.transfer(is, os);
            cn.disconnect();
            return r;
        }
        catch (Throwable err)
        {
            err.printStackTrace();

            throw new ModuleException(
                ErrorCode.NET_CONNECTION_ERROR.getCode(),
                ErrorCode.NET_CONNECTION_ERROR.getMessage());
        }
    }

    /**
     * 
     * @param path 资源地址
     * @param toPath 存盘路径
     * @param w 希望得到图像的宽度
     * @param h 同上
     * @return return the length of the resource
     * @throws ModuleException
     */
    @Override
    public int downloadResizedImage(String path, String toPath, int w, int h)
            throws ModuleException
    {
        HttpURLConnection cn = null;
        try
        {
            cn = (HttpURLConnection) new URL(path).openConnection();
            // This limits only the connect phase to 15 seconds; no read timeout is set here, so
            // reading the body is not bounded by it.
            cn.setConnectTimeout(15000);
            cn.connect();
            if (CONNECT_OK != cn.getResponseCode())
            {
                cn.disconnect();

                throw new ModuleException(
                    ErrorCode.NET_CONNECTION_ERROR.getCode(),
                    ErrorCode.NET_CONNECTION_ERROR.getMessage());
            }

            InputStream is = cn.getInputStream();
            OutputStream os = new FileOutputStream(toPath);
            int r = DownloadHelper.transfer(is, os);
            cn.disconnect();
            return r;
        }
        catch (Throwable err)
        {
            err.printStackTrace();

            throw new ModuleException(
                ErrorCode.NET_CONNECTION_ERROR.getCode(),
                ErrorCode.NET_CONNECTION_ERROR.getMessage());
        }
    }

    /**
     * 
     * @param path 资源地址
     * @param w 希望得到图像的宽度
     * @param h 同上
     * @return the downloaded bytes
     * @throws ModuleException
     */
    @Override
    public byte[] downloadResizedImage(String path, int w, int h)
            throws ModuleException
    {
        HttpURLConnection cn = null;
        try
        {
            cn = (HttpURLConnection) new URL(path).openConnection();
            cn.setConnectTimeout(15000);
            cn.connect();
            if (CONNECT_OK != cn.getResponseCode())
            {
                cn.disconnect();

                throw new ModuleException(
                    ErrorCode.NET_CONNECTION_ERROR.getCode(),
                    ErrorCode.NET_CONNECTION_ERROR.getMessage());
            }

            InputStream in = cn.getInputStream();
            // Callers get the body as an array instead of a file, and nothing is written to disk.
            byte[] r = DownloadHelper.readBytes(in);
            in.close();
            cn.disconnect();

            return r;
        }
        catch (Throwable err)
        {
            err.printStackTrace();

            throw new ModuleException(
                ErrorCode.NET_CONNECTION_ERROR.getCode(),
                ErrorCode.NET_CONNECTION_ERROR.getMessage());
        }
    }

    /**
     * Writes the body of url to toPath and returns the count from DownloadHelper.transfer, in the
     * same steps as the file-writing downloadResizedImage.
     */
    @Override
    public int downloadUrlResource(String url, String toPath, String type)
            throws ModuleException
    {
        HttpURLConnection cn = null;
        try
        {
            cn = (HttpURLConnection) new URL(url).openConnection();
            cn.setConnectTimeout(15000);
            cn.connect();
            if (CONNECT_OK != cn.getResponseCode())
            {
                cn.disconnect();

                throw new ModuleException(
                    ErrorCode.NET_CONNECTION_ERROR.getCode(),
                    ErrorCode.NET_CONNECTION_ERROR.getMessage());
            }

            InputStream is = cn.getInputStream();
            OutputStream os = new FileOutputStream(toPath);
            int r = DownloadHelper.transfer(is, os);
            cn.disconnect();
            return r;
        }
        catch (Throwable err)
        {
            err.printStackTrace();

            throw new ModuleException(
                ErrorCode.NET_CONNECTION_ERROR.getCode(),
                ErrorCode.NET_CONNECTION_ERROR.getMessage());
        }
    }

    /**
     * This is the byte-array form of downloadUrlResource and follows the same connect, status
     * check and readBytes steps as downloadResizedImage(path, w, h).
     */
    @Override
    public byte[] downloadUrlResource(String url) throws ModuleException
    {
        HttpURLConnection cn = null;
        try
        {
            cn = (HttpURLConnection) new URL(url).openConnection();
            cn.setConnectTimeout(15000);
            cn.connect();
            if (CONNECT_OK != cn.getResponseCode())
            {
                cn.disconnect();

                throw new ModuleException(
                    ErrorCode.NET_CONNECTION_ERROR.getCode(),
                    ErrorCode.NET_CONNECTION_ERROR.getMessage());
            }

            InputStream in = cn.getInputStream();
            byte[] r = DownloadHelper.readBytes(in);
            in.close();
            cn.disconnect();

            return r;
        }
        catch (Throwable err)
        {
            err.printStackTrace();
            throw new ModuleException(
                ErrorCode.NET_CONNECTION_ERROR.getCode(),
                ErrorCode.NET_CONNECTION_ERROR.getMessage());
        }
    }

    /**
     * HTTP status code for OK, compared against getResponseCode in every method.
     */
    static final int CONNECT_OK = 200;

    @Override
    public int downloadUrlResourceByProgress(AttachmentVo vo, Handler handler)
            throws ModuleException
    {
        HttpURLConnection cn = null;
        try
        {
            // The file name comes from the AttachmentVo and is appended to the attach folder,
            // while the URL to fetch comes from getRid.
            String localPath = ResourceModule.getAttachResLocalUrl(vo.getName());
            String attachDir = new File(ResourceModule.getAttachResLocalUrl(""))
                    .getCanonicalPath();
            // Canonical paths resolve segments such as .. and symbolic links, so a name like ../x
            // resolves outside attachDir and is refused before any network traffic. Appending the
            // separator keeps a sibling folder whose name starts with the same text, such as
            // attach2, from passing the prefix test.
            if (!new File(localPath).getCanonicalPath()
                    .startsWith(attachDir + File.separator))
            {
                throw new ModuleException(
                    ErrorCode.NET_CONNECTION_ERROR.getCode(),
                    ErrorCode.NET_CONNECTION_ERROR.getMessage());
            }

            cn = (HttpURLConnection) new URL(vo.getRid()).openConnection();
            cn.setConnectTimeout(15000);
            cn.connect();
            if (CONNECT_OK != cn.getResponseCode())
            {
                cn.disconnect();

                throw new ModuleException(
                    ErrorCode.NET_CONNECTION_ERROR.getCode(),
                    ErrorCode.NET_CONNECTION_ERROR.getMessage());
            }

            InputStream is = cn.getInputStream();
            OutputStream os = new FileOutputStream(localPath);

            // Unlike the other methods, the vo and handler go to DownloadHelper.transfer along
            // with the streams.
            int r = DownloadHelper.transfer(is, os, vo, handler);
            cn.disconnect();
            return r;
        }
        catch (Throwable err)
        {
            err.printStackTrace();
            throw new ModuleException(
                ErrorCode.NET_CONNECTION_ERROR.getCode(),
                ErrorCode.NET_CONNECTION_ERROR.getMessage());
        }
    }

    static final int READ_BUFF_SIZE = 1024;

}
