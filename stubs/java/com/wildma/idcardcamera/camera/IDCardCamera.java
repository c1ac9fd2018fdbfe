/*
 * Stand-in for the IDCardCamera library (com.wildma.idcardcamera.camera), written from the app's
 * calls: openCamera(type) starts CameraActivity for a result with requestCode = type; that activity
 * takes the picture with the device camera and answers RESULT_CODE with the picture's path, which
 * getImagePath reads. CameraActivity must be declared in the app's manifest.
 */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public class IDCardCamera {

    public static final int TYPE_IDCARD_FRONT = 1;
    public static final int TYPE_IDCARD_BACK = 2;
    public static final int RESULT_CODE = 0x11;
    /** The result extra holding the picture's path. */
    public static final String IMAGE_PATH = "image_path";

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    public void openCamera(int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(CameraActivity.EXTRA_TYPE, type);
        activity.startActivityForResult(intent, type);
    }

    /** The picture's path from the result; "" when there is none. */
    public static String getImagePath(Intent data) {
        String path = data == null ? null : data.getStringExtra(IMAGE_PATH);
        return path == null ? "" : path;
    }
}
