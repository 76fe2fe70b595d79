/*
 * Subclasses the Umeng WXCallbackActivity unchanged, inheriting all its callback handling.
 */
package com.garsavo.kxcloudclassroom.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
