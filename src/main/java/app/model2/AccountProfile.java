/*
 * Builds account state from a server JSON object, taking score, sign-in and VIP fields from the
 * top level and avatar, name and token from the nested user object.
 */
package app.model2;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.common2.StringUtils;

/**
 * Account state built from a server object that nests the user under "user".
 */
public class AccountProfile {
  public String avatar;
  public Integer dayScore;
  public Integer rewardAdScore;
  public Integer score;
  public boolean signedIn;
  public Date vipExpireDate;
  public Integer vipDays;
  public boolean vip;
  public Long id;
  public String name;
  public String token;
  public AccountProfile(JSONObject object) {
    id = null;
    vipExpireDate = null;
    vip = false;
    avatar = null;
    name = null;
    token = null;
    signedIn = false;
    score = 0;
    dayScore = 0;
    rewardAdScore = 0;
    vipDays = 0;
    // getLong leaves id null when the key is missing, while the getIntValue and getBooleanValue
    // reads fall back to 0 and false.
    id = object.getLong("id");
    object.getString("deviceId");
    object.getString("deviceName");
    vip = object.getBooleanValue("vip");
    score = object.getIntValue("score");
    signedIn = object.getBooleanValue("signIned");
    object.getIntValue("continueSignInCount");
    dayScore = object.getIntValue("signScore");
    rewardAdScore = object.getIntValue("rewardAdScore");
    vipDays = object.getIntValue("vipDays");
    String vipExpireString=object.getString("vipExpireDate");
    // A blank or missing expiry string skips parsing, and a string that does not fit the pattern
    // leaves vipExpireDate null after the stack trace is printed.
    if(StringUtils.isAllNotBlank(vipExpireString)){
      SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date vipDate=null;
      try {
        vipDate =simpleDateFormat.parse(vipExpireString);
      } catch (ParseException e) {
        e.printStackTrace();
      }
      vipExpireDate=vipDate;
    }
    // The user object must be present, since the next read would otherwise throw a
    // NullPointerException.
    JSONObject jsonObject = object.getJSONObject("user");
    avatar = jsonObject.getString("avatar");
    jsonObject.getString("gender");
    jsonObject.getLong("id");
    name = jsonObject.getString("name");
    jsonObject.getString("status");
    token = jsonObject.getString("token");
    jsonObject.getDate("tokenExpire");
    jsonObject.getString("username");
  }
}
