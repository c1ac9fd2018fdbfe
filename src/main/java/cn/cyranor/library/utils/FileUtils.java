/*
 * Names the cache subdirectories: each FileType carries a directory name, and getCacheFiles
 * resolves it under the app's cache directory without creating it; IMAGE borrows Glide's default
 * disk cache folder name.
 */
package cn.cyranor.library.utils;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * Description:文件工具类
 */
public class FileUtils {

    /**
     * 缓存文件的种类，每种对应应用缓存目录下的一个子目录
     */
    public enum FileType {
        /** 图片缓存：Glide的磁盘缓存目录 */
        IMAGE(DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);

        private final String dirName;

        FileType(String dirName) {
            this.dirName = dirName;
        }
    }

    /**
     * 获取某类缓存的目录（不保证已存在）
     */
    public static File getCacheFiles(Context context, FileType type) {
        return new File(context.getCacheDir(), type.dirName);
    }
}
