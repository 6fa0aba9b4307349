/*
 * Base helper for API calls that holds the application and a result listener. It builds request
 * headers from the package name and the signed-in user's token. It also builds request parameters
 * from a static map of device and app details that is filled on first use and shared by every
 * instance. isStatusOk treats a reply as successful only when it has a status key equal to 0.
 */
package app.startup;

import android.os.Build;

import app.fileserver.AppUtils;
import app.model2.AccountProfile;
import app.main.MainApplication;
import app.net.listener.ActionListener;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ApiRequestHelper {
    public MainApplication context = null;
    public ActionListener view = null;

    /**
     * Static, so it is filled once per process by the first buildParams call; later instances
     * reuse the values captured then, such as channel and version.
     */
    public static Map<String, Object> commonParams;

    public ApiRequestHelper(MainApplication ctx, ActionListener view) {
        this.context = ctx;
        this.view = view;
    }

    public boolean isStatusOk(JSONObject rootJson) {
        // Without this check getIntValue would read a missing status as 0 and report success.
        if (!rootJson.containsKey("status")) {
            return false;
        }

        int status = rootJson.getIntValue("status");
        return status == 0;
    }


    public Map<String, String> buildHeaders() {
        AccountProfile userAccount = context.currentUser;

        Map<String, String> headers = new HashMap<>();
        headers.put("xgm-package-name", context.getPackageName());
        // Without a signed-in user the request carries only the package-name header.
        if (userAccount != null) {
            headers.put("xgm-token", userAccount.token);
        }
        return headers;
    }

    public Map<String, Object> buildParams() {
        if (commonParams == null) {
            commonParams = new HashMap<>();
            commonParams.put("deviceId", AppUtils.getDeviceId(context));
            // 设备名称
            commonParams.put("deviceName", Build.MODEL);
            // 设备品牌
            commonParams.put("deviceBrand", Build.BRAND);
            // 设备制造商
            commonParams.put("deviceManufacturer", Build.MANUFACTURER);
            // 设备型号
            commonParams.put("deviceModel", Build.MODEL);
            commonParams.put("channel", context.channelId);
            commonParams.put("netType", "Unknown");
            commonParams.put("operator", "Unknown");
            commonParams.put("version", AppUtils.getVersionName(this.context));
            commonParams.put("platform", "android");
            commonParams.put("phone", "");
            commonParams.put("pkgName", context.getPackageName());
        }

        // Hands out a fresh map so callers can add per-request keys without altering the shared
        // cache.
        Map<String, Object> params = new HashMap<>();
        params.putAll(commonParams);
        return params;
    }
}
