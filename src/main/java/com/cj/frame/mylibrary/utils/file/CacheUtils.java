/*
 * Measures, clears and locates the app's cache. It covers the internal cache directory and, when
 * external storage is mounted, the external one, while FileUtils does the recursive sizing,
 * deletion and formatting.
 */
package com.cj.frame.mylibrary.utils.file;

import com.cj.frame.mylibrary.utils.Utils;

import java.io.File;

/**
 * 缓存数据处理的辅助类
 */
public class CacheUtils {

    /**
     * 获取缓存数据所占空间的大小
     */
    public static String getTotalCacheSize() {
        long cacheSize = FileUtils.getSize(Utils.getAppContext().getCacheDir());
        if (FileUtils.isSDCardAlive()) {
            // 获取sd卡上的缓存目录地址
            cacheSize += FileUtils.getSize(Utils.getAppContext().getExternalCacheDir());
        }
        // The byte total becomes a readable string; for example, 3 MB in all gives "3.00MB".
        return FileUtils.formatSize(cacheSize);
    }

    /**
     * 清空所有的缓存数据
     */
    public static void clearAllCache() {
        FileUtils.delete(Utils.getAppContext().getCacheDir());
        if (FileUtils.isSDCardAlive()) {
            // delete removes each directory itself once its contents are gone, and the external
            // cache is tried whatever the internal delete returned.
            FileUtils.delete(Utils.getAppContext().getExternalCacheDir());
        }
    }

    public static String getCacheDir() {
        File dir = null;
        if (FileUtils.isSDCardAlive()) { // sd卡可用.优先使用sd卡的目录
            dir = Utils.getAppContext().getExternalCacheDir();
        }
        // Falls back to the internal cache when storage is not mounted or the external path comes
        // back null.
        if (dir == null) {
            dir = Utils.getAppContext().getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
