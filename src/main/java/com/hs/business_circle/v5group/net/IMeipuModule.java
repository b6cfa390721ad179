package com.hs.business_circle.v5group.net;

import com.d.a.a.s;
import com.hs.module.Module;

import java.util.ArrayList;

/**
 * get takes its parameters as an s and post takes them as a raw ArrayList. Both return a String.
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
        s params);

    public String post(
        String url,
        ArrayList params);
}
