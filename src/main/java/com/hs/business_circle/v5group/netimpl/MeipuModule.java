/*
 * Delegates get to HttpUtil.httpGet and post to HttpUtil.httpPost and returns their String
 * unchanged; only post writes a debug log line, tagged CCC, before the request.
 */
package com.hs.business_circle.v5group.netimpl;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.hs.business_circle.util.HttpUtil;
import com.hs.business_circle.v5group.net.IMeipuModule;

import java.util.ArrayList;

public class MeipuModule implements IMeipuModule
{
    @Override
    public String get(
        String url,
        RequestParams params)
    {
        return HttpUtil.httpGet(url, params);
    }

    @Override
    public String post(
        String url,
        ArrayList params)
    {
        Log.d("CCC", "post");
        return HttpUtil.httpPost(url, params);
    }
}
