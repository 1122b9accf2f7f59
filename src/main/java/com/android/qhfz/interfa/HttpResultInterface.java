/*
 * Listener contract for the four stages of an xUtils request: start, progress, success with a
 * string body, and failure with its message.
 */
package com.android.qhfz.interfa;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public interface HttpResultInterface {

    public  void onStart();
    public  void onLoading(long total, long current, boolean isUploading);
    public  void onSuccess(ResponseInfo<String> responseInfo);
    public  void onFailure(HttpException error, String msg);

}
