/*
 * Decodes the body as UTF-8 and parses it as a JSON object with fastjson, allowing single quotes;
 * a parse failure becomes code -998 in the base handler.
 */
package app.net.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.UnsupportedEncodingException;

public abstract class JsonResponseHandler extends BaseResponseHandler<Object> {
    @Override
    public JSONObject parseResponse(byte[] bytes) throws UnsupportedEncodingException {
        return parseJson(bytes);
    }

    public JSONObject parseJson(byte[] bs) throws UnsupportedEncodingException {
        String jsonText = new String(bs, "UTF-8");
        return JSON.parseObject(jsonText, Feature.AllowSingleQuotes);
    }
}
