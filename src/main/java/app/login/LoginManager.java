/*
 * Keeps one shared set of third-party login plugins and the account session built around them.
 * initLoginTypes has to run first. It reads the server flags and creates and initialises each of
 * the wx, qq, google and facebook plugins once. login, handleActivityResult, isLoginTypeEnabled
 * and the wx helpers then read those fields. Token login, account reload and the periodic ping
 * post JSON built with ApiRequestHelper to paths under app.apiUrl. The user token and account id
 * live in PrefsCache: saveToken and saveAccountId write them, and the token login branch reads
 * them back.
 */
package app.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.QQLogin;
import com.garrolix.libs.android.plugins.login.WeiXinLogin;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;
import com.garrolix.libs.android.plugins.utils.Bunker;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.common.HttpUtil;
import app.common.PrefsCache;
import app.common2.StringUtils;
import app.fileserver.AppUtils;
import app.fileserver.Logger;

import app.login.callback.ProgressCallback;
import app.login.callback.StatusCallback;
import app.main.MainApplication;
import app.model2.AccountProfile;
import app.net.callback.ResultCallback;
import app.startup.ApiRequestHelper;
import app.startup.JsonResponseParser;

// 第三方登录 管理
public class LoginManager {

    /**
     * Shared with the callback classes in this package, which log through LoginManager.logger. Its
     * enabled flag is copied from Logger.defaultEnabled when the class loads.
     */
    public static final Logger logger;

    static {
        Logger log = new Logger(LoginManager.class.getSimpleName());
        log.enabled = Logger.defaultEnabled;
        logger = log;
    }

    // ---------------------------------------------------------- 实例

    public static LoginManager instance = null;

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    // ---------------------------------------------------------- 属性
    public LoginPlugin wxLogin = null;
    public LoginPlugin qqLogin = null;
    public LoginPlugin googleLogin = null;
    public LoginPlugin facebookLogin = null;
    /**
     * Non-null only while a ping schedule exists. startPing sets it, and stopPing cancels it and
     * clears it.
     */
    public Timer pingTimer = null;
    /**
     * Overwritten from can_pwd_login on every initLoginTypes call and read by isLoginTypeEnabled
     * for type 6.
     */
    public boolean canPwdLogin = false;

    /**
     * True only when app is a MainApplication with a current user whose vip flag is set. A missing
     * user or a non-vip user gives false.
     */
    public static boolean isAccountValid(Application app) {
        if (!(app instanceof MainApplication)) {
            return false;
        }

        AccountProfile currentUser = ((MainApplication) app).currentUser;
        if (currentUser == null) {
            return false;
        }

        return currentUser.vip;
    }

    /**
     * Maps the numeric login type to a plugin: 1 wx, 2 qq, 4 google, 5 facebook. Types 3 and 6,
     * and any other number, give null. Any Throwable thrown while constructing a plugin is logged,
     * and the method also returns null.
     */
    public static LoginPlugin createLoginType(int type) {
        LoginPlugin pp = null;
        try {
            switch (type) {
                case 1:
                    pp = new WeiXinLogin();
                    break;
                case 2:
                    pp = new QQLogin();
                    break;
                case 4:
                    pp = new GoogleLoginPlugin();
                    break;
                case 5:
                    pp = new FacebookLoginPlugin();
                    break;
            }
        } catch (Throwable e) {
            logger.error("login type " + type + " not found");
        }
        return pp;
    }

