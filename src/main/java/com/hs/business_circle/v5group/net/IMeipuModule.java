package com.hs.business_circle.v5group.net;

import com.loopj.android.http.RequestParams;
import com.hs.module.Module;

import java.util.ArrayList;

/**
 * get takes its parameters as a RequestParams and post takes them as a raw ArrayList. Both return a String.
 */
public interface IMeipuModule extends Module
{
    /**
     * 访问网络
     * 
     * @param url
     *            网络地址
     * @return
     */
    public String get(
        String url,
        RequestParams params);

    public String post(
        String url,
        ArrayList params);
}
