/*
 * Stand-in for the face SDK's IInitCallback (com.baidu.idl.face.platform.listener): the result of the
 * licence initialisation, FaceSDKManager.initialize.
 */
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {

    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
