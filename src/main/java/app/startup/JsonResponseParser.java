/*
 * Decodes raw response bytes for the startup handlers: StringUtils.decode turns the bytes into
 * text, Codec.decode transforms that text, and fastjson parses the result. Both overrides follow
 * the identical path.
 */
package app.startup;

import ad.mediation.util.Codec;
import app.common2.StringUtils;
import app.net.http.JsonResponseHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public abstract class JsonResponseParser extends JsonResponseHandler {

    @Override
    public JSONObject parseResponse(byte[] data) {
        return JSON.parseObject(Codec.decode(StringUtils.decode(data)));
    }

    @Override
    public JSONObject parseJson(byte[] data) {
        return JSON.parseObject(Codec.decode(StringUtils.decode(data)));
    }

}
