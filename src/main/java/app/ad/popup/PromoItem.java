/*
 * Holds one promotion entry read from a fastjson object for a typed list adapter. Absent string
 * keys leave their fields null, and a missing type becomes 0.
 */
package app.ad.popup;

import app.ui.adapters.ViewTyped;

import com.alibaba.fastjson.JSONObject;

public class PromoItem implements ViewTyped {
   public int type = 0;
   public String title = null;
   public String info = null;
   public String iconUrl = null;
   public String bgUrl = null;
   public String bgColor = null;
   public String pkgName = null;
   public String linkUrl = null;

   @Override
   public int getViewType() {
      // Every promo item reports view type 1, whatever its own type field holds.
      return 1;
   }

   public PromoItem(JSONObject json) {
      this.type = json.getIntValue("type");
      this.title = json.getString("title");
      this.info = json.getString("info");
      this.iconUrl = json.getString("iconUrl");
      this.bgColor = json.getString("bgColor");
      this.bgUrl = json.getString("bgUrl");
      this.pkgName = json.getString("pkgName");
      this.linkUrl = json.getString("linkUrl");
   }

   /**
    * Leaves every field at its default: type 0 and all strings null.
    */
   public PromoItem() {
   }
}
