/*
 * Empty subclass: all WeChat Pay callback handling comes from AbsWXPayEntryActivity.
 */
package com.i61.ailesson.wxapi;

import com.i61.payment.pay.wechat.AbsWXPayEntryActivity;

public class WXPayEntryActivity extends AbsWXPayEntryActivity {

}
