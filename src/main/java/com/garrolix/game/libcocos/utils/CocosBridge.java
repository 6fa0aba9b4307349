/*
 * Static bridge methods, each marked NotProguard, that turn calls into work for the app. Most of
 * them only wrap their arguments in a task and post it to UiHandler.mainHandler, so the work runs
 * later on the main thread and the call returns at once. f2, f3 and f4 instead return a value on
 * the caller's thread: f2 and f3 pass text through Bunker, and f4 returns the loaded config. Every
 * method shares the single log set up in the static block.
 */
package com.garrolix.game.libcocos.utils;

import app.action.BaseCocosActivity;
import app.bridge.BindAccountTask;
import app.bridge.ExitAppTask;
import app.bridge.FacebookSignInTask;
import app.bridge.GoogleSignInTask;
import app.bridge.HideBannerTask;
import app.bridge.OpenFeedbackTask;
import app.bridge.PickImageTask;
import app.bridge.PreloadTask;
import app.bridge.RateAppTask;
import app.bridge.ShareTextTask;
import app.bridge.ShowBannerTask;
import app.bridge.ShowInterstitialTask;
import app.bridge.SignInTask;
import app.bridge.SignInWithCodeTask;
import app.bridge.TrackEventTask;
import app.bridge.UploadFileTask;
import app.common2.StringUtils;
import app.fileserver.Logger;
import app.fileserver.UiHandler;

import com.garrolix.libs.android.plugins.utils.Bunker;
import com.garrolix.libs.java.annotations.NotProguard;

@NotProguard
public class CocosBridge {


    /**
     * Shared by all methods here; its enabled flag is copied from Logger.defaultEnabled once, when
     * the class loads.
     */
    public static final Logger log;

    static {
        boolean enabled = Logger.defaultEnabled;
        Logger logger = new Logger(CocosBridge.class.getSimpleName());
        logger.enabled = enabled;
        log = logger;
    }

    @NotProguard
    public static void f1(String text, String filePath) {
        log.error("sr " + text + " " + filePath);
        // A non-blank file path takes priority and the text is then ignored; when both are blank,
        // nothing is posted.
        if (StringUtils.isAllNotBlank(filePath)) {
            UploadFileTask task = new UploadFileTask(filePath);
            UiHandler.mainHandler.post(task);
            return;
        }
        if (StringUtils.isAllNotBlank(text)) {
            ShareTextTask task = new ShareTextTask(text);
            UiHandler.mainHandler.post(task);
        }
    }

    @NotProguard
    public static String f2(String enText) {
        log.error("dfb " + enText);
        // The input is trimmed first, and the resulting bytes are turned into a String using the
        // platform default charset.
        byte[] data = Bunker.xtdcbs(enText.trim());
        return new String(data);
    }

    @NotProguard
    public static String f3(String deText) {
        // the plain text is not written to the log
        log.error("etb");
        // getBytes uses the platform default charset, the same one f2 uses when it builds its
        // String.
        return Bunker.xtecbs(deText.getBytes());
    }

    @NotProguard
    public static void f5() {
        // Singleton tasks are posted as they are, so two quick calls queue the same instance
        // twice.
        UiHandler.mainHandler.post(RateAppTask.INSTANCE);
    }

    @NotProguard
    public static void f6(String a, String b, String c, String d, String e) {
        UiHandler.mainHandler.post(new OpenFeedbackTask(a, b, c, d, e));
    }

    @NotProguard
    public static void f7(int width, int height, boolean afterCrop, String event) {
        // The arguments are only carried into PickImageTask; nothing here checks them.
        UiHandler.mainHandler.post(new PickImageTask(width, height, afterCrop, event));
    }

    @NotProguard
    public static void f8() {
        UiHandler.mainHandler.post(ShowBannerTask.INSTANCE);
    }

    @NotProguard
    public static void f9() {
        UiHandler.mainHandler.post(HideBannerTask.INSTANCE);
    }

    @NotProguard
    public static void fa() {
        UiHandler.mainHandler.post(PreloadTask.INSTANCE);
    }

    @NotProguard
    public static void fb() {
        UiHandler.mainHandler.post(ShowInterstitialTask.INSTANCE);
    }

    @NotProguard
    public static void fc() {
        UiHandler.mainHandler.post(ExitAppTask.INSTANCE);
    }

    @NotProguard
    public static void fd(String event) {
        UiHandler.mainHandler.post(new TrackEventTask(event));
    }

    @NotProguard
    public static void ff(String event) {
        UiHandler.mainHandler.post(new GoogleSignInTask(event));
    }

    @NotProguard
    public static void fg(String event) {
        UiHandler.mainHandler.post(new FacebookSignInTask(event));
    }

    @NotProguard
    public static void fh(String event) {
        UiHandler.mainHandler.post(new SignInTask(event));
    }

    @NotProguard
    public static void fi(String event) {
        UiHandler.mainHandler.post(new SignInWithCodeTask(event));
    }

    @NotProguard
    public static void fj(String a, String b) {
        BaseCocosActivity activity = BaseCocosActivity.getActivity();
        // The login check runs on the caller's thread and dereferences getActivity directly, so a
        // current activity is required; a bind task is posted only when no user is logged in.
        if (!activity.getApp().isNotLoggedIn()) {
            log.error("logined");
            return;
        }
        UiHandler.mainHandler.post(new BindAccountTask(a, b));
    }

    @NotProguard
    public static String f4() {
        // Runs synchronously, unlike the posted methods, and returns the config as a JSON string.
        return BaseCocosActivity.getActivity().loadCfg().toJSONString();
    }
}
