/*
 * Recursively empties a directory: each child directory is emptied first so that its own delete
 * can succeed, then every entry is deleted while the given directory itself stays.
 */
package cn.cyranor.library.utils;

import java.io.File;

/**
 * Description:缓存清理工具类
 */
public class DataCleanManager {

    /**
     * 删除目录下的所有文件和子目录，目录本身保留；目录为空或不存在时不做任何事
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesByDirectory(file);
            }
            file.delete();
        }
    }
}
