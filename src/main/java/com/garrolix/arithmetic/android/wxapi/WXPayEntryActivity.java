package com.garrolix.arithmetic.android.wxapi;

import app.ads.ForwardActivity;

/**
 * 微信客户端支付回调
 */
public class WXPayEntryActivity extends ForwardActivity {

}
