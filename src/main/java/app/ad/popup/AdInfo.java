/*
 * Parses an ad description from a fastjson object and acts on it according to its action type. The
 * actions are opening a url, launching an in-app web page, calling openWxMiniProgram, or copying
 * text and then offering a dialog that opens a link. handleAction reads only the fields that the
 * constructor keeps.
 */
package app.ad.popup;

import android.app.Activity;
import android.content.Context;

import app.filebrowser.BitmapUtils;
import app.fileserver.AlertDialogRunnable;
import app.fileserver.AppUtils;
import app.fileserver.UiHandler;
import app.common2.StringUtils;
import app.login.LoginManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad description parsed from JSON; only title, content, action type, package name, action url and
 * image urls are kept.
 */
public class AdInfo {
   public String title = null;
   public String content = null;
   public int actionType;
   public String pkgName = null;
   public String actionUrl = null;
   /**
    * Stays null when the JSON has no imageUrls array or the array is empty.
    */
   public List<String> imageUrls;

   public AdInfo(JSONObject json) {
      new ArrayList<>();
      this.actionType = 0;
      this.pkgName = null;
      this.actionUrl = null;
      this.title = json.getString("title");
      this.content = json.getString("content");
      json.getString("iconUrl");
      // getIntValue yields 0 when the key is missing, and handleAction treats 0 as no action.
      this.actionType = json.getIntValue("actionType");
      this.pkgName = json.getString("pkgName");
      json.getBooleanValue("outAppAlert");
      this.actionUrl = json.getString("actionUrl");
      // When actionUrl is blank or absent, the value under the key acionUrl is used instead.
      if (StringUtils.isBlank(this.actionUrl)) {
         this.actionUrl = json.getString("acionUrl");
      }

      JSONArray urls = json.getJSONArray("imageUrls");
      if (urls != null && urls.size() > 0) {
         this.imageUrls = urls.toJavaList(String.class);
      }

   }

   /**
    * Does nothing for a null ad, for type 0, or for any type outside 1 to 5, because no switch
    * case matches those.
    */
   public static void handleAction(Context context, AdInfo adInfo) {
      if (adInfo != null) {
         switch(adInfo.actionType) {
         case 0:
            return;
         case 1:
         case 3:
            AppUtils.openUrl(context, adInfo.actionUrl);
            return;
         case 2:
            try {
               // Urls that are not http are ignored. Any exception thrown by the launch is printed
               // and swallowed.
               if (StringUtils.isHttpUrl(adInfo.actionUrl)) {
                  // The title is passed as the page title when there is one; otherwise null is
                  // passed.
                  if (StringUtils.isNotBlankText(adInfo.title)) {
                     AdWebViewActivity.launch(context, adInfo.actionUrl, adInfo.title);
                     return;
                  }

                  AdWebViewActivity.launch(context, adInfo.actionUrl, (String)null);
               }
               return;
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
         case 4:
            String pkgName = adInfo.pkgName;
            String path = adInfo.actionUrl;
            // Both pkgName, passed as the first argument, and the path must be non-blank,
            // otherwise nothing happens.
            if (StringUtils.isAllNotBlank(pkgName, path)) {
               LoginManager.getInstance().openWxMiniProgram(context, pkgName, path, null);
            }
            return;
         case 5:
            String url = adInfo.actionUrl;
            if (StringUtils.isAllNotBlank(adInfo.content, url)) {
               BitmapUtils.copyToClipboard(context, adInfo.content);
               // The cast requires context to be an Activity. A plain Context throws
               // ClassCastException here, after the text has already been copied.
               Activity activity = (Activity)context;
               String title = context.getString(R.string.lib_plugins_fzcg);
               String positiveText = context.getString(R.string.lib_plugins_hd);
               PopupClickListener positiveListener = new PopupClickListener(url, context, adInfo);
               String negativeText = context.getString(R.string.lib_common_qx);
               NoOpClickListener negativeListener = NoOpClickListener.INSTANCE;
               // Posting to the main handler shows the dialog on the UI thread. The positive
               // button gets a listener that opens actionUrl, and the negative one does nothing.
               UiHandler.mainHandler.post(new AlertDialogRunnable(activity, title, (String)null, positiveText, positiveListener, negativeText, negativeListener));
            }
         }
      }

   }

}
