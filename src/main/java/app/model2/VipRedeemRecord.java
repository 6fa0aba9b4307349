/*
 * Keeps vipDays and earnScore from a server JSON object; getInteger leaves either one null when
 * its key is missing.
 */
package app.model2;

import com.alibaba.fastjson.JSONObject;

public class VipRedeemRecord {
  public Integer vipDays;
  public Integer earnScore;
  public VipRedeemRecord(JSONObject object) {
    object.getLong("id");
    vipDays = object.getInteger("vipDays");
    earnScore = object.getInteger("earnScore");
    object.getDate("expiredDate");
    object.getLong("appId");
    object.getLong("accountId");
    object.getLong("redeemDate");
  }
}
