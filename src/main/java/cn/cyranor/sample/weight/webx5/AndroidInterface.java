package cn.cyranor.sample.weight.webx5;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Description:注入网页的JS对象，网页调用 android.callAndroid(data) 把数据交给页面
 */
public class AndroidInterface {

    private final Activity mActivity;
    private final OnJavaScriptInterface mOnJavaScriptInterface;

    /**
     * The web view handle names the page the object is added to; the calls themselves are handed
     * over on the activity's main thread.
     */
    public AndroidInterface(SuperWebX5 superWebX5, Activity activity, OnJavaScriptInterface onJavaScriptInterface) {
        this.mActivity = activity;
        this.mOnJavaScriptInterface = onJavaScriptInterface;
    }

    /**
     * 网页的JS线程调用，转到主线程交给监听
     */
    @JavascriptInterface
    public void callAndroid(final String data) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mOnJavaScriptInterface.callAndroid(data);
            }
        });
    }
}
