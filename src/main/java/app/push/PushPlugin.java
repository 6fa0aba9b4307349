/*
 * Contract for a push backend: configure it from a Context and JSON arguments, then attach it to
 * an Activity.
 */
package app.push;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface PushPlugin
{
    public void init(Context context, JSONObject args);

    public void bindActivity(Activity activity);

}