    public void initLoginTypes(Context ctx, JSONObject params) {
        // fastjson's getBooleanValue returns false for a missing key, so a flag the server leaves
        // out disables that login type.
        canPwdLogin = params.getBooleanValue("can_pwd_login");
        boolean can_wx_login = params.getBooleanValue("can_wx_login");
        boolean can_qq_login = params.getBooleanValue("can_qq_login");
        boolean can_google_login = params.getBooleanValue("can_google_login");
        boolean can_facebook_login = params.getBooleanValue("can_facebook_login");

        String wx_app_id = ctx.getString(R.string.lib_plugins_wx_app_id);
        String qq_app_id = ctx.getString(R.string.lib_plugins_qq_app_id);
        String google_server_client_id = ctx.getString(R.string.lib_plugins_google_server_client_id);

        // Each plugin is built at most once because a non-null field skips it. Later calls can add
        // types that were off, but they never re-initialise or remove a plugin already set. wx and
        // qq also need a non-blank app id from resources.
        if (can_wx_login && StringUtils.isAllNotBlank(wx_app_id) && wxLogin == null) {
            LoginPlugin pp = createLoginType(1);
            if (pp != null) {
                Map<String, Object> pluginParams = new HashMap<>();
                pluginParams.put("WEIXIN_APP_ID", wx_app_id);
                pp.init(ctx, pluginParams);
                wxLogin = pp;
            }
        }

        if (can_qq_login && StringUtils.isAllNotBlank(qq_app_id) && qqLogin == null) {
            LoginPlugin pp = createLoginType(2);
            if (pp != null) {
                Map<String, Object> pluginParams = new HashMap<>();
                pluginParams.put("QQ_APP_ID", qq_app_id);
                pp.init(ctx, pluginParams);
                qqLogin = pp;
            }
        }

        // Unlike wx and qq, the google client id is not checked for blankness before it is passed
        // under GA01.
        if (can_google_login && googleLogin == null) {
            LoginPlugin pp = createLoginType(4);
            if (pp != null) {
                Map<String, Object> pluginParams = new HashMap<>();
                pluginParams.put("GA01", google_server_client_id);
                pp.init(ctx, pluginParams);
                googleLogin = pp;
            }
        }

        if (can_facebook_login && facebookLogin == null) {
            LoginPlugin pp = createLoginType(5);
            if (pp != null) {
                // The facebook plugin gets an empty parameter map.
                pp.init(ctx, new HashMap<String, Object>());
                facebookLogin = pp;
            }
        }
    }

    /**
     * Only opens UnifyLoginActivity; it does not check which login types are enabled.
     */
    public void startUnifyLogin(Activity act) {
        Intent intent = new Intent(act, UnifyLoginActivity.class);
        act.startActivity(intent);
    }

