/*
 * A score change row for a pinned-section list, built from server JSON or as a bare row carrying
 * only a view type.
 */
package app.model2;

import com.alibaba.fastjson.JSONObject;

import app.ui.adapters.PinnedSectionAdapter.ViewTypeProvider;

public class ScoreRecord implements ViewTypeProvider {
  public int viewType = 0;
  public Integer change;
  public String info;
  public Long created;

  public ScoreRecord() {}

  public ScoreRecord(int viewType) {
    this.viewType = viewType;
  }

  public ScoreRecord(JSONObject object) {
    object.getLongValue("id");
    object.getLongValue("accountId");
    // The change amount is read from the key "chage"; missing numeric keys yield 0 through
    // getIntValue and getLongValue.
    change = object.getIntValue("chage");
    object.getIntValue("score");
    object.getString("type");
    info = object.getString("info");
    created = object.getLongValue("created");
  }

  @Override
  public int getViewType() {
    return viewType;
  }
}
