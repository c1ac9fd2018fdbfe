/*
 * Stand-in for the face SDK's FaceSDKManager (com.baidu.idl.face.platform), written from the app's
 * calls: scaleImage really scales a bitmap. initialize() is the SDK's licence check; no licence can be
 * had here, so it always refuses: the callback's initFailure is called and initSuccess never is.
 */
package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {

    /** Error code given to initFailure: the licence was refused. */
    public static final int LICENSE_REFUSED = -1;

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /** Always refuses: there is no licence and no face engine here. */
    public void initialize(Context context, String licenseID, String licenseFileName, IInitCallback callback) {
        if (callback != null) {
            callback.initFailure(LICENSE_REFUSED, "face SDK licence refused: no licence is available");
        }
    }

    /** The bitmap scaled to newWidth x newHeight (filtered); null in gives null out. */
    public Bitmap scaleImage(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null || newWidth <= 0 || newHeight <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
