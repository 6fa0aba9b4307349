/*
 * Decodes the whole body as UTF-8 text and passes it to onSuccess or onError.
 */
package app.net.http;

import java.io.UnsupportedEncodingException;

public abstract class StringResponseHandler extends BaseResponseHandler<String> {
    @Override
    public String parseResponse(byte[] bytes) throws UnsupportedEncodingException {
        return new String(bytes, "UTF-8");
    }
}
