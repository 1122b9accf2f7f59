package com.finance.qhfz.network;

import com.android.qhfz.interfa.HttpResultInterface;

/**
 * 网络请求结果回调，即 HttpResultInterface
 */
public interface HttpResultHandler extends HttpResultInterface {
}
