/*
 * Empty subclass of the Umeng social library's WeChat callback activity; all its behaviour is
 * inherited.
 */
package com.android.qhfz.activity;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
