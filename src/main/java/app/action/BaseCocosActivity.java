/*
 * Base Cocos activity that connects the game to Android services. It forwards each lifecycle
 * callback to the selected banner and interstitial ads and to analytics. It posts ad, dialog and
 * toast requests to the UI thread, and it reports image-pick results back to script code on the GL
 * thread. Most public entry points wrap their work in a task object and send it through
 * runOnSafeUiThread, which drops the work once onDestroy has set isFinished. Image picking takes
 * three steps: pickImage stores the request, onFilePickResult sends the first picked URI to the
 * crop screen, and onActivityResult calls the stored script callback with the outcome.
 */
package app.action;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.kit.game.cocos.AppConfig;
import app.filepicker.FilePicker;
import app.fileserver.AppUtils;
import app.fileserver.Logger;
import app.fileserver.UiHandler;
import app.main.MainApplication;
import app.analytics.AnalyticsManager;
import app.common.AlbumPickerPlugin;
import app.common.HttpUtil;
import app.login.LoginManager;
import app.model2.AccountProfile;
import ad.mediation.AdManager;
import ad.mediation.util.Codec;
import app.ad.loading.AdLoadingDialog;
import app.push.PushManager;
import app.net.http.FileDownloadCallback;
import app.common2.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;
import com.garrolix.game.libcocos.activity.CropImageActivity;
import com.garrolix.libs.android.plugins.utils.Bunker;

