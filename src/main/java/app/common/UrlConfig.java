/*
 * Holds the logger that ProbeResultCallback writes to, plus a fixed array of three public HTTPS
 * site addresses.
 */
package app.common;

import app.fileserver.Logger;

public class UrlConfig
{
    public final static Logger logger = Logger.create("PermissionChecker");
    public final static String[] urls = new String[]{
            "https://www.wechat.com",
            "https://www.google.com",
            "https://developer.huawei.com"};
}