    /**
     * Offers the result to each configured plugin in the order wx, qq, google, facebook and stops
     * at the first one that returns true. A false result means no plugin claimed it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (wxLogin != null) {
            if (wxLogin.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }

        if (qqLogin != null) {
            if (qqLogin.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }

        if (googleLogin != null) {
            if (googleLogin.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }

        if (facebookLogin != null) {
            if (facebookLogin.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Codes passed to callback.onResult here: 1 when the type is unknown or has no configured
     * plugin, 2 when token login finds no stored token, and 5 when password login lacks a field.
     * Plugin cases leave the switch with pp set and reach pp.login. Types 3 and 6 finish inside
     * the switch.
     */
    public void login(Activity act, int loginType, Map<String, Object> params, app.login.callback.ResultCallback callback) {
        LoginPlugin pp = null;
        switch (loginType) {
            case 1: {
                pp = wxLogin;
                if (pp == null) {
                    callback.onResult(loginType, 1, act.getString(R.string.lib_plugins_zbzccfsdl));
                    return;
                }
            }
            break;
            case 2: {
                pp = qqLogin;
                if (pp == null) {
                    callback.onResult(loginType, 1, act.getString(R.string.lib_plugins_zbzccfsdl));
                    return;
                }
            }
            break;
            case 4: {
                pp = googleLogin;
                if (pp == null) {
                    callback.onResult(loginType, 1, act.getString(R.string.lib_plugins_zbzccfsdl));
                    return;
                }
            }
            break;
            case 5: {
                pp = facebookLogin;
                if (pp == null) {
                    callback.onResult(loginType, 1, act.getString(R.string.lib_plugins_zbzccfsdl));
                    return;
                }
            }
            break;
            case 6: {
                // params must be non-null here. When KAI1, KPD1 and KCPC1 are all non-blank, the
                // params go straight to callback.onData and this method sends no request.
                String kai1 = (String) params.get("KAI1");
                String kpd1 = (String) params.get("KPD1");
                String kcpc1 = (String) params.get("KCPC1");
                if (StringUtils.isAnyBlank(kai1, kpd1, kcpc1)) {
                    callback.onResult(loginType, 5, act.getString(R.string.lib_common_cscw));
                    return;
                } else {
                    callback.onData(loginType, params);
                }
                return;
            }
            case 3: {
                // Reads the value saveToken stored. The empty default means no token has been
                // stored.
                String token = PrefsCache.getInstance(act).getString("PLG_CACHE_USER_TOKEN", "");
                if (StringUtils.isAllNotBlank(token)) {
                    String deviceId = AppUtils.getDeviceId(act);
                    // Same key that saveToken uses: the last 8 characters of the device id, so a
                    // 16-character id contributes characters 8 to 15. An id shorter than 8
                    // characters makes substring throw.
                    String key = deviceId.substring(deviceId.length() - 8);
                    try {
                        // If xtdcbs2 throws or returns null or empty bytes, token keeps the stored
                        // string as read, and that string is what gets sent.
                        byte[] decrypted = Bunker.xtdcbs2(token.trim(), key);
                        if (decrypted != null && decrypted.length > 0) {
                            token = StringUtils.decode(decrypted);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 0 when no id has been saved; the request is still sent with that value.
                long accountId = PrefsCache.getInstance(act).getLong("PLG_CACHE_ACCOUNT_ID", 0L);
                // Checked after the transform, so a transform that produces a blank string also
                // ends here with code 2.
                if (StringUtils.isAnyBlank(token)) {
                    callback.onResult(loginType, 2, "Login faild");
                    return;
                }
                MainApplication app = (MainApplication) act.getApplication();
                ApiRequestHelper helper = new ApiRequestHelper(app, null);
                HashMap<String, Object> requestParams = new HashMap<>();
                requestParams.put("deviceInfo", helper.buildParams());
                requestParams.put("accountId", accountId);
                requestParams.put("token", token);
                String url = app.apiUrl + "/api/app/account/login/token";
                Map<String, String> headers = helper.buildHeaders();
                // The token travels in the body, so any token header from buildHeaders is removed.
                headers.remove("token");
                // LoginResponseHandler receives the callback and reports the outcome; this method
                // returns right after posting.
                HttpUtil.postJson(url, headers, requestParams, new LoginResponseHandler(this, helper, app, callback));
                return;
            }
            default: {
                callback.onResult(loginType, 1, act.getString(R.string.lib_plugins_zbzccfsdl));
                return;
            }
        }

        // pp is non-null here because every plugin case returns early when its field is null.
        pp.login(act, params, callback);
    }

    /**
     * Requires app.currentUser. Without one, the callback gets false and no request is sent. The
     * posted accountId is the current user's id.
     */
    public void loadAccountInfo(final MainApplication app, final ResultCallback<AccountProfile> callback) {
        AccountProfile dp = app.currentUser;
        if (dp == null) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }

        final ApiRequestHelper helper = new ApiRequestHelper(app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", helper.buildParams());
        params.put("accountId", dp.id);
        String url = app.apiUrl + "/api/app/account/info";
        HttpUtil.postJson(url, helper.buildHeaders(), params, new JsonResponseParser() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jo = (JSONObject) result;
                if (helper.isStatusOk(jo)) {
                    JSONObject data = jo.getJSONObject("data");
                    AccountProfile currentUser = new AccountProfile(data);
                    // The fresh token and id are persisted before app.currentUser is replaced and
                    // the callback runs, so the callback already sees the stored values.
                    saveToken(app, currentUser.token);
                    saveAccountId(app, currentUser.id);
                    app.currentUser = currentUser;
                    if (callback != null) {
                        callback.onResult(true, currentUser);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                }
            }

            @Override
            public void onError(int statusCode, String responseString, Object data) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
        });
    }

    /**
     * LogoutCallback writes 0 here, which is the same value token login falls back to when nothing
     * is stored.
     */
    public void saveAccountId(Context ctx, long accountId) {
        PrefsCache.getInstance(ctx).put("PLG_CACHE_ACCOUNT_ID", accountId, true);
    }

    /**
     * A blank token removes the entry. Otherwise the UTF-8 bytes go through Bunker.xtecbs2, keyed
     * by the last 8 characters of the device id. Login type 3 derives the key the same way to read
     * the value back.
     */
    public void saveToken(Context ctx, String token) {
        PrefsCache pc = PrefsCache.getInstance(ctx);
        if (StringUtils.isAnyBlank(token)) {
            pc.remove("PLG_CACHE_USER_TOKEN", true);
        } else {
            String deviceId = AppUtils.getDeviceId(ctx);
            String key = deviceId.substring(deviceId.length() - 8);
            pc.put("PLG_CACHE_USER_TOKEN", Bunker.xtecbs2(token.getBytes(StringUtils.UTF8), key), true);
        }
    }

    public void startPing(final MainApplication app) {
        // Cancels any earlier timer first, so at most one ping schedule runs at a time.
        stopPing();

        AccountProfile currentUser = app.currentUser;
        if (currentUser == null) {
            // No timer is created without a current user.
            return;
        }

        pingTimer = new Timer();
        // The first ping fires after 30 seconds (1000 * 30 = 30000 ms) and then every 30 seconds,
        // on the Timer's own background thread.
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                doPing(app);
            }
        }, 1000 * 30, 1000 * 30);
    }

    /**
     * Runs on the timer thread. It re-checks currentUser because the user can be cleared after the
     * timer starts, and it skips the request in that case. Unlike the other requests, it sends no
     * accountId.
     */
    private void doPing(MainApplication app) {
        AccountProfile currentUser = app.currentUser;
        if (currentUser == null) {
            return;
        }

        ApiRequestHelper helper = new ApiRequestHelper(app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", helper.buildParams());
        String url = app.apiUrl + "/api/app/account/ping2";
        HttpUtil.postJson(url, helper.buildHeaders(), params, new PingResponseHandler(this, helper));
    }

    /**
     * Can be called when no timer is running.
     */
    public void stopPing() {
        if (pingTimer != null) {
            pingTimer.cancel();
        }
        pingTimer = null;
    }

    /**
     * Type 3 always reports false, and type 6 follows the server flag rather than a plugin. The
     * other known types count as enabled when their plugin exists.
     */
    public boolean isLoginTypeEnabled(int lt) {
        switch (lt) {
            case 1: {
                return wxLogin != null;
            }
            case 2: {
                return qqLogin != null;
            }
            case 3: {
                return false;
            }
            case 4: {
                return googleLogin != null;
            }
            case 5: {
                return facebookLogin != null;
            }
            case 6: {
                return canPwdLogin;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Reports through callback.onStatus: (1, 1) when the wx plugin is missing and (1, 2) when
     * either argument is blank. Otherwise the plugin receives the arguments under WXCCCID and
     * WXCCCURL and reports the result itself.
     */
    public void bindWxCcc(Context ctx, String wxccc_id, String wxccc_url, StatusCallback callback) {
        if (wxLogin == null) {
            callback.onStatus(1, 1, "not init");
            return;
        }

        if (StringUtils.isAnyBlank(wxccc_id, wxccc_url)) {
            callback.onStatus(1, 2, ctx.getString(R.string.lib_common_cscw));
            return;
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("WXCCCID", wxccc_id);
            params.put("WXCCCURL", wxccc_url);
            wxLogin.openCustomerServiceChat(ctx, params, callback);
        }

    }

    /**
     * Does nothing when the wx plugin is missing. The plugin's openApp receives null as its
     * callback.
     */
    public void openWxMiniProgram(Context ctx, String originalId, String path, ProgressCallback callback) {
        if (wxLogin == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("WXOAT01", "WXOATMA04");
        params.put("WXMAOI02", originalId);
        params.put("WXMAP03", path);
        wxLogin.openApp(ctx, params, null);
    }
}