import java.io.File;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public abstract class BaseCocosActivity extends Cocos2dxActivity implements FilePicker.PickListener {
	/**
	 * Logger whose enabled flag is copied from Logger.defaultEnabled once, when the class loads.
	 */
	private static final Logger log;
	/**
	 * Request code passed to the album picker; its results are handled by filePicker inside
	 * onActivityResult.
	 */
	private static final int REQUEST_PICK_IMAGE = 1;
	/**
	 * Request code for CropImageActivity; onActivityResult matches it before calling the script
	 * callback.
	 */
	private static final int REQUEST_CROP_IMAGE = 2;

	/**
	 * Last instance whose onCreate ran; null until the first one is created.
	 */
	private static BaseCocosActivity activity = null;

	static {
		boolean logEnabled = Logger.defaultEnabled;
		Logger logger = new Logger(BaseCocosActivity.class.getSimpleName());
		logger.enabled = logEnabled;
		log = logger;
	}

	/**
	 * Bottom-centred container for the default banner, created in onCreate and hidden until
	 * showBanner() makes it visible.
	 */
	private LinearLayout ll_ad = null;
	/**
	 * These four fields hold the output size, oval flag and script callback of the current image
	 * request; pickImage sets them all, startCropActivity and the result handlers read them, and a
	 * later request overwrites them.
	 */
	private int requestImageWidth = 0;
	private int requestImageHeight = 0;
	private String requestImageCallback = null;
	private boolean requestImageOval = false;
	/**
	 * Set in onDestroy; runOnSafeUiThread and the showTimerInterstitial loop check it to stop
	 * posting work.
	 */
	private boolean isFinished = false;
	private AlbumPickerPlugin filePicker = new AlbumPickerPlugin();
	/**
	 * Loading dialog shared by every progress message; it is created in onCreate, so the progress
	 * methods need onCreate to have run.
	 */
	private AdLoadingDialog adLoadingDialog = null;

	/**
	 * Returns the static reference, so callers get the most recently created activity, or null
	 * before any exists.
	 */
	public static BaseCocosActivity getActivity() {
		return activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		this.adLoadingDialog = new AdLoadingDialog(this);
		AnalyticsManager.getInstance().onCreate(this);
		AdManager.getInstance().onStart(this);
		PushManager.getInstance().bindActivity(this);

		// Banner size keeps a 640:100 ratio with the height taken from the dimension resource;
		// e.g. a 157 px height gives 6.4 * 157 = 1004.8, rounded up to a width of 1005 px.
		final int bannerMaxHeight = getResources().getDimensionPixelSize(com.garrolix.arithmetic.android.R.dimen.lib_cocos_banner_max_height);
		final int width = (int) Math.ceil(640d / 100d * bannerMaxHeight);
		final int height = bannerMaxHeight;

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		this.ll_ad = new LinearLayout(this);
		this.ll_ad.setLayoutParams(layoutParams);
		// mFrameLayout is the layout the Cocos superclass builds in its onCreate, so this step
		// must come after super.onCreate.
		mFrameLayout.addView(this.ll_ad);
		this.ll_ad.setVisibility(View.GONE);

		// Routes pick results from the album picker to onFilePickResult.
		filePicker.listener = this;
		// Ad preloading is posted to the UI thread as a PreloadTask rather than run inline.
		preload();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// From here on every runOnSafeUiThread call is ignored, including calls from download
		// callbacks that are still pending.
		isFinished = true;

		// Same null-checked forwarding as the other lifecycle methods, since either ad may not
		// have been selected.
		AdManager adManager = AdManager.getInstance();
		if (adManager.selectedBanner != null) {
			adManager.selectedBanner.onDestroy(this);
		}
		if (adManager.selectedInterstitial != null) {
			adManager.selectedInterstitial.onDestroy(this);
		}
		AnalyticsManager.getInstance().onDestroy(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AdManager adManager = AdManager.getInstance();
		if (adManager.selectedBanner != null) {
			adManager.selectedBanner.onPause(this);
		}
		if (adManager.selectedInterstitial != null) {
			adManager.selectedInterstitial.onPause(this);
		}
		AnalyticsManager.getInstance().onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AdManager adManager = AdManager.getInstance();
		if (adManager.selectedBanner != null) {
			adManager.selectedBanner.onResume(this);
		}
		if (adManager.selectedInterstitial != null) {
			adManager.selectedInterstitial.onResume(this);
		}
		AnalyticsManager.getInstance().onResume(this);
		// Each resume queues one more banner request; it passes through the VIP check in
		// showBanner(ViewGroup, boolean).
		ll_ad.postDelayed(() -> {
            showBanner(ll_ad); //延迟2秒展示广告
        }, 2000);
	}

	@Override
	public void onStart() {
		super.onStart();
		AdManager adManager = AdManager.getInstance();
		if (adManager.selectedBanner != null) {
			adManager.selectedBanner.onStart(this);
		}
		if (adManager.selectedInterstitial != null) {
			adManager.selectedInterstitial.onStart(this);
		}
		AnalyticsManager.getInstance().onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		AdManager adManager = AdManager.getInstance();
		if (adManager.selectedBanner != null) {
			adManager.selectedBanner.onStop(this);
		}
		if (adManager.selectedInterstitial != null) {
			adManager.selectedInterstitial.onStop(this);
		}
		AnalyticsManager.getInstance().onStop(this);
	}

	/**
	 * The int overloads resolve string resources with getString and fall through to the String
	 * overloads; an omitted listener or cancel text is passed on as null.
	 */
	public void alert(int titleId, int messageId, int buttonText) {
		alert(getString(titleId), getString(messageId), getString(buttonText), null);
	}

	public void alert(int titleId, int messageId, int buttonText, DialogInterface.OnClickListener listener) {
		alert(getString(titleId), getString(messageId), getString(buttonText), listener, null);
	}

	public void alert(int titleId, int messageId, int buttonText, DialogInterface.OnClickListener listener, int cancelButtonText) {
		alert(getString(titleId), getString(messageId), getString(buttonText), listener, getString(cancelButtonText), null);
	}

	public void alert(int titleId, int messageId, int buttonText, DialogInterface.OnClickListener listener, int cancelButtonText, DialogInterface.OnClickListener cancelListener) {
		alert(getString(titleId), getString(messageId), getString(buttonText), listener, getString(cancelButtonText), cancelListener);
	}

	public void alert(String title, String message, String buttonText) {
		alert(title, message, buttonText, null);
	}

	public void alert(String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
		alert(title, message, buttonText, listener, null);
	}

	public void alert(String title, String message, String buttonText, DialogInterface.OnClickListener listener, String cancelButtonText) {
		alert(title, message, buttonText, listener, cancelButtonText, null);
	}

	/**
	 * All alert overloads end here; the dialog is posted only while the activity is not finished.
	 */
	public void alert(String title, String message, String buttonText, DialogInterface.OnClickListener listener, String cancelButtonText, DialogInterface.OnClickListener cancelListener) {
		runOnSafeUiThread(new ShowDialogTask(this, title, message, buttonText, listener, cancelButtonText, cancelListener));
	}

	/**
	 * Uses plain runOnUiThread, so unlike the safe variant it still runs after isFinished is set.
	 */
	public void cropImage(final Uri originalUri) {
		runOnUiThread(() -> {
            startCropActivity(originalUri); //开始裁剪
        });
	}

	/**
	 * Downloads the URL into a subfolder of the public Downloads directory while a progress dialog
	 * shows, then opens the file and finishes this activity; a blank URL opens this app's store
	 * page instead.
	 */
	public void downloadApp(final String downloadUrl) {
		if (StringUtils.isAnyBlank(downloadUrl)) {
			runOnSafeUiThread(this::gotoMarket);
			return;
		}

		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/samplesoft/apks");
		if (!file.exists()) {
			file.mkdirs();
		}

		showProgressDialog();

		String suffix = StringUtils.decode(Bunker.b6tb("LmFwaw=="));
		// The file name is the URL passed through Codec.encode plus the decoded suffix, so the
		// same URL always maps to the same base name.
		File apkFile = new File(file.getAbsolutePath() + "/" + Codec.encode(downloadUrl) + suffix);
		// Reuses the base name when any old file there can be deleted; otherwise it moves on to
		// "<name>_00<suffix>", "<name>_01<suffix>" and so on, stopping at the first name that is
		// free or whose file deletes, or after 100 rounds.
		for (int i = 0; i < 100; i++) {
			if (apkFile.exists()) {
				try {
					if (apkFile.delete()) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (!apkFile.exists()) {
				break;
			} else {
				apkFile = new File(StringUtils.format("%s/%s_%02d%s", file.getAbsolutePath(), Codec.encode(downloadUrl), i, suffix));
			}
		}

		if (!apkFile.getParentFile().exists()) {
			apkFile.getParentFile().mkdirs();
		}

		// Inside this anonymous callback, this means the callback rather than the activity. That
		// is why the tasks receive the callback and reach the activity through getOwner, and why
		// openFile is given BaseCocosActivity.this.
		HttpUtil.download(downloadUrl, apkFile, true, false, new DownloadCallbackAdapter() {
            @Override
            public void onError(int errorCode, String msg, Object httpHolder) {
                File apkFile = (File) httpHolder;
                // toast posts through runOnSafeUiThread, so it can be called from whatever thread
                // delivers this callback.
                toast(msg);
                runOnSafeUiThread(new HideProgressTask(this));
            }

            @Override
            public void onSuccess(Object httpHolder) {
                File apkFile = (File) httpHolder;
                // MIME type used when handing the downloaded file to AppUtils.openFile.
                String mimeType = StringUtils.decode(Bunker.b6tb("YXBwbGljYXRpb24vdm5kLmFuZHJvaWQucGFja2FnZS1hcmNoaXZl"));
				AppUtils.openFile(BaseCocosActivity.this, apkFile, mimeType);
                // After the file is opened, the finish task hides the dialog and closes this
                // activity.
                runOnSafeUiThread(new DownloadFinishTask(this));
            }

            @Override
            public void onProgress(long bytesDone, long totalBytes) {
                // Each progress report becomes one UI-thread task that rewrites the dialog's
                // percentage text.
                runOnSafeUiThread(new DownloadProgressTask(this, bytesDone, totalBytes));
            }
        });
	}

	/**
	 * Touches the dialog's views directly, so the caller must already be on the UI thread;
	 * showProgressDialog(String) posts this call there.
	 */
	public void showProgressMessage(String message) {
        adLoadingDialog.tv_progress.setText(message);
        adLoadingDialog.show();
    }

	public void exitApp() {
		runOnUiThread(new ExitAppTask(this));
	}

	public AppConfig getApp() {
		// The Application object must be an AppConfig, or this cast throws ClassCastException.
		return (AppConfig) getApplication();
	}

	public boolean isVip() {
		AccountProfile currentUser = getApp().currentUser;
		// A missing current user counts as not VIP, so guests are shown ads.
		return currentUser != null && currentUser.vip;
	}

	/**
	 * Builds a configuration snapshot holding the server URL, channel, device and locale data, ad
	 * and share settings from the application, a folder path under public Downloads, and one flag
	 * per login type. Account type, network type and operator are fixed strings here.
	 */
	public JSONObject loadCfg() {
		MainApplication app = getApp();

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("baseUrl", app.apiUrl);
		jsonObject.put("channel", app.channelId);
		jsonObject.put("deviceId", AppUtils.getDeviceId(this));
		jsonObject.put("deviceName", Build.MODEL);
		jsonObject.put("language", getResources().getConfiguration().locale.toString());
		jsonObject.put("accoutType", "guest");
		jsonObject.put("netType", "Unknown");
		jsonObject.put("operator", "Unknown");
		jsonObject.put("version", AppUtils.getVersionName(this));
		jsonObject.put("platform", "android");
		jsonObject.put("pkgName", this.getPackageName());
		jsonObject.put("qrcodeUrl", app.qrcodeUrl);
		jsonObject.put("shareUrl", app.shareContent);
		jsonObject.put("feedbackUrl", app.feedbackUrl);
		jsonObject.put("adRound", app.adRound);
		jsonObject.put("supportMenu", app.baiduEnabled);
		jsonObject.put("customData", app.extraConfig);
		jsonObject.put("log", app.logEnabled);
		jsonObject.put("externalPath", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getString(R.string.app_name));
		// Each login flag asks LoginManager about the numeric login type paired with that key.
		jsonObject.put("googleLogin", LoginManager.getInstance().isLoginTypeEnabled(4));
		jsonObject.put("facebookLogin", LoginManager.getInstance().isLoginTypeEnabled(5));
		jsonObject.put("weixinLogin", LoginManager.getInstance().isLoginTypeEnabled(1));
		jsonObject.put("qqLogin", LoginManager.getInstance().isLoginTypeEnabled(2));
		return jsonObject;
	}

    /**
     * True when neither the mobile nor the Wi-Fi network reports a connection; a network type with
     * null info counts as not connected.
     */
    public boolean notNetwork() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return !((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected()));
    }

    /**
     * Opens this package's store details page through a market: URI; any exception, such as no app
     * able to handle it, is swallowed and nothing happens.
     */
    public void gotoMarket() {
        try {
            String uriString = "market://details?id=" + getPackageName();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(uriString));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Only changes the container's visibility; whatever banner view it holds stays inside it.
     */
    public void hideBanner() {
        runOnUiThread(() -> {
            ll_ad.setVisibility(View.GONE);
        });
    }

    public void hideProgressDialog() {
		// Posted through the safe path, so it is skipped once the activity is finished.
		runOnSafeUiThread(this.adLoadingDialog::dismiss);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is offered to the album picker and the login manager first; only the crop
		// request code is handled here.
		filePicker.onActivityResult(requestCode, resultCode, data);
		LoginManager.getInstance().handleActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CROP_IMAGE) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String filePath = data.getStringExtra("KEY_IMAGE_OUT_PATH");
				// Builds a call to the stored callback name; e.g. "onPicked" with the path
				// "/data/x.png" gives onPicked(true,'/data/x.png').
				StringBuilder jsBuilder = new StringBuilder();
				jsBuilder.append(requestImageCallback);
				jsBuilder.append("(true,'"); //begin callback
				jsBuilder.append(filePath);      //p1 image path
				jsBuilder.append("')"); //end callback

				String js = jsBuilder.toString();
				// Script code is evaluated through the Cocos bridge on the GL thread rather than
				// on the UI thread.
				runOnGLThread(() -> {
                    Cocos2dxJavascriptJavaBridge.evalString(js);
                });
			} else {
				// A cancelled crop or an empty result calls the same callback with a single false,
				// e.g. onPicked(false).
				String jsBuilder = requestImageCallback +
						"(" +
						false +
						")"; //end callback

				String js = jsBuilder;
				runOnGLThread(() -> {
                    Cocos2dxJavascriptJavaBridge.evalString(js);
                });
			}
		}
	}

	@Override
	public void onBackPressed() {
		AdManager adManager = AdManager.getInstance();
		// While an interstitial is ready, Back is handed to the ad manager instead of closing the
		// activity.
		if (!adManager.isInterstitialReady(this)) {
			super.onBackPressed();
		} else {
			adManager.onBackPressed(this);
		}
	}

	@Override
	public void onFilePickResult(boolean isJava, boolean isPhoto, List<Uri> fileList) {
		// Results are ignored unless pickImage left a non-blank callback name.
		if (StringUtils.isAllNotBlank(requestImageCallback)) {
			// Only the first URI is cropped; the flow continues in startCropActivity and ends in
			// onActivityResult.
			if (isJava && fileList != null && fileList.size() > 0) {
				Uri uri = fileList.get(0);
				cropImage(uri);
			} else {
				// Non-Java picks and empty or null lists report false to the callback without
				// opening the crop screen.
				String jsBuilder = requestImageCallback +
						"(" +
						false +
						")"; //end callback

				String js = jsBuilder;
				runOnGLThread(() -> {
                    Cocos2dxJavascriptJavaBridge.evalString(js);
                });
			}
		}
	}

	public void preload() {
        runOnUiThread(new PreloadTask(this));
    }

	/**
	 * Stores the request for the crop and result steps, then opens the picker; maxWidth and
	 * maxHeight become the crop output size.
	 */
	public void pickImage(int maxWidth, int maxHeight, boolean oval, String causeEvent) {
        requestImageWidth = maxWidth;
        requestImageHeight = maxHeight;
        requestImageOval = oval;
        requestImageCallback = causeEvent;
		filePicker.pickFiles(this, REQUEST_PICK_IMAGE);
	}

	public void runOnNetworkSafeUiThread(Runnable runnable) {
        // Wraps the task in a CheckNetworkTask, which is posted only while the activity is alive.
        runOnSafeUiThread(new CheckNetworkTask(this, runnable));
    }

	/**
	 * Gate used by most posting methods: once isFinished is true, the runnable is dropped silently
	 * rather than queued.
	 */
	public void runOnSafeUiThread(Runnable runnable) {
		if (!isFinished) {
			runOnUiThread(runnable);
		}
	}

	/**
	 * The check made by CheckVipThenRunTask is the application's restricted flag, not the user's
	 * VIP status.
	 */
	public void runOnVersionSafeUiThread(Runnable runnable) {
        MainApplication config = getApp();
        runOnSafeUiThread(new CheckVipThenRunTask(this, config, runnable));
    }

	public void showAreaAd(ViewGroup parent) {
		showAreaAd(parent, false);
	}

	public void showAreaAd(ViewGroup group, boolean allowVip) {
        // VIP users get no area ad unless allowVip is true; the same gate guards the banner,
        // carousel, flow and interstitial methods.
        if (allowVip || !isVip()) {
            runOnSafeUiThread(new ShowAreaAdTask(this, group));
        }
    }

    /**
     * Makes the default bottom container visible, then asks for a banner in it through the
     * VIP-gated path.
     */
    public void showBanner() {
        runOnUiThread(() -> {
            ll_ad.setVisibility(View.VISIBLE);
            showBanner(ll_ad);
        });
    }

	public void showBanner(ViewGroup parent) {
		showBanner(parent, false);
	}

	public void showBanner(ViewGroup group, boolean allowVip) {
        if (allowVip || !isVip()) {
            runOnSafeUiThread(new ShowBannerInContainerTask(this, group));
        }
    }

	public void showCarouselAd(ViewGroup parent) {
		showCarouselAd(parent, false);
	}

	public void showCarouselAd(ViewGroup group, boolean allowVip) {
        if (allowVip || !isVip()) {
            runOnSafeUiThread(new ShowCarouselInContainerTask(this, group));
        }
    }

	public void showFlowAd(ViewGroup parent) {
		showFlowAd(parent, false);
	}

	public void showFlowAd(ViewGroup group, boolean allowVip) {
        if (allowVip || !isVip()) {
            runOnSafeUiThread(new ShowFlowAdInContainerTask(this, group));
        }
    }

	public void showInterstitial() {
		showInterstitial(false);
	}

	public void showInterstitial(boolean allowVip) {
        if (allowVip || !isVip()) {
            runOnSafeUiThread(new ShowInterstitialIfReadyTask(this));
        }
    }

	public void showProgressDialog() {
        // The default message comes from a string resource.
        showProgressDialog(com.garrolix.arithmetic.android.R.string.lib_common_jzz);
    }

	public void showProgressDialog(int messageId) {
        showProgressDialog(getString(messageId));
    }

    public void showProgressDialog(String message) {
        // Showing is posted to the UI thread, so it may be requested from any thread.
        runOnSafeUiThread(() -> {
            showProgressMessage(message);
        });
    }

	public void showTimerInterstitial(long interval) {
		showTimerInterstitial(interval, false);
	}

	/**
	 * Self-rescheduling loop: it shows an interstitial when allowed, then posts itself again after
	 * interval ms, so 60000 gives one attempt per minute until onDestroy sets isFinished. VIP
	 * status is checked on every round, so the loop keeps running without showing ads for VIP
	 * users. Each call starts a separate loop.
	 */
	public void showTimerInterstitial(long interval, boolean allowVip) {
        if (allowVip || !isVip()) {
            showInterstitial(allowVip);
        }
        if (!isFinished) {
            // interval is cast to int, so values above Integer.MAX_VALUE ms wrap around.
            UiHandler.postDelayed(() -> showTimerInterstitial(interval, allowVip), (int) interval);
        }
    }

    public void toast(int textId) {
        toast(textId, Toast.LENGTH_LONG);
    }

	public void toast(int textId, int duration) {
        toast(getString(textId), duration);
    }

	public void toast(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

	/**
	 * Plain toasts are shown as info toasts, with the info icon.
	 */
	public void toast(String message, int duration) {
        toastInfo(message, duration);
    }

	/**
	 * Every toast variant ends here, passing an icon string and the message to ShowToastTask.
	 */
	public void toast(String icon, String message, int duration) {
        runOnSafeUiThread(new ShowToastTask(this, icon, message, duration));
    }

	public void toastError(int textId) {
		toastError(textId, Toast.LENGTH_LONG);
	}

	public void toastError(int textId, int duration) {
        toastError(getString(textId), duration);
    }

	public void toastError(String message) {
		toastError(message, Toast.LENGTH_LONG);
	}

	public void toastError(String message, int duration) {
        // Each styled variant only chooses its icon string resource; the overloads without a
        // duration default to Toast.LENGTH_LONG.
        toast(getString(com.garrolix.arithmetic.android.R.string.ion_ios_close_circle_outline), message, duration);
    }

	public void toastInfo(int textId) {
		toastInfo(textId, Toast.LENGTH_LONG);
	}

	public void toastInfo(int textId, int duration) {
        toastInfo(getString(textId), duration);
    }

	public void toastInfo(String message) {
		toastInfo(message, Toast.LENGTH_LONG);
	}

	public void toastInfo(String message, int duration) {
        toast(getString(com.garrolix.arithmetic.android.R.string.ion_ios_information_circle_outline), message, duration);
    }

	public void toastSuccess(int textId) {
		toastSuccess(textId, Toast.LENGTH_LONG);
	}

	public void toastSuccess(int textId, int duration) {
        toastSuccess(getString(textId), duration);
    }

	public void toastSuccess(String message) {
		toastSuccess(message, Toast.LENGTH_LONG);
	}

	public void toastSuccess(String message, int duration) {
        toast(getString(com.garrolix.arithmetic.android.R.string.ion_ios_checkmark_circle_outline), message, duration);
    }

	public void toastWarning(int textId) {
		toastWarning(textId, Toast.LENGTH_LONG);
	}

	public void toastWarning(int textId, int duration) {
        toastWarning(getString(textId), duration);
    }

	public void toastWarning(String message) {
		toastWarning(message, Toast.LENGTH_LONG);
	}

	public void toastWarning(String message, int duration) {
        toast(getString(com.garrolix.arithmetic.android.R.string.ion_ios_warning), message, duration);
    }

	/**
	 * Sends the picked URI as a string together with the stored output size and oval flag; the
	 * cropped file's path comes back as KEY_IMAGE_OUT_PATH in onActivityResult.
	 */
	public void startCropActivity(Uri originalUri) {
		int width = requestImageWidth;
		int height = requestImageHeight;

		Intent intent = new Intent(this, CropImageActivity.class);
		intent.putExtra("KEY_IMAGE_URI", originalUri.toString());
		intent.putExtra("KEY_IMAGE_OUT_WIDTH", width);
		intent.putExtra("KEY_IMAGE_OUT_HEIGHT", height);
		intent.putExtra("KEY_IMAGE_OUT_OVAL", requestImageOval);
		startActivityForResult(intent, REQUEST_CROP_IMAGE);
	}

	/**
	 * An inner class, not a static one, so each callback keeps a reference to its activity for
	 * getOwner.
	 */
	abstract class DownloadCallbackAdapter extends FileDownloadCallback {
		// 供回调任务访问所属的 Activity
		BaseCocosActivity getOwner() {
			return BaseCocosActivity.this;
		}

		/**
		 * Length reports are ignored; progress arrives through onProgress instead.
		 */
		@Override
		public void onLength(long l) {
		}
	}
}
