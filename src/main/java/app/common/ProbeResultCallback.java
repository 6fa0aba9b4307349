/*
 * Response handler for a probe request that sets flags[0] to true on success, so the caller reads
 * the outcome through the shared one-element array. Errors are only logged, together with the tag.
 */
package app.common;

import app.net.http.StringResponseHandler;

public class ProbeResultCallback extends StringResponseHandler
{
    /**
     * Caller-owned array; only index 0 is written, so its length must be at least one.
     */
    public final boolean[] flags;
    public final String tag;

    @Override
    public void onError(int status, String errorMsg, String errorResponse)
    {
        UrlConfig.logger.error("status = " + status + "  errorMsg = " + errorMsg + " " + tag);
    }

    @Override
    public void onSuccess(String result)
    {
        UrlConfig.logger.verbose(result);
        flags[0] = true;
        if (flags[0])
        {
           /**
            * not need to do anything
            * */
        }

    }

    public ProbeResultCallback(boolean[] flags, String tag)
    {
        this.flags = flags;
        this.tag = tag;
    }
}
