/*
 * Helpers over java.io.File for recursive size totals, two recursive delete variants, readable
 * byte formatting and a check that external storage is mounted. The size and delete methods call
 * themselves on each child, walking the tree depth first.
 */
package com.cj.frame.mylibrary.utils.file;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件处理相关的工具类
 */
public class FileUtils {

    /**
     * Deletes only regular files below file. Any entry whose name equals ignore is skipped, which
     * spares that whole subtree, and directories are left in place even when emptied.
     */
    public static void delete(File file, String ignore) {
        if (file == null) return;
        if (file.isDirectory()) {
            String[] children = file.list();
            for (String child : children) {
                File childFile = new File(file, child);
                if (TextUtils.equals(childFile.getName(), ignore)) {
                    continue;
                }
                FileUtils.delete(childFile, ignore);
            }
        } else {
            if (TextUtils.equals(file.getName(), ignore)) {
                return;
            }
            file.delete();
        }
    }

    /**
     * 格式化字节大小
     *
     * @param size 原字节大小
     * @return 格式化后的字符串
     */
    public static String formatSize(double size) {
        // Each step divides by 1024 and stops at the first unit below 1, keeping two decimals
        // rounded half up. For example, 1536 gives 1.5 KB, shown as "1.50KB", and anything under
        // 1024 bytes gives "0KB".
        double kb = size / 1024;
        if (kb < 1) {
            return 0 + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(Double.toString(kb)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(Double.toString(mb)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            return new BigDecimal(Double.toString(gb)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(tb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 获取 file or files 的总大小
     *
     * @param file 单个文件或文件夹
     * @return 总大小
     */
    public static long getSize(File file) {
        long size = 0;
        if (file.isFile()) return file.length();
        // If listFiles returns null, the loop throws and the catch returns the sum reached so far,
        // which is 0 for an unreadable top directory.
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            // 这里捕获主要是因为file.listFiles()方法可能会返回null
        }
        return size;
    }

    /**
     * 判断SD卡是否可用
     */
    public static boolean isSDCardAlive() {
        // Only the exact MEDIA_MOUNTED state counts, so storage mounted read-only gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 根据获取到的路径来清空文件夹中的数据
     */
    public static boolean delete(File directory) {
        if (directory == null) {
            return false;
        }
        if (directory.isDirectory()) {
            String[] children = directory.list();
            for (String child : children) {
                // Children go before their directory, and the first child that fails to delete
                // aborts with false, leaving the rest in place.
                boolean success = delete(new File(directory, child));
                if (!success) {
                    return false;
                }
            }
        }
        // File.delete removes only empty directories, which is why the children are cleared first.
        return directory.delete();
    }
}
