package com.garrolix.arithmetic.android.wxapi;

import app.ads.RouterActivity;

/**
 * 微信客户端回调
 */
public class WXEntryActivity extends RouterActivity {

}
