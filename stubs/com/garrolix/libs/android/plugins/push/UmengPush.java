/* Stand-in for the app's Umeng push plugin (the Umeng push SDK is not served here): it keeps its keys and the bound activity, and receives nothing. */
package com.garrolix.libs.android.plugins.push;

import android.app.Activity;
import android.content.Context;

import app.push.PushPlugin;

import com.alibaba.fastjson.JSONObject;

public class UmengPush implements PushPlugin {
    public String appKey = null;
    public Activity activity = null;

    @Override
    public void init(Context context, JSONObject args) {
        appKey = args.getString("umeng_appkey");
    }

    @Override
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }
}
