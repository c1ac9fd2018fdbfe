package cn.cyranor.sample.weight.webx5;

/**
 * Description:网页通过JS对象发给Android的命令
 */
public interface OnJavaScriptInterface {

    /**
     * 在主线程收到网页发来的数据
     */
    void callAndroid(String data);
}
