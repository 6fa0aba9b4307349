/*
 * Turns a page of score records into a PagedList of ScoreRecord and hands it to a ResultCallback.
 * A non-zero status or a request error reports false with null instead.
 */
package app.login;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.model2.PagedList;
import app.model2.ScoreRecord;
import app.net.callback.ResultCallback;
import app.startup.JsonResponseParser;

public class ScoreRecordsCallback extends JsonResponseParser {

    public final ResultCallback callback;

    public ScoreRecordsCallback(LoginManager loginManager, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jo = (JSONObject) result;
        // Every reply body is written to the shared logger at error level.
        LoginManager.logger.error(jo.toJSONString());
        int status = jo.getIntValue("status");
        // Success here is status 0, checked directly instead of through
        // ApiRequestHelper.isStatusOk as the other callbacks do.
        if (status == 0) {
            JSONObject data = jo.getJSONObject("data");
            PagedList<ScoreRecord> scoreRecord = new PagedList<>();

            // total holds the page count, not the item count.
            scoreRecord.total = data.getIntValue("totalPages");
            scoreRecord.items.clear();
            // data and its content array must be present. Each element becomes one ScoreRecord, in
            // the same order.
            JSONArray content = data.getJSONArray("content");
            for (int i = 0; i < content.size(); i++) {
                ScoreRecord sr = new ScoreRecord(content.getJSONObject(i));
                scoreRecord.items.add(sr);
            }

            if (callback != null) {
                callback.onResult(true, scoreRecord);
            }
        } else {
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }

    @Override
    public void onError(int statusCode, String responseString, Object data) {
        // Logs the HTTP status code and the raw body before reporting failure.
        LoginManager.logger.error("load orders error " + statusCode + " " + responseString);
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
