/*
 * Static helpers for external storage: mount checks, free-space queries through StatFs, a fixed
 * app folder under the storage root, and emptying a folder in the app's external files area.
 * getSDCardAllSize and getDirs check the mount state first and fall back to 0 or the system root
 * path.
 */
package com.cj.frame.mylibrary.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * <pre>
 *     desc  : 操作SDCard
 * </pre>
 */
public class SDCardUtils {

    /**
     *  缓存地址
     */
    public static  String DIRS_CJTEMPPIC="CjTempPic";


    /**
     * 私有化构造函数
     */
    private SDCardUtils() {
        // Throws even when reached through reflection, so the class stays static-only.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取SD卡可用容量
     *
     * 单位byte
     *
     * @return sd卡可用总容量
     */
    public static long getSDCardAllSize() {
        // Returns available space, not total space, in bytes, or 0 when storage isn't mounted.
        if (isSDCardEnable()) {
            StatFs stat          = new StatFs(getSDCardPath());
            // Four blocks are held back. The product below is computed as long, so it cannot
            // overflow int: 4096-byte blocks with 1000 available give 996 * 4096 = 4,079,616
            // bytes. With fewer than four free blocks the result is negative.
            long   availableBlocks = stat.getAvailableBlocks() - 4;
            return stat.getBlockSize() * availableBlocks;
        }
        return 0;
    }


    /**
     * Works on the app-specific external files folder named by dirPicture, creating it if absent
     * and otherwise deleting each direct entry. File.delete fails on a non-empty subfolder, so
     * nested content stays; each delete result is ignored.
     */
    public static void delDir(String dirPicture){
        if(isSDCARDMounted()) {
            // 保存的地址
            File dir= Utils.getAppContext().getExternalFilesDir(dirPicture);
            // 先判断文件夹是否存在 没有就新建一个
            if(!dir.exists()){
                dir.mkdirs();
            }else{
               File[] allFiles= dir.listFiles();
                if(allFiles!=null&&allFiles.length>0){
                    for (int i=0;i<allFiles.length;i++){
                        allFiles[i].delete();
                    }
                }
            }
        }
    }

    /**
     * 获取SD卡根目录
     *
     * @return 获取SD卡根目录
     */
    public static String getSDCardPath() {
        // Always ends with a separator, which the prefix test in getFreeBytes relies on.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator;

    }

    public static boolean isSDCARDMounted(){
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED, meaning read and write access, counts; a read-only mount returns
        // false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }


    public static String getDirs(){
        // Creates the fixed folder under the storage root if needed and returns its path. When
        // storage isn't mounted it returns the system root directory path instead, without
        // creating anything.
        if(SDCardUtils.isSDCARDMounted()) {
           // 保存的地址
            File sampleDir = new File(Environment.getExternalStorageDirectory() +
                    File.separator + "com.example.appdata"
                    + File.separator);
            // 先判断文件夹是否存在 没有就新建一个
            if(!sampleDir.exists()){
                sampleDir.mkdirs();
            }
            return sampleDir.getAbsolutePath() ;
        }
        return  getRootDirectoryPath();
    }


    public static String getRootDirectoryPath()
    {
        return Environment.getRootDirectory().getAbsolutePath();
    }

    public static boolean isSDCardEnable()
    {
        // Same test as isSDCARDMounted; getSDCardAllSize uses this one.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取剩余可用内存空间
     *
     * @param path 内存目录
     */
    public static long getFreeBytes(String path) {
        // 获取SD卡路径
        if (path.startsWith(getSDCardPath())) {
            // SD卡内存剩余空间
            path = getSDCardPath();
        } else {
            // 内存剩余空间
            path = Environment.getDataDirectory().getAbsolutePath();
        }
        // A path under the external root is measured on external storage and any other path on the
        // data partition; the given path is only classified, never opened. The four-block reserve
        // works as in getSDCardAllSize.
        StatFs stat       = new StatFs(path);
        long   size       = stat.getBlockSize();
        long   availCount = stat.getAvailableBlocks() - 4;
        // 单位byte 注意空间减4块
        return size * availCount;//可用大小
    }



}
