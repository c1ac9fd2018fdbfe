/*
 * Encodes a Bitmap as JPEG in memory, either once at full quality or repeatedly at falling quality
 * until it is small enough, and hands the bytes to write, which stores them in a timestamp-named
 * file in the app cache directory.
 */
package cn.cyranor.library.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description:图片工具类：把Bitmap存成JPEG文件（放在应用缓存目录）以便上传
 */
public class ImageUtils {

    /** 压缩后的最大字节数 */
    private static final int MAX_SIZE = 100 * 1024;

    /**
     * 按原质量存成JPEG文件
     */
    public static File bitmap2File(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return write(out.toByteArray());
    }

    /**
     * 逐步降低JPEG质量直到不超过100KB（最低质量10），再存成文件
     */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, ... 10, so there are at most nine re-encodings; reset drops the
        // previous attempt's bytes, and at quality 10 the result is kept even if still over 100KB.
        while (out.size() > MAX_SIZE && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return write(out.toByteArray());
    }

    private static File write(byte[] bytes) {
        File file = new File(Utils.getApp().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
